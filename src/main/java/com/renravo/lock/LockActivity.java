/*
 * Runs the PIN lock screen in front of DevicesActivity. onCreate reads the stored PIN, the
 * settings action and the gallery extras, then either moves straight on or shows PassKeyBoard,
 * whose done listener checks or sets the PIN according to mMode. Once the service is bound in
 * MODE_CHECK_PASS, a connected device with security flag 0 set and a signal above -55 unlocks the
 * screen by itself. That check also runs from a one-second poll and from device-change broadcasts
 * received while resumed. A correct PIN, a fingerprint match or an EYE_VERIFICATION_RESULT_KEY
 * result toggles each connected device's security flag and queues a write to it.
 */
package com.renravo.lock;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renravo.ActSyncService;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.device.Device;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.sdk.command.HWriteSecurityLevel;
import com.renravo.sdk.exceptions.HException;

import java.util.HashMap;
import java.util.List;

public class LockActivity extends ActSyncService
  implements FingerprintVerificationRouter {

  /**
   * Boolean extras read in onCreate: GALLERY_PIN makes a newly set PIN switch on PIN_GALLERY
   * instead of PIN_APP, and GALLERY_UNLOCK asks for the gallery check, which ends in
   * skipLockScreenGallery.
   */
  public static final String GALLERY_PIN = "com.renravo.safeband.GALLEY_PIN";
  public static final String GALLERY_UNLOCK = "com.renravo.safeband.GALLEY_UNLOCK";
  /**
   * With this action the screen never unlocks by itself, and a correct PIN returns RESULT_OK to
   * the caller instead of opening DevicesActivity.
   */
  public static final String ACTION_EYE = "com.renravo.safeband.EYE";
  /**
   * Request code whose RESULT_OK in onActivityResult counts as a successful unlock.
   */
  private static final int EYE_VERIFICATION_RESULT_KEY = 434;
  /**
   * Action that puts the screen into MODE_SET_PASS, even when no PIN is stored yet.
   */
  public static final String ACTION_SETTINGS = "com.renravo.safeband.SETTINGS";


  /**
   * Values of mMode, which the done listener switches on; onCreate sets MODE_SET_PASS or
   * MODE_CHECK_PASS_GALLERY, otherwise the default MODE_CHECK_PASS stays.
   */
  private static final int MODE_CHECK_PASS = 0;
  private static final int MODE_SET_PASS = 1;
  private static final int MODE_REMOVE_PASS = 2;
  private static final int MODE_CHECK_PASS_GALLERY = 3;

  /**
   * Set only when onCreate shows the lock layout; stays null when the screen is skipped.
   */
  private PassKeyBoard mPassKeyBoard;
  /**
   * Runs the signal poll on the thread that created the activity; onPause removes any pending run.
   */
  private Handler mScanRssiHandler = new Handler();
  /**
   * Polls once a second until checkRssiStgength passes, then stops rescheduling and hands over to
   * onChangeDeviceParameters, whose own guards may still refuse to unlock.
   */
  private Runnable mScanRssiRunnable = new Runnable() {
    @Override
    public void run() {
      if (checkRssiStgength()) {
        onChangeDeviceParameters();
      } else {
        mScanRssiHandler.postDelayed(this, 1000);
      }
    }
  };

  /**
   * First PIN typed in MODE_SET_PASS, kept until a confirmation matches; null means the first
   * entry is still awaited.
   */
  private String newPassword;
    /**
     * Registered in onResume and unregistered in onPause; null while not registered.
     */
    private BroadcastReceiver changeDeviceParametersReceiver = null;
    private int mMode = 0;
    /**
     * Set when the auto-unlock fade starts and never cleared, so onChangeDeviceParameters starts
     * that fade at most once per instance.
     */
    private ValueAnimator mUnlockAnimation;


  private void authError() {
    int red = getResources().getColor(R.color.red_progress);
    View rootLinear = findViewById(R.id.root_linear);
    rootLinear.setBackgroundColor(red);
    ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
        red, -9190707);
    colorAnimation.addUpdateListener(valueAnimator -> rootLinear.setBackgroundColor((int) valueAnimator.getAnimatedValue()));
    colorAnimation.setInterpolator(new AccelerateInterpolator());
    colorAnimation.setStartDelay(1000);
    colorAnimation.setDuration(1000);
    colorAnimation.start();
  }

  /**
   * Only the first connected device in the list decides. Its current RSSI must be strictly above
   * -55, so -50 passes while -55 or -60 fails. With no connected device the result is false.
   */
  private boolean checkRssiStgength() {

    List<Device> devices = serviceMainAccessor.getDeviceList();
    for (Device device : devices) {
      if (HDeviceDispatcher.DeviceState.STATE_CONNECTED.equals(device.getStatus())) {
        return device.getRssiCalculator().getCurentRssi() > -55;
      }
    }
    return false;
  }

  /**
   * True when any connected device holds true under key 0 of its security map; the null check
   * treats a missing entry as false instead of letting the unboxing throw.
   */
  private boolean isLogginedInAnyDevice() {
    List<Device> devices = serviceMainAccessor.getDeviceList();
    if (devices.isEmpty()) return false;

    for (Device device : devices) {
      if (HDeviceDispatcher.DeviceState.STATE_CONNECTED.equals(device.getStatus())
          && device.getSecurityMap().get(0) != null && device.getSecurityMap().get(0)) {
        return true;
      }
    }
    return false;
  }

    /**
     * Both device-change actions rerun the auto-unlock check; any other action is ignored.
     */
    private BroadcastReceiver makeReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.renravo.sdk.ACTION_CHANGE_DEVICES_PARAMETERS".equals(action)
                        || "com.renravo.sdk.ACTION_CHANGE_WRISTBAND_STATE".equals(action)) {
                    onChangeDeviceParameters();
                }
            }
        };
    }

  /**
   * Returns early in set-PIN mode, for the eye action, or once a fade exists. Otherwise a
   * logged-in device with a strong signal fades the root background from h_green to a fixed color
   * over 1000 ms, and skipLockScreen runs when the fade ends.
   */
  private void onChangeDeviceParameters() {
    if (mMode == MODE_SET_PASS || ACTION_EYE.equals(getIntent().getAction()) || mUnlockAnimation != null) return;
    if (isLogginedInAnyDevice()) {
      if (checkRssiStgength()) {

        Animator.AnimatorListener colorAnimator = new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {

          }

          @Override
          public void onAnimationEnd(Animator animator) {
            skipLockScreen();
          }

          @Override
          public void onAnimationCancel(Animator animator) {

          }

          @Override
          public void onAnimationRepeat(Animator animator) {

          }
        };

        View rootLinear = findViewById(R.id.root_linear);
        int green = getResources().getColor(R.color.h_green);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), green, -9190707);
        // Stored before start so later broadcasts or polls hit the guard above while this fade
        // runs.
        mUnlockAnimation = colorAnimation;
        colorAnimation.addUpdateListener(valueAnimator -> rootLinear.setBackgroundColor((int) valueAnimator.getAnimatedValue()));
        colorAnimation.addListener(colorAnimator);
        colorAnimation.setDuration(1000);
        colorAnimation.start();
      }
    }
  }


  /**
   * Brings up the lock screen with FLAG_ACTIVITY_CLEAR_TOP, which closes activities above an
   * existing LockActivity in the task; the result is always true.
   */
  public static boolean openApp(Context context) {
    Intent intent = new Intent(context, LockActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
    return true;
  }

    /**
     * Clearing the field lets a second call skip the unregister, which would otherwise throw for a
     * receiver no longer registered.
     */
    private void removeBroadcastReceiver() {
        if (changeDeviceParametersReceiver != null) {
            unregisterReceiver(changeDeviceParametersReceiver);
            changeDeviceParametersReceiver = null;
        }
    }

  /**
   * For each connected device, replaces the security map with a new one holding only key 0, set to
   * the opposite of its old value: null or false becomes true, true becomes false. It then queues
   * an HWriteSecurityLevel command; a failure to queue is printed and the loop goes on.
   */
  private void sendSecurityLevel() {
    for (Device device : serviceMainAccessor.getDeviceList()) {
      if (device.getStatus().equals(HDeviceDispatcher.DeviceState.STATE_CONNECTED)) {
        HashMap<Integer, Boolean> securityMap = new HashMap<>();
        securityMap.put(0, device.getSecurityMap().get(0) == null
                || !device.getSecurityMap().get(0));
        device.setSecurityMap(securityMap);

        try {
          device.addCommand(new HWriteSecurityLevel(device, 5000, null));
        } catch (HException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Opens the same screen as skipLockScreen but is private, so the subclass's extra
   * lockScreenShown call does not run on this path.
   */
  private void skipLockScreenGallery() {
    Intent intent = new Intent(this, DevicesActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Only MODE_CHECK_PASS unlocks itself here. With no PIN, or a logged-in device already in range,
   * it marks the lock as shown and skips; a logged-in device out of range starts the one-second
   * poll instead.
   */
  @Override
  protected void onServiceBound() {
    super.onServiceBound();
    if (mMode == 0) {
      boolean hasPin = !"".equals(preferences.getStringPreference("PIN"));
      if (!hasPin || (isLogginedInAnyDevice() && checkRssiStgength())) {
        RenravoApp.lockScreenShown();
        skipLockScreen();
      } else if (isLogginedInAnyDevice()) {
        mScanRssiHandler.postDelayed(mScanRssiRunnable, 1000);
      }
    }
  }

  /**
   * Reached through the router taken in onStart. A match unlocks like a correct PIN but always
   * opens DevicesActivity, even for the eye action or gallery mode.
   */
  @Override
  public void notifyFingerprintMatched() {
    skipLockScreen();
    RenravoApp.lockScreenShown();

    sendSecurityLevel();

  }



  /**
   * Only RESULT_OK for EYE_VERIFICATION_RESULT_KEY unlocks; any other result leaves the screen as
   * it is.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == EYE_VERIFICATION_RESULT_KEY) {
      skipLockScreen();
      RenravoApp.lockScreenShown();
        sendSecurityLevel();
    }
  }

  /**
   * Removes the last digit through the keyboard; it needs the lock layout that onCreate shows.
   */
  public void onBackClicked(View view) {
    mPassKeyBoard.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ((RenravoApp) getApplicationContext()).getComponent().inject(this);

    boolean hasPin = !"".equals(preferences.getStringPreference("PIN"));
    boolean mRequestPassGallery = false;
    boolean mRequestCustom = false;

    Intent intent = getIntent();




    if (intent != null) {
      mRequestCustom = intent.getBooleanExtra(GALLERY_PIN, false);
      mRequestPassGallery = intent.getBooleanExtra(GALLERY_UNLOCK, false);


    }

    // The settings action is checked first so a PIN can be set when none exists; otherwise a
    // missing PIN leaves at once toward DevicesActivity.
    if (intent != null && ACTION_SETTINGS.equals(intent.getAction())) {
      mMode = MODE_SET_PASS;
    } else if (!hasPin) {
      if (mRequestPassGallery) {
        skipLockScreenGallery();
      }else {
        skipLockScreen();
      }
      return;
    }

    // A gallery unlock request shows the keypad only when PIN_GALLERY is on; otherwise it goes
    // straight on.
    if (mRequestPassGallery && preferences.getBooleanPreference("PIN_GALLERY")) {
      mMode = MODE_CHECK_PASS_GALLERY;
    } else if (mRequestPassGallery && !preferences.getBooleanPreference("PIN_GALLERY")) {
      skipLockScreenGallery();
      return;
    }


    // !hasPin can only hold here in set-PIN mode, since the no-PIN case returned above; when no
    // condition holds, the screen is skipped at the end.
    if (!hasPin || mRequestPassGallery || mRequestCustom || preferences.getBooleanPreference("PIN_APP")) {
      setContentView(R.layout.lock);

      mPassKeyBoard = findViewById(R.id.key_board);


      AnimatedTextContainer passwordContainer = findViewById(R.id.password_container);
      passwordContainer.setHintView((TextView) findViewById(R.id.hint));

      View backButton = findViewById(R.id.back_button);
      // A long press on back clears the whole entry at once.
      backButton.setOnLongClickListener(view -> {
        passwordContainer.clear();
        return true;
      });

      mPassKeyBoard.setTextView(passwordContainer);
      // Holds the GALLERY_PIN extra, which picks the preference flag written when a new PIN is
      // saved.
      boolean finalMRequestPassGallery = mRequestCustom;
      mPassKeyBoard.setOnDoneListener(new View.OnClickListener() {

        // Shakes the entry field and clears it only when the shake ends, so the wrong code stays
        // visible while it shakes.
        private void animateShake() {
          Animation shake = AnimationUtils.loadAnimation(LockActivity.this, R.anim.shake);
          shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
              passwordContainer.clear();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
          });
          passwordContainer.startAnimation(shake);
        }

        @Override
        public void onClick(View view) {

          String password = preferences.getStringPreference("PIN");


          switch (mMode) {
            case MODE_CHECK_PASS:
              // Wrong code: shake and clear. Right code: mark the lock as shown, toggle device
              // security, then return RESULT_OK for the eye action or open DevicesActivity.
              if (!passwordContainer.getText().equals(password)) {
                animateShake();
              } else {

                RenravoApp.lockScreenShown();
                sendSecurityLevel();
                if (ACTION_EYE.equals(getIntent().getAction())) {
                  setResult(RESULT_OK);
                  finish();
                } else {
                  skipLockScreen();
                }

              }
              break;
            case MODE_SET_PASS:
              // Two steps: a first entry of at least three characters is kept and the field
              // cleared under a confirm hint; a shorter first entry is ignored and left in the
              // field.
              if (newPassword == null) {
                if (passwordContainer.getText().length() >= 3) {
                  newPassword = passwordContainer.getText();
                  passwordContainer.setHintText("confirm");
                  passwordContainer.clear();
                }
              } else {
                // A matching confirmation saves the PIN and switches on PIN_GALLERY when
                // GALLERY_PIN was given, otherwise PIN_APP. A mismatch only shakes and keeps
                // newPassword, so the next try must still equal the first entry.
                if (newPassword.equals(passwordContainer.getText())) {
                  preferences.setStringPreference("PIN", newPassword);

                  if (finalMRequestPassGallery) {
                    preferences.setBooleanPreference("PIN_GALLERY", true);
                  } else {
                    preferences.setBooleanPreference("PIN_APP", true);
                  }



                  RenravoApp.lockScreenShown();

                  // When this activity is embedded in a parent, the result is set on the parent so
                  // the caller receives it.
                  if (getParent() == null) {
                    setResult(RESULT_OK, null);
                  } else {
                    getParent().setResult(RESULT_OK, null);
                  }
                  finish();
                } else {
                  animateShake();
                }
              }
              break;
            case MODE_REMOVE_PASS:
              if (passwordContainer.getText().equals(password)) {
                preferences.setStringPreference("PIN", null);

                if (finalMRequestPassGallery) {
                  preferences.setBooleanPreference("PIN_GALLERY", false);
                } else {
                  preferences.setBooleanPreference("PIN_APP", false);
                }

                finish();
              } else {
                animateShake();
              }
              break;
            case MODE_CHECK_PASS_GALLERY:
              // Same as MODE_CHECK_PASS, except that a correct code ends in skipLockScreenGallery.
              if (!passwordContainer.getText().equals(password)) {
                animateShake();
              } else {
                RenravoApp.lockScreenShown();
                sendSecurityLevel();
                if (ACTION_EYE.equals(getIntent().getAction())) {
                  setResult(RESULT_OK);
                  finish();
                } else {
                  skipLockScreenGallery();
                }

              }
              break;
          }
        }
      });

    } else {
      // No lock is enabled for this request, so the keypad is never shown.
      skipLockScreen();
    }


  }

    /**
     * Stops listening for device changes and cancels any pending signal poll while the screen is
     * not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
      removeBroadcastReceiver();

        mScanRssiHandler.removeCallbacks(mScanRssiRunnable);
    }

    /**
     * A new receiver is made on each resume and listens only for the two device-change actions.
     */
    @Override
    protected void onResume() {
        super.onResume();
      changeDeviceParametersReceiver = makeReceiver();
      IntentFilter filter = new IntentFilter("com.renravo.sdk.ACTION_CHANGE_DEVICES_PARAMETERS");
      filter.addAction("com.renravo.sdk.ACTION_CHANGE_WRISTBAND_STATE");
      registerReceiver(changeDeviceParametersReceiver, filter);
    }

  /**
   * Fingerprint matches are routed here only between onStart and onStop; the presenter may be
   * null.
   */
  @Override
  protected void onStart() {
    super.onStart();
    if (fingerprintVerificationPresenter != null) {
      fingerprintVerificationPresenter.takeRouter(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (fingerprintVerificationPresenter != null) {
      fingerprintVerificationPresenter.dropRouter(this);
    }
  }


  /**
   * Opens DevicesActivity and finishes; LockActivityAfterScreenLock overrides this to mark the
   * lock screen shown first.
   */
  protected void skipLockScreen() {
    Intent intent = new Intent(this, DevicesActivity.class);
    startActivity(intent);
    finish();

  }

}
