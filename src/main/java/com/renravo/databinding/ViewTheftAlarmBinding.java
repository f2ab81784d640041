/*
 * Binds the theft alarm settings layout, rooted at a TheftAlarmView, and exposes typed references
 * to its settings container, the trusted-place, sensitivity and device-sound rows, and the
 * deactivate button. Every factory path reaches the constructor, where mapBindings fills a 16-slot
 * array and each field is cast from the slot given to its id in sViewsWithIds. There are no
 * variables or observed fields, so the dirty-flag word is the only state: invalidateAll sets it
 * and executeBindings clears it.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.theftalarm.presentation.TheftAlarmView;

public class ViewTheftAlarmBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the 15 view ids to slots 1 through 15; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView manageTrustedPlaceText;
    /**
     * Nonzero (-1) from the start, so the binding is pending until executeBindings() runs.
     */
    private long mDirtyFlags = -1;
    public final TextView sensitivityDescription;
    /**
     * The three switches are cast to SwitchCompat and the deactivate button to AppCompatButton, so
     * the layout must use those widget classes or the constructor's casts throw
     * ClassCastException.
     */
    public final SwitchCompat sensitivitySwitch;
    public final TextView sensitivityTitle;
    public final AppCompatButton theftAlarmDeactivateButton;
    public final RelativeLayout theftAlarmSensitivityLayout;
    public final LinearLayout theftAlarmSettings;
    public final TextView theftAlarmSoundDeviceHintTxt;
    public final RelativeLayout theftAlarmSoundDeviceRl;
    public final SwitchCompat theftAlarmSoundDeviceSwitch;
    public final TextView theftAlarmSoundDeviceTxt;
    public final RelativeLayout theftAlarmTrustedPlaceLayout;
    public final TextView tpDescription;
    public final SwitchCompat tpSwitch;
    public final TextView tpTitle;
    private final TheftAlarmView theftAlarmView;

    @Override
    protected void executeBindings() {
        // Resets the flags only; this binding never writes switch states or texts.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the lock the writers use, so the value is true from
            // invalidateAll until the next executeBindings.
            boolean pending = this.mDirtyFlags != 0;
            return pending;
        }
    }

    /**
     * Returns false for any id, so no variable is accepted.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed: the superclass gets 0 fields, and every change is reported as not
     * handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // For example, tp_switch maps to 5, and the constructor casts bindings[5] to SwitchCompat
        // for tpSwitch; each pair here must stay in step with its read there.
        sViewsWithIds.put(R.id.theft_alarm_settings, 1);
        sViewsWithIds.put(R.id.theft_alarm_trusted_place_layout, 2);
        sViewsWithIds.put(R.id.tp_title, 3);
        sViewsWithIds.put(R.id.tp_description, 4);
        sViewsWithIds.put(R.id.tp_switch, 5);
        sViewsWithIds.put(R.id.manage_trusted_place_text, 6);
        sViewsWithIds.put(R.id.theft_alarm_sensitivity_layout, 7);
        sViewsWithIds.put(R.id.sensitivity_title, 8);
        sViewsWithIds.put(R.id.sensitivity_description, 9);
        sViewsWithIds.put(R.id.sensitivity_switch, 10);
        sViewsWithIds.put(R.id.theft_alarm_sound_device_rl, 11);
        sViewsWithIds.put(R.id.theft_alarm_sound_device_txt, 12);
        sViewsWithIds.put(R.id.theft_alarm_sound_device_hint_txt, 13);
        sViewsWithIds.put(R.id.theft_alarm_sound_device_switch, 14);
        sViewsWithIds.put(R.id.theft_alarm_deactivate_button, 15);
    }

    public ViewTheftAlarmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 slots are the 15 mapped ids plus the root at index 0; ids missing from the tree leave
        // their fields null.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.manageTrustedPlaceText = (TextView) bindings[6];
        this.theftAlarmView = (TheftAlarmView) bindings[0];
        // The root's tag held the layout marker checked in bind(), and it is cleared once the root
        // has been captured.
        this.theftAlarmView.setTag(null);
        this.sensitivityDescription = (TextView) bindings[9];
        this.sensitivitySwitch = (SwitchCompat) bindings[10];
        this.sensitivityTitle = (TextView) bindings[8];
        this.theftAlarmDeactivateButton = (AppCompatButton) bindings[15];
        this.theftAlarmSensitivityLayout = (RelativeLayout) bindings[7];
        this.theftAlarmSettings = (LinearLayout) bindings[1];
        this.theftAlarmSoundDeviceHintTxt = (TextView) bindings[13];
        this.theftAlarmSoundDeviceRl = (RelativeLayout) bindings[11];
        this.theftAlarmSoundDeviceSwitch = (SwitchCompat) bindings[14];
        this.theftAlarmSoundDeviceTxt = (TextView) bindings[12];
        this.theftAlarmTrustedPlaceLayout = (RelativeLayout) bindings[2];
        this.tpDescription = (TextView) bindings[4];
        this.tpSwitch = (SwitchCompat) bindings[5];
        this.tpTitle = (TextView) bindings[3];
        // Registers the binding on the root after all fields are set, then marks it pending for
        // the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    public static ViewTheftAlarmBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied before bind()
        // checks its tag.
        return bind(inflater.inflate(R.layout.view_theft_alarm, null, false), bindingComponent);
    }

    public static ViewTheftAlarmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTheftAlarmBinding bind(View view, DataBindingComponent bindingComponent) {
        // Equals on the literal lets a null tag reach the RuntimeException rather than throw a
        // NullPointerException.
        if ("layout/view_theft_alarm_0".equals(view.getTag())) {
            return new ViewTheftAlarmBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static ViewTheftAlarmBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTheftAlarmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and returns the binding for this layout
        // id, which is cast to this class.
        return (ViewTheftAlarmBinding) DataBindingUtil.inflate(inflater, R.layout.view_theft_alarm, root, attachToRoot, bindingComponent);
    }

    public static ViewTheftAlarmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
