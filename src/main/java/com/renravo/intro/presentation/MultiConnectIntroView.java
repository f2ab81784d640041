/*
 * A LinearLayout that gets the presenter injected in its constructor and, once its children are
 * inflated, binds them as the buttons layout so the get-started button leads to login and the
 * video-tutorial button to the tutorial video, both through the presenter.
 */
package com.renravo.intro.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renravo.RenravoApp;
import com.renravo.databinding.ViewButtonsItroBinding;

import javax.inject.Inject;

public class MultiConnectIntroView extends LinearLayout {

    @Inject
    IntroPresenter presenter;

    public MultiConnectIntroView(Context context) { this(context, null); }

    public MultiConnectIntroView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * Both shorter constructors chain here, so injection runs whichever one the inflater uses.
     */
    public MultiConnectIntroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Nothing is bound in the layout editor preview.
        if (!isInEditMode()) {
            ViewButtonsItroBinding buttons = ViewButtonsItroBinding.bind(this);
            // If injection left the presenter null, both buttons stay without click listeners.
            if (presenter != null) {
                buttons.getStartedButton.setOnClickListener(view -> presenter.navigateToLogin());
                buttons.videoTutorialButton.setOnClickListener(view -> presenter.toYoutubeActivity());
            }
        }
    }
}
