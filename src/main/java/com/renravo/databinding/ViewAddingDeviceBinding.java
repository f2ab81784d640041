/*
 * Wraps the adding-device layout: a device name text followed by six status rows, each a
 * LinearLayout paired with an ImageView, for connection, firmware and hardware integrity, secure
 * channel, user protection and the final transaction step. A static id table gives each of those
 * thirteen children a slot, and the constructor turns the slots into typed fields so callers can
 * show or change each row's image directly. No layout variables exist, so the rebind cycle only
 * tracks a single dirty bit. Inflate and bind overloads all end in the constructor after a tag
 * check.
 */
package com.renravo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.R;

public class ViewAddingDeviceBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids run in row order, layout before image: R.id.firmware_integrity_ll is 4 and
     * R.id.firmware_integrity_img is 5, and the constructor casts bindings[4] and bindings[5] to
     * match.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.device_name_txt, 1);
        sViewsWithIds.put(R.id.connected_ll, 2);
        sViewsWithIds.put(R.id.device_connected_check_img, 3);
        sViewsWithIds.put(R.id.firmware_integrity_ll, 4);
        sViewsWithIds.put(R.id.firmware_integrity_img, 5);
        sViewsWithIds.put(R.id.hardware_integrity_ll, 6);
        sViewsWithIds.put(R.id.hardware_integrity_img, 7);
        sViewsWithIds.put(R.id.establish_sec_channel_ll, 8);
        sViewsWithIds.put(R.id.establish_sec_channel_img, 9);
        sViewsWithIds.put(R.id.setup_user_protection_ll, 10);
        sViewsWithIds.put(R.id.setup_user_protection_img, 11);
        sViewsWithIds.put(R.id.finish_transaction_ll, 12);
        sViewsWithIds.put(R.id.finish_transaction_img, 13);
    }
    // views
    public final android.widget.LinearLayout connectedLl;
    public final android.widget.ImageView deviceConnectedCheckImg;
    public final android.widget.TextView deviceNameTxt;
    public final android.widget.ImageView establishSecChannelImg;
    public final android.widget.LinearLayout establishSecChannelLl;
    public final android.widget.ImageView finishTransactionImg;
    public final android.widget.LinearLayout finishTransactionLl;
    public final android.widget.ImageView firmwareIntegrityImg;
    public final android.widget.LinearLayout firmwareIntegrityLl;
    public final android.widget.ImageView hardwareIntegrityImg;
    public final android.widget.LinearLayout hardwareIntegrityLl;
    /**
     * The root view from slot 0, reachable outside only through getRoot.
     */
    private final com.renravo.addingdevice.presentation.AddingDeviceView addingDeviceView;
    public final android.widget.ImageView setupUserProtectionImg;
    public final android.widget.LinearLayout setupUserProtectionLl;

    /**
     * -1 means every bit set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    public ViewAddingDeviceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root plus thirteen mapped children; a child left out of the table
        // would not get a field.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.connectedLl = (android.widget.LinearLayout) bindings[2];
        this.deviceConnectedCheckImg = (android.widget.ImageView) bindings[3];
        this.deviceNameTxt = (android.widget.TextView) bindings[1];
        this.establishSecChannelImg = (android.widget.ImageView) bindings[9];
        this.establishSecChannelLl = (android.widget.LinearLayout) bindings[8];
        this.finishTransactionImg = (android.widget.ImageView) bindings[13];
        this.finishTransactionLl = (android.widget.LinearLayout) bindings[12];
        this.firmwareIntegrityImg = (android.widget.ImageView) bindings[5];
        this.firmwareIntegrityLl = (android.widget.LinearLayout) bindings[4];
        this.hardwareIntegrityImg = (android.widget.ImageView) bindings[7];
        this.hardwareIntegrityLl = (android.widget.LinearLayout) bindings[6];
        this.addingDeviceView = (com.renravo.addingdevice.presentation.AddingDeviceView) bindings[0];
        // Clears the marker tag that bind matched, once the children are mapped.
        this.addingDeviceView.setTag(null);
        this.setupUserProtectionImg = (android.widget.ImageView) bindings[11];
        this.setupUserProtectionLl = (android.widget.LinearLayout) bindings[10];
        setRootTag(root);
        // Must follow the field setup, because requestRebind may lead to executeBindings running.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; with no variables no finer bits are needed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Always returns false, as this layout binds no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is watched, so nothing marks the binding dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags under the lock; with no binding expressions the pass only
            // resets the flag, so the views keep the values the layout gave them.
            mDirtyFlags = 0;
        }
    }

    public static ViewAddingDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddingDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params for the new view.
        return android.databinding.DataBindingUtil.<ViewAddingDeviceBinding>inflate(inflater, com.renravo.R.layout.view_adding_device, root, attachToRoot, bindingComponent);
    }
    public static ViewAddingDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddingDeviceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the view to bind for the tag check.
        return bind(inflater.inflate(com.renravo.R.layout.view_adding_device, null, false), bindingComponent);
    }
    public static ViewAddingDeviceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddingDeviceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout has this tag; any other throws RuntimeException
        // naming the tag it found.
        if (!"layout/view_adding_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAddingDeviceBinding(bindingComponent, view);
    }
}
