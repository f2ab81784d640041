/*
 * Ties the device-activated layout to typed view fields. The static id table tells mapBindings
 * which array slot each child view goes into, and the constructor casts each slot into its field,
 * with slot 0 holding the root DeviceActivatedView. The inflate overloads either inflate detached
 * and pass through bind, which checks the root tag, or hand off to DataBindingUtil.inflate. No
 * variables or observed fields exist, so the rebind cycle only sets and clears a flag.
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

public class ViewDeviceActivatedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    // Maps view ids to their index in the bindings array
    static {
        // Slot 0 is kept for the root, so child ids start at 1; the highest slot is 5, which is
        // why the array size passed to mapBindings is 6.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.image, 1);
        viewsWithIds.put(R.id.change_name_title, 2);
        viewsWithIds.put(R.id.name_layout, 3);
        viewsWithIds.put(R.id.name_edit, 4);
        viewsWithIds.put(R.id.check_firmware_update_button, 5);
    }
    @NonNull
    public final android.widget.TextView changeNameTitle;
    @NonNull
    public final android.support.v7.widget.AppCompatButton checkFirmwareUpdateButton;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    private final com.renravo.addingdevice.presentation.DeviceActivatedView rootView;
    @NonNull
    public final android.support.design.widget.TextInputEditText nameEdit;
    @NonNull
    public final android.support.design.widget.TextInputLayout nameLayout;

    public ViewDeviceActivatedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, the child with R.id.name_edit lands in bindings[4] and becomes nameEdit
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.changeNameTitle = (android.widget.TextView) bindings[2];
        this.checkFirmwareUpdateButton = (android.support.v7.widget.AppCompatButton) bindings[5];
        this.image = (android.widget.ImageView) bindings[1];
        this.rootView = (com.renravo.addingdevice.presentation.DeviceActivatedView) bindings[0];
        // Clears the layout marker that bind checked, now that the views are mapped.
        this.rootView.setTag(null);
        this.nameEdit = (android.support.design.widget.TextInputEditText) bindings[4];
        this.nameLayout = (android.support.design.widget.TextInputLayout) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }
    /**
     * Starts at -1, all bits set, so a rebind counts as pending even before invalidateAll stores
     * 1.
     */
    private long dirtyFlags = -1;
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * No observable fields are tracked, so every change report is declined.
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
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags to 0 under the lock; with no variables there is nothing to apply to the
        // views afterwards.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            return false;
    }

    @NonNull
    public static ViewDeviceActivatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDeviceActivatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the root tag
        // is checked.
        return bind(inflater.inflate(R.layout.view_device_activated, null, false), bindingComponent);
    }
    @NonNull
    public static ViewDeviceActivatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDeviceActivatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ViewDeviceActivatedBinding)DataBindingUtil.inflate(inflater, R.layout.view_device_activated, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDeviceActivatedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDeviceActivatedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this exact layout marker, from another layout or with no tag, fails here.
        if (!"layout/view_device_activated_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDeviceActivatedBinding(bindingComponent, view);
    }
}
