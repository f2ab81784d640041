/*
 * Wraps the add-trusted-location layout so callers reach its root view, add button, radius seek
 * bar with its two labels, map, hint card and search field through typed fields. The static id
 * table tells mapBindings which array slot each child fills, and the constructor casts each slot
 * into its field. The layout has no variables, so the rebind cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears a dirty flag. The static inflate and
 * bind methods all end in the constructor.
 */
package com.renravo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.R;

public class ViewAddTrustedLocationBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child id to its slot in the array from mapBindings; slot 0 is kept for the root,
     * so R.id.map fills bindings[6] and becomes the MapView.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_location_button, 1);
        sViewsWithIds.put(R.id.location_seek_layout, 2);
        sViewsWithIds.put(R.id.radius_seek, 3);
        sViewsWithIds.put(R.id.seek_position, 4);
        sViewsWithIds.put(R.id.radius_text, 5);
        sViewsWithIds.put(R.id.map, 6);
        sViewsWithIds.put(R.id.press_on_map_card_view, 7);
        sViewsWithIds.put(R.id.search_view, 8);
    }
    // views
    public final android.support.v7.widget.AppCompatButton addLocationButton;
    /**
     * The layout root, taken from slot 0.
     */
    public final com.renravo.trustedplaces.presentation.AddTrustedLocationView addTrustedLocationView;
    public final android.widget.RelativeLayout locationSeekLayout;
    public final com.google.android.gms.maps.MapView map;
    public final android.support.v7.widget.CardView pressOnMapCardView;
    public final android.widget.SeekBar radiusSeek;
    public final android.widget.TextView radiusText;
    public final android.support.v7.widget.SearchView searchView;
    public final android.widget.TextView seekPosition;

    /**
     * Starts at -1, all bits set, so hasPendingBindings answers true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public ViewAddTrustedLocationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 9 is the root plus the eight ids in the table; a child whose id is not in the table
        // gets no slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.addLocationButton = (android.support.v7.widget.AppCompatButton) bindings[1];
        this.addTrustedLocationView = (com.renravo.trustedplaces.presentation.AddTrustedLocationView) bindings[0];
        // Drops the layout marker tag that bind checked, now that mapping is done.
        this.addTrustedLocationView.setTag(null);
        this.locationSeekLayout = (android.widget.RelativeLayout) bindings[2];
        this.map = (com.google.android.gms.maps.MapView) bindings[6];
        this.pressOnMapCardView = (android.support.v7.widget.CardView) bindings[7];
        this.radiusSeek = (android.widget.SeekBar) bindings[3];
        this.radiusText = (android.widget.TextView) bindings[5];
        this.searchView = (android.support.v7.widget.SearchView) bindings[8];
        this.seekPosition = (android.widget.TextView) bindings[4];
        // Stores this binding on the root so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The flag is set before the rebind is requested, so the scheduled pass sees it.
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
            // Always false, because this layout declares no variables.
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
            // Reads and clears the flags under the lock so a concurrent invalidateAll is caught by
            // the next pass; no expressions follow, so no view is written.
            mDirtyFlags = 0;
        }
    }

    public static ViewAddTrustedLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddTrustedLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewAddTrustedLocationBinding>inflate(inflater, com.renravo.R.layout.view_add_trusted_location, root, attachToRoot, bindingComponent);
    }
    public static ViewAddTrustedLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddTrustedLocationBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the result through bind and its
        // tag check.
        return bind(inflater.inflate(com.renravo.R.layout.view_add_trusted_location, null, false), bindingComponent);
    }
    public static ViewAddTrustedLocationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddTrustedLocationBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from this exact layout has this tag; any other view, or one with no
        // tag, throws RuntimeException before a child is cast.
        if (!"layout/view_add_trusted_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAddTrustedLocationBinding(bindingComponent, view);
    }
}
