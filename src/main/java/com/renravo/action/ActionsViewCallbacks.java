/*
 * Callbacks the actions presenter invokes on its view: written, fetched and removed actions,
 * errors, and showing the predefined action.
 */
package com.renravo.action;

import com.renravo.action.data.Action;

import java.util.Collection;

import viper.ViewCallbacks;

interface ActionsViewCallbacks extends ViewCallbacks{

    void onNewAction(Long actionId);

    void onNewActions(Collection<Action> actions);

    void onActionRemoved(Integer actionId);

    void showError(Throwable ex);

    void showPredefinedAction(boolean predefined);
}
