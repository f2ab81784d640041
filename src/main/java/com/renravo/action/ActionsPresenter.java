/*
 * Connects an actions screen to its data and navigation. Three interactors fetch, write and remove
 * actions, and their success and error callbacks forward results to the view, while screen changes
 * go through the router. One instance is shared as a singleton, so the device set in
 * setDeviceMacAddress stays in mDevice and in the write interactor for later writes and event
 * lookups. Loading a list also deletes any SMS, location or outgoing-call action it finds.
 * getAvailableEvents reads the database directly so it offers only events not yet bound to another
 * action of the device.
 */
package com.renravo.action;

import android.util.Log;

import com.renravo.action.EditActionView.EVENT_SETTINGS;
import com.renravo.action.data.Action;
import com.renravo.action.data.OutgoingCallAction;
import com.renravo.action.data.SendMyPlace;
import com.renravo.action.data.SendSMSAction;
import com.renravo.action.domain.GetActionsInteractor;
import com.renravo.action.domain.RemoveActionInteractor;
import com.renravo.action.domain.WriteActionInteractor;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.core.device.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

@Singleton
public class ActionsPresenter extends ViperPresenter<ActionsViewCallbacks, ActionsRouter> {

    private GetActionsInteractor mGetActionsInteractor;
    private RemoveActionInteractor mRemoveActionInteractor;
    private WriteActionInteractor mWriteActionInteractor;
    private ServiceMainAccessor mServiceClient;

    private String mDeviceMacAddress;
    private Device mDevice;


    @Inject
    ActionsPresenter(GetActionsInteractor getActions,
                     RemoveActionInteractor removeAction,
                     WriteActionInteractor writeAction,
                     ServiceMainAccessor client) {
        mGetActionsInteractor = getActions;
        mRemoveActionInteractor = removeAction;
        mWriteActionInteractor = writeAction;
        mServiceClient = client;
    }

    void openWorkView() {
        getRouter().showWorkView();
    }

    void openEditAction(Action action) {
        getRouter().openEditActionDialog(action);
    }

    /**
     * Reads straight from the database and returns the result synchronously, rather than going
     * through an interactor and a view callback.
     */
    public Action getAction(Long actionId) {
        return ActionDBFactory.getAction(actionId);
    }

    void writeActionWithEvent(Action action, EVENT_SETTINGS event) {
        // The event identifier is put on both the interactor and the action, and a null event
        // clears it on both. On success the view gets the new action's id, and on failure it gets
        // the throwable.
        mWriteActionInteractor.setEvent(event == null ? null : event.getIdentificator());
        action.setEvent(event == null ? null : event.getIdentificator());
        mWriteActionInteractor.execute(
                actionId -> getView().onNewAction(actionId),
                throwable -> getView().showError(throwable),
                action
        );

    }

    /**
     * Must run before writeActionWithEvent or getAvailableEvents. Until then mDevice is null and
     * the write interactor has no device.
     */
    void setDeviceMacAddress(String address) {
        mDeviceMacAddress = address;
        mDevice = mServiceClient.getDeviceByMac(mDeviceMacAddress);
        mWriteActionInteractor.setDevice(mDevice);
    }

    void displayPredefinedAction(boolean display) {
        getView().showPredefinedAction(display);
    }

    void closeDialog(){
        getRouter().closeDialog();
    }

    void removeAction(Action action) {
        mRemoveActionInteractor.execute(
                actionId -> {
                    Log.d("actions", "REMOVE: " + actionId);
                    // A null id is only logged, so the view hears of no removal in that case.
                    if (actionId != null) getView().onActionRemoved(actionId);
                    },
                throwable -> getView().showError(throwable),
                action
        );
    }

    void fetchActions(String macAddress) {
        mGetActionsInteractor.execute(
                actions -> {
                    List<Action> finalList = new ArrayList<>();
                    for (Action action : actions) {

                        // SMS, location and outgoing call actions are removed instead of shown
                        if (action instanceof SendSMSAction ||
                                action instanceof SendMyPlace ||
                                action instanceof OutgoingCallAction) {
                            // Each such action is left out of the list sent to the view whatever
                            // the outcome of its removal. That outcome is reported separately
                            // through onActionRemoved or showError.
                            removeAction(action);
                        } else {
                            finalList.add(action);
                        }
                    }
                    getView().onNewActions(finalList);
                },
                throwable -> getView().showError(throwable),
                macAddress
        );
    }

    ArrayList<EVENT_SETTINGS> getAvailableEvents(Action action) {
        // Keys of the device's action map are the event identifiers already in use.
        Set<String> takenEvents = ActionDBFactory.getActionListByMacAddress(mDevice.getMacAddress()).keySet();
        ArrayList<EVENT_SETTINGS> events = new ArrayList<>(Arrays.asList(EVENT_SETTINGS.values()));
        for (String event : takenEvents) {
            // Every taken event is dropped except the one the given action already holds, so an
            // action being edited keeps its own choice available. Example: with constants A, B and
            // C, taken keys A and B, and action event B, A is removed and B is kept, giving [B,
            // C]. A key that is not a constant name makes valueOf throw IllegalArgumentException.
            if (event != null && !event.equals(action.getEvent()))
                events.remove(EVENT_SETTINGS.valueOf(event));
        }
        return events;
    }

    public String getDeviceMacAddress() {
        return mDeviceMacAddress;
    }
}
