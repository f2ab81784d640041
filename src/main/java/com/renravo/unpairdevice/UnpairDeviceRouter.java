package com.renravo.unpairdevice;

import viper.Router;

/**
 * responsibility of Router is navigation away from the unpair screen
 */

public interface UnpairDeviceRouter extends Router {

    /**
     * Cancel finishes with no result; close returns RESULT_OK plus the MAC.
     */
    void cancelUnpairDeviceActivity();

    void closeUnpairDeviceActivity();
}
