package com.renravo.core.device;

import com.renravo.core.db.ActionDBFactory;
import com.renravo.core.db.DeviceDbFactory;
import com.renravo.core.db.LocationHistoryDBFactory;
import com.renravo.core.db.SystemIndicatorAppDBFactory;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;

import java.util.HashMap;

/**
 * The most general type of device.
 */
public abstract class Device extends HDevice {
	
	/**
	 * Value kept as given; nothing shown here reads it.
	 */
	public static final int PUK_KEY = 0x65;
	
	/**
	 * Device parameters, keyed by parameter id.
	 */
	protected HashMap <Integer, String> parameters = new HashMap<Integer, String>();

	/**
	 * Contains all information needed for quality of Bluetooth signal estimation.
	 */
	private RssiCalculator rssiCalculator = new RssiCalculator();	
	/**
	 * Device location information. Contains location history and approximate
	 * range to the device.
	 */
	private LocationHistoryItem lastLocation;
	
	/*****************************BUILDER********************************/
	/**
	 * Instantiates a new device.
	 *
	 */
	public Device(String address) {
		super(address);
		// The stored location is looked up by getMacAddress(), so it is read only after
		// super(address) has run.
		lastLocation = LocationHistoryDBFactory.getHistory(getMacAddress());
	}	
		
	
	/**
	 * Sets the last known location of the device.
	 *
	 * @param lastLocation the last location
	 */
	public void addLocationHistory(LocationHistoryItem lastLocation) {
		this.lastLocation = lastLocation;
	}	
	
	public abstract void disableFind();

	public abstract void find();
	
	public LocationHistoryItem getLastLocation() {
		return lastLocation;
	}

	/**
	 * Returns the live map, not a copy, so changes made through it alter this device's parameters
	 * directly. Nothing is persisted until saveParameters() is called.
	 */
	public HashMap getParameters() {
		return parameters;
	}


	public RssiCalculator getRssiCalculator() {
		return rssiCalculator;
	}

	@Override
	public String getFirmwareNumber() {
		return super.getFirmwareNumber();
	}

	/* (non-Javadoc)
	 * @see com.renravo.sdk.HDevice#getStatus()
	 * Return current status of device
	 */
	public HDeviceDispatcher.DeviceState getStatus() {
		return super.getStatus();
	}	

	/**
	 * Removes location history, actions and notification settings of this device.
	 *
	 */
	public void onRemove(){		
		// Clears only the location, action and notification records keyed by this MAC. The device
		// record itself is deleted separately through DeviceDbFactory.remove.
		LocationHistoryDBFactory.removeDeviceLocationHistory(getMacAddress());
		ActionDBFactory.removeDeviceAction(getMacAddress());
		SystemIndicatorAppDBFactory.removeDeviceNotificationSettings(getMacAddress());
	}	

	public void saveParameters(){
		DeviceDbFactory.updateParameters(this);
	}

	/**
	 * Stores the given map itself. Later changes the caller makes to that map show up here, and
	 * the raw type means entries are not type-checked.
	 */
	public void setParameters(HashMap parameters) {
		this.parameters = parameters;
	}

	public void updateDeviceBd() {
		DeviceDbFactory.update(this);
	}	
}
