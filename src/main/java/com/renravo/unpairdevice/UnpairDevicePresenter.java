package com.renravo.unpairdevice;

import com.renravo.sdk.HDevice;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

/**
 * Responsibility of this class is driving the respective interactor and updating view with data from
 * interactor via view callbacks. Also all user action begin here. It may be view callback: user clicked on the screen,
 * start of new activity, close view ect.
 */

@Singleton
public class UnpairDevicePresenter extends ViperPresenter<UnpairViewCallbacks, UnpairDeviceRouter> {

    private final UnpairInteractor mUnpairInteractor;
    /**
     * Must be set through setDevice before the view attaches; the view reads its name and the
     * interactor its MAC.
     */
    private HDevice mHDevice;

    @Inject
    UnpairDevicePresenter(UnpairInteractor interactor) {
        mUnpairInteractor = interactor;
    }

    public void cancelUnpairDevice(){
        getRouter().cancelUnpairDeviceActivity();
    }

    public HDevice getCurrentHDevice(){ return mHDevice; }

    public void setDevice(HDevice device){ mHDevice = device; }

    /**
     * Both outcomes hide progress; success closes with a result, error cancels. View or router
     * may be detached by then, hence the has checks.
     */
    public void unpairDevice(){
        getView().showProgressDialog();
        mUnpairInteractor.execute(
                resp -> {
                    if(hasView()) {
                        getView().hideProgressDialog();
                    }
                    if(hasRouter()){
                        getRouter().closeUnpairDeviceActivity();
                    }
                },
                error -> {
                    if(hasView()) {
                        getView().hideProgressDialog();
                    }
                    if(hasRouter()){
                        getRouter().cancelUnpairDeviceActivity();
                    }
                },
                getCurrentHDevice());
    }
}
