/*
 * The splash screen serves as its presenter's router: it gets the presenter by injection in
 * onCreate, attaches itself and starts routing in onResume, and detaches in onPause. Each navigate
 * method opens one destination screen. A permission result that refuses the first requested
 * permission shows a notice and closes the screen.
 */
package com.renravo.splash;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.activation.presentation.DeviceActivationActivity;
import com.renravo.auth.presentation.AuthActivity;
import com.renravo.intro.presentation.IntroActivity;
import com.renravo.lock.LockActivity;
import com.renravo.relogin.ReloginActivity;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements SplashRouter {
    @Inject
    SplashPresenter presenter;

    @Override
    public void navigateToActivateDevice() {
        DeviceActivationActivity.start(this);
    }

    @Override
    public void navigateToIntro() {
        IntroActivity.start(this);
    }

    @Override
    public void navigateToLogin() {
        AuthActivity.start(this);
    }

    @Override
    public void navigateToMainScreen() {
        // The main screen is opened through LockActivity.openApp, not through a start method like
        // the other routes.
        LockActivity.openApp(this);
    }

    @Override
    public void navigateToReloginScreen() {
        ReloginActivity.start(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is injected right after the layout is set; onResume reads it, so injection
        // has to stay in onCreate.
        setContentView(R.layout.activity_splash_screen);

        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // SplashPresenter reacts to a dropped router by unsubscribing its interactor, so a pending
        // delayed route cannot navigate after the screen is paused.
        presenter.dropRouter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled here; an interrupted request (no result) is ignored, and
        // if the first result is a refusal, a short notice shows and the splash closes.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Acme needs GET_ACCOUNTS permission to authenticate You", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
	protected void onResume() {
        super.onResume();
        // The router must be attached before routing starts, because the result callback calls
        // getRouter(); every resume starts a fresh routing pass, delay included.
        presenter.takeRouter(this);
        presenter.routeToStartScreen();
    }
}
