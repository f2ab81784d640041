/*
 * Forwards calls from other components to a ServiceMain instance, most of them through that
 * service's device observer. The service must be handed in with setService before any other method
 * is used, since mService is null until then. startScan, startLocationTrack and stopLocationTrack
 * catch the resulting NullPointerException and only log it. Every other method lets that exception
 * reach its caller. Profile writes, user tokens and device lookups pass straight through without
 * checks, so their results and errors come from the service side.
 */
package com.renravo.core;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.renravo.core.device.Device;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceScanner;
import com.renravo.sdk.command.HCommand;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ServiceMainAccessor {
	
	/**
	 * Set only through setService; it stays null until then and is replaced by any later call.
	 */
	private ServiceMain mService;

	@Inject
	public ServiceMainAccessor() {

	}

	public void setService(ServiceMain service) {
		this.mService = service;
	}
	
	public void initAccount() {
		mService.initAccount();
	}

	public void setUpdateStatus(String upd_status) {
			mService.setUpdateStatus(upd_status);
	}

	public String getUpdateStatus() {
			return mService.getUpdateStatus();
	}
	
	public void startedBackupData(String mac, int amountOfPassword){
		mService.startBackup(mac, amountOfPassword);
	}
	
	public void startedUpdatedOs(String mac, boolean isStart){
		mService.startOsUpdate(mac, isStart);
	}
	
	public void startedRestoreData(String mac, String status, String errorMessage){
		mService.startRestore(mac, status, errorMessage);
	}
	
	public void stopAllConnect(){
		mService.getDeviceObserver().stopAllConnection();
		
	}


	public List<Device> getDeviceList() {

		return mService.getDeviceObserver().getConjugateTag();
	}

	public List<HDevice> getHDeviceList() {
		return mService.getDeviceObserver().getConjugateHTag();
	}

	public Device getDeviceByMac(String mac) {
		return mService.getDeviceObserver().getDeviceByAddress(mac);
	}

	

	public void startScan(HDeviceScanner.HLeScanCallback hLeScanCallback) {
		Log.d("Service_context", "ServiceMainAccessor, mService = "+mService);
		// The catch also absorbs a NullPointerException raised inside the service's own startScan,
		// logging it as if the service were missing.
		try {
			mService.startScan(hLeScanCallback);
		} catch (NullPointerException e) {
			Log.d("ContextProblems", "ServiceMainAccessor, startScan(); ServiceMain == null");
		}
		
	}

	public void unregisterCallbackScan() {
		// unregister the callback
		mService.unregisterCallbackScan();
	}


	public void processLinkTag(Device conjugateTag) {
		mService.getDeviceObserver().processLinkTag(conjugateTag);
	}

	public void trySetCurrentProfile(String mac,
			HCommand.HCommandCallback callback, int profileNumber) {
		mService.getDeviceObserver().trySetCurrentProfile(mac, callback, profileNumber);

	}

	public void tryWriteProfileSettings(String mac,
			int rssi, boolean tapEnable, boolean buzzerEnable,
			int tapTimeout, int lockTimeout,
			HCommand.HCommandCallback callback) {

		mService
				.getDeviceObserver()
				.tryWriteProfileSettings(mac, rssi, tapEnable, buzzerEnable, tapTimeout, lockTimeout,
						callback);
	}

	public void addViewOnTop(View view, WindowManager.LayoutParams params) {
		mService.addViewOnTop(view, params);
	}

	public void removeViewFromTop(View view) {
		mService.removeViewFromTop(view);
	}

	public void deactivateAllFunctions(String mac) {
		mService.deactivateAllFunctions(mac);
	}

	public boolean isAvailablePasswordService() {
		return mService.isAccessibilityServiceEnabled();
	}
	
	

	public String getUserToken() {
		// Reads the token held by the device observer's HDevice dispatcher; setUserToken below
		// writes to the same dispatcher.
		return mService.getDeviceObserver().getHDeviceDispatcher().getUserToken();
	}

	public void setUserToken(String userToken) {
		mService.getDeviceObserver().getHDeviceDispatcher().setUserToken(userToken);
	}

	public void startLocationTrack() {
		try{
			mService.startLocationTrack();
		} catch (NullPointerException e){
			Log.d("ContextProblems", "ServiceMainAccessor, startLocationTrack(), ServiceMain == null");
		}
	}

	public void stopLocationTrack() {
		try{
			mService.stopLocationTrack();
		} catch (NullPointerException e){
			Log.d("ContextProblems", "ServiceMainAccessor, stopLocationTrack(), ServiceMain == null");
		}
	}
	
	public Context getContext(){
		// Returns the service's application Context rather than the service instance itself.
		return mService.getApplicationContext();
	}
	
	
}
