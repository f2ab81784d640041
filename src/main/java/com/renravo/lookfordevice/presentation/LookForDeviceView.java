package com.renravo.lookfordevice.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.Device;

import javax.inject.Inject;

/**
 * Two buttons: ring the chosen device (buzzer and vibration) and stop it.
 */
public class LookForDeviceView extends LinearLayout {

    @Inject
    LookForDevicePresenter presenter;
    @Inject
    ServiceMainAccessor serviceMainAccessor;

    public LookForDeviceView(Context context) {
        this(context, null);
    }

    public LookForDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LookForDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    /**
     * The service's current object for the chosen address, the one its connection belongs to.
     */
    private Device getDevice() {
        return serviceMainAccessor.getDeviceByMac(presenter.getDevice().getMacAddress());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }
        findViewById(R.id.look_for_device_find_button).setOnClickListener(v -> getDevice().find());
        findViewById(R.id.look_for_device_stop_button).setOnClickListener(v -> getDevice().disableFind());
    }
}
