/*
 * Wraps the view_devices layout in a binding object that exposes its views as typed public fields.
 * The static bind and inflate overloads all end in the constructor. bind accepts a view only when
 * its tag names this layout, and the inflate methods either inflate and then call bind, or hand
 * off to DataBindingUtil. The constructor uses the static id table to place each view in a slot of
 * one array, then copies the slots into the fields. A single dirty-flag word, guarded by the
 * instance lock, is set by invalidateAll and cleared by executeBindings, and hasPendingBindings
 * reports whether it is nonzero.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.devices.presentation.DevicesView;

public class ViewDevicesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array built by mapBindings; it is filled
     * in the static block at the end of the class.
     */
    private static final SparseIntArray sViewsWithIds;

    public final DevicesView activityDevices;
    public final TextView batteryLowLevelText;
    public final Toolbar customToolbar;
    public final TextView deivicesViewEmptyUppercaseHint;
    public final TextView deviceViewEmptyHint;
    public final ImageView deviceViewEmptyImg;
    public final RelativeLayout deviceViewEmptyRl;
    public final AppCompatButton devicesEmptyViewButtonAdd;
    public final LinearLayout devicesItemsLl;
    public final TextView devicesToolbarTitle;
    public final ImageView imageViewTapOn;
    public final RelativeLayout mainRl;
    public final RecyclerView recyclerView;
    public final RelativeLayout securityLevelHint;
    public final ImageView securityLevelIndicator;
    public final LinearLayout securityLevelLl;
    public final TextView securityLevelTxt;
    public final TextView securityLevelValue;
    public final TextView tapOnTxt;
    public final TextView trustedPlaceText;
    public final View verticalLine;
    public final TextView videoTutorialTv;
    /**
     * Nonzero means a rebind is pending. The all-ones start value is replaced by invalidateAll at
     * the end of the constructor, so only zero versus nonzero matters.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewDevicesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 22 slots: slot 0 for the root view plus the 21 ids registered in
        // sViewsWithIds. Each cast below reads the slot given to its id; for example,
        // battery_low_level_text is registered at 5 and read as bindings[5].
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.activityDevices = (DevicesView) bindings[0];
        // Slot 0 is the root view that bind checked. Clearing its tag means a later bind on the
        // same view no longer matches the expected tag and throws.
        this.activityDevices.setTag(null);
        this.batteryLowLevelText = (TextView) bindings[5];
        this.customToolbar = (Toolbar) bindings[1];
        this.deivicesViewEmptyUppercaseHint = (TextView) bindings[18];
        this.deviceViewEmptyHint = (TextView) bindings[19];
        this.deviceViewEmptyImg = (ImageView) bindings[17];
        this.deviceViewEmptyRl = (RelativeLayout) bindings[16];
        this.devicesEmptyViewButtonAdd = (AppCompatButton) bindings[20];
        this.devicesItemsLl = (LinearLayout) bindings[6];
        this.devicesToolbarTitle = (TextView) bindings[2];
        this.imageViewTapOn = (ImageView) bindings[10];
        this.mainRl = (RelativeLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[7];
        this.securityLevelHint = (RelativeLayout) bindings[8];
        this.securityLevelIndicator = (ImageView) bindings[13];
        this.securityLevelLl = (LinearLayout) bindings[12];
        this.securityLevelTxt = (TextView) bindings[14];
        this.securityLevelValue = (TextView) bindings[15];
        this.tapOnTxt = (TextView) bindings[11];
        this.trustedPlaceText = (TextView) bindings[4];
        this.verticalLine = (View) bindings[9];
        this.videoTutorialTv = (TextView) bindings[21];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so a first executeBindings pass follows
        // construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock so a concurrent invalidateAll is not lost.
        // Because no variables are accepted, clearing them is the only effect, and it makes
        // hasPendingBindings return false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // No variable id is recognised, so every call reports false and nothing is stored.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }



    public static ViewDevicesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDevicesBinding bind(View view, DataBindingComponent component) {
        // Rejects views from other layouts, and views with a null tag, before any cast in the
        // constructor can fail; the message shows the tag that was found.
        if (!"layout/view_devices_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDevicesBinding(component, view);
    }

    public static ViewDevicesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDevicesBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflating with a null parent and attachToRoot false returns the layout's root view
        // unattached, which bind then checks and wraps.
        return bind(inflater.inflate(R.layout.view_devices, null, false), component);
    }

    public static ViewDevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // DataBindingUtil inflates into the given parent and returns the binding for this layout,
        // which is cast to this type.
        return (ViewDevicesBinding)DataBindingUtil.inflate(inflater, R.layout.view_devices, root, attachToRoot, component);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_toolbar, 1);
        sViewsWithIds.put(R.id.devices_toolbar_title, 2);
        sViewsWithIds.put(R.id.main_rl, 3);
        sViewsWithIds.put(R.id.trusted_place_text, 4);
        sViewsWithIds.put(R.id.battery_low_level_text, 5);
        sViewsWithIds.put(R.id.devices_items_ll, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.security_level_hint, 8);
        sViewsWithIds.put(R.id.vertical_line, 9);
        sViewsWithIds.put(R.id.image_view_tap_on, 10);
        sViewsWithIds.put(R.id.tap_on_txt, 11);
        sViewsWithIds.put(R.id.security_level_ll, 12);
        sViewsWithIds.put(R.id.security_level_indicator, 13);
        sViewsWithIds.put(R.id.security_level_txt, 14);
        sViewsWithIds.put(R.id.security_level_value, 15);
        sViewsWithIds.put(R.id.device_view_empty_rl, 16);
        sViewsWithIds.put(R.id.device_view_empty_img, 17);
        sViewsWithIds.put(R.id.deivices_view_empty_uppercase_hint, 18);
        sViewsWithIds.put(R.id.device_view_empty_hint, 19);
        sViewsWithIds.put(R.id.devices_empty_view_button_add, 20);
        sViewsWithIds.put(R.id.video_tutorial_tv, 21);
    }
}
