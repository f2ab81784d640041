/*
 * Writes theft-alarm profile settings from a TheftAlarmModel to a device and reports the command
 * result through an Rx Observable. The base Interactor receives an IO and a UI scheduler and calls
 * createObservable with the model. Each subscription creates a fresh command callback and passes
 * it to tryWriteProfileSettings, together with the model's MAC, profile number, sound flag, alarm
 * flag, proximity and latency. The callback's outcome is forwarded to the subscriber.
 */
package com.renravo.theftalarm.domain;

import com.renravo.R;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;
import com.renravo.theftalarm.data.TheftAlarmModel;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

public class SaveTheftAlarmToDeviceInteractor extends Interactor<TheftAlarmModel, HCommand.HCOMMAND_RESULT> {
    private ServiceMainAccessor mServiceClient;

    /**
     * Holds the callback of the most recent subscription; each new subscription replaces it.
     */
    private HCommand.HCommandCallback mCallback;

    @Inject
    public SaveTheftAlarmToDeviceInteractor(@IoThread Scheduler backgroundScheduler
            , @UiThread Scheduler foregroundScheduler
            , ServiceMainAccessor serviceClient
    ) {
        super(backgroundScheduler, foregroundScheduler);
        this.mServiceClient = serviceClient;
    }

    @Override
    protected Observable<HCommand.HCOMMAND_RESULT> createObservable(TheftAlarmModel params) {
        return saveObservable(params);
    }

    protected Observable<HCommand.HCOMMAND_RESULT> saveObservable(TheftAlarmModel params) {

        return Observable.create(subscriber -> {

            // A received reply emits its result. A failure reply becomes an HException carrying
            // the result's text, and the two timeouts become HExceptionProtoCoder errors with
            // distinct string resource ids.
            mCallback = new HCommand.HCommandCallback() {
                @Override
                public void onDataReceived(HCommand hCommand) {
                    subscriber.onNext(hCommand.getResult());
                }

                @Override
                public void onError(HCommand hCommand) {
                    subscriber.onError(new HException(hCommand.getResult().getStringRepresent()));
                }

                @Override
                public void onCommandTimeout(HCommand c) {
                    subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                }

                @Override
                public void onCallbackTimeout(HCommand c) {
                    subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                }
            };

            mServiceClient.tryWriteProfileSettings(params.getMacAddress(), params.getProfileNumber(), params.isDeviceSound(),
                    params.isTheftAlarmEnabled(), params.getProximityInDb(), params.getLatency(), mCallback);
        });
    }
}
