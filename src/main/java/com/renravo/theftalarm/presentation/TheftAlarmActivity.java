/*
 * Shows the theft-alarm screen for one device and forwards user actions to the injected
 * TheftAlarmPresenter; the device address arrives as the "current_device_address" extra that
 * start() writes. The presenter is attached as router in onStart and dropped in onStop, so its
 * router calls reach this activity while it is started. The screen swaps between a hint layout and
 * the inflated main theft-alarm view, toggling the alarm-clock menu item with it. Choosing a
 * ringtone runs menu item, presenter, router callback, system picker, then onActivityResult, which
 * stores the picked URI in RingtoneDbFactory.
 */
package com.renravo.theftalarm.presentation;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.renravo.BaseActivityPlusButton;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.db.RingtoneDbFactory;
import com.renravo.utils.UtilsIntent;

import javax.inject.Inject;

public class TheftAlarmActivity extends BaseActivityPlusButton implements TheftAlarmRouter {

    /**
     * Request code sent with the picker intent and matched in onActivityResult; results for any
     * other request code are ignored there.
     */
    private static final int PICK_RINGTONE = 1000;

    @Inject
    TheftAlarmPresenter presenter;

    String deviceMacAddress;

    MenuItem plusMenuItem2;
    MenuItem alarmClockMenuItem;
    /**
     * Remembers the wanted visibility because the menu item may not exist yet; onCreateOptionsMenu
     * applies it once the menu is inflated.
     */
    private boolean isTheftAlarmClockAlarmInMenuVisible = true;

    private void pickRingTone() {
        final int type = RingtoneManager.TYPE_RINGTONE;

        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, type);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.choose_ringtone));

        // The system default is always passed as the picker's default entry, while the preselected
        // entry is the stored ringtone when one exists.
        Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), type);
        // a ringtone stored in the database takes precedence over the system default
        Uri existingUri = defaultUri;
        String ringtoneInfoFromDb = RingtoneDbFactory.getUriByType(type);
        if (ringtoneInfoFromDb != null) {
            existingUri = Uri.parse(ringtoneInfoFromDb);
        }

        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, defaultUri);
        startActivityForResult(intent, PICK_RINGTONE);
    }

    public static void start(Context context, String deviceAddress) {
        Intent starter = new Intent(context, TheftAlarmActivity.class);
        starter.putExtra("current_device_address", deviceAddress);
        context.startActivity(starter);
    }

    @Override
    public void deactivateTheftAlarm() {
        navigateToHintView();
    }

    @Override
    protected void onPlusIconClicked() {

    }

    @Override
    protected void onActionButtonClicked() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 23 and later without notification policy access, the settings screen opens
        // instead and the alarm is not activated, so the user must press the button again after
        // granting access; if no activity can handle that intent, nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            if (UtilsIntent.canPerformIntent(this, intent))
                startActivity(intent);
        } else {
            presenter.activateTheftAlarm();
            navigateToMainTheftAlarmMainView();
        }
    }

    protected void requestRingtone() {
        presenter.navigateToChooseRingtone();
    }

    @Override
    public void navigateToHintView() {
        setTheftAlarmAlarmClockButtonVisibility(false);
        showRelativeLayout();
    }

    @Override
    public void navigateToMainTheftAlarmMainView() {
        setTheftAlarmAlarmClockButtonVisibility(true);
        View viewMainTA = View.inflate(this, R.layout.view_theft_alarm, null);
        showCustomView(viewMainTA);
        showFrameLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the stored ringtone untouched, and a null picked URI is not
        // saved either, so the previous entry stays.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case PICK_RINGTONE:
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        // Stored under TYPE_RINGTONE, the same type pickRingTone looks up with
                        // getUriByType, so the next picker opens on this choice.
                        RingtoneDbFactory.insert(RingtoneDbFactory.makeContentValues(RingtoneManager.TYPE_RINGTONE, uri.toString()));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((RenravoApp) getApplicationContext()).getComponent().inject(this);

        setToolbarTitle(getString(R.string.theft_alarm_title));
        setHeaderImage(R.drawable.ic_theft_alarm);
        setUppercaseHint(getString(R.string.theft_alarm_hint_title));
        setHint(getString(R.string.theft_alarm_hint_description));
        setButtonText(R.string.activate);
        setPlusIconVisible(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_theft_alarm, menu);
        plusMenuItem2 = menu.findItem(R.id.theft_alarm_tool_bar_plus_icon);
        // The plus item is always hidden here, while the alarm-clock item follows the remembered
        // flag, which the navigate methods may have set before the menu existed.
        plusMenuItem2.setVisible(false);
        alarmClockMenuItem = menu.findItem(R.id.theft_alarm_tool_bar_alarm_clock_icon);
        alarmClockMenuItem.setVisible(isTheftAlarmClockAlarmInMenuVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.theft_alarm_tool_bar_plus_icon)
            onPlusIconClicked();
        else if (id == R.id.theft_alarm_tool_bar_alarm_clock_icon)
            requestRingtone();
        else if (id == android.R.id.home)
            onBackPressed();
        // Returns false for every item, including the ones handled above, so normal menu
        // processing continues.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attaching the router first lets the presenter reach this activity while the calls below
        // run.
        presenter.takeRouter(this);

        deviceMacAddress = getIntent().getStringExtra("current_device_address");
        presenter.setDeviceMacAddress(deviceMacAddress);

        // The main view is shown when link-loss forgetting is enabled for this address; otherwise
        // the hint with the activate button is shown.
        if (presenter.isForgettingEnabled(deviceMacAddress)) {
            navigateToMainTheftAlarmMainView();
        } else {
            navigateToHintView();
        }

        // Copies the processor's proximity into the presenter field, with a stored 100 turned into
        // 10 by getCurrentProximity.
        presenter.setProximity(presenter.getCurrentProximity());
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.dropRouter(this);
    }

    public void setTheftAlarmAlarmClockButtonVisibility(boolean visible) {
        isTheftAlarmClockAlarmInMenuVisible = visible;
        // Null until onCreateOptionsMenu has run; until then the flag alone carries the value.
        if (alarmClockMenuItem != null)
            alarmClockMenuItem.setVisible(isTheftAlarmClockAlarmInMenuVisible);
    }

    @Override
    public void toChooseRingtoneActivity() {
        pickRingTone();
    }
}
