/*
 * Header of the navigation drawer, showing the account email and the user's name and surname. It
 * injects the shared MainNavigationPresenter in its constructor and fills the email from the
 * presenter right after inflation. On attach it hands itself to the presenter, which starts a
 * user-info fetch; the results come back through setName and setSurname.
 */
package com.renravo.devices.presentation.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renravo.RenravoApp;
import com.renravo.databinding.NavHeaderMainBinding;

import javax.inject.Inject;

public class MainNavigationHeaderView extends LinearLayout implements MainNavigationViewHeaderCallbacks {
    private static final String TAG = "USER_INFO";

    @Inject
    MainNavigationPresenter presenter;

    NavHeaderMainBinding binding;

    public MainNavigationHeaderView(Context context) {
        this(context, null);
    }

    public MainNavigationHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainNavigationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped before the superclass detach runs, the reverse of the order used on
        // attach.
        if (presenter != null) {
            presenter.dropView(this);
        }
        super.onDetachedFromWindow();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            binding = NavHeaderMainBinding.bind(this);
            // Relies on the presenter having been injected in the constructor, since it is used
            // here without the null check the attach and detach methods make.
            binding.accountEmail.setText(presenter.getAccountEmail());
        }
    }

    @Override
    public void setName(String name) {
        // Needs binding, so this has an effect only after onFinishInflate has run outside edit
        // mode.
        binding.ownerName.setText(name);
    }

    @Override
    public void setSurname(String surname) {
        binding.ownerSurname.setText(surname);
    }

    @Override
    public void showError(Throwable e) {

    }
}
