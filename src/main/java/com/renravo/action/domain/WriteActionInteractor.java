/*
 * Saves an action for a device event and emits the stored id. setDevice and setEvent must be
 * called before createObservable, because the write reads the device MAC address and the event
 * string from these fields.
 */
package com.renravo.action.domain;

import android.util.Log;

import com.renravo.action.data.Action;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HDevice;
import com.renravo.utils.ExceptionThrowableHandling;

import javax.inject.Inject;

import org.json.JSONException;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

public class WriteActionInteractor extends Interactor<Action, Long> {

    private HDevice mDevice;
    private String mEvent;

    @Inject
    WriteActionInteractor(@IoThread Scheduler scheduler,
                          @UiThread Scheduler tScheduler) {
        super(scheduler, tScheduler);
    }

    public void setDevice(HDevice device) {
        this.mDevice = device;
    }

    public void setEvent(String event) {
        this.mEvent = event;
    }

    @Override
    public Observable<Long> createObservable(Action action) {
        long result = 0;
        try {
            // When no action is stored under this id, the action is inserted and the id from
            // ActionDBFactory is used. Otherwise the stored row is updated and the action's own id
            // is emitted.
            if (ActionDBFactory.getAction(Long.valueOf(action.getId())) == null) {
                result = ActionDBFactory.insert(mDevice.getMacAddress(), action, mEvent);
            } else {
                ActionDBFactory.update(mDevice.getMacAddress(), action, mEvent);
                result = action.getId();
            }
            Log.d("actions", "write: " + result);
        } catch (JSONException e) {
            ExceptionThrowableHandling.exceptionHandling(e);
        }
        // If a JSONException was thrown, result is still 0, so 0 is emitted.
        return Observable.just(result);
    }
}
