/*
 * Hosts the re-login screen and acts as its router. It inflates the layout behind
 * ViewReloginBinding, attaches itself to the presenter while started, and carries out the
 * presenter's navigation requests. Logout clears the task into the authentication screen, then
 * removes the stored account and stops all connections. A successful login opens the devices
 * screen.
 */
package com.renravo.relogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.auth.presentation.AuthActivity;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.devices.presentation.DevicesActivity;

import javax.inject.Inject;

public class ReloginActivity extends BaseActivity implements ReloginRouter {


    @Inject
    ReloginPresenter reloginPresenter;

    @Inject
    ServiceMainAccessor serviceMainAccessor;

    public static void start(Context context) {
        Intent starter = new Intent(context, ReloginActivity.class);
        // Clearing the task leaves this screen as the only one in it, so back does not return to
        // earlier screens.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    @Override
    public void logout() {
        Intent intent = new Intent(getApplicationContext(), AuthActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Navigation starts first, and account removal and stopping connections follow in the same
        // call, matching the presenter's fallback when no router is attached.
        startActivity(intent);
        UserAccountManager.removeAccount();
        serviceMainAccessor.stopAllConnect();
    }

    @Override
    public void navigateToMainScreen() {
        DevicesActivity.start(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_relogin);

        ((RenravoApp) getApplicationContext()).getComponent().inject(this);

    }

    @Override
    protected void onStart() {
        // Router registration is bounded by onStart and onStop; while the activity is stopped,
        // logout falls back to the presenter's own account cleanup.
        if (reloginPresenter != null) {
            reloginPresenter.takeRouter(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (reloginPresenter != null) {
            reloginPresenter.dropRouter(this);
        }
        super.onStop();
    }
}
