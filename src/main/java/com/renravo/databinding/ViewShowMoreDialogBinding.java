/*
 * Binds the show-more dialog layout, whose root is a ShowMoreView that holds one ListView. Whether
 * reached through inflate or bind, the constructor resolves both views once into a two-slot array,
 * clears the root's layout tag and leaves the binding pending. There are no variables or observed
 * fields, so the dirty-flag word is the only state.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renravo.R;
import com.renravo.devices.presentation.showmore.ShowMoreView;

public class ViewShowMoreDialogBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps only R.id.show_more_list_view, to slot 1; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 is nonzero, so the binding reads as pending until executeBindings() clears it.
     */
    private long mDirtyFlags = -1;
    public final ListView showMoreListView;
    private final ShowMoreView showMoreView;

    @Override
    protected void executeBindings() {
        // Only resets the flags; no view property is written.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers, so the value is true from invalidateAll until
        // the next executeBindings.
        synchronized (this) {
            boolean pending = this.mDirtyFlags != 0;
            return pending;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_more_list_view, 1);
    }

    public ViewShowMoreDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A two-element array: bindings[0] is the root and bindings[1] the list view, which stays
        // null if the tree lacks that id.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.showMoreView = (ShowMoreView) bindings[0];
        // Clears the layout marker tag that bind() matched on this root.
        this.showMoreView.setTag(null);
        this.showMoreListView = (ListView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static ViewShowMoreDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_show_more_dialog, null, false), bindingComponent);
    }

    public static ViewShowMoreDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewShowMoreDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag falls through to the RuntimeException.
        if ("layout/view_show_more_dialog_0".equals(view.getTag())) {
            return new ViewShowMoreDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static ViewShowMoreDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewShowMoreDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewShowMoreDialogBinding) DataBindingUtil.inflate(inflater, R.layout.view_show_more_dialog, root, attachToRoot, bindingComponent);
    }

    public static ViewShowMoreDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
