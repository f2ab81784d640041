/*
 * A LinearLayout that shows a device's "show more" menu as a list and sends the chosen entry to
 * ShowMorePresenter. Calls must come in this order: inflation (onFinishInflate binds the layout
 * and creates listEnum), then setCurrentHDevice, then attachment. On attachment the rows are built
 * from the device's connection and bootloader state. listEnum and the adapter's string list are
 * filled in lockstep, so a clicked position indexes both. Detaching replaces listEnum with an
 * empty list, so the next attach starts aligned.
 */
package com.renravo.devices.presentation.showmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.databinding.ViewShowMoreDialogBinding;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShowMoreView extends LinearLayout implements ShowMoreViewCallbacks {
    @Inject ShowMorePresenter presenter;

    private ViewShowMoreDialogBinding viewShowMoreDialogBinding;
    /**
     * Latches true after the first click that reaches a presenter method. Nothing shown resets it,
     * so later clicks on this view only close the dialog.
     */
    private boolean isItemChecked;
    /**
     * Holds the menu item for each list row, in row order. It is rebuilt on each attach, and the
     * click listener reads it by position.
     */
    private List<Enum> listEnum;
    /**
     * Must be set before the view is attached, because onAttachedToWindow reads its status
     * immediately.
     */
    private HDevice currentHDevice;

    public ShowMoreView(Context context) {
        this(context, null);
    }

    public ShowMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection runs in the constructor, so the application context must be RenravoApp. The
     * presenter is set before any lifecycle callback.
     */
    public ShowMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter is null only if injection left the field unset; the list is built either
        // way.
        if (presenter != null)
            presenter.takeView(this);

        // Labels for the adapter. Each add here pairs with the listEnum add beside it, which keeps
        // both lists the same length and order.
        List<String> listString = new ArrayList<>();
        if (currentHDevice.getStatus() == HDeviceDispatcher.DeviceState.STATE_CONNECTED) {
            // A connected device in bootloader mode gets just two rows: position 0 is firmware
            // update and position 1 is unpair.
            if (currentHDevice.isBootloaderMode()) {
                // Show check update and unpair
                listEnum.add(SHOW_MORE_ITEM.CHECK_FIRMWARE_UPDATE);
                listString.add(getResources().getString(SHOW_MORE_ITEM.CHECK_FIRMWARE_UPDATE.getFeatureString()));
                listEnum.add(SHOW_MORE_ITEM.UNPAIR);
                listString.add(getResources().getString(SHOW_MORE_ITEM.UNPAIR.getFeatureString()));
            } else {
                // A normally connected device gets the full menu of eight rows. For example,
                // position 2 maps to BACKUP and calls backupItemClicked.
                listEnum.add(SHOW_MORE_ITEM.LOOK_FOR_DEVICE);
                listString.add(getResources().getString(SHOW_MORE_ITEM.LOOK_FOR_DEVICE.getFeatureString()));

                listEnum.add(SHOW_MORE_ITEM.BUTTON_SETTINGS);
                listString.add(getResources().getString(SHOW_MORE_ITEM.BUTTON_SETTINGS.getFeatureString()));

                listEnum.add(SHOW_MORE_ITEM.BACKUP);
                listString.add(getResources().getString(SHOW_MORE_ITEM.BACKUP.getFeatureString()));

                listEnum.add(SHOW_MORE_ITEM.RESTORE);
                listString.add(getResources().getString(SHOW_MORE_ITEM.RESTORE.getFeatureString()));

                listEnum.add(SHOW_MORE_ITEM.CHECK_FIRMWARE_UPDATE);
                listString.add(getResources().getString(SHOW_MORE_ITEM.CHECK_FIRMWARE_UPDATE.getFeatureString()));

                listEnum.add(SHOW_MORE_ITEM.PROPERTIES);
                listString.add(getResources().getString(SHOW_MORE_ITEM.PROPERTIES.getFeatureString()));

                listEnum.add(SHOW_MORE_ITEM.UNPAIR);
                listString.add(getResources().getString(SHOW_MORE_ITEM.UNPAIR.getFeatureString()));

                listEnum.add(SHOW_MORE_ITEM.REMOVE_FROM_ACCOUNT);
                listString.add(getResources().getString(SHOW_MORE_ITEM.REMOVE_FROM_ACCOUNT.getFeatureString()));
            }
        } else {
            // Any status other than connected offers only properties (position 0) and unpair
            // (position 1).
            listEnum.add(SHOW_MORE_ITEM.PROPERTIES);
            listString.add(getResources().getString(SHOW_MORE_ITEM.PROPERTIES.getFeatureString()));

            listEnum.add(SHOW_MORE_ITEM.UNPAIR);
            listString.add(getResources().getString(SHOW_MORE_ITEM.UNPAIR.getFeatureString()));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, listString);
        viewShowMoreDialogBinding.showMoreListView.setAdapter(adapter);
        viewShowMoreDialogBinding.showMoreListView.getSelectedView();

        // position indexes listEnum directly. This works because listEnum started empty on this
        // attach and received exactly the rows that were added to listString.
        viewShowMoreDialogBinding.showMoreListView.setOnItemClickListener((parent, view, position, id) -> {
            // Once isItemChecked is set, the whole chain is skipped and no presenter navigation
            // method runs.
            if (!isItemChecked) {
                if (listEnum.get(position).equals(SHOW_MORE_ITEM.TOUCH_GUARD)) {
                    presenter.touchGuardItemClicked(currentHDevice);
                    isItemChecked = true;
                } else if (listEnum.get(position).equals(SHOW_MORE_ITEM.LOOK_FOR_DEVICE)) {
                    presenter.lookForDeviceItemClicked(currentHDevice);
                    isItemChecked = true;
                } else if (listEnum.get(position).equals(SHOW_MORE_ITEM.BUTTON_SETTINGS)) {
                    presenter.setActionButtonItemClicked(currentHDevice);
                    isItemChecked = true;
                } else if (listEnum.get(position).equals(SHOW_MORE_ITEM.BACKUP)) {
                    presenter.backupItemClicked(currentHDevice);
                    isItemChecked = true;
                } else if (listEnum.get(position).equals(SHOW_MORE_ITEM.RESTORE)) {
                    presenter.restoreItemClicked(currentHDevice);
                    isItemChecked = true;
                } else if (listEnum.get(position).equals(SHOW_MORE_ITEM.CHECK_FIRMWARE_UPDATE)) {
                    presenter.updateClicked(currentHDevice);
                    isItemChecked = true;
                } else if (listEnum.get(position).equals(SHOW_MORE_ITEM.PROPERTIES)) {
                    presenter.propertiesItemClicked(currentHDevice);
                    isItemChecked = true;
                } else if (listEnum.get(position).equals(SHOW_MORE_ITEM.UNPAIR)) {
                    presenter.unpairItemClicked(currentHDevice);
                    isItemChecked = true;
                } else if (listEnum.get(position).equals(SHOW_MORE_ITEM.REMOVE_FROM_ACCOUNT)) {
                    presenter.removeFromDeviceItemClicked(currentHDevice);
                    isItemChecked = true;
                }
            }
            // Runs on every click, including clicks that the latch above ignores.
            presenter.closeShowMoreDialog();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (presenter != null)
            presenter.dropView(this);
        // A fresh list, so the next attach builds listEnum from empty and matches the new string
        // list even if the device state has changed.
        listEnum = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds to this view's already-inflated children. It must run after inflation and before
        // onAttachedToWindow uses the list view.
        viewShowMoreDialogBinding = ViewShowMoreDialogBinding.bind(this);
        listEnum = new ArrayList<>();
    }

    public void setCurrentHDevice(HDevice currentHDevice) {
        this.currentHDevice = currentHDevice;
    }

    @Override
    public void showError() {

    }

    /**
     * Pairs each row's identity with the string resource id for its label. getFeatureString
     * returns the id, and getResources().getString resolves it to text.
     */
    private enum SHOW_MORE_ITEM {
        TOUCH_GUARD(R.string.touch_guard_title),
        LOOK_FOR_DEVICE(R.string.look_for_device_title),
        BUTTON_SETTINGS(R.string.button_settings),
        BACKUP(R.string.backup_text),
        RESTORE(R.string.restore_text),
        CHECK_FIRMWARE_UPDATE(R.string.check_firmware_update),
        PROPERTIES(R.string.activity_properties_title),
        UNPAIR(R.string.unpair_text),
        REMOVE_FROM_ACCOUNT(R.string.remove_from_account_text);

        SHOW_MORE_ITEM(int featureStringResource) {
            this.featureStringResource = featureStringResource;
        }

        public int getFeatureString() {
            return featureStringResource;
        }

        private int featureStringResource;
    }
}
