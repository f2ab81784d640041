/*
 * Root view of the logout layout. The constructor injects the presenter through the application
 * component. After inflation, the two buttons are bound to the presenter's logout and cancel
 * actions. While attached to a window, the view is registered as the presenter's view.
 */
package com.renravo.logout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.databinding.ViewLogoutBinding;

import javax.inject.Inject;

import viper.ViewCallbacks;

public class LogoutView extends RelativeLayout implements ViewCallbacks {

    @Inject
    LogoutPresenter logoutPresenter;

    ViewLogoutBinding binding;

    public LogoutView(Context context) {
        this(context, null);
    }

    public LogoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast requires the application context to be a RenravoApp; any other application
        // class throws ClassCastException here.
        RenravoApp app = (RenravoApp) context.getApplicationContext();
        app.getComponent().inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        if (logoutPresenter != null) {
            logoutPresenter.takeView(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (logoutPresenter != null) {
            logoutPresenter.dropView(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        // Binding happens here rather than in the constructor because the child buttons exist only
        // once inflation has finished.
        binding = ViewLogoutBinding.bind(this);
        binding.logoutButton.setOnClickListener((View v) -> logoutPresenter.logout());
        binding.cancelButton.setOnClickListener((View v) -> logoutPresenter.cancelLogout());
        super.onFinishInflate();
    }
}
