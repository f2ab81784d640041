/*
 * Process-wide holder for the device's BluetoothAdapter. It is created on the first makeInstance
 * call from the system Bluetooth service, and that call throws HExceptionBluetooth if the service
 * is absent.
 */
package com.renravo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.renravo.sdk.exceptions.HExceptionBluetooth;

public class HBluetooth {

    private static HBluetooth instance;

    private BluetoothAdapter bluetoothAdapter;

    private HBluetooth(Context context) throws HExceptionBluetooth {
        if(context.getSystemService(Context.BLUETOOTH_SERVICE) == null){
            throw new HExceptionBluetooth(R.string.exc_bluetooth_not_support);
        } else{
            bluetoothAdapter = ((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        }
    }

    public static HBluetooth makeInstance(Context context) throws HExceptionBluetooth {
        // Later calls return the first instance and ignore the context passed in.
        if(instance == null){
            instance = new HBluetooth(context);
        }

        return instance;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public boolean isBluetoothEnable(){
        // Queries the adapter's current on/off state on every call.
        return bluetoothAdapter.isEnabled();
    }
}
