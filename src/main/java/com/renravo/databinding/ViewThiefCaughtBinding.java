/*
 * Binds the thief caught layout, rooted at a ThiefCaughtView, and exposes its title, close image,
 * catch button, time text, photo RecyclerView and save-to-gallery checkbox. Each factory reaches
 * the constructor, which maps the six ids to slots 1 through 6 of a seven-slot array and casts
 * each slot to its field type. There are no variables or observed fields, so the dirty-flag word
 * alone tracks whether a rebind is pending.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.thiefcaught.presentation.ThiefCaughtView;

public class ViewThiefCaughtBinding extends ViewDataBinding {
    public final AppCompatButton catchButton;
    public final ImageView closeImg;
    /**
     * -1 is nonzero, so the binding is pending until executeBindings() clears it.
     */
    private long mDirtyFlags = -1;
    public final CheckBox saveToGalleryCheckbox;
    private final ThiefCaughtView thiefCaughtView;
    public final RecyclerView thiefPhotoRecycler;
    public final TextView timeText;
    public final TextView title;

    @Override
    protected void executeBindings() {
        // Only resets the flags to 0; no view is updated.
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
        // Reads under the lock the writers use, so it returns true from invalidateAll until the
        // next executeBindings.
        synchronized (this) {
            boolean pending = this.mDirtyFlags != 0;
            return pending;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable is accepted.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ViewThiefCaughtBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // sIncludes and sViewsWithIds are declared below the constructor, but class
        // initialization, including the static block, finishes before any instance is built, so
        // both are set when mapBindings reads them.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.catchButton = (AppCompatButton) bindings[3];
        this.closeImg = (ImageView) bindings[2];
        this.thiefCaughtView = (ThiefCaughtView) bindings[0];
        // Index 0 is the root; its tag held the layout marker that bind() matched, and it is
        // cleared here.
        this.thiefCaughtView.setTag(null);
        this.saveToGalleryCheckbox = (CheckBox) bindings[6];
        this.thiefPhotoRecycler = (RecyclerView) bindings[5];
        this.timeText = (TextView) bindings[4];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // For example, R.id.thief_photo_recycler maps to 5, and the constructor casts bindings[5]
        // to RecyclerView for thiefPhotoRecycler.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.close_img, 2);
        sViewsWithIds.put(R.id.catch_button, 3);
        sViewsWithIds.put(R.id.time_text, 4);
        sViewsWithIds.put(R.id.thief_photo_recycler, 5);
        sViewsWithIds.put(R.id.save_to_gallery_checkbox, 6);
    }

    public static ViewThiefCaughtBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied; bind() then
        // checks the tag.
        return bind(inflater.inflate(R.layout.view_thief_caught, null, false), bindingComponent);
    }

    public static ViewThiefCaughtBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewThiefCaughtBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag falls through to the RuntimeException, which reports
        // that tag.
        if ("layout/view_thief_caught_0".equals(view.getTag())) {
            return new ViewThiefCaughtBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static ViewThiefCaughtBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewThiefCaughtBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and returns this layout's binding, which
        // is cast to this class.
        return (ViewThiefCaughtBinding) DataBindingUtil.inflate(inflater, R.layout.view_thief_caught, root, attachToRoot, bindingComponent);
    }

    public static ViewThiefCaughtBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
