/*
 * Binds a spinner row whose root is a RelativeLayout, exposing a logo image and title and
 * description text as final fields. The constructor resolves these views by id once, clears the
 * root's layout tag and stores the binding on the root. Every inflate overload funnels into bind
 * or into DataBindingUtil with the spinner_item layout. Rebind state is a single lock-guarded flag
 * word. setVariable accepts nothing, so executeBindings only resets that word.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;

public class SpinnerItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each child id its array slot after the root's slot 0. With three ids the array passed
     * to mapBindings has length four.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView description;
    public final ImageView sourceLogo;
    public final TextView title;
    private final RelativeLayout mboundView0;
    /**
     * Set to -1 so a pending rebind is reported until executeBindings first clears the word.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        SpinnerItemBinding.sViewsWithIds.put(R.id.source_logo, 1);
        SpinnerItemBinding.sViewsWithIds.put(R.id.title, 2);
        SpinnerItemBinding.sViewsWithIds.put(R.id.description, 3);
    }

    public SpinnerItemBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        // Fills slots 1 to 3 by id and slot 0 with the root; the casts below throw if a view's
        // type differs.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 4, SpinnerItemBinding.sIncludes, SpinnerItemBinding.sViewsWithIds);
        this.description = (TextView)mapBindings[3];
        (this.mboundView0 = (RelativeLayout)mapBindings[0]).setTag((Object)null);
        this.sourceLogo = (ImageView)mapBindings[1];
        this.title = (TextView)mapBindings[2];
        this.setRootTag(view);
        // Marks the binding dirty and asks for a rebind. The rebind clears the flag without
        // touching any view.
        this.invalidateAll();
    }

    public static SpinnerItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SpinnerItemBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // The tag check rejects a view inflated from any other layout and throws with that view's
        // tag in the message.
        if ("layout/spinner_item_0".equals(view.getTag())) {
            return new SpinnerItemBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static SpinnerItemBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static SpinnerItemBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.spinner_item, (ViewGroup)null, false), dataBindingComponent);
    }

    public static SpinnerItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static SpinnerItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // With attachToRoot true the inflated tree is added to viewGroup; either way the result is
        // cast to this binding type.
        return (SpinnerItemBinding)DataBindingUtil.<ViewDataBinding>inflate(layoutInflater, R.layout.spinner_item, viewGroup, b, dataBindingComponent);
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
        return false;
    }
}
