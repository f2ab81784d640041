/*
 * A custom RelativeLayout that edits one Action: radio buttons choose the action type, a spinner
 * chooses the triggering event, and a save button stores the result through the injected
 * ActionsPresenter. The constructor injects the presenter, onFinishInflate binds the child views
 * and wires the listeners, and only then may setActionForEditing be called, since initUiState
 * needs the binding. mActionForEditing is the shared state: the radio listener replaces it with a
 * new subclass instance, and setupChoosedAction reads it on save. Saving checks permissions or
 * notification-policy access for the chosen type and returns early when any is missing.
 */
package com.renravo.action;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.action.data.Action;
import com.renravo.action.data.AudioRecordAction;
import com.renravo.action.data.BeepAction;
import com.renravo.action.data.FlashlightAction;
import com.renravo.action.data.MakePhotoAction;
import com.renravo.action.data.VideoRecordAction;
import com.renravo.cautions.CautionProvider;
import com.renravo.databinding.ViewEditActionBinding;
import com.renravo.utils.CUtils;
import com.renravo.utils.Utils;
import com.renravo.utils.UtilsIntent;

import java.util.ArrayList;

import javax.inject.Inject;

public class EditActionView extends RelativeLayout {
    private static final String TEXT_PLUS = "+";
    private LayoutInflater mInflater;
    private ViewEditActionBinding mViewBinding;
    /**
     * Package-visible so the members injector in this package can assign it; it is filled during
     * construction, before any listener runs.
     */
    @Inject
    ActionsPresenter actionsPresenter;
    private View mActionSetupView;
    /**
     * Replaced by a fresh instance of the matching subclass whenever a radio button becomes
     * checked, so the save path always sees the latest chosen type.
     */
    private Action mActionForEditing;

    /**
     * Both shorter constructors chain down to the three-argument one, passing null attributes and
     * style 0.
     */
    public EditActionView(Context context) {
        this(context, null);
    }

    public EditActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The application context must be a RenravoApp. Injection here fills actionsPresenter
        // before any listener can use it.
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Checking a radio here fires the checked-change listener if the state actually changes, which
     * swaps mActionForEditing for a new instance of the same type carrying the same id and event.
     */
    private void initUiState() {
        // action type codes: 1 audio, 2 video, 3 photo, 9 flashlight, 12 default signal
        switch (mActionForEditing.getActionType()) {
            case 12:
                mViewBinding.radioPlayDefaultSignal.setChecked(true);
                break;
            case 9:
                mViewBinding.radioTurnOnOffLights.setChecked(true);
                break;
            case 2:
                mViewBinding.radioStartStopVideoRecording.setChecked(true);
                break;
            case 3:
                mViewBinding.radioMakePhoto.setChecked(true);
                break;
            case 1:
                mViewBinding.radioStartStopAudio.setChecked(true);
                break;
        }

        // The presenter decides which events are offered for this action, so the spinner list can
        // be shorter than EVENT_SETTINGS.values().
        ArrayList<EVENT_SETTINGS> list = actionsPresenter.getAvailableEvents(mActionForEditing);

        // The adapter shows each entry's toString, which resolves its string resource.
        ArrayAdapter<EVENT_SETTINGS> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_list_item, R.id.text1, list);
        mViewBinding.spinner.setAdapter(spinnerAdapter);

        // select event choosed by user previously
        for (int i = 0; i < list.size(); i++) {
            EVENT_SETTINGS event = list.get(i);
            // A null stored event never matches, because equals(null) is false, and the spinner
            // then keeps its default position; if several entries match, the last one wins.
            if (event.getIdentificator().equals(mActionForEditing.getEvent()))
                mViewBinding.spinner.setSelection(i);
        }
    }

    /**
     * Runs when save is pressed; a type code matching no case does nothing and leaves the dialog
     * open.
     */
    private void setupChoosedAction() {
        // Read before branching and declared final so the camera-choice lambda can capture it;
        // Spinner returns null here when nothing is selected.
        final EVENT_SETTINGS selectedItem = (EVENT_SETTINGS) mViewBinding.spinner.getSelectedItem();

        switch (mActionForEditing.getActionType()) {
            case 12:
                NotificationManager notificationManager =
                        (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Below API 23 the policy check is skipped; on newer versions without access the
                // settings screen opens if something can handle it, nothing is saved, and the user
                // has to press save again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    if (UtilsIntent.canPerformIntent(getContext(), intent))
                        getContext().startActivity(intent);
                    return;
                }
                // post defers the close to a later pass of the UI loop, so writeActionWithEvent
                // below always runs first on this thread.
                post(() -> actionsPresenter.closeDialog());
                actionsPresenter.writeActionWithEvent(mActionForEditing, selectedItem);
                break;
            case 3:
                // Taking a photo needs both the camera and external-storage read permissions; if
                // either is missing, both are requested.
                if (!CUtils.checkCameraPermission(getContext())
                        || !CUtils.checkExternalReadPermission(getContext())) {
                    // The cast requires this view's context to be an Activity, otherwise it throws
                    // ClassCastException.
                    CUtils.showMultiplePermissionDialog((Activity) getContext(),
                            new String[] {
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, 19);
                    return;
                }
                // Saving a photo action is deferred until a camera is picked from this list;
                // dismissing the dialog without a pick stores nothing.
                ListView settingsList = new ListView(getContext());
                settingsList.setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_list_item_1,
                        android.R.id.text1,
                        CAMERA_SETTINGS.values()));
                AlertDialog dialog = CautionProvider.generateNewSimpleDialog(getContext(),
                        R.string.camera_setting_title, settingsList);
                settingsList.setOnItemClickListener((parent, view, position, id) -> {
                    // The click position indexes values() directly because the adapter was built
                    // from that same array in the same order.
                    CAMERA_SETTINGS camera = CAMERA_SETTINGS.values()[position];
                    ((MakePhotoAction)mActionForEditing).setCameraId(camera.getId());
                    post(()-> actionsPresenter.closeDialog());
                    actionsPresenter.writeActionWithEvent(mActionForEditing, selectedItem);
                    dialog.dismiss();
                });

                dialog.show();
                break;
            case 2:
                // Video recording needs camera, audio and storage permissions together.
                if (!CUtils.checkCameraPermission(getContext())
                        || !CUtils.checkAudioPermission(getContext())
                        || !CUtils.checkExternalReadPermission(getContext())) {
                    CUtils.showMultiplePermissionDialog((Activity) getContext(),
                            new String[] {
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO
                            }, 19);
                    return;
                }
                post(()-> actionsPresenter.closeDialog());
                actionsPresenter.writeActionWithEvent(mActionForEditing, selectedItem);
                break;
            case 9:
                // The flashlight only needs the camera permission.
                if (!CUtils.checkCameraPermission(getContext())) {
                    CUtils.showMultiplePermissionDialog((Activity) getContext(),
                            new String[] {
                                    Manifest.permission.CAMERA
                            }, 15);
                    return;
                }
                post(() -> actionsPresenter.closeDialog());
                actionsPresenter.writeActionWithEvent(mActionForEditing, selectedItem);
                break;
            case 1:
                // Audio recording needs storage-read and record-audio permissions.
                if (!CUtils.checkExternalReadPermission(getContext())
                        || !CUtils.checkAudioPermission(getContext())) {
                    CUtils.showMultiplePermissionDialog((Activity) getContext(),
                            new String[] {
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO
                            }, 12);
                    return;
                }
                post(()-> actionsPresenter.closeDialog());
                actionsPresenter.writeActionWithEvent(mActionForEditing, selectedItem);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor nothing is bound or wired, so the preview renders without a
        // presenter.
        if (isInEditMode()) return;

        mViewBinding = ViewEditActionBinding.bind(this);

        mViewBinding.closeImg.setOnClickListener(v -> actionsPresenter.closeDialog());
        mViewBinding.saveButton.setOnClickListener(v -> setupChoosedAction());

        // Only the newly checked button acts; the unchecked callback in the same group is ignored,
        // so each switch rebuilds the action exactly once.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
            if(isChecked) {
                // The event is read before replacement so the new instance keeps the user's
                // previously chosen event along with the same id.
                String eventId = mActionForEditing.getEvent();
                switch (buttonView.getId()) {
                    case R.id.radio_start_stop_audio:
                        mActionForEditing = new AudioRecordAction(mActionForEditing.getId(), null);
                        mActionForEditing.setEvent(eventId);
                        break;
                    case R.id.radio_make_photo:
                        mActionForEditing = new MakePhotoAction(mActionForEditing.getId(), null);
                        mActionForEditing.setEvent(eventId);
                        break;
                    case R.id.radio_turn_on_off_lights:
                        mActionForEditing = new FlashlightAction(mActionForEditing.getId(),null);
                        mActionForEditing.setEvent(eventId);
                        break;
                    case R.id.radio_start_stop_video_recording:
                        mActionForEditing = new VideoRecordAction(mActionForEditing.getId(), null);
                        mActionForEditing.setEvent(eventId);
                        break;
                    case R.id.radio_play_default_signal:
                        mActionForEditing = new BeepAction(mActionForEditing.getId(), null);
                        mActionForEditing.setEvent(eventId);
                        break;
                    default:
                        Log.e("actions", "no other radio buttons should be used");
                }
            }
        };

        mViewBinding.radioMakePhoto.setOnCheckedChangeListener(checkedChangeListener);
        mViewBinding.radioPlayDefaultSignal.setOnCheckedChangeListener(checkedChangeListener);
        mViewBinding.radioTurnOnOffLights.setOnCheckedChangeListener(checkedChangeListener);
        mViewBinding.radioStartStopVideoRecording.setOnCheckedChangeListener(checkedChangeListener);
        mViewBinding.radioStartStopAudio.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Must be called after onFinishInflate, because initUiState dereferences mViewBinding.
     */
    public void setActionForEditing(Action actionForEditing) {
        mActionForEditing = actionForEditing;
        initUiState();
    }

    /*-----Configuration Spinner enums-----*/

    enum CAMERA_SETTINGS {
        /**
         * The id is what setCameraId receives: 0 for the back camera, 1 for the front.
         */
        MAIN_CAMERA (0, R.string.back_camera),
        FRONT_CAMERA (1, R.string.front_camera);
        private final int id;
        private final int textResource;

        CAMERA_SETTINGS(int id, int textResource) {
            this.id = id;
            this.textResource = textResource;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            // Resolved on every call, so the spinner text follows the current string resources.
            return Utils.getString(textResource);
        }
    }

    /**
     * Each identifier string equals its constant's name, and it is compared with the Action's
     * stored event string when restoring the selection.
     */
    public enum EVENT_SETTINGS {
        BUTTON_TRIPLE_PRESSED("BUTTON_TRIPLE_PRESSED", R.string.BUTTON_TRIPLE_PRESSED),
        BUTTON_QUAD_PRESSED("BUTTON_QUAD_PRESSED", R.string.BUTTON_QUAD_PRESSED),
        BUTTON_PENTA_PRESSED("BUTTON_PENTA_PRESSED", R.string.BUTTON_PENTA_PRESSED),
        BUTTON_HEXA_PRESSED("BUTTON_HEXA_PRESSED", R.string.BUTTON_HEXA_PRESSED),
        BUTTON_HEPTA_PRESSED("BUTTON_HEPTA_PRESSED", R.string.BUTTON_HEPTA_PRESSED),
        BUTTON_OCTA_PRESSED("BUTTON_OCTA_PRESSED", R.string.BUTTON_OCTA_PRESSED);

        private final String pressAction;
        private final int textResource;

        EVENT_SETTINGS(String pressAction, int textResource) {
            this.pressAction = pressAction;
            this.textResource = textResource;
        }

        /**
         * Returns the key saved with the action, not the displayed label.
         */
        public String getIdentificator() {
            return pressAction;
        }

        @Override
        public String toString() {
            return Utils.getString(textResource);
        }
    }
}
