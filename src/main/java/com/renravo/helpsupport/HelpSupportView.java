/*
 * Layout root of the help screen. It injects its presenter during construction, then in
 * onFinishInflate binds its children and wires the tech-support and live-chat rows to the
 * presenter. Creation in code and by layout inflation both end in the three-argument constructor,
 * so injection always happens before any click handler exists.
 */
package com.renravo.helpsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renravo.RenravoApp;
import com.renravo.databinding.ViewHelpSupportBinding;

import javax.inject.Inject;

public class HelpSupportView extends LinearLayout {

    @Inject HelpSupportPresenter helpSupportPresenter;

    ViewHelpSupportBinding binding;

    public HelpSupportView(Context context) {
        this(context, null);
    }

    public HelpSupportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelpSupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = ViewHelpSupportBinding.bind(this);
        binding.techSupportLinearLayout.setOnClickListener(v -> helpSupportPresenter.sendEmailWithDetails());
        binding.liveChatLinearLayout.setOnClickListener(v -> helpSupportPresenter.openLiveChat());
    }
}
