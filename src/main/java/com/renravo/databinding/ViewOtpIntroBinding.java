/*
 * Binds the view_otp_intro layout to typed view fields. The constructor walks the inflated tree
 * once with mapBindings, using the static id-to-slot table, and casts each filled slot into a
 * public field. Every static inflate and bind method ends in that constructor, either directly or
 * through DataBindingUtil. The layout has no variables or expressions, so the dirty-flag methods
 * only record whether a rebind was requested, and executeBindings changes no view.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.renravo.R;

public class ViewOtpIntroBinding extends android.databinding.ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * slots to fill.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, so the title id put at 3 lands in bindings[3] and from there in the title field.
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
                // Bit 0 is the only flag this layout uses. Setting it keeps hasPendingBindings
                // true until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the same lock as invalidateAll keeps a concurrent
        // request from slipping in between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    public ViewOtpIntroBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root at 0 plus the four ids in sViewsWithIds. Each cast below throws
        // ClassCastException if the layout uses a different widget type for that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.description = (android.widget.TextView) bindings[4];
        this.icLogo = (android.widget.ImageView) bindings[1];
        this.tipLogo = (android.widget.ImageView) bindings[2];
        this.title = (android.widget.TextView) bindings[3];
        this.viewKeyIntro = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind() checked, so a second bind() on this same root fails
        // its tag check.
        this.viewKeyIntro.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    public static ViewOtpIntroBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewOtpIntroBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewOtpIntroBinding>inflate(inflater, com.renravo.R.layout.view_otp_intro, root, attachToRoot, bindingComponent);
    }

    public static ViewOtpIntroBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind(), which
        // still checks the tag.
        return bind(inflater.inflate(com.renravo.R.layout.view_otp_intro, null, false), bindingComponent);
    }

    public static ViewOtpIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewOtpIntroBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewOtpIntroBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag or one from another layout fails here. Calling equals on the literal
        // avoids a NullPointerException for a null tag, but a null view still throws one from
        // getTag().
        if (!"layout/view_otp_intro_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewOtpIntroBinding(bindingComponent, view);
    }
}
