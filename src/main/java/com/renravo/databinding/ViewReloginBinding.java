/*
 * Binds the view_relogin layout, whose root is a ReLogInView, to typed fields for the title, email
 * text, password input and its wrapper, the login button and two text links. The constructor lets
 * mapBindings fill eight slots, one for the root and seven for the ids in the static table, then
 * casts them into fields. Every inflate and bind entry point leads to that constructor, and bind
 * checks the root tag first. The layout binds no data, so the dirty flag only tracks whether a
 * rebind is pending.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.renravo.R;

public class ViewReloginBinding extends android.databinding.ViewDataBinding {
    /**
     * No included binding layouts, so this stays null.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers handed to mapBindings. For example, password_edit at 4 becomes bindings[4],
     * which the constructor casts to AppCompatEditText.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    public final android.widget.TextView emailText;
    public final android.widget.TextView forgotPass;
    public final android.support.v7.widget.AppCompatButton loginButton;
    /**
     * The root ReLogInView from slot 0. It is private because the root has no id entry in the
     * table.
     */
    private final com.renravo.relogin.ReLogInView mboundView0;
    public final android.support.v7.widget.AppCompatEditText passwordEdit;
    public final android.support.design.widget.TextInputLayout passwordLayout;
    public final android.widget.TextView signInAnotherAccount;
    public final android.widget.TextView title;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.email_text, 2);
        sViewsWithIds.put(R.id.password_layout, 3);
        sViewsWithIds.put(R.id.password_edit, 4);
        sViewsWithIds.put(R.id.login_button, 5);
        sViewsWithIds.put(R.id.forgot_pass, 6);
        sViewsWithIds.put(R.id.sign_in_another_account, 7);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the lone flag bit and asks for a rebind. The pending state stays visible
                // through hasPendingBindings until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings hold.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // The layout has no variables, so every id gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (0 was passed to super), so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags in one locked step, so a request arriving later sets the
            // bit again instead of being cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    public ViewReloginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: root at 0 and the seven ids at 1 to 7. A type mismatch between the layout
        // and any cast below throws ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emailText = (android.widget.TextView) bindings[2];
        this.forgotPass = (android.widget.TextView) bindings[6];
        this.loginButton = (android.support.v7.widget.AppCompatButton) bindings[5];
        this.mboundView0 = (com.renravo.relogin.ReLogInView) bindings[0];
        // Clears the layout tag that bind() verified, so the same root cannot be bound a second
        // time.
        this.mboundView0.setTag(null);
        this.passwordEdit = (android.support.v7.widget.AppCompatEditText) bindings[4];
        this.passwordLayout = (android.support.design.widget.TextInputLayout) bindings[3];
        this.signInAnotherAccount = (android.widget.TextView) bindings[7];
        this.title = (android.widget.TextView) bindings[1];
        // Stores this binding on the root so it can be found from the view afterwards.
        setRootTag(root);
        invalidateAll();
    }

    public static ViewReloginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewReloginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate into the optional parent and create the binding with the
        // given component.
        return android.databinding.DataBindingUtil.<ViewReloginBinding>inflate(inflater, com.renravo.R.layout.view_relogin, root, attachToRoot, bindingComponent);
    }

    public static ViewReloginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Uses no parent and does not attach, then passes the inflated root to bind().
        return bind(inflater.inflate(com.renravo.R.layout.view_relogin, null, false), bindingComponent);
    }

    public static ViewReloginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewReloginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewReloginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or a different layout's tag fails the check. A null view throws
        // NullPointerException from getTag() instead.
        if (!"layout/view_relogin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewReloginBinding(bindingComponent, view);
    }
}
