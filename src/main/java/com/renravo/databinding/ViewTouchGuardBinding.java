/*
 * Wraps one inflated view_touch_guard layout and hands out its twenty-one id-bearing child views
 * as typed final fields, so callers reach them without findViewById. Every static factory either
 * inflates the layout or takes an already inflated view, and each path ends in the constructor,
 * which maps the view tree once through mapBindings using the id-to-slot table. Rebind state is
 * one long, mDirtyFlags, kept under the instance lock: invalidateAll() sets it, executeBindings()
 * clears it and hasPendingBindings() reads it. No binding variables are accepted and no observed
 * fields are tracked, so a rebind changes no view.
 */
package com.renravo.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.renravo.R;

public class ViewTouchGuardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout resource id to its slot in the array that mapBindings returns; slot 0
     * belongs to the root, so ids start at 1, and the constructor must read every view from the
     * slot given here, e.g. R.id.deactivate_button in slot 21.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.touch_guard_settings, 1);
        sViewsWithIds.put(R.id.touch_guard_trusted_place_layout, 2);
        sViewsWithIds.put(R.id.tp_title, 3);
        sViewsWithIds.put(R.id.tp_description, 4);
        sViewsWithIds.put(R.id.tp_switch, 5);
        sViewsWithIds.put(R.id.manage_trusted_place_text, 6);
        sViewsWithIds.put(R.id.touch_guard_sensitivity_layout, 7);
        sViewsWithIds.put(R.id.sensitivity_title, 8);
        sViewsWithIds.put(R.id.sensitivity_description, 9);
        sViewsWithIds.put(R.id.sensitivity_switch, 10);
        sViewsWithIds.put(R.id.camera_layout, 11);
        sViewsWithIds.put(R.id.camera_property_header, 12);
        sViewsWithIds.put(R.id.camera_property_value, 13);
        sViewsWithIds.put(R.id.frequency_layout, 14);
        sViewsWithIds.put(R.id.shooting_frequency_property_header, 15);
        sViewsWithIds.put(R.id.shooting_frequency_property_value, 16);
        sViewsWithIds.put(R.id.touch_guard_send_email, 17);
        sViewsWithIds.put(R.id.send_email_title, 18);
        sViewsWithIds.put(R.id.send_email_description, 19);
        sViewsWithIds.put(R.id.send_email_switch, 20);
        sViewsWithIds.put(R.id.deactivate_button, 21);
    }
    // views
    public final android.widget.LinearLayout cameraLayout;
    /**
     * Each view field is final and assigned once in the constructor by a cast, so a layout whose
     * view with that id has another class makes construction fail with ClassCastException.
     */
    public final android.widget.TextView cameraPropertyHeader;
    public final android.widget.TextView cameraPropertyValue;
    public final android.support.v7.widget.AppCompatButton deactivateButton;
    public final android.widget.LinearLayout frequencyLayout;
    public final android.widget.TextView manageTrustedPlaceText;
    /**
     * Private, so outside code reaches the root through getRoot() from ViewDataBinding; the cast
     * from slot 0 requires the layout's root element to be a TouchGuardView.
     */
    private final com.renravo.touchguard.presentation.TouchGuardView rootView;
    public final android.widget.TextView sendEmailDescription;
    public final android.support.v7.widget.SwitchCompat sendEmailSwitch;
    public final android.widget.TextView sendEmailTitle;
    public final android.widget.TextView sensitivityDescription;
    public final android.support.v7.widget.SwitchCompat sensitivitySwitch;
    public final android.widget.TextView sensitivityTitle;
    public final android.widget.TextView shootingFrequencyPropertyHeader;
    public final android.widget.TextView shootingFrequencyPropertyValue;
    public final android.widget.RelativeLayout touchGuardSendEmail;
    public final android.widget.RelativeLayout touchGuardSensitivityLayout;
    public final android.widget.LinearLayout touchGuardSettings;
    public final android.widget.RelativeLayout touchGuardTrustedPlaceLayout;
    public final android.widget.TextView tpDescription;
    public final android.support.v7.widget.SwitchCompat tpSwitch;
    public final android.widget.TextView tpTitle;

    /**
     * Expects root to be the top view of view_touch_guard; the 0 passed to super is the number of
     * observed local fields, which matches onFieldChange handling none.
     */
    public ViewTouchGuardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root once and returns 22 slots: one for the root plus the 21 ids in
        // sViewsWithIds, so this size must grow with that table or a higher slot index would not
        // fit in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.cameraLayout = (android.widget.LinearLayout) bindings[11];
        this.cameraPropertyHeader = (android.widget.TextView) bindings[12];
        this.cameraPropertyValue = (android.widget.TextView) bindings[13];
        this.deactivateButton = (android.support.v7.widget.AppCompatButton) bindings[21];
        this.frequencyLayout = (android.widget.LinearLayout) bindings[14];
        this.manageTrustedPlaceText = (android.widget.TextView) bindings[6];
        this.rootView = (com.renravo.touchguard.presentation.TouchGuardView) bindings[0];
        // Clears the root's tag, which held the layout marker string that bind() compares, so the
        // same view no longer passes that check.
        this.rootView.setTag(null);
        this.sendEmailDescription = (android.widget.TextView) bindings[19];
        this.sendEmailSwitch = (android.support.v7.widget.SwitchCompat) bindings[20];
        this.sendEmailTitle = (android.widget.TextView) bindings[18];
        this.sensitivityDescription = (android.widget.TextView) bindings[9];
        this.sensitivitySwitch = (android.support.v7.widget.SwitchCompat) bindings[10];
        this.sensitivityTitle = (android.widget.TextView) bindings[8];
        this.shootingFrequencyPropertyHeader = (android.widget.TextView) bindings[15];
        this.shootingFrequencyPropertyValue = (android.widget.TextView) bindings[16];
        this.touchGuardSendEmail = (android.widget.RelativeLayout) bindings[17];
        this.touchGuardSensitivityLayout = (android.widget.RelativeLayout) bindings[7];
        this.touchGuardSettings = (android.widget.LinearLayout) bindings[1];
        this.touchGuardTrustedPlaceLayout = (android.widget.RelativeLayout) bindings[2];
        this.tpDescription = (android.widget.TextView) bindings[4];
        this.tpSwitch = (android.support.v7.widget.SwitchCompat) bindings[5];
        this.tpTitle = (android.widget.TextView) bindings[3];
        // Stores this binding on the root view so DataBindingUtil can find the binding from the
        // view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind; the all-ones starting value of
        // mDirtyFlags is replaced by 1 here.
        invalidateAll();
    }

    /**
     * Any nonzero value means a rebind is pending, and 1 is the only flag used since the layout
     * has no variables; the write is locked because a thread other than the one running
     * executeBindings() may call this, and requestRebind() then schedules executeBindings().
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings() has zeroed the flag, e.g. right after construction it
     * is true because invalidateAll() left the flag at 1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts no variable id: every call stores nothing and returns false, which tells the caller
     * the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    /**
     * With no observed fields registered, every change notification is reported as not handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock, so an invalidateAll() on another thread either
     * lands before and is consumed, or after and stays pending; no view is updated because nothing
     * is bound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // mDirtyFlags starts with all 64 bits set; after construction it is read and written
            // only inside synchronized(this) blocks.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Supplies DataBindingUtil's default component; with attachToRoot true the inflated layout is
     * added to root.
     */
    public static ViewTouchGuardBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates with the given parent, so the root element's layout_* attributes
     * are resolved against root.
     */
    public static ViewTouchGuardBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewTouchGuardBinding>inflate(inflater, com.renravo.R.layout.view_touch_guard, root, attachToRoot, bindingComponent);
    }
    public static ViewTouchGuardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and without attaching, so the root's layout parameters from XML
     * are not applied; the result still goes through bind() and its tag check.
     */
    public static ViewTouchGuardBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renravo.R.layout.view_touch_guard, null, false), bindingComponent);
    }
    public static ViewTouchGuardBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects with a RuntimeException naming the actual tag any view whose tag is not this
     * layout's marker, such as a view from another layout or one already bound here; view must not
     * be null, since getTag() is called on it.
     */
    public static ViewTouchGuardBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_touch_guard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTouchGuardBinding(bindingComponent, view);
    }
}
