/*
 * Binds a trusted place row, a RelativeLayout root holding title and description text, a settings
 * image and an "exist" CheckBox, and exposes each child as a final field. Callers obtain an
 * instance through bind, which first checks the root's layout tag, or through inflate, which
 * builds the tree and then binds it. The constructor maps ids to views once, so these fields never
 * change afterwards. A lock-guarded dirty word drives hasPendingBindings and executeBindings. No
 * variables or observable fields are handled, so a rebind only clears that word.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;

public class TrustedPlaceItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here differ from the other item bindings: title is 1 and exist is 4. The
     * constructor must read the same slots.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView description;
    public final CheckBox exist;
    public final ImageView settings;
    public final TextView title;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        TrustedPlaceItemBinding.sViewsWithIds.put(R.id.title, 1);
        TrustedPlaceItemBinding.sViewsWithIds.put(R.id.description, 2);
        TrustedPlaceItemBinding.sViewsWithIds.put(R.id.settings, 3);
        TrustedPlaceItemBinding.sViewsWithIds.put(R.id.exist, 4);
    }

    public TrustedPlaceItemBinding(final DataBindingComponent bindingComponent, final View view) {
        // The 0 passed to the base constructor means no observable fields are tracked, which is
        // why onFieldChange always returns false.
        super(bindingComponent, view, 0);
        // Array length 5 is the root plus four mapped ids.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 5, TrustedPlaceItemBinding.sIncludes, TrustedPlaceItemBinding.sViewsWithIds);
        this.description = (TextView)mapBindings[2];
        // The assignments run out of slot order, which is harmless because each one reads a fixed
        // slot. Swapping two indices would bind the wrong view or throw ClassCastException.
        this.exist = (CheckBox)mapBindings[4];
        (this.mboundView0 = (RelativeLayout)mapBindings[0]).setTag((Object)null);
        this.settings = (ImageView)mapBindings[3];
        this.title = (TextView)mapBindings[1];
        this.setRootTag(view);
        // Sets the flag to 1 and requests a rebind; the resulting executeBindings resets it to 0.
        this.invalidateAll();
    }

    public static TrustedPlaceItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TrustedPlaceItemBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // A tag other than "layout/trusted_place_item_0", including null, makes bind throw
        // RuntimeException rather than return a binding.
        if ("layout/trusted_place_item_0".equals(view.getTag())) {
            return new TrustedPlaceItemBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static TrustedPlaceItemBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static TrustedPlaceItemBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.trusted_place_item, (ViewGroup)null, false), dataBindingComponent);
    }

    public static TrustedPlaceItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static TrustedPlaceItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        return (TrustedPlaceItemBinding)DataBindingUtil.<ViewDataBinding>inflate(layoutInflater, R.layout.trusted_place_item, viewGroup, b, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // The lock keeps writes to the flag from racing with executeBindings, which may run later
        // on another thread.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Returning false tells the caller that no variable id is accepted, whatever value is
        // passed.
        return false;
    }
}
