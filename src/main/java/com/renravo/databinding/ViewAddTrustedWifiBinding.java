/*
 * Wraps the add-trusted-wifi layout, giving typed access to its network list, info panel with its
 * text and retry button, and add-network button. Static setup maps each child id to a slot; the
 * constructor casts each slot to a field, tags the root with the binding and marks it dirty. The
 * layout has no variables, so setVariable and onFieldChange refuse everything and executeBindings
 * only resets the flag. Callers start from a static inflate or bind method.
 */
package com.renravo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.R;

public class ViewAddTrustedWifiBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot per id, with slot 0 left for the root: R.id.wifi_recycler takes 1, so bindings[1]
     * becomes the RecyclerView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wifi_recycler, 1);
        sViewsWithIds.put(R.id.wifi_info_layout, 2);
        sViewsWithIds.put(R.id.wifi_info_text, 3);
        sViewsWithIds.put(R.id.retry_button, 4);
        sViewsWithIds.put(R.id.add_network_button, 5);
    }
    // views
    public final android.support.v7.widget.AppCompatButton addNetworkButton;
    /**
     * The root view from slot 0, held privately.
     */
    private final com.renravo.trustedplaces.presentation.AddTrustedWifiView addTrustedWifiView;
    public final android.widget.Button retryButton;
    public final android.widget.LinearLayout wifiInfoLayout;
    public final android.widget.TextView wifiInfoText;
    public final android.support.v7.widget.RecyclerView wifiRecycler;

    /**
     * Initialised to all bits set, so the binding is pending from creation.
     */
    private long mDirtyFlags = -1;

    public ViewAddTrustedWifiBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addNetworkButton = (android.support.v7.widget.AppCompatButton) bindings[5];
        this.addTrustedWifiView = (com.renravo.trustedplaces.presentation.AddTrustedWifiView) bindings[0];
        // Removes the layout marker tag checked in bind.
        this.addTrustedWifiView.setTag(null);
        this.retryButton = (android.widget.Button) bindings[4];
        this.wifiInfoLayout = (android.widget.LinearLayout) bindings[2];
        this.wifiInfoText = (android.widget.TextView) bindings[3];
        this.wifiRecycler = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        // Flags the binding dirty and asks for a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Returns false for any id, since no variable exists to receive a value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The read and reset share one lock with invalidateAll and hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    public static ViewAddTrustedWifiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddTrustedWifiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates and binds in one call through DataBindingUtil, which picks this class for the
        // layout.
        return android.databinding.DataBindingUtil.<ViewAddTrustedWifiBinding>inflate(inflater, com.renravo.R.layout.view_add_trusted_wifi, root, attachToRoot, bindingComponent);
    }
    public static ViewAddTrustedWifiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddTrustedWifiBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Detached inflate with a null parent; bind then checks the tag.
        return bind(inflater.inflate(com.renravo.R.layout.view_add_trusted_wifi, null, false), bindingComponent);
    }
    public static ViewAddTrustedWifiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddTrustedWifiBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or missing tag throws RuntimeException with the tag found.
        if (!"layout/view_add_trusted_wifi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAddTrustedWifiBinding(bindingComponent, view);
    }
}
