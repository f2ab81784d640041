/*
 * System action that reports the outgoing-SMS id from SystemActionFactory; its runAction body is
 * empty.
 */
package com.renravo.action.data.systemaction;

public class ActionOutgoingSMS implements SystemAction {
    @Override
    public void runAction() {

    }

    @Override
    public int getActionId() {
        return SystemActionFactory.outgoingSMS;
    }
}
