/*
 * Binds the view_password_intro layout to typed view fields. The constructor asks mapBindings to
 * fill one array slot per id in the static table and casts each slot into a public field. All four
 * inflate overloads and both bind overloads funnel into that constructor, and each bind call first
 * verifies the root's layout tag. No variables or expressions exist, so the dirty flag only
 * signals that a rebind was requested, and executing bindings just clears it.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.renravo.R;

public class ViewPasswordIntroBinding extends android.databinding.ViewDataBinding {
    /**
     * No included layouts, so mapBindings is given null here.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to array slot. The root takes slot 0, so the four ids start at 1. For example, the
     * description id is stored at 4 and is read back from bindings[4] in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    public final android.widget.TextView description;
    public final android.widget.ImageView icLogo;
    public final android.widget.ImageView tipLogo;
    public final android.widget.TextView title;
    public final android.widget.RelativeLayout viewKeyIntro;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_logo, 1);
        sViewsWithIds.put(R.id.tip_logo, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single bit this layout tracks.
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // The lock matches the one used in invalidateAll and executeBindings, so this check never
        // sees a half-finished update.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for every id because the layout has no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0 to super), so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, which is what makes
            // hasPendingBindings return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    public ViewPasswordIntroBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers the root plus the four mapped ids. The casts that follow rely on
        // mapBindings running first and on each id naming the widget type cast here.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.description = (android.widget.TextView) bindings[4];
        this.icLogo = (android.widget.ImageView) bindings[1];
        this.tipLogo = (android.widget.ImageView) bindings[2];
        this.title = (android.widget.TextView) bindings[3];
        this.viewKeyIntro = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag from the root now that bind() has checked it.
        this.viewKeyIntro.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ViewPasswordIntroBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewPasswordIntroBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, optionally attaching it, and
        // builds the binding with the supplied component.
        return android.databinding.DataBindingUtil.<ViewPasswordIntroBinding>inflate(inflater, com.renravo.R.layout.view_password_intro, root, attachToRoot, bindingComponent);
    }

    public static ViewPasswordIntroBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renravo.R.layout.view_password_intro, null, false), bindingComponent);
    }

    public static ViewPasswordIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewPasswordIntroBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewPasswordIntroBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this layout's string, including a null tag, by
        // throwing a RuntimeException that reports the tag found.
        if (!"layout/view_password_intro_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPasswordIntroBinding(bindingComponent, view);
    }
}
