/*
 * Wraps the add-trusted-place layout and exposes its title, close image, tab strip and pager as
 * typed fields, so code can wire tabs to pages without looking views up. A static table sends each
 * child id to an array slot, and the constructor casts those slots once. With no layout variables,
 * rebinding only flips a dirty flag that executeBindings clears. Views enter through inflate,
 * which hands off to bind or to DataBindingUtil.
 */
package com.renravo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.R;

public class ViewAddTrustedPlaceBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers line up with the constructor's casts: R.id.add_trusted_place_pager goes to 4,
     * which is cast to ViewPager.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.close_img, 2);
        sViewsWithIds.put(R.id.add_trusted_place_tabs, 3);
        sViewsWithIds.put(R.id.add_trusted_place_pager, 4);
    }
    // views
    public final android.support.v4.view.ViewPager addTrustedPlacePager;
    public final android.support.design.widget.TabLayout addTrustedPlaceTabs;
    public final android.widget.ImageView closeImg;
    /**
     * The root from slot 0; private, so outside code reaches it only through getRoot.
     */
    private final com.renravo.trustedplaces.presentation.AddTrustedPlaceView addTrustedPlaceView;
    public final android.widget.TextView title;

    /**
     * -1 sets every bit, so a fresh binding counts as pending.
     */
    private long mDirtyFlags = -1;

    public ViewAddTrustedPlaceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root and the four table ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addTrustedPlacePager = (android.support.v4.view.ViewPager) bindings[4];
        this.addTrustedPlaceTabs = (android.support.design.widget.TabLayout) bindings[3];
        this.closeImg = (android.widget.ImageView) bindings[2];
        this.addTrustedPlaceView = (com.renravo.trustedplaces.presentation.AddTrustedPlaceView) bindings[0];
        // Clears the marker tag that bind matched on.
        this.addTrustedPlaceView.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        setRootTag(root);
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
            // Any bit still set means executeBindings has not run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken under the same lock as invalidateAll so a flag is never half-read.
            mDirtyFlags = 0;
        }
    }

    public static ViewAddTrustedPlaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddTrustedPlaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot true adds the view to root; false uses root only for layout params.
        return android.databinding.DataBindingUtil.<ViewAddTrustedPlaceBinding>inflate(inflater, com.renravo.R.layout.view_add_trusted_place, root, attachToRoot, bindingComponent);
    }
    public static ViewAddTrustedPlaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddTrustedPlaceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renravo.R.layout.view_add_trusted_place, null, false), bindingComponent);
    }
    public static ViewAddTrustedPlaceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewAddTrustedPlaceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Guards the casts: a view from another layout would fail here, not with a
        // ClassCastException later.
        if (!"layout/view_add_trusted_place_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAddTrustedPlaceBinding(bindingComponent, view);
    }
}
