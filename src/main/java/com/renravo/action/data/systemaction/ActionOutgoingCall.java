/*
 * System action that reports the outgoing-call id from SystemActionFactory; its runAction body is
 * empty.
 */
package com.renravo.action.data.systemaction;

public class ActionOutgoingCall implements SystemAction {
    @Override
    public void runAction() {

    }

    @Override
    public int getActionId() {
        return SystemActionFactory.outgoingCall;
    }
}
