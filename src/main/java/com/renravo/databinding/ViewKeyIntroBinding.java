/*
 * Binds the view_key_intro layout, whose root is a RelativeLayout holding two images and a title.
 * Callers obtain an instance through bind, which first checks the root's tag, or through inflate,
 * which inflates and then binds or delegates to DataBindingUtil. The constructor maps three
 * registered ids plus the root into a four-slot array and assigns the fields from it. A dirty flag
 * under the instance lock records whether executeBindings still has to run.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.R;

public class ViewKeyIntroBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    public final ImageView icLogo;
    public final ImageView logo;
    public final TextView title;
    public final RelativeLayout viewKeyIntro;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewKeyIntroBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are four slots: the root at 0, then ic_logo at 1, logo at 2 and title at 3,
        // matching the table in the static block.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icLogo = (ImageView) bindings[1];
        this.logo = (ImageView) bindings[2];
        this.title = (TextView) bindings[3];
        this.viewKeyIntro = (RelativeLayout) bindings[0];
        // The root is exposed publicly as viewKeyIntro. Its tag is cleared here, so a second bind
        // on it fails the tag check.
        this.viewKeyIntro.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and zeroes the flags atomically under the lock, so hasPendingBindings returns
            // false until the next invalidateAll.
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
        // Every variable id is refused, so false is returned.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }



    public static ViewKeyIntroBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewKeyIntroBinding bind(View view, DataBindingComponent component) {
        // Throws unless the tag equals this layout's key; a null tag also fails because equals is
        // called on the literal.
        if (!"layout/view_key_intro_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewKeyIntroBinding(component, view);
    }

    public static ViewKeyIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewKeyIntroBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates detached from any parent, then routes the root through bind for the tag check.
        return bind(inflater.inflate(R.layout.view_key_intro, null, false), component);
    }

    public static ViewKeyIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewKeyIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ViewKeyIntroBinding)DataBindingUtil.inflate(inflater, R.layout.view_key_intro, root, attachToRoot, component);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_logo, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.title, 3);
    }
}
