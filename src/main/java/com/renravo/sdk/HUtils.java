package com.renravo.sdk;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class HUtils {
	private static final String HEX = "0123456789ABCDEF";

	private static void appendHex(StringBuffer sb, byte b) {
		// Masking after the shift drops sign extension, so (byte) 0xA5 gives "A5" rather than a
		// negative index.
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	/**
	 * Convert byte array to HEX string.
	 *
	 * @param data
	 *            - byte array
	 * @return HEX string
	 */
	public static String byteArrayToHexString(byte[] data) {
		if (data == null)
			return "";
		StringBuffer sb = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++)
			appendHex(sb, data[i]);
		return sb.toString();
	}
	/**
	 * Convert RSSI to proximity.
	 *
	 * @param value
	 *            - RSSI.
	 * @return
	 * 		  - proximity.
	 */
	public static int convertProximity(int value) {
		// A smaller value gives higher proximity, in steps of 12: 0..12 gives 7, 13..24 gives 6,
		// and so on, with 85 and above giving 0. Negative values give 7.
		return value < 13 ? 7 : value < 25 ? 6 : value < 37 ? 5 : value < 49 ? 4 : value < 61 ? 3 : value < 73 ? 2 : value < 85 ? 1 : 0;
	}
	/**
	 * Get ATR for command get mac address.
	 *
	 * @param isOtaEnabled
	 *            - sets bit 0x80
	 * @param isOtaMacEnabled
	 *            - sets bit 0x40
	 * @param encryptionTypeId
	 *            - encryption type, two bits
	 * @return ATR
	 */
	public static byte getAtrForReadMac(boolean isOtaEnabled,
			boolean isOtaMacEnabled, int encryptionTypeId) {
		byte b = 0;
		if (isOtaEnabled) {
			b |= 0x80;
		}
		if (isOtaMacEnabled) {
			b |= 0x40;
		}
		// Bits 5-4 hold the encryption type. For example, (true, false, 2) gives 0x80 | 0x20 =
		// 0xA0.
		b |= ((encryptionTypeId & 0x03) << 4);
		return b;
	}
	/**
	 * Get current time in seconds shifted by the timezone offset.
	 *
	 * @return local time in seconds
	 */
	public static long getCurrentTimeWithTimeZoneOffset() {
		// The offset is added, so the result is local seconds, not UTC epoch seconds. UTC+2 adds
		// 7200.
		return System.currentTimeMillis() / 1000L + getTimeZoneOffset() / 1000;
	}
	/**
	 * Get timezone offset in hours.
	 *
	 * @return timezone offset
	 */
	public static int getTimeZoneOffsetHour() {
		// Integer division truncates, so an offset of +5:30 gives 5.
		return getTimeZoneOffset() / 1000 / 60 / 60;
	}
	/**
	 * Get mode for state flags on HPC command.
	 *
	 * @param mode
	 *            - state mode
	 * @return byte flag
	 */
	public static byte getModeForStateCommand(int mode) {
		byte b = 0;
		b |= (mode & 0x0F);
		return b;
	}
	/**
	 * Get mode for flags of write graphics command.
	 *
	 * @param isRsfEnabled
	 *            - RSF enabled option
	 * @param screenId
	 *            - screen ID
	 * @return byte flag
	 */
	public static byte getModeForWriteGraphics(boolean isRsfEnabled, int screenId) {
		byte b = 0;
		if (isRsfEnabled) {
			b = (byte) 0x80;
		}
		// screenId fills bits 6-0. For example, (true, 3) gives 0x83.
		b |= (screenId & 0x7F);
		return b;
	}
	/**
	 * Get mode for flags of write system indicator command.
	 *
	 * @param indicatorId
	 *            - Indicator ID
	 * @return byte flag
	 */
	public static byte getModeForWriteSystemIndicator(int indicatorId) {
		byte b = 0;
		// Only indicator ids 1 and 2 set bits; any other id gives 0.
		if (indicatorId == 1 || indicatorId == 2) {
			b |= (indicatorId & 0x03);
		}

		return b;
	}
	/**
	 * Get value (on/off) in byte.
	 *
	 * @param switchOn
	 *            - on/off
	 * @return byte
	 */
	public static byte[] getOnOffInByte(boolean switchOn) {
		if(switchOn)
			return new byte[]{0x01};
		else
			return new byte[]{0x00};
	}
	/**
	 * Looks for the string resource in this context.
	 *
	 * @param id
	 * 		  - resource identifier.
	 * @return
	 * 		  - resource string of required language.
	 */
	public static String getResourceString(int id) {
		// Returns a fixed message instead of throwing when the dispatcher or its context is
		// absent.
		if (HDeviceDispatcher.getInstance() == null) {
			return "HUtils-> HDeviceDispatcher.getInstance() is null";
		}
		if (HDeviceDispatcher.getInstance().getContext() == null){
			return "HUtils-> getResourceString context is null";
		}
		return HDeviceDispatcher.getInstance().getContext().getResources().getString(id);
	}
	/**
	 * Get timezone offset.
	 *
	 * @return timezone offset
	 */
	public static int getTimeZoneOffset() {
		TimeZone tz = TimeZone.getDefault();
		Calendar cal = GregorianCalendar.getInstance(tz);
		// The offset includes daylight saving in effect at the current instant.
		int offsetInMillis = tz.getOffset(cal.getTimeInMillis());
		return offsetInMillis;
	}
	/**
	 * Convert hex string to byte array.
	 *
	 * @param s
	 *            - hex string
	 * @return byte array
	 */
	public static byte[] hexStringToByteArray(String s) {
		// A trailing odd character is ignored, so "ABC" gives the single byte 0xAB. Null or
		// non-hex input throws.
		int len = s.length() / 2;
		byte[] data = new byte[len];
		for (int i = 0; i < len; i++) {
			data[i] = (byte) ((Integer.valueOf(s.substring(i * 2, i * 2 + 2), 16))
					.byteValue());
		}
		return data;
	}
	/**
	 * Make commands word.
	 *
	 * @param mode
	 *            - mode of command
	 * @param masked_on_off
	 *            - masked on-off
	 * @param allowed_to_empty
	 *            - allowed to empty
	 * @param master_command_id
	 *            - master command id
	 * @return commands word
	 */
	public static byte makeCommandsWord(int mode, boolean masked_on_off,
			boolean allowed_to_empty, boolean master_command_id) {
		int b = 0;
		// Mode goes in bits 5-3, then masked, allowed-to-empty and master in bits 2, 1 and 0. Mode
		// 5 with all flags set gives 0x2F.
		b |= ((mode & 0x07) << 3);
		if (masked_on_off)
			b |= (1 << 2);
		if (allowed_to_empty)
			b |= (1 << 1);
		if (master_command_id)
			b |= (1);
		return (byte)b;
	}

	/**
	 * Safe parse string to int.
	 *
	 * @param s
	 *            - string to parse
	 * @param default_value
	 *            - value returned when parsing fails
	 * @return parsed int or default value
	 */
	public static int safeParseInt(String s, int default_value) {
		int result = default_value;
		try {
			// Any exception, including one for null input, yields default_value.
			result = Integer.parseInt(s);
		} catch (Exception ignored) {}
		return result;
	}

}
