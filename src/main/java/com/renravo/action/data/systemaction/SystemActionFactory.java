/*
 * Maps integer ids to new SystemAction instances. The three constants serve both as the switch
 * cases and as the ids each action class reports back through getActionId.
 */
package com.renravo.action.data.systemaction;

public class SystemActionFactory {
    public static final int outgoingCall = 0;
    public static final int outgoingSMS = 1;
    public static final int dictaphone = 2;

    /**
     * Builds a fresh instance on each call. Any id other than 0, 1 or 2 matches no case, so action
     * stays null and null is returned.
     */
    public static SystemAction getAction(int actionId) {
        SystemAction action = null;
        switch (actionId) {
            case outgoingCall:
                action = new ActionOutgoingCall();
                break;
            case outgoingSMS:
                action = new ActionOutgoingSMS();
                break;
            case dictaphone:
                action = new ActionDictaphone();
                break;
        }
        return action;
    }
}
