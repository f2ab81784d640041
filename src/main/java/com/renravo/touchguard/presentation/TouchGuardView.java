/*
 * Settings panel for the touch guard feature, backed by an injected TouchGuardPresenter. The
 * constructor injects the presenter and builds two reusable list dialogs, one over the presenter's
 * camera setting values and one over its frequency setting values. onFinishInflate binds the
 * layout, wires the switches and rows to presenter setters, and fills each control from the
 * presenter's current values. A dialog pick maps the list position back to the matching enum
 * constant, updates the label, dismisses the dialog and forwards the choice to the presenter.
 */
package com.renravo.touchguard.presentation;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.databinding.ViewTouchGuardBinding;
import com.renravo.trustedplaces.presentation.TrustedPlacesActivity;

import javax.inject.Inject;

public class TouchGuardView extends RelativeLayout {

    @Inject
    TouchGuardPresenter presenter;

    /**
     * Stays null until onFinishInflate runs, and stays null in edit mode.
     */
    private ViewTouchGuardBinding mViewBinding;

    /**
     * Created once in the constructor and reopened on every row tap, so the list and adapter are
     * not rebuilt each time.
     */
    private AlertDialog mCamSettingDialog;
    private AlertDialog mFrequencySettingDialog;

    public TouchGuardView(Context context) {
        this(context, null);
    }

    public TouchGuardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchGuardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((RenravoApp) getContext().getApplicationContext()).getComponent().inject(this);

        ListView camSettingList = new ListView(getContext());
        // The adapter lists the enum constants in declaration order, shown via toString, so a list
        // position equals the constant's index in values().
        ArrayAdapter<TouchGuardPresenter.CAMERA_SETTINGS> camSettingsAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, android.R.id.text1, TouchGuardPresenter.CAMERA_SETTINGS.values());
        camSettingList.setAdapter(camSettingsAdapter);
        // Only the position is passed on; onCamItemClicked turns it back into an enum constant.
        camSettingList.setOnItemClickListener((adapterView, itemView, position, id) -> onCamItemClicked(position));
        mCamSettingDialog = CautionProvider.generateNewSimpleDialog(getContext(), R.string.camera_setting_title, camSettingList);

        ListView frequencySettingList = new ListView(getContext());
        ArrayAdapter<TouchGuardPresenter.FREQUENCY_SETTINGS> frequencySettingsAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, android.R.id.text1, TouchGuardPresenter.FREQUENCY_SETTINGS.values());
        frequencySettingList.setAdapter(frequencySettingsAdapter);
        frequencySettingList.setOnItemClickListener((adapterView, itemView, position, id) -> onFrequencyItemClicked(position));
        mFrequencySettingDialog = CautionProvider.generateNewSimpleDialog(getContext(), R.string.frequency_setting_title, frequencySettingList);
    }

    /**
     * Tapping the first row gives position 0 and selects values()[0]. The handler uses
     * mViewBinding, which is non-null because the dialog is only opened from a bound row.
     */
    private void onCamItemClicked(int position){
        TouchGuardPresenter.CAMERA_SETTINGS selected = TouchGuardPresenter.CAMERA_SETTINGS.values()[position];
        // The label is updated before the presenter call, so the view shows the choice even if the
        // presenter does nothing visible.
        mViewBinding.cameraPropertyValue.setText(selected.toString());
        mCamSettingDialog.dismiss();
        presenter.setCameraSetting(selected);
    }

    /**
     * Same position-to-constant mapping as onCamItemClicked, applied to the frequency values.
     */
    private void onFrequencyItemClicked(int position){
        TouchGuardPresenter.FREQUENCY_SETTINGS selected = TouchGuardPresenter.FREQUENCY_SETTINGS.values()[position];
        mViewBinding.shootingFrequencyPropertyValue.setText(selected.toString());
        mFrequencySettingDialog.dismiss();
        presenter.setFrequencySetting(selected);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In a layout preview, binding and presenter calls are skipped, leaving only the inflated
        // layout.
        if (!isInEditMode()) {
            mViewBinding = ViewTouchGuardBinding.bind(this);

            // The analytics event is sent before the presenter disables the guard, so it is
            // recorded even if disabling changes the screen.
            mViewBinding.deactivateButton.setOnClickListener(view ->{
                Tracker t = ((RenravoApp) getContext().getApplicationContext()).getAndInitDefaultTracker();
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("Touch guard")
                        .setAction("Touch Guard (Deactivate)")
                        .build());
                presenter.disableTouchGuard();
            });

            // Listeners are attached before the setChecked calls below, so a switch whose stored
            // value differs from its layout default notifies the presenter with the value just
            // read from it.
            mViewBinding.tpSwitch.setOnCheckedChangeListener((button, isChecked) -> presenter.setTouchGuardProfileEnabled(isChecked));
            mViewBinding.sensitivitySwitch.setOnCheckedChangeListener((button, isChecked) -> presenter.setHighSensitivity(isChecked));
            mViewBinding.sendEmailSwitch.setOnCheckedChangeListener((button, isChecked) -> presenter.setIsSendEmailEnabled(isChecked));
            mViewBinding.cameraLayout.setOnClickListener(view -> mCamSettingDialog.show());
            mViewBinding.frequencyLayout.setOnClickListener(view -> mFrequencySettingDialog.show());

            mViewBinding.tpSwitch.setChecked(presenter.isTouchGuardProfileEnabled());
            // Unlike the other switches, sensitivity is read from the trusted device object and
            // not from a direct presenter getter.
            mViewBinding.sensitivitySwitch.setChecked(presenter.getTrustedDevice().isHighSensitive());
            mViewBinding.sendEmailSwitch.setChecked(presenter.isSendEmailEnabled());
            mViewBinding.cameraPropertyValue.setText(presenter.getCameraSetting().toString());
            mViewBinding.shootingFrequencyPropertyValue.setText(presenter.getFrequencySetting().toString());
            mViewBinding.manageTrustedPlaceText.setOnClickListener(view -> TrustedPlacesActivity.start(getContext()));
        }
    }
}
