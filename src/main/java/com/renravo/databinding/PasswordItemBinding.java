/*
 * Wraps an inflated password list item and exposes its views as final fields: a CardView root, a
 * logo image, title and description text, and a settings image. Every static bind and inflate
 * method ends in the constructor, which finds each view through the sViewsWithIds table and then
 * registers the binding on the root. One dirty-flag word, guarded by the instance lock, records
 * whether a rebind is pending. Because setVariable accepts no variable, a rebind only clears that
 * flag and writes nothing to the views.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.renravo.R;

public class PasswordItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns. Slot 0 is kept
     * for the root, so these four ids need an array of five.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView description;
    public final ImageView settings;
    public final ImageView sourceLogo;
    public final TextView title;
    private final CardView mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        PasswordItemBinding.sViewsWithIds.put(R.id.source_logo, 1);
        PasswordItemBinding.sViewsWithIds.put(R.id.title, 2);
        PasswordItemBinding.sViewsWithIds.put(R.id.description, 3);
        PasswordItemBinding.sViewsWithIds.put(R.id.settings, 4);
    }

    public PasswordItemBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        // Walks the view tree once. An id from the table that is not found under the root leaves
        // its slot null, and the matching field is then null.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 5, PasswordItemBinding.sIncludes, PasswordItemBinding.sViewsWithIds);
        this.description = (TextView)mapBindings[3];
        (this.mboundView0 = (CardView)mapBindings[0]).setTag((Object)null);
        this.settings = (ImageView)mapBindings[4];
        this.sourceLogo = (ImageView)mapBindings[1];
        this.title = (TextView)mapBindings[2];
        // Stores this binding on the root so the library can find it again from the view.
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static PasswordItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PasswordItemBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Any view without this exact tag fails the check and gets a RuntimeException that names
        // the tag, including a view whose tag is null.
        if ("layout/password_item_0".equals(view.getTag())) {
            return new PasswordItemBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static PasswordItemBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static PasswordItemBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent, so the root is attached nowhere and gets no layout params from
        // a parent.
        return bind(layoutInflater.inflate(R.layout.password_item, (ViewGroup)null, false), dataBindingComponent);
    }

    public static PasswordItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static PasswordItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        return (PasswordItemBinding)DataBindingUtil.<ViewDataBinding>inflate(layoutInflater, R.layout.password_item, viewGroup, b, dataBindingComponent);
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
