/*
 * Holds the settings of one numbered profile for a PROFILE_SETUP exchange with a device. The
 * constructor fixes the command type and which profile is meant. Every other field stays at its
 * Java default (false or 0) until its setter is called, and the getters then return exactly what
 * was stored. toString reports only the enable flag, proximity and latency.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HReadProfileCommand extends HCommand {

	private boolean isEnable;
	private int proximity;
	private int latency;
	private int buzzerDuration;
	private int vibroDuration;
	private boolean cancelByButton;
	private int patternBuzzer;
	private int patternVibro;
	private boolean needDefaultInitLinkLossParam;
	private boolean duplicateAlarm;
	/**
	 * Profile chosen at construction; there is no setter, so it cannot change afterwards.
	 */
	private int profileNumber;

	public HReadProfileCommand(HDevice device, long timeout,
			HCommandCallback callback, int profileNumber)
			throws HExceptionProtoCoder {
		super(device, timeout, callback);
		commandType = HProtoCoder.COMMAND_TYPE.PROFILE_SETUP;
		this.profileNumber = profileNumber;
	}

	public int getBuzzerDuration() {
		return buzzerDuration;
	}

	public int getLatency() {
		return latency;
	}

	public int getPatternBuzzer() {
		return patternBuzzer;
	}

	public int getPatternVibro() {
		return patternVibro;
	}

	public int getProfileNumber() {
		return profileNumber;
	}

	public int getProximity() {
		return proximity;
	}

	public int getVibroDuration() {
		return vibroDuration;
	}

	public boolean isCancelByButton() {
		return cancelByButton;
	}

	public boolean isDuplicateAlarm() {
		return duplicateAlarm;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public boolean isNeedDefaultInitLinkLossParam() {
		return needDefaultInitLinkLossParam;
	}

	public void setBuzzerDuration(int buzzerDuration) {
		this.buzzerDuration = buzzerDuration;
	}

	public void setCancelByButton(boolean cancelByButton) {
		this.cancelByButton = cancelByButton;
	}

	/**
	 * This setter's name differs from its getter isNeedDefaultInitLinkLossParam, but both use the
	 * same field.
	 */
	public void setDefaultInitLinkLossParam(boolean needDefaultInitLinkLossParam) {
		this.needDefaultInitLinkLossParam = needDefaultInitLinkLossParam;
	}

	public void setDuplicateAlarm(boolean duplicateAlarm) {
		this.duplicateAlarm = duplicateAlarm;
	}

	public void setIsEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public void setLatency(int latency) {
		this.latency = latency;
	}

	public void setPatternBuzzer(int patternBuzzer) {
		this.patternBuzzer = patternBuzzer;
	}

	public void setPatternVibro(int patternVibro) {
		this.patternVibro = patternVibro;
	}

	public void setProximity(int proximity) {
		this.proximity = proximity;
	}

	public void setVibroDuration(int vibroDuration) {
		this.vibroDuration = vibroDuration;
	}

	@Override
	public String toString() {

		// Builds a short summary that leaves out the other fields; for example, enable true,
		// proximity 5 and latency 2 give "HReadProfileCommand enable=true proxymity=5 latency=2".
		String strRes = "HReadProfileCommand";

		strRes += " enable=" + isEnable();

		strRes += " proxymity=" + getProximity();

		strRes += " latency=" + getLatency();

		return strRes;
	}

}
