/*
 * Declares four device calls (register, logon, unregister and status check), each mapping a Model
 * to an Observable of Model.
 */
package com.renravo.sdk;

import com.renravo.sdk.rest.Model;

import rx.Observable;

public interface SdkApiBridge {

    Observable<Model> callDeviceRegister(Model model);

    Observable<Model> callDeviceLogon(Model model);

    Observable<Model> unregisterDevice(Model model);

    Observable<Model> callCheckDeviceStatus(Model model);
}
