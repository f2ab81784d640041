/*
 * Deletes an action and emits its id. A script action removes its script through ScriptDb and
 * always emits its id. Any other action goes through ActionDBFactory, and the returned count
 * decides what is emitted.
 */
package com.renravo.action.domain;

import com.renravo.action.data.Action;
import com.renravo.action.data.ScriptAction;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.core.db.ScriptDb;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

public class RemoveActionInteractor extends Interactor<Action, Integer> {

    @Inject
    RemoveActionInteractor(@IoThread Scheduler scheduler,
                           @UiThread Scheduler tScheduler) {
        super(scheduler, tScheduler);
    }

    @Override
    public Observable<Integer> createObservable(Action action) {
        if (action instanceof ScriptAction) {
            ScriptDb.removeScript(((ScriptAction) action).getScript());
            return Observable.just(action.getId());
        } else {
            int result = ActionDBFactory.removeAction(action);
            // Only a count of exactly one emits the action id; zero or any other count emits null
            // instead.
            if (result == 1) {
                return Observable.just(action.getId());
            } else {
                return Observable.just(null);
            }
        }
    }
}
