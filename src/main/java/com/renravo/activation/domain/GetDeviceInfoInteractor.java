/*
 * Queries a device for its software information and emits the same device with those fields filled
 * in. The io and ui schedulers are handed to the Interactor base, and createObservable hands its
 * argument to fetchDeviceInfo. Timeouts, command errors and exceptions from building or queuing
 * the command all emit null rather than an error, so subscribers must check for null.
 */
package com.renravo.activation.domain;

import android.util.Log;

import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HGetSoftwareInfo;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class GetDeviceInfoInteractor extends Interactor {

    @Inject
    protected GetDeviceInfoInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    @Override
    protected Observable createObservable(Object o) {
        // The argument must be an HDevice; anything else throws ClassCastException.
        return fetchDeviceInfo((HDevice)o);
    }

    protected Observable<HDevice> fetchDeviceInfo(HDevice device){
        return Observable.create(subscriber -> {
            try {
                Log.d("DeviceType", "GetDeviceInfoInteractor try");
                // The command is created with the value 2000L and a callback; each of the four
                // callback outcomes emits exactly one value.
                HGetSoftwareInfo hGetSoftwareInfoCommand = new HGetSoftwareInfo(device, 2000L, new HCommand.HCommandCallback() {
                    @Override
                    public void onDataReceived(HCommand command) {
                        HGetSoftwareInfo cmd = (HGetSoftwareInfo) command;
                        // The device passed in is updated in place and then emitted, so other
                        // holders of that object see the new fields too.
                        device.setFwv(cmd.getFwv());
                        device.setFwsv(cmd.getFwsv());
                        device.setFwr(cmd.getFwr());
                        device.setType(cmd.getTypeDevice());
                        device.setBdt(cmd.getBdt());
                        device.setBmjv(cmd.getBmjv());
                        device.setBmnv(cmd.getBmnv());
                        device.setBrev(cmd.getBrev());
                        Log.d("DeviceType", "GetDeviceInfoInteractor " + device.getName() + ", type = " + cmd.getTypeDevice() );
                        subscriber.onNext(device);
                    }

                    @Override
                    public void onCallbackTimeout(HCommand command) {
                        Log.d("DeviceType", "GetDeviceInfoInteractor onCallbackTimeout");
                        // Emitting null still delivers a value, which the subscriber must treat as
                        // no information.
                        subscriber.onNext(null);
                    }

                    @Override
                    public void onCommandTimeout(HCommand command) {
                        Log.d("DeviceType", "GetDeviceInfoInteractor onCommandTimeout");
                        subscriber.onNext(null);
                    }

                    @Override
                    public void onError(HCommand command) {
                        Log.d("DeviceType", "GetDeviceInfoInteractor onError");
                        subscriber.onNext(null);
                    }
                });
                if (device.getHConnection() != null) {
                    device.addCommand(hGetSoftwareInfoCommand);
                }
            } catch (HExceptionProtoCoder hExceptionProtoCoder) {
                Log.d("DeviceType", "GetDeviceInfoInteractor catch hExceptionProtoCoder");
                hExceptionProtoCoder.printStackTrace();
                subscriber.onNext(null);
            } catch (HException e) {
                Log.d("DeviceType", "GetDeviceInfoInteractor catch HException");
                e.printStackTrace();
                subscriber.onNext(null);
            }
        });
    }
}
