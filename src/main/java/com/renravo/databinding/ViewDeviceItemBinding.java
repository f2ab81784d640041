/*
 * Gives typed access to every child of the device list item layout. viewsWithIds assigns 21 child
 * ids to slots 1 to 21, mapBindings walks the inflated tree into a 22-slot array, and the
 * constructor casts each slot into a public field; slot 0 is the root DeviceItemView, exposed as
 * relativeLayoutDevices. Instances come from the static inflate and bind overloads; bind refuses
 * any root whose tag is not this layout's marker. Since the binding has no variables, the dirty
 * flag moves only from pending to 0 and no view is ever updated by executeBindings.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.R;

public class ViewDeviceItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    // Maps view ids to their index in the bindings array
    static {
        // Slot numbers run 1 to 21 without gaps; a new child id needs the next free slot and the
        // array size passed to mapBindings raised to match.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.renravo_key_txt, 1);
        viewsWithIds.put(R.id.renravo_key_lost_txt, 2);
        viewsWithIds.put(R.id.image_connection_lvl, 3);
        viewsWithIds.put(R.id.battery_status_img, 4);
        viewsWithIds.put(R.id.function_images, 5);
        viewsWithIds.put(R.id.image_my_passwords, 6);
        viewsWithIds.put(R.id.image_theft_alarm, 7);
        viewsWithIds.put(R.id.image_touch_guard, 8);
        viewsWithIds.put(R.id.horisontal_line, 9);
        viewsWithIds.put(R.id.my_passwords_txt, 10);
        viewsWithIds.put(R.id.theft_alarm_txt, 11);
        viewsWithIds.put(R.id.touch_guard_txt, 12);
        viewsWithIds.put(R.id.sec_lev_device_item_img, 13);
        viewsWithIds.put(R.id.sec_lev_device_item_txt, 14);
        viewsWithIds.put(R.id.show_more_txt, 15);
        viewsWithIds.put(R.id.soft_updating_txt, 16);
        viewsWithIds.put(R.id.soft_updating_status, 17);
        viewsWithIds.put(R.id.battery_status_txt, 18);
        viewsWithIds.put(R.id.last_seen_img, 19);
        viewsWithIds.put(R.id.last_seen_txt, 20);
        viewsWithIds.put(R.id.last_seen_address_txt, 21);
    }
    @NonNull
    public final android.widget.ImageView batteryStatusImg;
    @NonNull
    public final android.widget.TextView batteryStatusTxt;
    @NonNull
    public final android.widget.LinearLayout functionImages;
    @NonNull
    public final android.widget.TextView renravoKeyLostTxt;
    @NonNull
    public final android.widget.TextView renravoKeyTxt;
    @NonNull
    public final android.view.View horisontalLine;
    @NonNull
    public final android.widget.ImageView imageConnectionLvl;
    @NonNull
    public final android.widget.ImageView imageMyPasswords;
    @NonNull
    public final android.widget.ImageView imageTheftAlarm;
    @NonNull
    public final android.widget.ImageView imageTouchGuard;
    @NonNull
    public final android.widget.TextView lastSeenAddressTxt;
    @NonNull
    public final android.widget.ImageView lastSeenImg;
    @NonNull
    public final android.widget.TextView lastSeenTxt;
    @NonNull
    public final android.widget.TextView myPasswordsTxt;
    /**
     * Unlike a private root field, the root item view is public, so callers can reach it directly
     * as well as through getRoot.
     */
    @NonNull
    public final com.renravo.devices.presentation.deviceitem.DeviceItemView relativeLayoutDevices;
    @NonNull
    public final android.widget.ImageView secLevDeviceItemImg;
    @NonNull
    public final android.widget.TextView secLevDeviceItemTxt;
    @NonNull
    public final android.widget.TextView showMoreTxt;
    @NonNull
    public final android.widget.TextView softUpdatingStatus;
    @NonNull
    public final android.widget.TextView softUpdatingTxt;
    @NonNull
    public final android.widget.TextView theftAlarmTxt;
    @NonNull
    public final android.widget.TextView touchGuardTxt;

    public ViewDeviceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 22 is the 21 mapped ids plus the root; for example R.id.battery_status_txt maps to
        // 18, so bindings[18] becomes batteryStatusTxt.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, includes, viewsWithIds);
        this.batteryStatusImg = (android.widget.ImageView) bindings[4];
        this.batteryStatusTxt = (android.widget.TextView) bindings[18];
        this.functionImages = (android.widget.LinearLayout) bindings[5];
        this.renravoKeyLostTxt = (android.widget.TextView) bindings[2];
        this.renravoKeyTxt = (android.widget.TextView) bindings[1];
        // Typed as a plain View, so only generic View methods are available without a cast.
        this.horisontalLine = (android.view.View) bindings[9];
        this.imageConnectionLvl = (android.widget.ImageView) bindings[3];
        this.imageMyPasswords = (android.widget.ImageView) bindings[6];
        this.imageTheftAlarm = (android.widget.ImageView) bindings[7];
        this.imageTouchGuard = (android.widget.ImageView) bindings[8];
        this.lastSeenAddressTxt = (android.widget.TextView) bindings[21];
        this.lastSeenImg = (android.widget.ImageView) bindings[19];
        this.lastSeenTxt = (android.widget.TextView) bindings[20];
        this.myPasswordsTxt = (android.widget.TextView) bindings[10];
        this.relativeLayoutDevices = (com.renravo.devices.presentation.deviceitem.DeviceItemView) bindings[0];
        // Removes the layout marker from the root once mapping no longer needs it.
        this.relativeLayoutDevices.setTag(null);
        this.secLevDeviceItemImg = (android.widget.ImageView) bindings[13];
        this.secLevDeviceItemTxt = (android.widget.TextView) bindings[14];
        this.showMoreTxt = (android.widget.TextView) bindings[15];
        this.softUpdatingStatus = (android.widget.TextView) bindings[17];
        this.softUpdatingTxt = (android.widget.TextView) bindings[16];
        this.theftAlarmTxt = (android.widget.TextView) bindings[11];
        this.touchGuardTxt = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // Forces an initial rebind request right after the fields are set.
        invalidateAll();
    }
    /**
     * Holds -1 until the first invalidateAll stores 1; only executeBindings sets it to 0.
     */
    private long dirtyFlags = -1;
    /**
     * Reads under the same lock as the writers, so it returns true from construction until
     * executeBindings has cleared the flag.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * There are no observable fields, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        // Called outside the lock so the flag write is not held while the rebind is scheduled.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing happen together under the lock, so a concurrent invalidateAll is not
        // lost; nothing else follows because no expressions are bound.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // Rejects every variable id, as the layout defines none.
            return false;
    }

    @NonNull
    public static ViewDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached with a null parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.view_device_item, null, false), bindingComponent);
    }
    @NonNull
    public static ViewDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding for this layout id; the cast relies on that being this
        // class.
        return (ViewDeviceItemBinding)DataBindingUtil.inflate(inflater, R.layout.view_device_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDeviceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDeviceItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check stops a view from some other layout being cast into these fields; a
        // mismatch throws a RuntimeException naming the tag found.
        if (!"layout/view_device_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDeviceItemBinding(bindingComponent, view);
    }
}
