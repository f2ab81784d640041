/*
 * Sends a device the on/off, LED and buzzer flags carried by an IdentificatorModel and surfaces
 * the device's reply as an Rx stream. createObservable delegates to createSetStatusObservable. Its
 * subscribe step builds a callback, stores it in mCallback, creates an HSetLedBuzzerOnOffCommand
 * for the model's device with that callback and the three flags, and queues it on the same device.
 * Replies and failures then arrive through the callback and go to the subscriber.
 */
package com.renravo.properties.domain;

import com.renravo.R;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.properties.data.IdentificatorModel;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HSetLedBuzzerOnOffCommand;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

public class SetLedOnOffStatusInteractor extends Interactor<IdentificatorModel, HSetLedBuzzerOnOffCommand> {

    /**
     * Overwritten on every subscription right before the command that uses it is built, so each
     * command receives the callback that is current when the command is created.
     */
    private HCommand.HCommandCallback mCallback;

    @Inject
    protected SetLedOnOffStatusInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    @Override
    protected Observable<HSetLedBuzzerOnOffCommand> createObservable(IdentificatorModel request) {
        return createSetStatusObservable(request);
    }

    protected Observable<HSetLedBuzzerOnOffCommand> createSetStatusObservable(IdentificatorModel model) {
        return Observable.create(subscriber -> {

            mCallback = new HCommand.HCommandCallback() {
                @Override
                public void onError(HCommand command) {
                    subscriber.onError(new HException(command.getResult().getStringRepresent()));
                }

                @Override
                public void onCallbackTimeout(HCommand command) {
                    subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                }

                @Override
                public void onDataReceived(HCommand command) {
                    subscriber.onNext((HSetLedBuzzerOnOffCommand) command);
                }
            };

            // Both building the command and queueing it sit inside the try, so a failure in either
            // step reaches the subscriber through onError. The two catch branches handle their
            // exception types in the same way.
            HSetLedBuzzerOnOffCommand command = null;
            try {
                command = new HSetLedBuzzerOnOffCommand(model.getHDevice(), 6000L, mCallback,
                        model.getOnOffStatus(),
                        model.getIsLedIndicator(),
                        model.getIsBuzzerIndicator());

                model.getHDevice().addCommand(command);
            } catch (HExceptionProtoCoder hExceptionProtoCoder) {
                hExceptionProtoCoder.printStackTrace();
                subscriber.onError(hExceptionProtoCoder);
            } catch (HException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }

        });
    }
}
