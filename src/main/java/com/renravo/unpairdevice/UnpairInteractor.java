/*
 * Unpairs a device. When the device has a connection, a delete-bonding command is queued. However
 * that ends (an answer, an error, either timeout, no connection, or an HException), the code
 * removes the phone's Bluetooth bond, hands the device record to the service accessor, turns off
 * the sound theft-alarm preference for its MAC and deactivates its functions, then emits one null
 * item. unpairAll runs this for many devices and joins their ends with a counter.
 */
package com.renravo.unpairdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.Device;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HConnection;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HDeleteBondingCommand;
import com.renravo.sdk.exceptions.HException;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

/**
 * Responsibility of this class is providing a data model from a single source of data via observable data channel.
 * Interactor also contains all business logic.
 */

@Singleton
public class UnpairInteractor extends Interactor {
    private ServiceMainAccessor mServiceClient;
    private final RenravoPreferences mPreferences;

    @Inject
    protected UnpairInteractor(@IoThread  Scheduler subscribeOn,
                               @UiThread  Scheduler observeOn,
                               ServiceMainAccessor  serviceClient,
                               RenravoPreferences preferences) {
        super(subscribeOn, observeOn);
        mServiceClient = serviceClient;
        mPreferences = preferences;
    }

    private void deactivateAllFunctions(final String mac){

        mPreferences.setUseSoundHDeviceTheftAlarm(false, mac);
        mServiceClient.deactivateAllFunctions(mac);
    }

    private void deleteBondingAndDevice(final HDevice device){
        removeBonding(device);
        deleteDevice(device);
    }

    /**
     * The cast needs the HDevice to be a Device; any other implementation throws
     * ClassCastException.
     */
    private void deleteDevice(final HDevice device){
        if (device != null) {
            mServiceClient.processLinkTag((Device)device);
        }
    }

    private void removeBonding(final HDevice device){
        if (device != null) {
            // getRemoteDevice throws IllegalArgumentException for a malformed MAC address.
            BluetoothManager manager = (BluetoothManager)mServiceClient.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager.getAdapter();
            BluetoothDevice btDevice = adapter.getRemoteDevice(device.getMacAddress());
            HConnection.removeBonding(btDevice);
        }
    }

    @Override
    protected Observable createObservable(Object params) {
        // A parameter that is not an HDevice throws ClassCastException here. A null passes the
        // cast, but observeUnpairing then dereferences it.
        return observeUnpairing((HDevice) params);
    }

    /**
     * Unpairs each device of a copy of the list (unpairing removes it from the live one), with
     * results and errors ignored, then runs whenEnded once every unpairing has ended (an answer or
     * its command's timeout).
     */
    public void unpairAll(Collection<HDevice> devices, Runnable whenEnded) {
        ArrayList<HDevice> copy = new ArrayList<>(devices);
        // Holds one count per device plus one for the method itself. With two devices it starts at
        // 3. The two ended executions and the closing ended.run() each take away one, in any
        // order, so whenEnded fires only on the third. An empty collection starts at 1 and runs
        // whenEnded at once.
        int[] left = {copy.size() + 1};
        // A one-element array lets the lambda change the count, because captured locals must be
        // effectively final.
        Runnable ended = () -> {
            if (--left[0] == 0) {
                whenEnded.run();
            }
        };
        for (HDevice device : copy) {
            execute(v -> ended.run(), e -> ended.run(), device);
        }
        ended.run();
    }

    protected Observable<Void> observeUnpairing(final HDevice device){
        return Observable.create(subscriber -> {
            try {
                // Whatever the device answers, the local bonding and device record are removed
                HCommand.HCommandCallback callback = new HCommand.HCommandCallback(){

                    // All four callbacks do the same cleanup and emit null, so the subscriber
                    // cannot tell an answer from a timeout or an error.
                    @Override
                    public void onCallbackTimeout(HCommand command) {
                        deleteBondingAndDevice(device);
                        deactivateAllFunctions(device.getMacAddress());
                        subscriber.onNext(null);

                    }
                    @Override
                    public void onCommandTimeout(HCommand command) {
                        deleteBondingAndDevice(device);
                        deactivateAllFunctions(device.getMacAddress());
                        subscriber.onNext(null);
                    }

                    @Override
                    public void onDataReceived(HCommand command) {
                        deleteBondingAndDevice(device);
                        deactivateAllFunctions(device.getMacAddress());
                        subscriber.onNext(null);

                    }

                    @Override
                    public void onError(HCommand command) {
                        deleteBondingAndDevice(device);
                        deactivateAllFunctions(device.getMacAddress());
                        subscriber.onNext(null);

                    }
                };
                HDeleteBondingCommand command1 = new HDeleteBondingCommand(device, 2000L, callback);
                // Without a connection the command is never queued, so local cleanup runs at once.
                if (device.getHConnection() != null) {
                    device.addCommand(command1);
                }else {
                    deleteBondingAndDevice(device);
                    deactivateAllFunctions(device.getMacAddress());
                    subscriber.onNext(null);
                }
            } catch (HException e) {
                // An HException from building or queueing the command still leads to the same
                // local cleanup and emission, so the caller's success path runs.
                e.printStackTrace();
                deleteBondingAndDevice(device);
                deactivateAllFunctions(device.getMacAddress());
                subscriber.onNext(null);
            }
        });
    }

}
