/*
 * Shows a connected device's properties in a scrolling view and lets the user rename it and toggle
 * its LED and buzzer indication. Dagger injects the presenter in the constructor; onFinishInflate
 * fills the bound text fields from presenter getters and wires the rename link and, depending on a
 * firmware check, the two switches. The presenter holds the view between attach and detach and
 * pushes updates back through the DevicePropertiesViewCallbacks methods. The updatingSwitchState
 * flag is shared between those callbacks and the switch listeners so that a state pushed from the
 * presenter is not sent back to it.
 */
package com.renravo.properties.presentation;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.databinding.ViewDevicePropertiesBinding;
import com.renravo.properties.data.IdentificatorModel;
import com.renravo.utils.CUtils;

import javax.inject.Inject;

public class DevicePropertiesView extends ScrollView implements DevicePropertiesViewCallbacks {

    /**
     * Set in onFinishInflate; the callback methods that write text fields read it.
     */
    ViewDevicePropertiesBinding binding;

    @Inject DevicePropertiesPresenter presenter;
    @Inject ServiceMainAccessor serviceAccessor;

    private SwitchCompat ledSwitch;
    private SwitchCompat buzzerSwitch;
    /**
     * True only while setCheckedQuietly runs; both switch listeners return early while it is set.
     */
    private boolean updatingSwitchState;

    public DevicePropertiesView(Context context) {
        this(context, null);
    }

    public DevicePropertiesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection runs in the constructor so the presenter is already set when onFinishInflate calls
     * it; the application context must be a RenravoApp or the cast throws.
     */
    public DevicePropertiesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ((RenravoApp)context.getApplicationContext()).getComponent().inject(this);
    }

    /**
     * OK passes the typed text to presenter.setDeviceName as it is, empty text included; the shown
     * name changes only when updateDeviceName is called.
     */
    private void showChangeNameDialog(){
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because the dialog, not this view, hosts it.
        LinearLayout container = (LinearLayout) li.inflate(R.layout.view_edit_text_dialog, null);

        final EditText editText = (EditText) container.findViewById(R.id.alert_dialog_edit_text);
        editText.setMaxLines(5);

        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            String name = editText.getText().toString();
            presenter.setDeviceName(name);
        };

        DialogInterface.OnClickListener negativeListener = (dialog, which) -> dialog.dismiss();

        AlertDialog dialog = CautionProvider.generateNewSimpleDialog(
                getContext(),
                R.string.set_device_name,
                container,
                R.string.OK,
                positiveListener,
                R.string.CANCEL,
                negativeListener);
        dialog.setOnCancelListener(DialogInterface::dismiss);
        dialog.show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration with the presenter lasts from attach to the matching dropView on detach.
        if(presenter != null)
            presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(presenter != null)
            presenter.dropView(this);
    }

    /**
     * Only logs the message; nothing is shown to the user.
     */
    @Override
    public void onError(Throwable e) {
        Log.d("MEMORY", "Fetch memory info exception " + e.getMessage());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        presenter.fetchMemoryInformation();

        binding = ViewDevicePropertiesBinding.bind(this);
        binding.propertiesRenravoNameValue.setText(presenter.getDeviceName());
        binding.propertiesMacAddressValue.setText(presenter.getDeviceMacAddress());
        binding.propertiesSerialNumberValue.setText(presenter.getSerialNumber());
        binding.propertiesFirmwareVersionValue.setText(presenter.getVersionString());
        binding.propertiesBootloaderVersionValue.setText(presenter.getBootloaderVersion());
        binding.propertiesBatteryValue.setText(presenter.getBatteryLevelText());

        binding.propertiesChangeNameTxt.setOnClickListener((view) -> showChangeNameDialog());

        // The LED and buzzer rows are shown and wired only when CUtils.isBiggerThenDeviceFWVersion
        // returns false for this device against "1.2.46"; otherwise both switch fields stay null.
        if(!CUtils.isBiggerThenDeviceFWVersion(presenter.getHdevice(), "1.2.46")){
            binding.ledOnOffRelativeLayout.setVisibility(VISIBLE);

            ledSwitch = binding.ledOnOffSwitch;
            // Set before the listener is attached, so the initial state is not sent to the device.
            ledSwitch.setChecked(presenter.getOnOffLedIndicationState());
            ledSwitch.setOnCheckedChangeListener((button, isChecked) -> {
                // Skips changes made by setCheckedQuietly so a state that came from the presenter
                // is not sent back.
                if(updatingSwitchState)
                    return;

                // Names the device, the new state and the LED, not the buzzer, as the target; the
                // buzzer listener sends the same model with the two flags swapped.
                IdentificatorModel identificatorModel = IdentificatorModel.builder()
                .HDevice(presenter.getHdevice())
                .OnOffStatus(isChecked)
                .IsLedIndicator(true)
                .IsBuzzerIndicator(false)
                .build();

                presenter.setLedBuzzerIndicationState(identificatorModel);
            });

            binding.buzzerOnOffRelativeLayout.setVisibility(VISIBLE);

            buzzerSwitch = binding.buzzerOnOffSwitch;

            buzzerSwitch.setChecked(presenter.getOnOffBuzzerState());
            buzzerSwitch.setOnCheckedChangeListener((button, isChecked) -> {
                if(updatingSwitchState)
                    return;
                IdentificatorModel identificatorModel = IdentificatorModel.builder()
                .HDevice(presenter.getHdevice())
                .OnOffStatus(isChecked)
                .IsLedIndicator(false)
                .IsBuzzerIndicator(true)
                .build();

                presenter.setLedBuzzerIndicationState(identificatorModel);
            });
        }
    }

    /**
     * Valid only when the firmware check assigned buzzerSwitch; the listener ignores this change,
     * so the state is not sent again.
     */
    @Override
    public void setBuzzerSwitchState(boolean isOn) {
        setCheckedQuietly(buzzerSwitch, isOn);
    }

    @Override
    public void setLedSwitchState(boolean isOn) {
        setCheckedQuietly(ledSwitch, isOn);
    }

    /**
     * Sets the switch without its listener sending the state to the device again.
     */
    private void setCheckedQuietly(SwitchCompat switchCompat, boolean isOn) {
        // The finally block resets the flag even if setChecked throws; a flag left true would make
        // both listeners ignore every later user toggle.
        updatingSwitchState = true;
        try {
            switchCompat.setChecked(isOn);
        } finally {
            updatingSwitchState = false;
        }
    }

    @Override
    public void setMemoryText(int currentMemoryCount, int maxMemoryCount) {
        // The resource string takes the current count first and the max count second; for 3 and 10
        // those values fill its two placeholders in that order.
        String memoryText = String.format(getResources().getString(R.string.free_memory_device), currentMemoryCount, maxMemoryCount);
        binding.propertiesMemoryValue.setText(memoryText);
    }

    @Override
    public void showDialog(int textRes){
        // One-button dialog whose OK only dismisses it.
        CautionProvider.generateNewSimpleDialog(
                getContext(),
                getContext().getString(textRes),
                R.string.OK,
                (dialog, which) -> dialog.dismiss()).show();
    }

    @Override
    public void updateDeviceName(String deviceName) {
        binding.propertiesRenravoNameValue.setText(deviceName);
    }

}
