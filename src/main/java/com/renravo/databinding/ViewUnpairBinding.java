/*
 * Binds one view_unpair layout to a holder that exposes its device image, question text and two
 * buttons as typed final fields. The static factories either inflate the layout or accept an
 * already inflated view, and each ends in the constructor, which maps the view tree once. Rebind
 * state is a single lock-guarded long: invalidateAll() sets it, executeBindings() clears it and
 * hasPendingBindings() reports it. No variables or observed fields exist, so a rebind leaves the
 * views as they are.
 */
package com.renravo.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import com.renravo.R;

public class ViewUnpairBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each child id its slot in the mapped array, slots 1 to 4; slot 0 is kept for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.device_image, 1);
        sViewsWithIds.put(R.id.question_text, 2);
        sViewsWithIds.put(R.id.unpair_button, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
    }
    // views
    public final android.support.v7.widget.AppCompatButton cancelButton;
    public final android.widget.ImageView deviceImage;
    /**
     * The root must be an UnpairDeviceView or the constructor's cast throws; outside code reaches
     * it only through getRoot().
     */
    private final com.renravo.unpairdevice.UnpairDeviceView rootView;
    public final android.widget.TextView questionText;
    public final android.support.v7.widget.AppCompatButton unpairButton;

    public ViewUnpairBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 5 slots, the root plus the four ids above; cancelButton, for example, is read
        // from slot 4, as R.id.cancel_button was assigned.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelButton = (android.support.v7.widget.AppCompatButton) bindings[4];
        this.deviceImage = (android.widget.ImageView) bindings[1];
        this.rootView = (com.renravo.unpairdevice.UnpairDeviceView) bindings[0];
        // Clears the layout marker tag, so this view fails bind()'s check if it is passed in
        // again.
        this.rootView.setTag(null);
        this.questionText = (android.widget.TextView) bindings[2];
        this.unpairButton = (android.support.v7.widget.AppCompatButton) bindings[3];
        setRootTag(root);
        // Sets the dirty flag to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Nonzero means a rebind is still owed; after construction the flag stays at 1 until
     * executeBindings() runs.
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
     * Returns false for every id because no variable is accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock makes hasPendingBindings() return false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static ViewUnpairBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewUnpairBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewUnpairBinding>inflate(inflater, com.renravo.R.layout.view_unpair, root, attachToRoot, bindingComponent);
    }
    public static ViewUnpairBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflated with a null parent and attachToRoot false, then checked by bind().
     */
    public static ViewUnpairBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.renravo.R.layout.view_unpair, null, false), bindingComponent);
    }
    public static ViewUnpairBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewUnpairBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view carrying any other tag, including the null left by an earlier bind, is rejected
        // with a RuntimeException.
        if (!"layout/view_unpair_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewUnpairBinding(bindingComponent, view);
    }
}
