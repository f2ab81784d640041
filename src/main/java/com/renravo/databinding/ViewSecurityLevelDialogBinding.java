/*
 * Wraps the view tree of the security level dialog layout and gives typed, final references to its
 * title, level value and close button, and to each feature row's checking-cycle text, title,
 * description and turn-on button. Every static factory reaches the constructor, either by
 * inflating the layout or by taking an already inflated root. The constructor resolves each view
 * once through mapBindings, using the id-to-slot table built in the static block. There are no
 * variables or observed fields, so the only state is the dirty-flag word: invalidateAll sets it
 * and executeBindings clears it.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.devices.presentation.securitylevel.SecurityLevelView;

public class ViewSecurityLevelDialogBinding extends ViewDataBinding {
    /**
     * Null because no included layouts are handled, so mapBindings resolves only the views listed
     * in sViewsWithIds.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is reserved for
     * the root, so the ids use slots 1 through 34.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Button backup3ButtonTurnOn;
    public final TextView backup3ItemTitle;
    public final TextView backup3ItemTxt;
    public final Button backup4ButtonTurnOn;
    public final TextView backup4ItemTitle;
    public final TextView backup4ItemTxt;
    public final TextView backupCheckingCycle;
    public final RelativeLayout backupRelativeLayout;
    public final TextView backupTouchGuardCheckingCycle;
    public final RelativeLayout backupTouchGuardRl;
    public final Button eyeVerifyPinButtonTurnOn;
    public final TextView eyeVerifyPinCheckingCycle;
    public final TextView eyeVerifyPinItemTitle;
    public final RelativeLayout eyeVerifyPinRelativeLayout;
    /**
     * The four divider views are typed as plain View, so only View methods are available on them.
     */
    public final View lineBetween12;
    public final View lineBetween23;
    public final View lineBetween34;
    public final View lineBetween45;
    /**
     * Starts at -1, which is nonzero, so hasPendingBindings() reports true from construction until
     * executeBindings() clears it.
     */
    private long mDirtyFlags = -1;
    public final Button passwordManagerButtonTurnOn;
    public final TextView passwordManagerCheckingCycle;
    public final TextView passwordManagerItemTitle;
    public final TextView passwordManagerItemTxt;
    public final RelativeLayout passwordManagerRelativeLayout;
    public final TextView securityLevelValue;
    public final ImageView securityLvlScreenCloseBtn;
    public final TextView securityLvlScreenTitle;
    public final Button theftAlarmButtonTurnOn;
    public final TextView theftAlarmCheckingCycle;
    public final TextView theftAlarmItemTitle;
    public final TextView theftAlarmItemTxt;
    public final RelativeLayout theftAlarmRelativeLayout;
    public final Button touchGuardButtonTurnOn;
    public final TextView touchGuardItemTitle;
    public final TextView touchGuardItemTxt;
    private final SecurityLevelView securityLevelView;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Sets the flags to 1, which makes hasPendingBindings return true until the scheduled rebind
     * runs executeBindings and resets them to 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind() is called after the lock is released, so it never runs while this
        // binding's lock is held.
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use to write
     * them, so a write made on another thread is visible here.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = this.mDirtyFlags != 0;
            return pending;
        }
    }

    /**
     * Returns false for every id, so no variable is accepted.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false for every change, and the superclass is constructed with 0 observed fields, so
     * no field change ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Each put pairs a view id with the index the constructor reads. For example,
        // R.id.backup3_button_turn_on maps to 18, and the constructor casts bindings[18] to Button
        // for backup3ButtonTurnOn. Changing an index here means changing the matching read below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.security_lvl_screen_title, 1);
        sViewsWithIds.put(R.id.security_level_value, 2);
        sViewsWithIds.put(R.id.security_lvl_screen_close_btn, 3);
        sViewsWithIds.put(R.id.password_manager_checking_cycle, 4);
        sViewsWithIds.put(R.id.password_manager_relative_layout, 5);
        sViewsWithIds.put(R.id.password_manager_item_title, 6);
        sViewsWithIds.put(R.id.password_manager_item_txt, 7);
        sViewsWithIds.put(R.id.password_manager_button_turn_on, 8);
        sViewsWithIds.put(R.id.theft_alarm_checking_cycle, 9);
        sViewsWithIds.put(R.id.theft_alarm_relative_layout, 10);
        sViewsWithIds.put(R.id.theft_alarm_item_title, 11);
        sViewsWithIds.put(R.id.theft_alarm_item_txt, 12);
        sViewsWithIds.put(R.id.theft_alarm_button_turn_on, 13);
        sViewsWithIds.put(R.id.backup_checking_cycle, 14);
        sViewsWithIds.put(R.id.backup_relative_layout, 15);
        sViewsWithIds.put(R.id.backup3_item_title, 16);
        sViewsWithIds.put(R.id.backup3_item_txt, 17);
        sViewsWithIds.put(R.id.backup3_button_turn_on, 18);
        sViewsWithIds.put(R.id.backup_touch_guard_checking_cycle, 19);
        sViewsWithIds.put(R.id.backup_touch_guard_rl, 20);
        sViewsWithIds.put(R.id.backup4_item_title, 21);
        sViewsWithIds.put(R.id.backup4_item_txt, 22);
        sViewsWithIds.put(R.id.backup4_button_turn_on, 23);
        sViewsWithIds.put(R.id.touch_guard_item_title, 24);
        sViewsWithIds.put(R.id.touch_guard_item_txt, 25);
        sViewsWithIds.put(R.id.touch_guard_button_turn_on, 26);
        sViewsWithIds.put(R.id.eye_verify_pin_checking_cycle, 27);
        sViewsWithIds.put(R.id.line_between_1_2, 28);
        sViewsWithIds.put(R.id.line_between_2_3, 29);
        sViewsWithIds.put(R.id.line_between_3_4, 30);
        sViewsWithIds.put(R.id.line_between_4_5, 31);
        sViewsWithIds.put(R.id.eye_verify_pin_relative_layout, 32);
        sViewsWithIds.put(R.id.eye_verify_pin_item_title, 33);
        sViewsWithIds.put(R.id.eye_verify_pin_button_turn_on, 34);
    }

    public ViewSecurityLevelDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root into a 35-element array: index 0 is the root and indices 1 to
        // 34 hold the mapped views. A slot whose id is missing from the tree stays null, and a
        // view of another type makes its cast below throw ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        this.backup3ButtonTurnOn = (Button) bindings[18];
        this.backup3ItemTitle = (TextView) bindings[16];
        this.backup3ItemTxt = (TextView) bindings[17];
        this.backup4ButtonTurnOn = (Button) bindings[23];
        this.backup4ItemTitle = (TextView) bindings[21];
        this.backup4ItemTxt = (TextView) bindings[22];
        this.backupCheckingCycle = (TextView) bindings[14];
        this.backupRelativeLayout = (RelativeLayout) bindings[15];
        this.backupTouchGuardCheckingCycle = (TextView) bindings[19];
        this.backupTouchGuardRl = (RelativeLayout) bindings[20];
        this.eyeVerifyPinButtonTurnOn = (Button) bindings[34];
        this.eyeVerifyPinCheckingCycle = (TextView) bindings[27];
        this.eyeVerifyPinItemTitle = (TextView) bindings[33];
        this.eyeVerifyPinRelativeLayout = (RelativeLayout) bindings[32];
        this.lineBetween12 = (View) bindings[28];
        this.lineBetween23 = (View) bindings[29];
        this.lineBetween34 = (View) bindings[30];
        this.lineBetween45 = (View) bindings[31];
        // Index 0 is the root, so it must be a SecurityLevelView. Its tag held the layout marker
        // that bind() matched, and it is cleared here.
        this.securityLevelView = (SecurityLevelView) bindings[0];
        this.securityLevelView.setTag(null);
        this.passwordManagerButtonTurnOn = (Button) bindings[8];
        this.passwordManagerCheckingCycle = (TextView) bindings[4];
        this.passwordManagerItemTitle = (TextView) bindings[6];
        this.passwordManagerItemTxt = (TextView) bindings[7];
        this.passwordManagerRelativeLayout = (RelativeLayout) bindings[5];
        this.securityLevelValue = (TextView) bindings[2];
        this.securityLvlScreenCloseBtn = (ImageView) bindings[3];
        this.securityLvlScreenTitle = (TextView) bindings[1];
        this.theftAlarmButtonTurnOn = (Button) bindings[13];
        this.theftAlarmCheckingCycle = (TextView) bindings[9];
        this.theftAlarmItemTitle = (TextView) bindings[11];
        this.theftAlarmItemTxt = (TextView) bindings[12];
        this.theftAlarmRelativeLayout = (RelativeLayout) bindings[10];
        this.touchGuardButtonTurnOn = (Button) bindings[26];
        this.touchGuardItemTitle = (TextView) bindings[24];
        this.touchGuardItemTxt = (TextView) bindings[25];
        // Attaches this binding to the root view only after every field has been assigned.
        setRootTag(root);
        // Leaves the binding pending, so the first rebind runs executeBindings.
        invalidateAll();
    }

    /**
     * Inflates with no parent and with attachToRoot false, so the root's XML layout params are not
     * applied; bind() then checks the root's tag.
     */
    public static ViewSecurityLevelDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_security_level_dialog, null, false), bindingComponent);
    }

    public static ViewSecurityLevelDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSecurityLevelDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a null tag reaches the exception rather than a
        // NullPointerException. A root inflated from any other layout fails here too, and the
        // message includes its tag.
        if ("layout/view_security_level_dialog_0".equals(view.getTag())) {
            return new ViewSecurityLevelDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static ViewSecurityLevelDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewSecurityLevelDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and returns its binding; the
        // cast relies on that binding being this class for this layout id.
        return (ViewSecurityLevelDialogBinding) DataBindingUtil.inflate(inflater, R.layout.view_security_level_dialog, root, attachToRoot, bindingComponent);
    }

    public static ViewSecurityLevelDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
