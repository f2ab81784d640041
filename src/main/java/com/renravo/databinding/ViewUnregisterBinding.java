/*
 * Holds the views of one inflated view_unregister layout, namely a device image, two texts, a
 * password input layout with its edit field and two buttons, as typed final fields. Callers get an
 * instance from inflate(), which inflates the layout, or from bind(), which wraps a view that
 * still carries this layout's marker tag. Both paths reach the constructor, which walks the view
 * tree once. One lock-guarded flag tracks whether a rebind is pending; because no variables or
 * observed fields exist, executeBindings() only clears it.
 */
package com.renravo.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.renravo.R;

public class ViewUnregisterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table; password_layout takes slot 4 and password_edit slot 5, and the constructor
     * reads each view back from exactly that slot.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.device_image, 1);
        sViewsWithIds.put(R.id.remove_settings_txt, 2);
        sViewsWithIds.put(R.id.enter_account_password_txt, 3);
        sViewsWithIds.put(R.id.password_layout, 4);
        sViewsWithIds.put(R.id.password_edit, 5);
        sViewsWithIds.put(R.id.remove_button, 6);
        sViewsWithIds.put(R.id.cancel_button, 7);
    }
    // views
    public final android.support.v7.widget.AppCompatButton cancelButton;
    public final android.widget.ImageView deviceImage;
    public final android.widget.TextView enterAccountPasswordTxt;
    /**
     * The cast requires the layout root to be an UnregisterView; the field is private, so outside
     * code uses getRoot().
     */
    private final com.renravo.unregister.presentation.UnregisterView rootView;
    public final android.support.v7.widget.AppCompatEditText passwordEdit;
    public final android.support.design.widget.TextInputLayout passwordLayout;
    public final android.support.v7.widget.AppCompatButton removeButton;
    public final android.widget.TextView removeSettingsTxt;

    public ViewUnregisterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root in slot 0 plus the seven ids mapped above, so an index above 7 in the
        // table would not fit.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cancelButton = (android.support.v7.widget.AppCompatButton) bindings[7];
        this.deviceImage = (android.widget.ImageView) bindings[1];
        this.enterAccountPasswordTxt = (android.widget.TextView) bindings[3];
        this.rootView = (com.renravo.unregister.presentation.UnregisterView) bindings[0];
        // Removes the marker string that bind() compares, so a view already bound cannot pass
        // through bind() a second time.
        this.rootView.setTag(null);
        this.passwordEdit = (android.support.v7.widget.AppCompatEditText) bindings[5];
        this.passwordLayout = (android.support.design.widget.TextInputLayout) bindings[4];
        this.removeButton = (android.support.v7.widget.AppCompatButton) bindings[6];
        this.removeSettingsTxt = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Sets the dirty flag to 1 and requests the first rebind.
        invalidateAll();
    }

    /**
     * The lock keeps this write from interleaving with executeBindings() reading and zeroing the
     * same flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll() until the next executeBindings().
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
     * No variable ids are recognised, so every call reports false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    /**
     * Local field count is 0, so no field change is handled and false is returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing happen together under the lock, so a flag set between the two steps
        // cannot be lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Shortcut that supplies DataBindingUtil's default component.
     */
    public static ViewUnregisterBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewUnregisterBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewUnregisterBinding>inflate(inflater, com.renravo.R.layout.view_unregister, root, attachToRoot, bindingComponent);
    }
    public static ViewUnregisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached with a null parent, so the layout parameters on the root element are not
     * applied; bind() still validates the tag.
     */
    public static ViewUnregisterBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renravo.R.layout.view_unregister, null, false), bindingComponent);
    }
    public static ViewUnregisterBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view not inflated from view_unregister carries another tag and is rejected with a
     * RuntimeException that includes that tag.
     */
    public static ViewUnregisterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_unregister_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewUnregisterBinding(bindingComponent, view);
    }
}
