/*
 * Login form built as a custom RelativeLayout. The constructor injects an AuthPresenter, and
 * onFinishInflate binds the layout, wires the buttons and makes two phrases of the terms text
 * clickable. Attach and detach hand this view to the presenter and take it back. A login click
 * checks the email, then the password, and sends a LoginRequestModel only when both pass and Utils
 * reports the device online. The presenter answers through the AuthViewCallbacks methods at the
 * end, which show toasts or dialogs.
 */
package com.renravo.auth.presentation;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.auth.model.LoginRequestModel;
import com.renravo.cautions.CautionProvider;
import com.renravo.databinding.ViewLoginBinding;
import com.renravo.utils.Utils;

import javax.inject.Inject;

public class LogInView extends RelativeLayout implements View.OnClickListener, AuthViewCallbacks {
    /**
     * Set in onFinishInflate only outside edit mode, so it stays null in a layout editor preview.
     */
    private ViewLoginBinding mViewBinding;

    @Inject AuthPresenter presenter;

    public LogInView(Context context) {
        this(context, null);
    }

    public LogInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection runs in the constructor, so presenter is set before the view is inflated or
     * attached. The application context must be a RenravoApp, or the cast throws
     * ClassCastException.
     */
    public LogInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Returns true for a valid address. Otherwise it marks the email field, shows a toast and
     * returns the check run again on the same text, which is false.
     */
    protected boolean isEmailCorrect() {
        if (Utils.isEmailValid(mViewBinding.emailEdit.getText().toString())) {
            return true;
        } else {
            mViewBinding.emailEdit.setError(getContext().getString(R.string.email_incorrect));
            CautionProvider.generateNewToast(getContext(), getContext().getString(R.string.email_incorrect), 0).show();
            return Utils.isEmailValid(mViewBinding.emailEdit.getText().toString());
        }
    }

    /**
     * On failure the error goes on the enclosing passwordLayout rather than on the edit text, and
     * a toast is shown.
     */
    protected boolean isPasswordCorrect() {
        if (Utils.isPasswordLengthValid(mViewBinding.passwordEdit.getText().toString())) {
            return true;
        } else {
            mViewBinding.passwordLayout.setError(getContext().getString(R.string.password_incorrect));
            CautionProvider.generateNewToast(getContext(), getContext().getString(R.string.password_incorrect), 0).show();
            return false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with dropView in onDetachedFromWindow, so the presenter holds this view only
        // while it is attached.
        if (presenter != null) presenter.takeView(this);
    }

    @Override
    public void onClick(View view) {
        // Because && short-circuits, the password is checked only after the email passes, so at
        // most one error toast appears per click.
        if (isEmailCorrect() && isPasswordCorrect()) {
            LoginRequestModel loginRequestModel = LoginRequestModel.builder()
                    .email(mViewBinding.emailEdit.getText().toString())
                    .password(mViewBinding.passwordEdit.getText().toString())
                    .build();
            // A missing presenter and a lack of connection both end in the same connectivity
            // toast, and nothing is sent.
            if (presenter != null && Utils.isOnline(getContext()))
                presenter.login(loginRequestModel);
            else
                CautionProvider.generateNewToast(getContext(), R.string.check_internet_connection, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the view before super runs, the mirror of takeView on attach.
        if (presenter != null) presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // isInEditMode is true in the layout editor, so a preview renders without binding,
        // listeners or spans.
        if (!isInEditMode()) {
            mViewBinding = ViewLoginBinding.bind(this);
            mViewBinding.loginButton.setOnClickListener(this);
            mViewBinding.videoTutorialText.setOnClickListener(view -> {
                if (presenter != null) presenter.toVideoTutorial();
            });
            mViewBinding.forgotPass.setOnClickListener(view -> Utils.browseLink(getContext(), "https://my.vendor.example/Account/ForgotPassword"));

            // login terms
            SpannableString terms = new SpannableString(Utils.getString(R.string.login_terms));
            ClickableSpan privacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the same language-adjusted terms page as the license span, with "#2"
                    // appended.
                    Utils.browseLink(getContext(), Utils.getUrlWithLanguage("http://vendor.example/terms") + "#2");
                }
            };
            ClickableSpan license = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Utils.browseLink(getContext(), Utils.getUrlWithLanguage("http://vendor.example/terms"));
                }
            };
            // indexOf finds the first occurrence of each substring. Both must occur in the terms
            // text, because a missing one gives -1 and setSpan throws for a negative start.
            int pos1 = terms.toString().indexOf(getContext().getString(R.string.privacy_substring));
            int pos2 = terms.toString().indexOf(getContext().getString(R.string.license_substring));
            // The span ends at start plus length; for example, a substring at index 10 with length
            // 7 covers indices 10 to 16.
            terms.setSpan(privacy, pos1, pos1 + getContext().getString(R.string.privacy_substring).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            terms.setSpan(license, pos2, pos2 + getContext().getString(R.string.license_substring).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mViewBinding.terms.setText(terms);
            // Without LinkMovementMethod the spans are drawn but taps never reach them.
            mViewBinding.terms.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The presenter calls these callbacks, and each one builds a new toast or dialog on this
     * view's context.
     */
    @Override public void invalidEmailPasswordToast() {
        CautionProvider.generateNewToast(getContext(),R.string.web_server_error_21007, 0).show();
    }

    @Override public void emailNotConfirmedToast() {
        CautionProvider.generateNewToast(getContext(), R.string.web_server_error_21009, 0).show();
    }

    @Override public void onErrorDialog(String message) {
        CautionProvider.generateNewSimpleDialog(getContext(), R.string.registration_status, message, R.string.OK, (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }

    @Override public void onErrorDefaultToast() {
        CautionProvider.generateNewToast(getContext(), R.string.something_wrong_error, 0).show();
    }

    @Override
    public void showRegistrationPassed() {
        // Unlike the error dialog, whose button only dismisses, OK here asks the presenter to move
        // to login.
        CautionProvider.generateNewSimpleDialog(getContext(), R.string.registration_status, getResources().getString(R.string.registration_check_email),
                R.string.OK, (dialog, which) -> {
                    Log.d("REGISTER", "showRegistrationPassed OK button clicked");
                    presenter.moveToLogin();
                }).show();
    }
}
