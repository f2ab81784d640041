package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.about.presentation.AboutView;

public class ViewAboutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six child ids take slots 1 to 6, with slot 0 for the root, so mapBindings is asked for seven
     * slots.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView aboutBuild;
    public final TextView aboutCopyrightTxt;
    public final TextView aboutVersion;
    public final TextView renravoDescription;
    public final TextView renravoTagline;
    public final TextView legalInfo;
    /**
     * The root is held privately and typed as AboutView; the cast in the constructor fails if the
     * layout root is another class.
     */
    private final AboutView mboundView0;
    /**
     * Starts all ones, so a pending rebind is reported until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        ViewAboutBinding.sViewsWithIds.put(R.id.renravo_tagline, 1);
        ViewAboutBinding.sViewsWithIds.put(R.id.renravo_description, 2);
        ViewAboutBinding.sViewsWithIds.put(R.id.about_version, 3);
        ViewAboutBinding.sViewsWithIds.put(R.id.about_build, 4);
        ViewAboutBinding.sViewsWithIds.put(R.id.about_copyright_txt, 5);
        ViewAboutBinding.sViewsWithIds.put(R.id.legal_info, 6);
    }

    public ViewAboutBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        // A slot stays null when its id does not occur under the root, and the matching field
        // below then holds null.
        final Object[] mapBindings = mapBindings(bindingComponent, view, 7, ViewAboutBinding.sIncludes, ViewAboutBinding.sViewsWithIds);
        this.aboutBuild = (TextView)mapBindings[4];
        this.aboutCopyrightTxt = (TextView)mapBindings[5];
        this.aboutVersion = (TextView)mapBindings[3];
        this.renravoDescription = (TextView)mapBindings[2];
        this.renravoTagline = (TextView)mapBindings[1];
        this.legalInfo = (TextView)mapBindings[6];
        (this.mboundView0 = (AboutView)mapBindings[0]).setTag((Object)null);
        // Registers this binding on the root view so the library can look it up again from that
        // view.
        this.setRootTag(view);
        this.invalidateAll();
    }

    public static ViewAboutBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAboutBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Only a view carrying exactly this tag is accepted; any other value, null included, makes
        // bind throw.
        if ("layout/view_about_0".equals(view.getTag())) {
            return new ViewAboutBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static ViewAboutBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAboutBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        // A null parent with attachToRoot false yields a detached tree without parent layout
        // params.
        return bind(layoutInflater.inflate(R.layout.view_about, (ViewGroup)null, false), dataBindingComponent);
    }

    public static ViewAboutBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static ViewAboutBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // Delegates to DataBindingUtil with this layout id and casts the binding it returns.
        return (ViewAboutBinding)DataBindingUtil.<ViewDataBinding>inflate(layoutInflater, R.layout.view_about, viewGroup, b, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            // Taking and resetting the flag inside the lock means an invalidateAll racing with
            // this call is either seen here or left pending for the next pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        return false;
    }
}
