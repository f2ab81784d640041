/*
 * Wraps one view_video_tutorial layout, exposing a list, a text view and a progress bar as final
 * fields while keeping the RelativeLayout root private. Both inflate() and bind() end in the
 * constructor, which maps the views by id in a single pass. A lock-guarded dirty flag records
 * whether a rebind is pending, and since no variables exist, a rebind only clears it.
 */
package com.renravo.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.renravo.R;

public class ViewVideoTutorialBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 for the list, the text and the progress bar; the root keeps slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tutorial_list, 1);
        sViewsWithIds.put(R.id.no_videos_tv, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }
    // views
    private final android.widget.RelativeLayout rootView;
    /**
     * Final fields filled once by casting their slots, so a view of another class under one of
     * these ids makes construction throw.
     */
    public final android.widget.TextView noVideosTv;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ListView tutorialList;

    public ViewVideoTutorialBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Requests 4 slots: the root plus the 3 ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Drops the layout marker tag that bind() checks.
        this.rootView.setTag(null);
        this.noVideosTv = (android.widget.TextView) bindings[2];
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.tutorialList = (android.widget.ListView) bindings[1];
        setRootTag(root);
        // Replaces the all-ones starting flag with 1 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * The lock orders this write against executeBindings() clearing the flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while the flag is nonzero, e.g. between construction or invalidateAll() and the next
     * executeBindings().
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
     * Every variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    /**
     * No observed fields, so every change notification returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags under the same lock as the other methods; afterwards
     * hasPendingBindings() returns false.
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

    /**
     * Supplies the default component; attachToRoot decides whether the inflated view is added to
     * root.
     */
    public static ViewVideoTutorialBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewVideoTutorialBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewVideoTutorialBinding>inflate(inflater, com.renravo.R.layout.view_video_tutorial, root, attachToRoot, bindingComponent);
    }
    public static ViewVideoTutorialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attaching, then passes the view through bind() and its tag
     * check.
     */
    public static ViewVideoTutorialBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renravo.R.layout.view_video_tutorial, null, false), bindingComponent);
    }
    public static ViewVideoTutorialBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException for a view whose tag is not this layout's marker.
     */
    public static ViewVideoTutorialBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_video_tutorial_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewVideoTutorialBinding(bindingComponent, view);
    }
}
