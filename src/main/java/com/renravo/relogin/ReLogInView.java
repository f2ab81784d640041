/*
 * Shows the re-login form for the account already stored on the device: the email is filled in
 * from the current account and only the password is typed. The view injects its presenter in its
 * constructor, registers with it while attached to the window, and forwards login and logout to
 * it. The presenter calls back through the ReloginViewCallbacks methods to toggle the progress
 * dialog and show error toasts. A forgot-password button opens a web page, and a
 * sign-in-another-account button asks for confirmation before logging out.
 */
package com.renravo.relogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Toast;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.auth.model.LoginRequestModel;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.UserAccountManager;
import com.renravo.databinding.ViewReloginBinding;
import com.renravo.utils.Utils;

import javax.inject.Inject;

public class ReLogInView extends ScrollView implements ReloginViewCallbacks {


    /**
     * Set by the application component inside the constructor, so it is already assigned before
     * inflation finishes and before the view is attached.
     */
    @Inject
    ReloginPresenter reloginPresenter;

    /**
     * Show and hide dereference this dialog, so they assume the view has been attached at least
     * once.
     */
    ProgressDialog progressDialog;
    private ViewReloginBinding mViewBinding;

    public ReLogInView(Context context) {
        this(context, null);
    }

    public ReLogInView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied beyond what attrs
        // supplies.
        this(context, attrs,0);
    }

    public ReLogInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void invalidPasswordToast() {
        CautionProvider.generateNewToast(getContext(), R.string.invalid_pass_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(reloginPresenter != null) {
            reloginPresenter.takeView(this);
        }

        // A new dialog is built on every attach, so a re-attached view does not reuse the one
        // dismissed on detach.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.processing));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the dialog is dismissed and before super runs, so presenter callbacks
        // stop targeting this view as it leaves the window.
        if(reloginPresenter != null) {
            reloginPresenter.dropView(this);
        }

        progressDialog.dismiss();

        super.onDetachedFromWindow();
    }


    @Override
    public void onErrorDefaultToast() {
        CautionProvider.generateNewToast(getContext(), R.string.something_wrong_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mViewBinding = ViewReloginBinding.bind(this);
        // The email is read once here and captured by the login listener, so a later account
        // change is not picked up until the view is inflated again.
        String email = UserAccountManager.getCurrentAccount().name;
        mViewBinding.emailText.setText(email);


        //Click listeners are not set up in the layout editor preview
        if (isInEditMode()) {
            return;
        }


        mViewBinding.loginButton.setOnClickListener(view -> {

            boolean userDataError = false;

            // Only the password length is checked locally. On failure the field shows an error,
            // the same message is also toasted, and no request is sent.
            if (Utils.isPasswordLengthValid(mViewBinding.passwordEdit.getText().toString()))
            {

            }
            else
            {
                userDataError = true;
                mViewBinding.passwordLayout.setError(getContext().getString(R.string.password_incorrect));
                CautionProvider.generateNewToast(getContext(), getContext().getString(R.string.password_incorrect), Toast.LENGTH_SHORT).show();
            }

            if(!userDataError) {
                LoginRequestModel loginRequestModel = LoginRequestModel.builder().
                        email(email).
                        password(mViewBinding.passwordEdit.getText().toString()).
                        build();
                // The request goes out only when a presenter was injected and the device is
                // online; if either condition fails, the connection toast is shown instead.
                if(reloginPresenter != null && Utils.isOnline(getContext())) {
                    reloginPresenter.login(loginRequestModel);
                }
                else {
                    CautionProvider.generateNewToast(getContext(), R.string.check_internet_connection, Toast.LENGTH_LONG).show();
                }
            }
        });


        mViewBinding.forgotPass.setOnClickListener(v -> {
                Utils.browseLink(getContext(), "https://my.vendor.example/Account/ForgotPassword");
        });


        // Logs out only after the user confirms; the cancel handler does nothing.
        mViewBinding.signInAnotherAccount.setOnClickListener((view) -> {
            CautionProvider.
                    generateNewSimpleDialog(getContext(),
                            R.string.confirm_sign_out,
                            R.string.OK,
                            (dialog, which) -> {
                                reloginPresenter.logout();
                            },
                            R.string.cancel_btn_txt,
                            (dialog, which) -> {

                            }).
                    show();
        });

    }

    @Override
    public void showProgressDialog() {
        progressDialog.show();
    }
}
