package com.renravo.core.device;

import android.util.Log;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Smooths RSSI readings. Each new reading fits a curve y = ax^2 + bx + c that starts at the last
 * estimate with the current slope and reaches the new reading timeApproxInterval ms later.
 */
public class RssiCalculator {

	/**
	 * Interval in ms during which RSSI is approximated after the last received value
	 */
	private long timeApproxInterval = 1500; 
	
	private float currentRssi = 0;
	private float currentDeviceRssi = 0;
	private float linearCoefficient;
	private float quadraticCoefficient;
	/**
	 * Time when the last rssi was received, origin of x in the formula y = ax<sup>2</sup> + bx + c
	 */
	private long currentRssiTime;
	private float latestApproximatedRssi = 0;
	private float constantCoefficient;
	private float currentSlope = 0;
	private PublishSubject<Integer> currentRssiPublishSubject = PublishSubject.create();

	RssiCalculator() {
	}
	
	/*
	 * set quadraticCoefficient, linearCoefficient, constantCoefficient to approximate the function Rssi
	 */
	private void calcCoeficient() {
		
		// A reading of 0 means no signal, so the curve is cleared and every estimate is 0.
		if(currentRssi == 0) {
			quadraticCoefficient = 0;
			linearCoefficient = 0;
			constantCoefficient = 0;
		} 
		else if(quadraticCoefficient == 0 && linearCoefficient == 0 && constantCoefficient == 0) {
			// The first non-zero reading gives a flat curve at that value.
			constantCoefficient = currentRssi;
		} else {
			float time = timeApproxInterval;
			constantCoefficient = latestApproximatedRssi;
			linearCoefficient = currentSlope;
			// Chosen so the curve hits currentRssi at x = time. For example, c = -80, b = 0,
			// reading -68, time 1500 gives a = 12/2250000, and at x = 1500 the curve reaches -68.
			quadraticCoefficient = (currentRssi - linearCoefficient * time - constantCoefficient)/time/time;
		}
	}

	/**
	 * RSSI = quadraticCoefficient*x^2 + linearCoefficient*x + constantCoefficient
	 */
	private void calclNewDot() {
		long timeStep = System.currentTimeMillis() - currentRssiTime;
		// Past the interval the curve has reached the reading, so the next fit starts flat.
		if(timeStep >= timeApproxInterval) {
			currentSlope = 0;
		} else {
			//slope_new = (y = 2*ax + b)
			currentSlope = 2*quadraticCoefficient*timeStep + linearCoefficient; 
		}
		latestApproximatedRssi = getApproximatedRssiFloat();
		
		// An estimate of 0 means none exists yet, so the last reading is used instead.
		if(latestApproximatedRssi == 0) {
			latestApproximatedRssi = currentRssi;
		}
	}

	private float getApproximatedRssiFloat() {
		float value;
		if(System.currentTimeMillis() >= currentRssiTime + timeApproxInterval) {
			value = currentRssi;
		} else {
			long x = System.currentTimeMillis() - currentRssiTime;
			value = quadraticCoefficient*x*x + linearCoefficient*x + constantCoefficient;
		}
		return value;
	}
	
	public static int rssiDbToPercent(float rssiDb) {
		return (int)rssiDbToPercentF(rssiDb);
	}
	
	/**
	 * Translates RSSI values from dBm to percents.<br>
	 * range: -100db(0%) to -50db(100%)
	 * @param rssiDb
	 * @return
	 */
	private static float rssiDbToPercentF(float rssiDb) {
		// 0 counts as no signal and maps to 0%.
		if (rssiDb == 0 || rssiDb <= -100) {
			return 0;
		} else if(rssiDb >= -50) {
			return 100;
		} else {
			// Linear between the limits, for example -75 dBm gives 50%.
			return (rssiDb + 100) * 2;
		}
	}
	
	public static int rssiPercentToDb(float rssiPercent) {
		if (rssiPercent <= 0) {
			return -100;
		} else if (rssiPercent >= 100) {
			return -50;
		} else {
			// The int cast truncates toward zero, so 33% gives -83.5, which becomes -83.
			return (int)((rssiPercent/2) - 100);
		}
	}

	/**
	 * returns integer value of approximated rssi
	 */
	public int getApproximatedRssi() {
		return (int) getApproximatedRssiFloat();
	}

	/**
	 * returns percentage value of approximated rssi
	 */
	public int getApproximatedRssiPercent() {
		return rssiDbToPercent(getApproximatedRssi());
	}
	
	/**
	 * returns percentage value of last rssi received from device
	 */
	public int getApproximatedRssiPercentDevice() {
		// A device value of 0 is replaced by the last reading, and that replacement is written to
		// the field.
		if(currentDeviceRssi == 0){
			currentDeviceRssi = currentRssi;
		}
		return rssiDbToPercent(currentDeviceRssi);
	}

	public float getApproximatedRssiPercentFloat() {
		return rssiDbToPercentF(getApproximatedRssiFloat());
	}

	/**
	 * returns integer value of last rssi received from device
	 */
	public int getCurentRssi() {
		return (int) currentRssi;
	}

	/**
	 * returns percentage value of last rssi received from device
	 */
	public int getCurentRssiPercent() {
		return rssiDbToPercent(currentRssi);
	}
	
	public PublishSubject<Integer> getCurrentRssiPublishSubject() {
		return currentRssiPublishSubject;
	}
	
	public float getDeviceRssi() {
		return currentDeviceRssi;
	}
	
	/**
	 * Emits the raw dBm value once, not a percentage.
	 */
	public Observable<Integer> getRssiPercent() {
		return Observable.just((int) currentRssi);
	}

	public void setDeviceRSSI(int rssi) {
		calclNewDot();
		// Positive values are ignored, but the slope and estimate are still advanced. The
		// coefficients are refitted from currentRssi, not the device value.
		if(rssi <= 0) {
			currentDeviceRssi = rssi;
			calcCoeficient();
		}
	}

	public void setRSSI(int rssi) {
		
		Log.d("RSSI_UPDATE", "RssiCalculator(int rssi) rssi = " + rssi);
		
		// Must run before currentRssiTime is updated, so that the slope is taken at the time
		// elapsed since the previous reading.
		calclNewDot();
		currentRssiTime = System.currentTimeMillis();
		// The timestamp is advanced even when a positive value is ignored.
		if(rssi <= 0) {
			currentRssi = rssi;
			calcCoeficient();
			
			currentRssiPublishSubject.onNext(getCurentRssiPercent());
		}
	}
}
