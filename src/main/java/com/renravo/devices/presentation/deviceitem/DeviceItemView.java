/*
 * A RelativeLayout for one device row. It injects its presenter from the application component in
 * the constructor, binds its child views after inflation, and registers with the presenter only
 * while attached to a window. The presenter drives it through the callback setters, which write
 * images and text into the bound children. Those setters read binding, which is set only in
 * onFinishInflate, so it stays null in edit mode or when the view is not inflated from XML.
 */
package com.renravo.devices.presentation.deviceitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.databinding.ViewDeviceItemBinding;

import javax.inject.Inject;

public class DeviceItemView extends RelativeLayout implements DeviceItemViewCallbacks {

    @Inject
    DeviceItemPresenter presenter;
    ViewDeviceItemBinding binding;
    private ImageView connectionLevelImgView;

    public DeviceItemView(Context context) {
        this(context, null);
    }

    public DeviceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The cast requires the application context to be a RenravoApp; any other application
        // class fails here with a ClassCastException.
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    public DeviceItemPresenter getPresenter() {
        return presenter;
    }

    public ViewDeviceItemBinding getBinding() {
        return binding;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // takeView on attach and dropView on detach form a pair, so the presenter has this row as
        // its view only between those two events.
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.dropView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout editor runs in edit mode, so binding and the image field are skipped there
        // and stay null.
        if (!isInEditMode()) {
            binding = ViewDeviceItemBinding.bind(this);
            connectionLevelImgView = binding.imageConnectionLvl;
        }
    }

    @Override
    public void setConnectionLevelImgView(int value) {
        // Maps a 0 to 100 value to four icons in steps of 25. For example, 25 gives level 1, 30
        // gives level 2 and 100 gives level 4. A negative value or one above 100 matches no branch
        // and leaves the current image unchanged.
        if (value >= 0 && value <= 25) {
            connectionLevelImgView.setImageResource(R.drawable.ic_connection_1lvl);
        } else if (value > 25 && value <= 50) {
            connectionLevelImgView.setImageResource(R.drawable.ic_connection_2lvl);
        } else if (value > 50 && value <= 75) {
            connectionLevelImgView.setImageResource(R.drawable.ic_connection_3lvl);
        } else if (value > 75 && value <= 100) {
            connectionLevelImgView.setImageResource(R.drawable.ic_connection_4lvl);
        }
    }

    @Override
    public void setTouchGuardTitle(int resId) {
        // Like the other setters, this assumes onFinishInflate has already set binding.
        binding.touchGuardTxt.setText(resId);
    }

    @Override
    public void setMyPasswordsImageView(int resId) {
        binding.imageMyPasswords.setImageResource(resId);
    }

    @Override
    public void setTheftAlarmImageView(int resId) {
        binding.imageTheftAlarm.setImageResource(resId);
    }

    @Override
    public void setTouchGuardImageView(int resId) {
        binding.imageTouchGuard.setImageResource(resId);
    }

    @Override
    public void onError() {

    }
}
