/*
 * Binds the view_edit_action layout and exposes its title, spinner, radio buttons, save button and
 * close image as typed fields. Every bind and inflate overload reaches the constructor, either
 * directly after a tag check or through DataBindingUtil. The constructor maps each registered view
 * id to an array slot and casts the slots into fields. The root view is kept private. A
 * lock-guarded dirty flag ties invalidateAll, executeBindings and hasPendingBindings together.
 */
package com.renravo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renravo.R;
import com.renravo.action.EditActionView;

public class ViewEditActionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds 13 id-to-slot entries; slot 0 is left for the root view.
     */
    private static final SparseIntArray sViewsWithIds;

    public final RadioGroup actionsRadioHolder;
    public final ImageView closeImg;
    public final RadioButton radioMakePhoto;
    public final RadioButton radioPlayDefaultSignal;
    public final RadioButton radioStartStopAudio;
    public final RadioButton radioStartStopVideoRecording;
    public final RadioButton radioTurnOnOffLights;
    public final LinearLayout realActionsHolder;
    public final AppCompatButton saveButton;
    public final TextView selectActionClickTypeLabel;
    public final TextView selectActionLabel;
    public final AppCompatSpinner spinner;
    public final TextView title;
    /**
     * The layout's root view, held privately and not exposed to callers.
     */
    private final EditActionView editActionView;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewEditActionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 14 slots: the 13 registered ids plus the root at 0. For example, close_img is
        // registered at 13, so closeImg reads bindings[13], and radio_start_stop_audio at 8 gives
        // radioStartStopAudio.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.actionsRadioHolder = (RadioGroup) bindings[7];
        this.closeImg = (ImageView) bindings[13];
        this.editActionView = (EditActionView) bindings[0];
        // Clears the root's layout tag after mapping, so calling bind again on this view fails the
        // tag check.
        this.editActionView.setTag(null);
        this.radioMakePhoto = (RadioButton) bindings[9];
        this.radioPlayDefaultSignal = (RadioButton) bindings[12];
        this.radioStartStopAudio = (RadioButton) bindings[8];
        this.radioStartStopVideoRecording = (RadioButton) bindings[11];
        this.radioTurnOnOffLights = (RadioButton) bindings[10];
        this.realActionsHolder = (LinearLayout) bindings[6];
        this.saveButton = (AppCompatButton) bindings[5];
        this.selectActionClickTypeLabel = (TextView) bindings[2];
        this.selectActionLabel = (TextView) bindings[4];
        this.spinner = (AppCompatSpinner) bindings[3];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        // Sets the dirty flag and requests a rebind once all fields are assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags out under the lock; the read value is not used further, so clearing is
        // the only effect.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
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
        // Accepts no variables; every id returns false.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report returns false and causes no rebind.
        switch (localFieldId) {
        }
        return false;
    }



    public static ViewEditActionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewEditActionBinding bind(View view, DataBindingComponent component) {
        // A view whose tag differs, or is missing, throws here instead of being wrapped.
        if (!"layout/view_edit_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewEditActionBinding(component, view);
    }

    public static ViewEditActionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewEditActionBinding inflate(LayoutInflater inflater, DataBindingComponent component) {
        // Inflates without a parent and without attaching, then validates the root through bind.
        return bind(inflater.inflate(R.layout.view_edit_action, null, false), component);
    }

    public static ViewEditActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewEditActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return (ViewEditActionBinding)DataBindingUtil.inflate(inflater, R.layout.view_edit_action, root, attachToRoot, component);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites whatever value was there with a single set bit. requestRebind is
                // called after leaving the lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.select_action_click_type_label, 2);
        sViewsWithIds.put(R.id.spinner, 3);
        sViewsWithIds.put(R.id.select_action_label, 4);
        sViewsWithIds.put(R.id.save_button, 5);
        sViewsWithIds.put(R.id.real_actions_holder, 6);
        sViewsWithIds.put(R.id.actions_radio_holder, 7);
        sViewsWithIds.put(R.id.radio_start_stop_audio, 8);
        sViewsWithIds.put(R.id.radio_make_photo, 9);
        sViewsWithIds.put(R.id.radio_turn_on_off_lights, 10);
        sViewsWithIds.put(R.id.radio_start_stop_video_recording, 11);
        sViewsWithIds.put(R.id.radio_play_default_signal, 12);
        sViewsWithIds.put(R.id.close_img, 13);
    }
}
