package com.renravo;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.renravo.lock.LockActivityAfterScreenLock;

/**
 * Base of the app's screens: coming back to one after the screen went off shows the lock screen
 * again when a PIN guards the app.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        if (RenravoApp.showLockScreenNeeded()) {
            startActivity(new Intent(this, LockActivityAfterScreenLock.class));
        }
    }
}
