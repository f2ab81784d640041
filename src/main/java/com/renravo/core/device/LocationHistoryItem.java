/*
 * Holds one recorded position of a tag with its time and an approximated RSSI.
 */
package com.renravo.core.device;

import android.location.Location;

public class LocationHistoryItem {
	
	private long timeStamp;
	private Location location;
	private Integer approximatedRSSI;
	
	/**
	 * Null arguments get defaults: new LocationHistoryItem(loc, null, null) gives timeStamp 0 and
	 * RSSI Integer.MAX_VALUE.
	 */
	public LocationHistoryItem(Location location, Long timeStamp, Integer approximatedRSSI){
		if(approximatedRSSI == null){ 
			setApproximatedRssi(Integer.MAX_VALUE);
		} else {
			setApproximatedRssi(approximatedRSSI);
		}
		if(timeStamp == null){ 
			setTimeStamp(0);
		} else {
			setTimeStamp(timeStamp);
		}
		setLocation(location);
	}
	
	/**
	 * Items are equal when both locations are null or both share latitude and longitude; time and
	 * RSSI are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof LocationHistoryItem){
			LocationHistoryItem item = (LocationHistoryItem)o; 
			Location loc = item.getLocation();
			if(loc == null || this.location == null) return loc == this.location;
			if(loc.getLongitude() == this.location.getLongitude() &&
					loc.getLatitude() == this.location.getLatitude()) return true;	
		}
		return false;		
	}
	
	public Integer getApproximatedRssi() {
		return approximatedRSSI;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public long getTimeStamp() {
		return timeStamp;
	}

	public void setApproximatedRssi(int approximatedRSSI) {
		this.approximatedRSSI = approximatedRSSI;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

}
