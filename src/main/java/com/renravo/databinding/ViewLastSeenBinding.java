/*
 * Binds the view_last_seen layout, exposing a map view, a tip card and its text as fields while
 * keeping the root view private. bind validates the root's tag before constructing, and the
 * inflate overloads either inflate and bind, or let DataBindingUtil create the binding. The
 * constructor maps registered ids to slots in a four-element array and casts each slot into its
 * field. One lock-guarded flag word links invalidateAll, executeBindings and hasPendingBindings.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.renravo.R;
import com.renravo.lastseen.presentation.LastSeenView;

public class ViewLastSeenBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final MapView lastSeenMap;

    public final CardView lastSeenTip;
    public final TextView lastSeenTipTxt;
    private final LastSeenView lastSeenView;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewLastSeenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot order follows the id table, not the field order. last_seen_map is registered at 3,
        // so the map reads bindings[3] although it is declared first, and the tip card reads slot
        // 1.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.lastSeenMap = (MapView) bindings[3];
        this.lastSeenTip = (CardView) bindings[1];
        this.lastSeenTipTxt = (TextView) bindings[2];
        this.lastSeenView = (LastSeenView) bindings[0];
        // The root occupies slot 0. Its tag is cleared after mapping, so binding the same view
        // again throws in bind.
        this.lastSeenView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flags under the lock; nothing else is bound, since no variables
            // are accepted.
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
        // No variable is recognised, so every call returns false.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    public static ViewLastSeenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewLastSeenBinding bind(View view, DataBindingComponent component) {
        // Views not tagged for this layout, or untagged, are rejected with a RuntimeException
        // naming the tag found.
        if (!"layout/view_last_seen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewLastSeenBinding(component, view);
    }

    public static ViewLastSeenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewLastSeenBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.view_last_seen, null, false), component);
    }

    public static ViewLastSeenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewLastSeenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        // DataBindingUtil inflates into the given parent and supplies the binding, cast to this
        // type.
        return (ViewLastSeenBinding)DataBindingUtil.inflate(inflater, R.layout.view_last_seen, root, attachToRoot, component) ;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves exactly one bit set, which hasPendingBindings reports as pending until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.last_seen_tip, 1);
        sViewsWithIds.put(R.id.last_seen_tip_txt, 2);
        sViewsWithIds.put(R.id.last_seen_map, 3);
    }
}
