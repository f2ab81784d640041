/*
 * Shows the paired key devices as a list, plus an empty state, a single-device security-level
 * panel, a trusted-place banner and a shared low-battery hint, and serves as the view for the
 * devices, backup and restore presenters. The presenters are injected in the constructor, the
 * binding and adapter are built in onFinishInflate, and the presenters are attached and detached
 * with the window. Presenter callbacks either change parent views directly or ask DevicesAdapter
 * to rebind rows. Rows are found again by MAC address through mDevicesViewMap, which
 * onBindViewHolder fills. The adapter's getItemCount also switches the empty view and the bottom
 * security panel, so every count query updates that shared UI.
 */
package com.renravo.devices.presentation;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.backup.presentation.BackupPresenter;
import com.renravo.backup.presentation.BackupViewCallbacks;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.Device;
import com.renravo.data.OuterResourcesApi;
import com.renravo.databinding.ViewDeviceItemBinding;
import com.renravo.databinding.ViewDevicesBinding;
import com.renravo.devices.presentation.deviceitem.DeviceItemView;
import com.renravo.devices.presentation.securitylevel.SecurityLevelPresenter;
import com.renravo.devices.presentation.showmore.ShowMorePresenter;
import com.renravo.restore.presentation.RestorePresenter;
import com.renravo.restore.presentation.RestoreViewCallbacks;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DevicesView extends RelativeLayout implements BackupViewCallbacks, DevicesViewCallbacks, RestoreViewCallbacks {
    private static final String TAG = "devices_view";
    /**
     * Zoom level passed with the last known coordinates when the static map image URL is built for
     * a disconnected device's last-seen picture.
     */
    private static final int LOCATION_ZOOM = 14;

    ViewDevicesBinding binding;
    /**
     * Maps a device MAC address to the item binding that last bound it. Entries are written on
     * every bind and never removed. Status and progress callbacks use it to reach a row without a
     * rebind.
     */
    private Map<String, ViewDeviceItemBinding> mDevicesViewMap;

    @Inject
    ShowMorePresenter showMorePresenter;
    @Inject
    DevicesPresenter devicesPresenter;
    @Inject
    SecurityLevelPresenter securityLevelPresenter;
    @Inject
    BackupPresenter backupPresenter;
    @Inject
    RestorePresenter restorePresenter;
    @Inject
    ServiceMainAccessor serviceMainAccessor;


    private DevicesAdapter mAdapter;
    /**
     * Holds the MAC of the device whose low-battery text is currently shown, or is reset to empty
     * when hidden. Only one device's hint is tracked, because the text view sits in the parent
     * layout and all rows share it.
     */
    private String isBatteryLowHintShown = "";


    public DevicesView(Context context) {
        this(context, null);
    }

    public DevicesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors forward here. Injection happens before inflation finishes, so
     * the presenters are set by the time onFinishInflate's click listeners and onAttachedToWindow
     * use them.
     */
    public DevicesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RenravoApp app = (RenravoApp) context.getApplicationContext();
        app.getComponent().inject(this);

    }

    /**
     * Only shows the banner when the presenter reports a current place name. With no name it
     * leaves the banner's visibility unchanged, and notifyTrustedPlaceLeft does the hiding.
     */
    private void checkIsInTrustedPlace() {
        if (devicesPresenter.getCurrentTrustedPlaceName() != null) {
            binding.trustedPlaceText.setVisibility(VISIBLE);
            String tpPrefix = getResources().getString(R.string.you_are_in_trusted_place);
            binding.trustedPlaceText.setText(String.format(tpPrefix, devicesPresenter.getCurrentTrustedPlaceName()));
        }
    }

    private void hideSecLvlBtmScreen() {
        binding.securityLevelLl.setVisibility(GONE);
    }

    /**
     * The bottom panel stands in for the per-row security-level control when exactly one device is
     * listed and connected. getItemCount and onBindViewHolder decide that before calling here.
     */
    private void showSecLvlBtmScreen() {
        binding.securityLevelLl.setVisibility(VISIBLE);
        binding.securityLevelLl.setOnClickListener((View v) ->
        {
            // Selects the first device from the service accessor's list, not from the adapter's
            // list. With a single listed device these are expected to be the same device.
            devicesPresenter.selectDevice(serviceMainAccessor.getHDeviceList().get(0));
        });
    }

    private void toVideoTutorialActivity(){
        devicesPresenter.toVideoTutorialActivity();
    }

    /**
     * Called from getItemCount when the adapter list is empty, so the empty view follows each
     * count query rather than each data change.
     */
    protected void showEmptyView() {
        binding.devicesItemsLl.setVisibility(GONE);
        binding.deviceViewEmptyRl.setVisibility(VISIBLE);
        Log.d("Unpair_crash", "DevicesView, showEmptyView()");
    }

    protected void hideEmptyView() {
        binding.devicesItemsLl.setVisibility(VISIBLE);
        binding.deviceViewEmptyRl.setVisibility(GONE);
        Log.d("Unpair_crash", "DevicesView, hideEmptyView()");
    }

    public void hideSecurityHint() {
        binding.securityLevelHint.setVisibility(GONE);
    }

    @Override
    public void notifyBackupDone(String deviceName, String deviceExtId) {
        String backupFinished = getResources().getString(R.string.backup_finished_success);
        String target = String.format(backupFinished, deviceName);
        CautionProvider.generateNewSimpleDialog(getContext(), R.string.backup_finish, target,
                R.string.OK, (dialog, which) -> dialog.dismiss()).show();
        mAdapter.updateDeviceConnectionStatus(deviceExtId);
    }

    @Override
    public void notifyPassError() {
        devicesPresenter.onStopRestoreProgress();
        CautionProvider.generateNewSnackBar(this, R.string.restore_error_password,
                R.string.try_again, (view) -> {
                    showMorePresenter.restoreItemClicked(restorePresenter.getCurrentDevice());
                }).show();
    }

    @Override
    public void notifyRestoreDone() {
        devicesPresenter.onStopRestoreProgress();
        CautionProvider.generateNewSnackBar(this, R.string.restore_done_successefully,
                R.string.OK, null).show();
    }

    @Override
    public void notifyStatusChanged(String extId, String message, String status) {
        ViewDeviceItemBinding viewDeviceItemBinding = mDevicesViewMap.get(extId);
        if (viewDeviceItemBinding != null) {
            viewDeviceItemBinding.softUpdatingTxt.setText(message);
            viewDeviceItemBinding.softUpdatingStatus.setText(status);
        }
    }

    @Override
    public void notifyTrustedPlaceEntered(String locationName) {
        binding.trustedPlaceText.setVisibility(VISIBLE);
        String tp = getResources().getString(R.string.you_are_in_trusted_place);
        binding.trustedPlaceText.setText(String.format(tp, locationName));
    }

    @Override
    public void notifyTrustedPlaceLeft() {
        binding.trustedPlaceText.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (devicesPresenter != null) {
            devicesPresenter.takeView(this);
            devicesPresenter.fetchDevices(1);
        }
        if (backupPresenter != null) {
            backupPresenter.takeView(this);
        }
        if (restorePresenter != null) {
            restorePresenter.takeView(this);
        }
        checkIsInTrustedPlace();
    }

    @Override
    public void onBackupError(String errStatus) {
        devicesPresenter.onStopBackupProgress(errStatus);
        CautionProvider.generateNewSnackBar(this, R.string.backup_error, R.string.try_again,
                (view) -> showMorePresenter.backupItemClicked(backupPresenter.getDevice())).show();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (devicesPresenter != null) {
            devicesPresenter.dropView(this);
        }
        if (backupPresenter != null) {
            backupPresenter.dropView(this);
        }
        if (restorePresenter != null) {
            restorePresenter.dropView(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onError(Exception ex) {
        CautionProvider.generateNewToast(getContext(), R.string.something_wrong_error,
                Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!isInEditMode()) {
            mDevicesViewMap = new HashMap<>();
            // binding
            binding = ViewDevicesBinding.bind(this);

            // list
            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            mAdapter = new DevicesAdapter();
            recyclerView.setAdapter(mAdapter);

            // buttons
            binding.devicesEmptyViewButtonAdd.setOnClickListener(v -> devicesPresenter.toActivateDevice());
            binding.videoTutorialTv.setOnClickListener(v -> toVideoTutorialActivity());
        }
    }

    @Override
    public void onNewDevice(Collection<HDevice> devices) {
        mAdapter.setDevices(devices);
        // The adapter's whole list is replaced, so the whole data set is notified as changed.
        mAdapter.notifyDataSetChanged();
        Log.d(TAG, "device list = " + devices);
    }

    @Override
    public void refreshAllDevicesItems() {
        mAdapter.notifyDataSetChanged();
        Log.d("UNREGISTER", "DevicecView - refreshAllDevicesItems - mAdapter.getItemCount() " + mAdapter.getItemCount());
    }

    @Override
    public void removeDeviceRecycler(String deletedDeviceMacAddress) {
        mAdapter.removeDevice(deletedDeviceMacAddress);
        Log.d("UNREGISTER", "DevicecView - removeDeviceRecycler - mAdapter.removeDevice(deletedDeviceMacAddress) " + mAdapter.getItemCount());
    }

    @Override
    public void showError(Throwable err) {
        Log.d(TAG, "DEVICES_VIEW" + err.getMessage());
    }

    @Override
    public void showFileChoosingDialog(List<String> files) {
        List<String> filesPrepared = new ArrayList<>();
        for (String path : files) {
            // Takes the text after the last slash and drops the last three characters. For
            // example, "/files/home.db" has its slash at 6 and length 14, giving substring(7, 11)
            // = "home". A path without a slash starts at index 0.
            String name = path.substring(path.lastIndexOf("/") + 1, path.length() - 3);
            filesPrepared.add(name);
        }
        ListView fileList = new ListView(getContext());
        fileList.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, filesPrepared));
        fileList.setOnItemClickListener((parent, view, position, id) -> restorePresenter.onFileItemClicked(position));
        // The restore presenter receives the dialog through setFilesDialog, and the returned
        // dialog is the one shown. This lets the presenter reach it when a file item is clicked.
        AlertDialog restoringFileDialog = restorePresenter.setFilesDialog(CautionProvider.generateNewSimpleDialog(getContext(), R.string.restore_choose_file_title, fileList));
        // Backing out of the file choice ends the restore progress, the same as a cancelled
        // password dialog does.
        restoringFileDialog.setOnCancelListener(dialog -> devicesPresenter.onStopRestoreProgress());

        restoringFileDialog.show();
    }

    @Override
    public void showPasswordDialog(String extID) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout passwordDialogLayout =
                (LinearLayout) inflater.inflate(R.layout.view_edit_text_dialog, null);
        final EditText editTextField = (EditText) passwordDialogLayout.findViewById(R.id.alert_dialog_edit_text);
        // Password variation masks the typed characters.
        editTextField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        AlertDialog restorePassDialog = CautionProvider.generateNewSimpleDialog(getContext(), R.string.input_restore_password, passwordDialogLayout, R.string.OK,
                (dialog, which) -> {
                    String password = editTextField.getText().toString();
                    // Accepts lengths 6 through 99. For example, "abc12" (5) and a 100-character
                    // string both go to the error path, while "abc123" (6) starts the restore.
                    if ((password.length() < 6) || (password.length() >= 100)) {
                        CautionProvider.generateNewToast(getContext(), R.string.bad_password,
                                Toast.LENGTH_LONG).show();
                        notifyPassError();
                    } else {
                        restorePresenter.startRestoringProcess(extID, editTextField.getText().toString());
                        dialog.dismiss();
                    }
                });
        restorePassDialog.setOnCancelListener(dialog -> devicesPresenter.onStopRestoreProgress());

        restorePassDialog.show();
    }

    @Override
    public void showProgressField(String macAddress, boolean show) {

        ViewDeviceItemBinding v = mDevicesViewMap.get(macAddress);
        if (v != null) {
            if (show) {
                v.showMoreTxt.setVisibility(GONE);
                v.secLevDeviceItemImg.setVisibility(GONE);
                v.secLevDeviceItemTxt.setVisibility(GONE);
                v.softUpdatingStatus.setVisibility(VISIBLE);
                v.softUpdatingTxt.setVisibility(VISIBLE);
                // The password manager button stays disabled while a backup or restore runs, and
                // is enabled again when progress ends.
                v.imageMyPasswords.setEnabled(false);
            } else {
                // Both texts are cleared before hiding, so the next progress display does not
                // start with an old message or status.
                v.softUpdatingStatus.setText("");
                v.softUpdatingTxt.setText("");
                v.showMoreTxt.setVisibility(VISIBLE);
                v.softUpdatingStatus.setVisibility(GONE);
                v.softUpdatingTxt.setVisibility(GONE);
                v.imageMyPasswords.setEnabled(true);
            }
        }
    }

    public void showSecurityHint() {
        binding.securityLevelHint.setVisibility(VISIBLE);
    }

    @Override
    public void updateDeviceConnectionStatus(String macAddress, String connectionStatus) {
        mAdapter.updateDeviceConnectionStatus(macAddress);
    }

    @Override
    public void updateDeviceItemRecycler(String macAddress) {
        Device device = serviceMainAccessor.getDeviceByMac(macAddress);

        if (device != null) {

            int index = mAdapter.indexOf(device);
            Log.d("Unpair_crash", "updateDeviceItemRecycler, index = " + index + "; getItemCount: " + mAdapter.getItemCount());
            // An index of -1 means the device is known to the service but is not in the adapter's
            // list, so nothing is refreshed.
            if (index >= 0) {
                mAdapter.notifyDataSetChanged();
            }
            Log.d("RSSINEW", "DeviceView updateDeviceItemRecycler updated device " + macAddress);
        }
    }

    /**
     * Inner class so it can reach the parent binding, the presenters and mDevicesViewMap. Binding
     * a row can change views outside the row, such as the hints and the bottom panel.
     */
    class DevicesAdapter extends RecyclerView.Adapter<DevicesViewHolder> {

        private List<HDevice> mDevices = new ArrayList<>();

        /**
         * Removes only the first device whose MAC matches. Any later duplicate with the same MAC
         * stays in the list.
         */
        void removeDevice(String deletedDeviceMacAddress) {
            Log.d("Unpair_crash", "DevicesView, removeDevice(" + deletedDeviceMacAddress + ")");
            for (int i = 0; i < mDevices.size(); i++) {
                if (mDevices.get(i).getMacAddress().equals(deletedDeviceMacAddress)) {
                    mDevices.remove(i);
                    notifyItemRemoved(i);
                    // The positions after the removed row shift down, so they are marked changed
                    // and rebound. For example, removing index 1 of 3 notifies removal at 1 and
                    // then a change over 2 items starting at 1.
                    notifyItemRangeChanged(i, getItemCount());
                    int count = getItemCount();
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            if (mDevices.isEmpty()) {
                showEmptyView();
                hideSecLvlBtmScreen();
                Log.d("Unpair_crash", "DevicesView, getItemCount(): 0");
            } else {
                hideEmptyView();

                Log.d("Unpair_crash", "DevicesView, getItemCount(): " + mDevices.size());

                if (mDevices.size() == 1) {
                    if (mDevices.get(0).getStatus() == HDeviceDispatcher.DeviceState.STATE_CONNECTED) {
                        showSecLvlBtmScreen();
                    } else {
                        hideSecLvlBtmScreen();
                    }
                } else {
                    hideSecLvlBtmScreen();
                }
                count = mDevices.size();
            }
            return count;
        }

        public int indexOf(Device device) {
            return mDevices.indexOf(device);
        }

        @Override
        public void onBindViewHolder(DevicesViewHolder holder, int position) {
            final HDevice device = mDevices.get(position);

            mDevicesViewMap.put(device.getMacAddress(), holder.mDeviceItemLayoutBinding);


            // A device still marked as processing shows the backup text or the restore text. For a
            // backup, the devices presenter is told progress has started again, so a rebound row
            // keeps its backup indicator.
            if (device.isProcessing()) {
                showProgressField(device.getMacAddress(), true);
                if (device.isProcessingBackup())
                    holder.mDeviceItemLayoutBinding.softUpdatingTxt.setText(R.string.backup_data);
                else
                    holder.mDeviceItemLayoutBinding.softUpdatingTxt.setText(R.string.restore_synchronizing);

                if (device.isProcessingBackup())
                    devicesPresenter.onStartBackupProgress();
            } else {
                showProgressField(device.getMacAddress(), false);
            }

            DeviceItemView deviceItemView = (DeviceItemView) holder.itemView;

            if (device.getName() != null) {
                holder.mDeviceItemLayoutBinding.renravoKeyTxt.setText(device.getName());
            }

            // Charging takes precedence over low battery. Otherwise a low-voltage flag or a level
            // of 20 or below shows the alert icon: level 20 shows it, level 21 hides it unless low
            // voltage is set.
            if (device.isChargingInProgress()) {
                holder.mDeviceItemLayoutBinding.batteryStatusImg.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.batteryStatusImg.setImageResource(R.drawable.ic_battery_charging);
            } else if (device.isLowVoltageDetected() || device.getBatteryLevel() <= 20) {
                holder.mDeviceItemLayoutBinding.batteryStatusImg.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.batteryStatusImg.setImageResource(R.drawable.ic_battery_alert);
                // Keeps the shared hint visible when a rebind happens while this device owns the
                // hint.
                if (isBatteryLowHintShown.contains(device.getMacAddress()))
                    binding.batteryLowLevelText.setVisibility(VISIBLE);
                // Tapping the icon toggles the shared low-battery text. Showing it for one device
                // takes over the hint from any other device.
                holder.mDeviceItemLayoutBinding.batteryStatusImg.setOnClickListener((View view) -> {
                    if (isBatteryLowHintShown.contains(device.getMacAddress())) {
                        binding.batteryLowLevelText.setVisibility(GONE);
                        isBatteryLowHintShown = "";
                    } else {
                        binding.batteryLowLevelText.setVisibility(VISIBLE);
                        isBatteryLowHintShown = device.getMacAddress();
                    }
                });
            } else {
                // A device no longer low on battery hides the shared text only if it was the
                // device that owned the hint.
                holder.mDeviceItemLayoutBinding.batteryStatusImg.setVisibility(GONE);
                if (isBatteryLowHintShown.contains(device.getMacAddress())) {
                    binding.batteryLowLevelText.setVisibility(GONE);
                    isBatteryLowHintShown = "";
                }
            }

            // The hint is shown for a single device and hidden for several. Any active feature
            // below hides it again.
            if (getItemCount() == 1) {
                showSecurityHint();
            } else if (getItemCount() > 1) {
                hideSecurityHint();
            }

            HashMap<String, Integer> levelMap = securityLevelPresenter.getSecurityLevelHashMap(device);

            // set Touch Guard state (active or inactive)
            deviceItemView.setTouchGuardTitle(R.string.touch_guard_title);
            // The presenter returns feature states by key, with 1 meaning active. Each active
            // feature switches to its active icon and hides the security hint.
            if (levelMap.get("touch_guard") == 1) {
                deviceItemView.setTouchGuardImageView(R.drawable.ic_touch_guard_active);
                hideSecurityHint();
            } else {
                deviceItemView.setTouchGuardImageView(R.drawable.ic_touch_guard_def);
            }
            holder.mDeviceItemLayoutBinding.imageTouchGuard.setOnClickListener((View v) -> {
                deviceItemView.getPresenter().toTouchGuardActivity(device.getMacAddress());

            });

            // set Theft Alarm state (active or inactive)
            if (levelMap.get("theft_alarm") == 1) {
                deviceItemView.setTheftAlarmImageView(R.drawable.ic_thieft_alarm_active);
                hideSecurityHint();
            } else {
                deviceItemView.setTheftAlarmImageView(R.drawable.ic_thieft_alarm_def);
            }
            holder.mDeviceItemLayoutBinding.imageTheftAlarm.setOnClickListener((View v) -> {
                deviceItemView.getPresenter().toTheftAlarmActivity(device.getMacAddress());
            });

            // set Password Manager state (active or inactive)
            if (levelMap.get("password_manager") == 1) {
                deviceItemView.setMyPasswordsImageView(R.drawable.ic_password_manager_active);
                hideSecurityHint();
            } else {
                deviceItemView.setMyPasswordsImageView(R.drawable.ic_password_manager_def);
            }
            holder.mDeviceItemLayoutBinding.imageMyPasswords.setOnClickListener((View v) -> {
                deviceItemView.getPresenter().toMyPasswordsActivity(device.getMacAddress());
            });


            // show security level title
            if (getItemCount() > 1 && holder.mDeviceItemLayoutBinding.showMoreTxt.getVisibility() == VISIBLE) {
                String secLevVal = levelMap.get("security_level_value").toString();
                holder.mDeviceItemLayoutBinding.secLevDeviceItemTxt.setText(secLevVal);
            } else if (getItemCount() == 1) {
                binding.securityLevelValue.setVisibility(VISIBLE);
                String secLevVal = levelMap.get("security_level_value").toString();
                binding.securityLevelValue.setText(secLevVal);
            }


            // update the item for the connection state
            if (device.getStatus() == HDeviceDispatcher.DeviceState.STATE_DISCONNECTED) {
                device.setProcessing(false);
                device.setProcessingBackup(false);
                holder.mDeviceItemLayoutBinding.imageTouchGuard.setVisibility(GONE);
                holder.mDeviceItemLayoutBinding.touchGuardTxt.setVisibility(GONE);
                holder.mDeviceItemLayoutBinding.imageTheftAlarm.setVisibility(GONE);
                holder.mDeviceItemLayoutBinding.theftAlarmTxt.setVisibility(GONE);
                holder.mDeviceItemLayoutBinding.imageMyPasswords.setVisibility(GONE);
                holder.mDeviceItemLayoutBinding.myPasswordsTxt.setVisibility(GONE);
                holder.mDeviceItemLayoutBinding.renravoKeyLostTxt.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.lastSeenImg.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.lastSeenTxt.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.lastSeenAddressTxt.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.imageConnectionLvl.setImageResource(R.drawable.ic_connection_lost);
                holder.mDeviceItemLayoutBinding.batteryStatusImg.setVisibility(GONE);

                // The map image loads only when a last location is known. The URL is built from
                // that location's latitude and longitude at LOCATION_ZOOM.
                if (devicesPresenter.getLastDeviceLocation(device.getMacAddress()) != null) {
                    Glide.with(holder.mDeviceItemLayoutBinding.lastSeenImg.getContext())
                            .load(OuterResourcesApi.getStaticMapImageUrl(96, 360,
                                    devicesPresenter.getLastDeviceLocation(device.getMacAddress()).getLatitude(),
                                    devicesPresenter.getLastDeviceLocation(device.getMacAddress()).getLongitude(), LOCATION_ZOOM))
                            .into(holder.mDeviceItemLayoutBinding.lastSeenImg);
                }
                holder.mDeviceItemLayoutBinding.lastSeenImg.setOnClickListener((View view) -> {
                    devicesPresenter.toLastSeenActivity(device.getMacAddress());
                });

                holder.mDeviceItemLayoutBinding.lastSeenAddressTxt.setText(devicesPresenter.getLastLocationAddress(getContext(), device.getMacAddress()));

                // A single disconnected device hides the bottom panel and the hint. With several
                // devices, only this row's security-level controls are hidden.
                if (mDevices.size() == 1) {
                    hideSecLvlBtmScreen();
                    hideSecurityHint();
                } else {
                    holder.mDeviceItemLayoutBinding.secLevDeviceItemImg.setVisibility(GONE);
                    holder.mDeviceItemLayoutBinding.secLevDeviceItemTxt.setVisibility(GONE);

                }

                // A disconnected device drops the shared low-battery hint if it owned it, because
                // its battery icon is hidden above.
                if (isBatteryLowHintShown.contains(device.getMacAddress())) {
                    binding.batteryLowLevelText.setVisibility(GONE);
                    isBatteryLowHintShown = "";
                }


            } else if (device.getStatus() == HDeviceDispatcher.DeviceState.STATE_CONNECTED) {
                holder.mDeviceItemLayoutBinding.imageTouchGuard.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.touchGuardTxt.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.imageTheftAlarm.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.theftAlarmTxt.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.imageMyPasswords.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.myPasswordsTxt.setVisibility(VISIBLE);
                holder.mDeviceItemLayoutBinding.renravoKeyLostTxt.setVisibility(GONE);
                holder.mDeviceItemLayoutBinding.lastSeenImg.setVisibility(GONE);
                holder.mDeviceItemLayoutBinding.lastSeenTxt.setVisibility(GONE);
                holder.mDeviceItemLayoutBinding.lastSeenAddressTxt.setVisibility(GONE);

                // The cast to Device gives access to the RSSI calculator, whose current percentage
                // chooses the connection-level image.
                deviceItemView.setConnectionLevelImgView(((Device) device).getRssiCalculator().getCurentRssiPercent());


                // One connected device uses the bottom panel instead of the row's security-level
                // controls. With several devices, the row shows them, clickable, only while
                // show-more is visible, which means not processing.
                if (mDevices.size() == 1) {

                    holder.mDeviceItemLayoutBinding.secLevDeviceItemImg.setVisibility(GONE);
                    holder.mDeviceItemLayoutBinding.secLevDeviceItemTxt.setVisibility(GONE);
                    showSecLvlBtmScreen();
                } else if (holder.mDeviceItemLayoutBinding.showMoreTxt.getVisibility() == VISIBLE) {
                    holder.mDeviceItemLayoutBinding.secLevDeviceItemImg.setVisibility(VISIBLE);
                    holder.mDeviceItemLayoutBinding.secLevDeviceItemTxt.setVisibility(VISIBLE);
                    holder.mDeviceItemLayoutBinding.secLevDeviceItemImg.setOnClickListener((View view) -> {
                        devicesPresenter.selectDevice(device);
                    });
                    holder.mDeviceItemLayoutBinding.secLevDeviceItemTxt.setOnClickListener((View view) -> {
                        devicesPresenter.selectDevice(device);
                    });
                }
            }

            // Set on every bind, whatever the device's state, so show-more always goes to the
            // device bound last.
            holder.mDeviceItemLayoutBinding.showMoreTxt.setOnClickListener((View v) -> {
                deviceItemView.getPresenter().showMoreTextViewClicked(device);
            });
        }

        @Override
        public DevicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_device_item, parent, false);
            return new DevicesViewHolder(itemView);
        }

        public void setDevices(Collection<HDevice> devices) {
            // The cast requires the collection to be an ArrayList. The adapter keeps that same
            // list object rather than copying it, and callers notify changes afterwards.
            mDevices = (ArrayList) devices;
        }

        public void updateDeviceConnectionStatus(String deviceExtId) {
            // Rebinds only the first row whose MAC matches, and does nothing if none matches.
            for (int i = 0; i < mDevices.size(); i++) {
                if (mDevices.get(i).getMacAddress().equals(deviceExtId)) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }

    }

    /**
     * Requires a DeviceItemView item view and keeps its binding, so onBindViewHolder and the MAC
     * map work through that binding.
     */
    class DevicesViewHolder extends RecyclerView.ViewHolder {

        private final ViewDeviceItemBinding mDeviceItemLayoutBinding;

        DevicesViewHolder(View itemView) {
            super(itemView);
            DeviceItemView deviceItemView = (DeviceItemView) itemView;
            this.mDeviceItemLayoutBinding = deviceItemView.getBinding();
        }

    }

}
