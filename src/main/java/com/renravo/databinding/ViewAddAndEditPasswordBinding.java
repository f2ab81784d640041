/*
 * Binds the add and edit password form. The root is an AddAndEditPasswordView, which is exposed
 * publicly as editPasswordView rather than kept private. Its children are exposed as final fields:
 * text inputs paired with their TextInputLayout wrappers, an AutoCompleteTextView for the
 * username, an AppCompatEditText for OTP, two RecyclerViews, image and button controls, and text
 * views. The bind and inflate methods all lead to the constructor, which resolves the nineteen
 * child ids through sViewsWithIds in one tree walk. It then clears the root's layout tag and
 * registers the binding on the root. A lock-guarded dirty word reports pending rebinds. The word
 * starts at -1 and becomes 1 after invalidateAll. With no variables accepted, a rebind only clears
 * it.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.passmanager.presentation.AddAndEditPasswordView;

public class ViewAddAndEditPasswordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nineteen ids take slots 1 to 19 after the root's slot 0, so the lookup array has twenty
     * entries. Adding a view means a new id, a new slot number and a larger array size in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatButton addAppButton;
    public final ImageView addWebsiteButton;
    public final RecyclerView appRecycler;
    public final RelativeLayout applicationLayout;
    public final ImageView closeImg;
    /**
     * Unlike the other bindings, the root is public, so callers reach the custom view through this
     * field.
     */
    public final AddAndEditPasswordView editPasswordView;
    public final TextInputEditText nameOfWebsiteEdit;
    public final TextInputLayout nameOfWebsiteLayout;
    public final AppCompatEditText otpEdit;
    public final TextInputLayout otpLayout;
    public final TextView otpScanQrCode;
    public final TextInputEditText passwordEdit;
    public final TextInputLayout passwordLayout;
    public final AppCompatButton saveButton;
    public final TextView title;
    public final AutoCompleteTextView usernameEdit;
    public final TextInputLayout usernameLayout;
    public final TextInputEditText websiteEdit;
    public final TextInputLayout websiteLayout;
    public final RecyclerView websitesRecycler;
    /**
     * Every bit is set at start, so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.title, 1);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.close_img, 2);
        // Each TextInputLayout takes the slot just before its edit field, for example
        // name_of_website_layout 3 with name_of_website_edit 4, and password_layout 14 with
        // password_edit 15.
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.name_of_website_layout, 3);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.name_of_website_edit, 4);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.website_layout, 5);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.website_edit, 6);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.add_website_button, 7);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.websites_recycler, 8);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.application_layout, 9);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.add_app_button, 10);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.app_recycler, 11);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.username_layout, 12);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.username_edit, 13);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.password_layout, 14);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.password_edit, 15);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.otp_layout, 16);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.otp_edit, 17);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.otp_scan_qr_code, 18);
        ViewAddAndEditPasswordBinding.sViewsWithIds.put(R.id.save_button, 19);
    }

    public ViewAddAndEditPasswordBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        // The 20 here must equal the highest slot plus one. With a smaller size, a view mapped to
        // slot 19 would not fit in the array.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 20, ViewAddAndEditPasswordBinding.sIncludes, ViewAddAndEditPasswordBinding.sViewsWithIds);
        // Each cast must match the view's real type. For example, usernameEdit at slot 13 must be
        // an AutoCompleteTextView, and otpEdit at slot 17 an AppCompatEditText rather than a
        // TextInputEditText.
        this.addAppButton = (AppCompatButton)mapBindings[10];
        this.addWebsiteButton = (ImageView)mapBindings[7];
        this.appRecycler = (RecyclerView)mapBindings[11];
        this.applicationLayout = (RelativeLayout)mapBindings[9];
        this.closeImg = (ImageView)mapBindings[2];
        (this.editPasswordView = (AddAndEditPasswordView)mapBindings[0]).setTag((Object)null);
        this.nameOfWebsiteEdit = (TextInputEditText)mapBindings[4];
        this.nameOfWebsiteLayout = (TextInputLayout)mapBindings[3];
        this.otpEdit = (AppCompatEditText)mapBindings[17];
        this.otpLayout = (TextInputLayout)mapBindings[16];
        this.otpScanQrCode = (TextView)mapBindings[18];
        this.passwordEdit = (TextInputEditText)mapBindings[15];
        this.passwordLayout = (TextInputLayout)mapBindings[14];
        this.saveButton = (AppCompatButton)mapBindings[19];
        this.title = (TextView)mapBindings[1];
        this.usernameEdit = (AutoCompleteTextView)mapBindings[13];
        this.usernameLayout = (TextInputLayout)mapBindings[12];
        this.websiteEdit = (TextInputEditText)mapBindings[6];
        this.websiteLayout = (TextInputLayout)mapBindings[5];
        this.websitesRecycler = (RecyclerView)mapBindings[8];
        // Storing the binding on the root lets the library return this instance for the root view
        // later.
        this.setRootTag(view);
        // Marks the binding dirty and requests a rebind. The rebind clears the word without
        // writing to any of the twenty views.
        this.invalidateAll();
    }

    public static ViewAddAndEditPasswordBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAddAndEditPasswordBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // The root must carry exactly this tag. Another layout's root, or a root with a null tag,
        // raises RuntimeException that shows the tag it found.
        if ("layout/view_add_and_edit_password_0".equals(view.getTag())) {
            return new ViewAddAndEditPasswordBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static ViewAddAndEditPasswordBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAddAndEditPasswordBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        // Inflates without a parent, so the form root is attached nowhere and gets no layout
        // params from a parent.
        return bind(layoutInflater.inflate(R.layout.view_add_and_edit_password, (ViewGroup)null, false), dataBindingComponent);
    }

    public static ViewAddAndEditPasswordBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAddAndEditPasswordBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // Passing attachToParent true adds the form to viewGroup; the binding DataBindingUtil
        // returns is cast to this class.
        return (ViewAddAndEditPasswordBinding)DataBindingUtil.<ViewDataBinding>inflate(layoutInflater, R.layout.view_add_and_edit_password, viewGroup, b, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            // The flag is read and zeroed under the lock, so a concurrent invalidateAll is not
            // lost between the read and the reset.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true while any bit is set, which covers both the starting -1 and the 1 set
            // by invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind runs outside the lock, so scheduling the rebind does not hold the flag
        // lock.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields were registered in the base constructor, so every field change is
        // reported as unhandled.
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Every variable id is rejected, so a caller setting a variable on this binding gets false
        // and nothing is stored.
        return false;
    }
}
