/*
 * Holds the entered characters of a code of at most four characters, shows each one as a
 * PasswordLetterSwitcher child, and hides or shows a separate hint TextView. input appends a
 * character, backspace drops the last character and clears the matching children, and clear
 * empties the text and shows the hint after a delay. On API 19 and later, child additions and
 * removals are animated with a transition inflated from resources. On older versions the layout
 * changes without it.
 */
package com.renravo.lock;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravo.R;

public class AnimatedTextContainer extends LinearLayout {

    private static final int MAX_PASS_LENGHT = 4;

    /**
     * The entered characters. Its length, not the child count, sets the four-character limit and
     * the backspace position.
     */
    private String mText = "";
    private Transition transition;
    private TextView mHint;



    public AnimatedTextContainer(Context context) {
        super(context);
        initTransition(context);
    }

    public AnimatedTextContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTransition(context);
    }

    public AnimatedTextContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTransition(context);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initTransition(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            transition = TransitionInflater.from(context).
                    inflateTransition(R.anim.transition);
        }

    }

    @Override
    public void addView(View child) {
        // Stops any running child animation, then lets the transition animate the layout change
        // this add causes.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).clearAnimation();
        }
        if (Build.VERSION.SDK_INT >= 19) {
            TransitionManager.beginDelayedTransition(this, transition);
        }
        super.addView(child);
    }

    @Override
    public void removeView(View child) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).clearAnimation();
        }
        if (Build.VERSION.SDK_INT >= 19) {
            TransitionManager.beginDelayedTransition(this, transition);
        }
        super.removeView(child);
    }

    public void input(char letter) {
        // Input past four characters is dropped. setHintView must have been called first, because
        // the hint is hidden unconditionally.
        if (mText.length() < MAX_PASS_LENGHT) {
            mText += letter;
            addView(new PasswordLetterSwitcher(getContext(), letter));
            mHint.setVisibility(View.GONE);
        }
    }

    public void backspace() {
        int len = mText.length();
        if (len != 0) {
            len--;
            mText = mText.substring(0, len);
            // Clears the child at the new length and every later one. For "123" the length drops
            // to 2 and the child at index 2 is cleared. Children are not removed here, so the
            // child count can exceed the text length.
            while (len < getChildCount()) {
                ((PasswordLetterSwitcher) getChildAt(len)).setChar((char) 0);
                len++;
            }
            mHint.setVisibility(View.GONE);
        }
    }

    public void clear() {
        clearAnimation();
        mText = "";
        for (int i = 0; i < getChildCount(); i++) {
            ((PasswordLetterSwitcher) getChildAt(i)).setChar((char) 0);
        }
        // The hint is shown after a 200 ms delay, whereas input and backspace hide it at once.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mHint.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    public String getText() {
        return mText;
    }

    public void setHintView(TextView hintView) {
        mHint = hintView;
    }

    public void setHintText(String text) {
        if (mHint != null) {
            mHint.setText(text);
        }
    }
}
