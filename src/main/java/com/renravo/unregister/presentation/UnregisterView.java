/*
 * Layout-backed view of the unregister screen. Once inflated, it shows the account name in a
 * prompt and checks the typed password against the account. On a match it builds a request Model
 * describing this client and device and passes it to the presenter. A wrong password only sets an
 * error on the field. It registers with the presenter while attached to a window and owns a
 * progress dialog, recreated on each attach, that the presenter shows and hides.
 */
package com.renravo.unregister.presentation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.UserAccountManager;
import com.renravo.databinding.ViewUnregisterBinding;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.sdk.rest.Model;

import javax.inject.Inject;

public class UnregisterView extends RelativeLayout implements UnregisterViewCallbacks {

    /**
     * Prefix of the client name; the app's version name follows the trailing space.
     */
    private static final String RENRAVO_SERVER = "Renravo Safe ";
    ViewUnregisterBinding binding;

    @Inject
    UnregisterPresenter presenter;

    ProgressDialog progressDialog;

    public UnregisterView(Context context) {
        this(context, null);
    }

    public UnregisterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnregisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            String emailAcc = UserAccountManager.getAccountName();
            binding = ViewUnregisterBinding.bind(this);

            // The string resource is a format pattern whose placeholder receives the account name.
            String enterAccountPasswordText = String.format(getResources().getString(R.string.enter_account_password_txt), emailAcc);
            binding.enterAccountPasswordTxt.setText(enterAccountPasswordText);

            binding.removeButton.setOnClickListener(view -> {
                checkPasswordAndUnregister();
            });

            binding.cancelButton.setOnClickListener(view -> {
                presenter.cancelUnregister();
            });
        }
    }

    private void checkPasswordAndUnregister() {
        String password = binding.passwordEdit.getText().toString();
        // On a mismatch nothing reaches the presenter; only the password layout shows the error.
        if (UserAccountManager.isPasswordAccountCorrect(password)) {
            Model model = initModelWithUserData(HDeviceDispatcher.getInstance());
            presenter.unregisterAction(model);
        } else
            binding.passwordLayout.setError(getContext().getString(R.string.password_incorrect));
    }


    /**
     * Example: with release 13 and version name 2.1, OSVersion is "Android 13" and clientName is
     * "Renravo Safe 2.1". If the package lookup fails, clientName is just the prefix with its
     * trailing space.
     */
    private Model initModelWithUserData(HDeviceDispatcher dispatcher) {
        Context context = dispatcher.getContext();
        Model model = new Model();
        // Replaced below by the device's model name.
        model.setHostName("");
        model.setOSVersion("Android " + Build.VERSION.RELEASE);
        model.setOSCode(3);
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        model.setClientName(RENRAVO_SERVER + (pInfo != null ? pInfo.versionName : ""));
        model.setHostName(Build.MODEL);
        // Needs the presenter's router attached, because the serial number comes from the router's
        // current device.
        model.setSerialNo(presenter.getCurrentHDevice().getSerialNo());
        return model;
    }

    @Override
    public void showProgressDialog() {
        // progressDialog is only created in onAttachedToWindow, so both calls require the view to
        // be attached.
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void notifyUserWithToast(int errorStringId) {
        Toast toast = CautionProvider.generateNewToast(getContext(), errorStringId, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null)
            presenter.takeView(this);
        // A new dialog on every attach, since any earlier one was dismissed on detach.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.unregistering_progress_text));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissed before the presenter is dropped, so no dialog outlives the window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (presenter != null)
            presenter.dropView(this);
    }

}
