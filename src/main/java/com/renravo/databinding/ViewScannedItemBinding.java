/*
 * Binds the view_scanned_item layout, a RelativeLayout holding a device name, a device MAC text
 * and a signal-level image, to typed fields. The constructor fills four slots through mapBindings
 * and casts each slot into a field; the root is kept only in a private one. All inflate and bind
 * overloads end in that constructor after bind checks the layout tag. The layout carries no
 * variables or expressions, so the dirty flag only marks a requested rebind.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.renravo.R;

public class ViewScannedItemBinding extends android.databinding.ViewDataBinding {
    /**
     * Null because no other binding layouts are included.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id to slot for mapBindings, with slot 0 reserved for the root. For example, signal_level_img
     * at 3 is read from bindings[3] into signalLevelImg.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    public final android.widget.TextView deviceMac;
    public final android.widget.TextView deviceName;
    /**
     * The root RelativeLayout from slot 0. It has no entry in the id table and stays private.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageView signalLevelImg;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_name, 1);
        sViewsWithIds.put(R.id.device_mac, 2);
        sViewsWithIds.put(R.id.signal_level_img, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit, then requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is still owed. The same lock guards every write to them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist in this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen in one locked step, so a request made afterwards sets
            // the bit again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    public ViewScannedItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three ids. An id absent from the inflated tree leaves its slot
        // null, and the field stays null.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.deviceMac = (android.widget.TextView) bindings[2];
        this.deviceName = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout tag from the root once bind() has matched it.
        this.mboundView0.setTag(null);
        this.signalLevelImg = (android.widget.ImageView) bindings[3];
        // Stores the binding on the root so DataBindingUtil can retrieve it from the view.
        setRootTag(root);
        invalidateAll();
    }

    public static ViewScannedItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewScannedItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewScannedItemBinding>inflate(inflater, com.renravo.R.layout.view_scanned_item, root, attachToRoot, bindingComponent);
    }

    public static ViewScannedItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, then binds with the given component.
        return bind(inflater.inflate(com.renravo.R.layout.view_scanned_item, null, false), bindingComponent);
    }

    public static ViewScannedItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewScannedItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewScannedItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's string, including null, leads to a RuntimeException
        // that reports the tag found.
        if (!"layout/view_scanned_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewScannedItemBinding(bindingComponent, view);
    }
}
