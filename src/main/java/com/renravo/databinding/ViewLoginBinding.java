package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.auth.presentation.LogInView;

/**
 * Binds the view_login layout, whose root is a LogInView: the sign-in fields, button and links.
 * No variables are bound.
 */
public class ViewLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email_edit, 1);
        sViewsWithIds.put(R.id.password_layout, 2);
        sViewsWithIds.put(R.id.password_edit, 3);
        sViewsWithIds.put(R.id.login_button, 4);
        sViewsWithIds.put(R.id.forgot_pass, 5);
        sViewsWithIds.put(R.id.terms, 6);
        sViewsWithIds.put(R.id.video_tutorial_text, 7);
    }

    // views
    public final TextInputEditText emailEdit;
    public final TextView forgotPass;
    public final AppCompatButton loginButton;
    private final LogInView mboundView0;
    public final TextInputEditText passwordEdit;
    public final TextInputLayout passwordLayout;
    public final TextView terms;
    public final TextView videoTutorialText;
    /**
     * All bits set at start, so hasPendingBindings is true until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ViewLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emailEdit = (TextInputEditText) bindings[1];
        this.forgotPass = (TextView) bindings[5];
        this.loginButton = (AppCompatButton) bindings[4];
        this.mboundView0 = (LogInView) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEdit = (TextInputEditText) bindings[3];
        this.passwordLayout = (TextInputLayout) bindings[2];
        this.terms = (TextView) bindings[6];
        this.videoTutorialText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public static ViewLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewLoginBinding(bindingComponent, view);
    }

    public static ViewLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_login, null, false), bindingComponent);
    }

    public static ViewLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewLoginBinding>inflate(inflater, R.layout.view_login, root, attachToRoot, bindingComponent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
