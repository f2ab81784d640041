/*
 * Contract for objects that expose a MAC address, event strings and a settable Action.
 */
package com.renravo.action;

import com.renravo.action.data.Action;

public interface HasAction {
    String getMacAddress();
    String getEditEvent();
    String getEvent();
    Action getAction();
    void setEvent(String event);
    void setAction(Action action);
}
