/*
 * Binds the view_help_support layout, exposing the tech-support and live-chat rows and their
 * titles as fields. The bind overloads check the root view's tag, and the inflate overloads
 * inflate the layout and then bind, or delegate to DataBindingUtil. The constructor fills a
 * five-slot array from the static id table and casts each slot into its field. Pending work is
 * tracked in one lock-guarded flag word that invalidateAll sets and executeBindings clears.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.helpsupport.HelpSupportView;

public class ViewHelpSupportBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final LinearLayout liveChatLinearLayout;
    public final TextView liveChatTitle;
    private final HelpSupportView helpSupportView;
    public final LinearLayout techSupportLinearLayout;
    public final TextView techSupportTitle;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewHelpSupportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are five slots: the root at 0 and four registered ids. For example,
        // tech_support_linear_layout is registered at 1 and read as bindings[1].
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.liveChatLinearLayout = (LinearLayout) bindings[3];
        this.liveChatTitle = (TextView) bindings[4];
        this.helpSupportView = (HelpSupportView) bindings[0];
        // Clears the root's tag once it has been mapped, so the same view cannot pass bind's tag
        // check twice.
        this.helpSupportView.setTag(null);
        this.techSupportLinearLayout = (LinearLayout) bindings[1];
        this.techSupportTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the pending flags under the lock; with no variables, that is all a rebind
            // does.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // No variable ids are handled, so the result is always false.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    public static ViewHelpSupportBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewHelpSupportBinding bind(View view, DataBindingComponent component) {
        // Only a root tagged for this layout is accepted; any other tag, including null, throws
        // with that tag in the message.
        if (!"layout/view_help_support_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewHelpSupportBinding(component, view);
    }

    public static ViewHelpSupportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewHelpSupportBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // A null parent with attachToRoot false yields the detached root view for bind to check.
        return bind(inflater.inflate(R.layout.view_help_support, null, false), component);
    }

    public static ViewHelpSupportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewHelpSupportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ViewHelpSupportBinding)DataBindingUtil.inflate(inflater, R.layout.view_help_support, root, attachToRoot, component) ;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending bit and schedules executeBindings through requestRebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tech_support_linear_layout, 1);
        sViewsWithIds.put(R.id.tech_support_title, 2);
        sViewsWithIds.put(R.id.live_chat_linear_layout, 3);
        sViewsWithIds.put(R.id.live_chat_title, 4);
    }
}
