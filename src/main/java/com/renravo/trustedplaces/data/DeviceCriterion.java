/*
 * Trusted-place criterion that holds when a device with a given MAC address is in the service's
 * device list, is not disconnected, and has an approximate signal percent above a threshold.
 * Sensitivity is kept as a boolean and mapped to a threshold of 40 (high) or 10 (low). That same
 * number is what serialize writes as "proximity" and what CriterionFactory turns back into the
 * boolean. The device list comes from a service accessor taken from the application context when
 * the object is created.
 */
package com.renravo.trustedplaces.data;

import com.renravo.RenravoApp;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.Device;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.utils.ExceptionThrowableHandling;

import java.util.Iterator;

import org.json.JSONObject;

public class DeviceCriterion extends ProfileCriterion {

    /**
     * Thresholds are in approximate signal percent, so high sensitivity needs the stronger signal.
     */
    public static final int HIGH_SENSITIVE = 40;
    public static final int LOW_SENSITIVE = 10;
    private String mDeviceMacAddress = null;
    private boolean isHighSensitive;

    public DeviceCriterion() {
    }

    public DeviceCriterion(String name, String mac, boolean bHighSensitive, PROFILE profile) {
        this();
        mDeviceMacAddress = mac;
        isHighSensitive = bHighSensitive;
        setName(name);
        addProfile(profile);
    }

    public boolean isHighSensitive() {
        return isHighSensitive;
    }

    /**
     * This field initializer runs for every constructor, including the no-argument one used by
     * CriterionFactory. The application context must therefore already be a RenravoApp whenever a
     * DeviceCriterion is built.
     */
    private ServiceMainAccessor mServiceClient = ((RenravoApp) (RenravoApp.getContext())).getServiceAccessor();

    public String getMacAddress() {
        return mDeviceMacAddress;
    }

    /**
     * Example: high sensitivity returns 40, so the device must read above 40 percent; low
     * sensitivity returns 10.
     */
    public int getProximity() {
        return isHighSensitive ? HIGH_SENSITIVE : LOW_SENSITIVE;
    }

    @Override
    public boolean isCheck(TrustedPlacesDispatcher adapter) {
        // With no MAC set the result is false. Otherwise the loop returns true at the first device
        // that passes all three tests.
        if (mDeviceMacAddress != null) {
            Iterator<Device> iterator = mServiceClient.getDeviceList().iterator();
            while (iterator.hasNext()) {
                Device device = iterator.next();
                // The comparison is strict: at exactly 40 percent, a high-sensitivity criterion
                // does not match. Nor does a disconnected device: the dispatcher hears of the
                // disconnection before the device's signal is cleared.
                if (device.getMacAddress().equals(mDeviceMacAddress)
                        && device.getStatus() != HDeviceDispatcher.DeviceState.STATE_DISCONNECTED
                        && device.getRssiCalculator().getApproximatedRssiPercent() > getProximity()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public JSONObject serialize() {

        // Adds the device keys on top of the class, profile and name keys written by the base
        // class. Any failure is logged and null is returned.
        JSONObject obj = super.serialize();
        try {
            obj.put("mac", mDeviceMacAddress);
            obj.put("proximity", getProximity());

        } catch (Exception e) {

            ExceptionThrowableHandling.exceptionHandling(e);
            obj = null;
        }

        return obj;
    }

    /**
     * Two keys may share a name, so a device criterion is the same as another one by MAC.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DeviceCriterion
                ? mDeviceMacAddress != null && mDeviceMacAddress.equals(((DeviceCriterion) obj).getMacAddress())
                : super.equals(obj);
    }

    public void setMacAddress(String macAddress) {
        this.mDeviceMacAddress = macAddress;
    }

    public void setSensitiveLevel(boolean sensitiveLevel) {
        isHighSensitive = sensitiveLevel;
    }
}
