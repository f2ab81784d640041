/*
 * Hosts the theft-alarm settings screen, with three switches, a deactivate button and a link to
 * trusted places, and passes each user change to an injected TheftAlarmPresenter. The constructor
 * injects the presenter. onFinishInflate uses it to set the switch states before any listener is
 * attached. The presenter is bound to this view between window attach and detach. The sound switch
 * also saves link-loss settings through the presenter and sends an analytics event, while the
 * command callbacks only log.
 */
package com.renravo.theftalarm.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renravo.RenravoApp;
import com.renravo.databinding.ViewTheftAlarmBinding;
import com.renravo.theftalarm.data.TheftAlarmModel;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.trustedplaces.presentation.TrustedPlacesActivity;

import javax.inject.Inject;

public class TheftAlarmView extends RelativeLayout implements TheftAlarmViewCallbacks {

    private static final String TAG = "theft_alarm";

    @Inject TheftAlarmPresenter presenter;

    private ViewTheftAlarmBinding mViewTheftAlarmBinding;

    public TheftAlarmView(Context context) {
        this(context, null);
    }

    public TheftAlarmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors lead here, so injection happens once, however the view is created.
     */
    public TheftAlarmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The application context must be a RenravoApp, or the cast fails. The presenter is
        // injected here, before inflation finishes.
        RenravoApp app = (RenravoApp) context.getApplicationContext();
        app.getComponent().inject(this);
    }

    /**
     * Unchecking the sound switch runs its change listener if the switch was checked. A press
     * while sound is on therefore also saves link-loss settings with sound off and sends the
     * disable analytics event, all before the alarm is deactivated.
     */
    public void deactivateButtonClicked() {
        mViewTheftAlarmBinding.theftAlarmSoundDeviceSwitch.setChecked(false);
        presenter.deactivateTheftAlarm();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // takeView and dropView are paired with window attach and detach, and the null check skips
        // binding when no presenter was injected.
        if (presenter != null){
            presenter.takeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null){
            presenter.dropView(this);
        }
    }

    @Override
    public void onError(Throwable error) {
        Log.d(TAG, "Theft_Alarm save command to device " + error.getMessage());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mViewTheftAlarmBinding = ViewTheftAlarmBinding.bind(this);

        mViewTheftAlarmBinding.theftAlarmDeactivateButton.setOnClickListener( v-> deactivateButtonClicked() );

        // The states are set before the listeners are attached, so these first values do not call
        // back into the presenter.
        mViewTheftAlarmBinding.tpSwitch.setChecked(presenter.isTheftAlarmInTrustedPlaces());
        // Outdoor mode shows as on only when proximity is above 30: a value of 31 checks the
        // switch, while 30 leaves it off.
        mViewTheftAlarmBinding.sensitivitySwitch.setChecked(presenter.getCurrentProximity() > 30);
        mViewTheftAlarmBinding.theftAlarmSoundDeviceSwitch.setChecked(presenter.getIsUseSoundHDeviceTheftAlarm());

        mViewTheftAlarmBinding.tpSwitch.setOnCheckedChangeListener((compoundButton, b) ->{
            presenter.setTheftAlarmInTrustedPlaces(b);
        } );
        mViewTheftAlarmBinding.sensitivitySwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            presenter.setOutdoorMode(b);
        });
        mViewTheftAlarmBinding.theftAlarmSoundDeviceSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            presenter.setUseSoundForTheftAlarm(b,
                    presenter.getDeviceMacAddress());

            // The new sound choice b is saved together with the outdoor profile number and
            // forgetting flag for the same MAC address, plus the presenter's current latency and
            // proximity.
            presenter.saveLinkLossSettings(
                    presenter.getLinkLossProcessor().getOutdoorProfileNumber(
                            presenter.getDeviceMacAddress()),
                    presenter.isForgettingEnabled(
                            presenter.getDeviceMacAddress()),
                    b,
                    presenter.getLatency(),
                    presenter.getCurrentProximity()
            );

            Tracker tracker = RenravoApp.getInstance().getAndInitDefaultTracker();
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Theft alarm")
                    .setAction(b ? "Turn on device sound (enable)" : "Turn on device sound (disable)")
                    .build());
        });
        mViewTheftAlarmBinding.manageTrustedPlaceText.setOnClickListener(v -> {
            TrustedPlacesActivity.start(getContext());
        });
    }

    @Override
    public void onTheftAlarCommandCompleted(TheftAlarmModel theftAlarmModel) {
        Log.d(TAG, "Theft_Alarm save command to device completed");
    }

    @Override
    public void notifyTrustedPlaceAdded(ProfileCriterion trustedPlace) {

    }
}
