/*
 * System action that reports the dictaphone id from SystemActionFactory; its runAction body is
 * empty.
 */
package com.renravo.action.data.systemaction;

public class ActionDictaphone implements SystemAction {
    @Override
    public void runAction() {

    }

    @Override
    public int getActionId() {
        return SystemActionFactory.dictaphone;
    }
}
