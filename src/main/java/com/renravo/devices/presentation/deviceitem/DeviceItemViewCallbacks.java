/*
 * Methods a presenter uses to update a device row: a connection level value, resource ids for one
 * title and three images, and an error signal.
 */
package com.renravo.devices.presentation.deviceitem;

import viper.ViewCallbacks;

public interface DeviceItemViewCallbacks extends ViewCallbacks {

    void setConnectionLevelImgView(int value);

    void setTouchGuardTitle(int resId);

    void setMyPasswordsImageView(int resId);

    void setTheftAlarmImageView(int resId);

    void setTouchGuardImageView(int resId);

    void onError();
}
