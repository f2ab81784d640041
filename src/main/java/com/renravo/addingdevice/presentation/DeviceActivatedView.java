/*
 * Shows the final screen of the adding flow, where the user confirms a name for the activated
 * device and moves on to the update step. The name field is filled in from the presenter's device;
 * if there is no device, the presenter is sent to the devices screen instead.
 */
package com.renravo.addingdevice.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.databinding.ViewDeviceActivatedBinding;

import javax.inject.Inject;

public class DeviceActivatedView extends RelativeLayout implements View.OnClickListener {
    @Inject
    AddingDevicePresenter presenter;

    private ViewDeviceActivatedBinding mViewBinding;

    public DeviceActivatedView(Context context) {
        this(context, null);
    }

    public DeviceActivatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceActivatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }
    @Override
    public void onClick(View v) {
        // The blank check removes only space characters, but the name passed to the presenter
        // keeps its original spacing.
        if(!mViewBinding.nameEdit.getText().toString().replaceAll(" ","").isEmpty()) {
            presenter.setName(mViewBinding.nameEdit.getText().toString());
            presenter.toUpdate();
        } else
            mViewBinding.nameEdit.setError("Field cant be empty");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding and presenter calls are skipped in the layout editor's edit mode.
        if(!isInEditMode()){
        mViewBinding =  ViewDeviceActivatedBinding.bind(this);
        mViewBinding.checkFirmwareUpdateButton.setOnClickListener(this);
        if(presenter.getHdevice() == null){
            presenter.toDevicesActivity();
        } else
        mViewBinding.nameEdit.setText(presenter.getHdevice().getName());}
    }
}
