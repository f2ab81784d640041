/*
 * Contract every system action meets: running itself and reporting its factory id.
 */
package com.renravo.action.data.systemaction;

public interface SystemAction {
    void runAction();
    int getActionId();
}
