/*
 * Shows one character that animates when it changes. Each new character is added as a fresh Letter
 * child that plays an appear animation, while the previous Letter plays a disappear animation and
 * removes itself when that ends. Setting the character to 0 clears it, and once the last fading
 * Letter is gone with the character still 0, the switcher removes itself from its parent. Each
 * Letter keeps a small state, so a disappear requested while it is still appearing waits for the
 * appear animation to finish.
 */
package com.renravo.lock;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;

public class LetterSwitcher extends RelativeLayout {

    /**
     * Shared by every Letter: 64 pixels wide and as tall as its text.
     */
    private static final RelativeLayout.LayoutParams letterLayoutParams = new RelativeLayout.LayoutParams(64, RelativeLayout.LayoutParams.WRAP_CONTENT);
    /**
     * 0 means no character, and a finished fade-out with this still 0 removes the whole switcher.
     */
    private char currentChar;

    private class Letter extends TextView {

        private static final int STATE_APPEARING = 0;
        private static final int STATE_VISIBLE = 1;
        private static final int STATE_DISAPPEARING = 2;

        /**
         * Starts at 0, which is STATE_APPEARING, since int fields default to zero.
         */
        public int state;

        public Letter(Context context, char letter) {
            super(context);
            setLayoutParams(letterLayoutParams);
            setGravity(Gravity.CENTER_HORIZONTAL);
            setTextSize(32);
            setTextColor(0xffb7e3e8);
            setText(Character.toString(letter));
        }

        public void appear() {
            // Each appear() or disappear() loads its own animation, so one Letter's listener does
            // not replace another's.
            final Animation appearAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.letter_appear);
            appearAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A disappear() requested during the appear only set the state, so the
                    // fade-out is started here.
                    if (state == STATE_DISAPPEARING) {
                        disappear();
                    }
                    state = STATE_VISIBLE;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(appearAnimation);
        }

        public void disappear() {
            // Skips the animation while still appearing; setting the state below is what defers
            // it.
            if (state != STATE_APPEARING) {
                final Animation disappearAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.letter_disappear);
                disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Posted so the views are removed after the animation callback returns
                        // rather than during it.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                removeView(Letter.this);
                                // Reads the switcher's character when the fade ends, so a
                                // character set in the meantime keeps the switcher attached.
                                if (currentChar == 0) {
                                    ((ViewGroup) LetterSwitcher.this.getParent()).removeView(LetterSwitcher.this);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                startAnimation(disappearAnimation);
            }
            state = STATE_DISAPPEARING;
        }
    }

    public LetterSwitcher(Context context) {
        super(context);
    }

    public LetterSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LetterSwitcher(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public char getChar() {
        return currentChar;
    }

    public void setChar(char letter) {
        // Setting the same character again does nothing.
        if (currentChar != letter) {
            currentChar = letter;
            // Only the newest child is told to disappear; older Letters are already fading and
            // stay at the front until their fade-out removes them.
            if(getChildCount() > 0) {
                ((Letter) getChildAt(getChildCount() - 1)).disappear();
            }
            // For a 0 character nothing new is added, and only the old Letter fades out.
            if (letter != 0) {
                Letter child = new Letter(getContext(), letter);
                addView(child);
                child.appear();
            }
        }
    }
}
