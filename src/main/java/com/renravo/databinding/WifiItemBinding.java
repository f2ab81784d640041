/*
 * Holds the views of one wifi_item layout: a private CardView root, plus two images and a text
 * view exposed as final fields. The factories either inflate the layout or wrap a view carrying
 * its marker tag, and the constructor maps the children by id in one pass. A single lock-guarded
 * long records pending rebinds, and since no variables exist, executeBindings() only resets it.
 */
package com.renravo.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.renravo.R;

public class WifiItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * wifi_logo goes to slot 1, wifi_txt to slot 2 and more_settings to slot 3; slot 0 stays for
     * the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wifi_logo, 1);
        sViewsWithIds.put(R.id.wifi_txt, 2);
        sViewsWithIds.put(R.id.more_settings, 3);
    }
    // views
    private final android.support.v7.widget.CardView rootView;
    public final android.widget.ImageView moreSettings;
    public final android.widget.ImageView wifiLogo;
    public final android.widget.TextView wifiTxt;

    public WifiItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots, the root plus three ids; each field below casts its slot, so a view of another
        // class makes construction throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Cast from slot 0, so the layout root must be a support-library CardView.
        this.rootView = (android.support.v7.widget.CardView) bindings[0];
        // Clears the marker tag, so bind() rejects this view if it is called again.
        this.rootView.setTag(null);
        this.moreSettings = (android.widget.ImageView) bindings[3];
        this.wifiLogo = (android.widget.ImageView) bindings[1];
        this.wifiTxt = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind.
        invalidateAll();
    }

    /**
     * Locked so the write does not interleave with executeBindings() zeroing the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true until executeBindings() has run after the last invalidateAll().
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
     * No variable ids are accepted; the result is false for every call.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    /**
     * No observed fields, so no change is handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static WifiItemBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates with the given parent, so with attachToRoot false the root's layout
     * parameters come from root without the view being added to it.
     */
    public static WifiItemBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<WifiItemBinding>inflate(inflater, com.renravo.R.layout.wifi_item, root, attachToRoot, bindingComponent);
    }
    public static WifiItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Null parent and no attaching, so the root's XML layout parameters are not applied before
     * bind() checks the tag.
     */
    public static WifiItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renravo.R.layout.wifi_item, null, false), bindingComponent);
    }
    public static WifiItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag differs from this layout's marker with a RuntimeException that
     * shows the actual tag.
     */
    public static WifiItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/wifi_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WifiItemBinding(bindingComponent, view);
    }
}
