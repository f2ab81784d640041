/*
 * Wraps the intro buttons layout, exposing its video tutorial and get started buttons as typed
 * fields for click wiring. A two-entry id table places the buttons in slots 1 and 2, with the root
 * in slot 0. No variables are declared, so the rebind cycle only sets and clears one dirty flag.
 * The static inflate and bind methods lead to the constructor.
 */
package com.renravo.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravo.R;

public class ViewButtonsItroBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers match the casts below: R.id.get_started_button goes to slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_tutorial_button, 1);
        sViewsWithIds.put(R.id.get_started_button, 2);
    }
    // views
    public final android.support.v7.widget.AppCompatButton getStartedButton;
    /**
     * The root view from slot 0, kept private.
     */
    private final com.renravo.intro.presentation.MultiConnectIntroView multiConnectIntroView;
    public final android.support.v7.widget.AppCompatButton videoTutorialButton;

    /**
     * All bits set at the start, so a new binding reports pending bindings.
     */
    private long mDirtyFlags = -1;

    public ViewButtonsItroBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.getStartedButton = (android.support.v7.widget.AppCompatButton) bindings[2];
        this.multiConnectIntroView = (com.renravo.intro.presentation.MultiConnectIntroView) bindings[0];
        this.multiConnectIntroView.setTag(null);
        this.videoTutorialButton = (android.support.v7.widget.AppCompatButton) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind as the last step of construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // No variables exist, so every id is refused with false.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen under one lock; nothing is then written to the buttons.
            mDirtyFlags = 0;
        }
    }

    public static ViewButtonsItroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewButtonsItroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewButtonsItroBinding>inflate(inflater, com.renravo.R.layout.view_buttons_itro, root, attachToRoot, bindingComponent);
    }
    public static ViewButtonsItroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewButtonsItroBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent before the tag check in bind.
        return bind(inflater.inflate(com.renravo.R.layout.view_buttons_itro, null, false), bindingComponent);
    }
    public static ViewButtonsItroBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewButtonsItroBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout throws RuntimeException here instead of failing on a cast.
        if (!"layout/view_buttons_itro_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewButtonsItroBinding(bindingComponent, view);
    }
}
