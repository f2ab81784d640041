/*
 * Lock screen variant: back finishes and backgrounds the task, and every skip first marks the lock
 * screen shown.
 */
package com.renravo.lock;

import com.renravo.RenravoApp;

public class LockActivityAfterScreenLock extends LockActivity {
  @Override
  public void onBackPressed() {
    finish();
    moveTaskToBack(true);
  }

  @Override
  public void skipLockScreen() {
    RenravoApp.lockScreenShown();
    super.skipLockScreen();
  }
}
