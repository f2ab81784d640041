/*
 * Logout confirmation screen that serves as the router for LogoutPresenter. onCreate shows the
 * prompt with the current account name and then injects the fields. The activity is attached as
 * router between onStart and onStop. logout() opens AuthActivity in a fresh task, then removes the
 * account and stops all connections.
 */
package com.renravo.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.auth.presentation.AuthActivity;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;

import javax.inject.Inject;

public class LogoutActivity extends BaseActivity implements LogoutRouter {

    @Inject
    LogoutPresenter logoutPresenter;
    @Inject
    ServiceMainAccessor serviceMainAccessor;

    /**
     * Works from any Context; no extras are passed.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LogoutActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void closeLogoutActivity() {
        finish();
    }

    @Override
    public void logout() {
        Intent resultIntent = new Intent(this, AuthActivity.class);
        // NEW_TASK with CLEAR_TASK discards the whole current task, so Back cannot return to this
        // screen or anything behind it.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(resultIntent);

        UserAccountManager.removeAccount();
        serviceMainAccessor.stopAllConnect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_logout);

        TextView questionText = (TextView) findViewById(R.id.question_text);
        // The account name fills the placeholder in the localized question.
        questionText.setText(String.format(getString(R.string.do_you_want_logout_from_this_account),
                UserAccountManager.getAccountName()));

        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onStart() {
        // Fields are injected at the end of onCreate, before onStart runs; the check skips
        // attaching if injection left the presenter null.
        if (logoutPresenter != null) {
            logoutPresenter.takeRouter(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (logoutPresenter != null) {
            logoutPresenter.dropRouter(this);
        }
        super.onStop();
    }
}
