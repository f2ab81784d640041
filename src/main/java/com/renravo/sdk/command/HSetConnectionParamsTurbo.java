/*
 * WRITE_TEXT_PARAMETERS request with no payload fields. HSetDisplayParametersCommand uses the same
 * command type together with its display parameters.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HSetConnectionParamsTurbo extends HCommand {

    public HSetConnectionParamsTurbo(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder {
        super(device, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.WRITE_TEXT_PARAMETERS;
    }
}
