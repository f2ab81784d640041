/*
 * Binds the view_registration layout, whose root is a RegistrationView, to typed fields for its
 * text inputs, their TextInputLayout wrappers, the create-account button and three text views. The
 * constructor fills a 15-slot array through mapBindings, using the id-to-slot table, and casts
 * each slot into a field. It keeps the root only in a private field. The static inflate and bind
 * methods all reach the constructor, and bind refuses views that lack this layout's tag. With no
 * variables or expressions, the dirty flag records only that a rebind was requested, and
 * executeBindings sets no view property.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.renravo.R;

public class ViewRegistrationBinding extends android.databinding.ViewDataBinding {
    /**
     * Null since the layout pulls in no other binding layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot index in the mapBindings result. The indices run 1 through 14, and 0 is
     * reserved for the root. Each edit field sits one slot after its layout wrapper, for example
     * first_name_layout at 2 and first_name_edit at 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    public final android.support.v7.widget.AppCompatEditText confirmPasswordEdit;
    public final android.support.design.widget.TextInputLayout confirmPasswordLayout;
    public final android.support.v7.widget.AppCompatButton createAccButton;
    public final android.support.design.widget.TextInputEditText emailEdit;
    public final android.support.design.widget.TextInputLayout emailLayout;
    public final android.support.design.widget.TextInputEditText firstNameEdit;
    public final android.support.design.widget.TextInputLayout firstNameLayout;
    public final android.support.design.widget.TextInputEditText lastNameEdit;
    public final android.support.design.widget.TextInputLayout lastNameLayout;
    /**
     * The root view at slot 0. It has no id entry in sViewsWithIds, which is why it gets a generic
     * name and stays private rather than public.
     */
    private final com.renravo.auth.presentation.RegistrationView mboundView0;
    public final android.support.design.widget.TextInputEditText passwordEdit;
    public final android.support.design.widget.TextInputLayout passwordLayout;
    public final android.widget.TextView terms;
    public final android.widget.TextView title;
    public final android.widget.TextView videoTutorialText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.first_name_layout, 2);
        sViewsWithIds.put(R.id.first_name_edit, 3);
        sViewsWithIds.put(R.id.last_name_layout, 4);
        sViewsWithIds.put(R.id.last_name_edit, 5);
        sViewsWithIds.put(R.id.email_layout, 6);
        sViewsWithIds.put(R.id.email_edit, 7);
        sViewsWithIds.put(R.id.password_layout, 8);
        sViewsWithIds.put(R.id.password_edit, 9);
        sViewsWithIds.put(R.id.confirm_password_layout, 10);
        sViewsWithIds.put(R.id.confirm_password_edit, 11);
        sViewsWithIds.put(R.id.create_acc_button, 12);
        sViewsWithIds.put(R.id.terms, 13);
        sViewsWithIds.put(R.id.video_tutorial_text, 14);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit is enough because nothing but a full rebind is ever requested.
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared by this layout, so any variable id returns false and nothing
        // is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked. The constructor registers 0 with
        // super.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to 0 under the lock means a request made after this point sets
            // them again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    public ViewRegistrationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 slots: the root plus the 14 ids above. If any id in the table is missing from the
        // layout, its slot stays null and the matching field is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // This field is cast to AppCompatEditText while the other edit fields use
        // TextInputEditText, so the layout must declare a compatible widget type for this id.
        this.confirmPasswordEdit = (android.support.v7.widget.AppCompatEditText) bindings[11];
        this.confirmPasswordLayout = (android.support.design.widget.TextInputLayout) bindings[10];
        this.createAccButton = (android.support.v7.widget.AppCompatButton) bindings[12];
        this.emailEdit = (android.support.design.widget.TextInputEditText) bindings[7];
        this.emailLayout = (android.support.design.widget.TextInputLayout) bindings[6];
        this.firstNameEdit = (android.support.design.widget.TextInputEditText) bindings[3];
        this.firstNameLayout = (android.support.design.widget.TextInputLayout) bindings[2];
        this.lastNameEdit = (android.support.design.widget.TextInputEditText) bindings[5];
        this.lastNameLayout = (android.support.design.widget.TextInputLayout) bindings[4];
        this.mboundView0 = (com.renravo.auth.presentation.RegistrationView) bindings[0];
        // Clears the layout tag on the root after bind() has matched it.
        this.mboundView0.setTag(null);
        this.passwordEdit = (android.support.design.widget.TextInputEditText) bindings[9];
        this.passwordLayout = (android.support.design.widget.TextInputLayout) bindings[8];
        this.terms = (android.widget.TextView) bindings[13];
        this.title = (android.widget.TextView) bindings[1];
        this.videoTutorialText = (android.widget.TextView) bindings[14];
        // Stores the binding on the root so DataBindingUtil can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }

    public static ViewRegistrationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewRegistrationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewRegistrationBinding>inflate(inflater, com.renravo.R.layout.view_registration, root, attachToRoot, bindingComponent);
    }

    public static ViewRegistrationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, then binds through the tag check in bind().
        return bind(inflater.inflate(com.renravo.R.layout.view_registration, null, false), bindingComponent);
    }

    public static ViewRegistrationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewRegistrationBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewRegistrationBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for a null tag or any other layout's tag. The message includes the tag actually
        // found.
        if (!"layout/view_registration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRegistrationBinding(bindingComponent, view);
    }
}
