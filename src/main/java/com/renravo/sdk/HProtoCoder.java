/*
 * Turns command objects into the byte frames sent to the device and turns the device's reply bytes
 * back into fields and a result on those same command objects. prepareCommand calls reset() on a
 * command, picks a prepare* builder by COMMAND_TYPE and, where several classes share a type, by
 * instanceof, and the builder stores the frame with setData. When the reply arrives,
 * onCommandAnswer reads the status in byte 1 and either hands the bytes to the matching answer*
 * parser or records the status directly. The class keeps no instance state, so the shared instance
 * from getInstance only gives access to the non-static parsers. Around this sit little- and
 * big-endian integer helpers, MAC and hex string conversion, bit-mask packing, a CRC-16 that signs
 * bootloader frames, and static parsers for unsolicited event frames.
 */
package com.renravo.sdk;

import android.util.Log;

import com.renravo.sdk.command.HApplyBootloaderCommand;
import com.renravo.sdk.command.HBuzzerCounterCommand;
import com.renravo.sdk.command.HChangeRssiInterval;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HCommand.HCOMMAND_RESULT;
import com.renravo.sdk.command.HCommitBootloaderCommand;
import com.renravo.sdk.command.HDeleteBondingCommand;
import com.renravo.sdk.command.HDisconnectBootloaderCommand;
import com.renravo.sdk.command.HEnumDynamicStorage;
import com.renravo.sdk.command.HEraseCommand;
import com.renravo.sdk.command.HEraseRenravo2Command;
import com.renravo.sdk.command.HFactoryReset;
import com.renravo.sdk.command.HGetAmountPasswordCommand;
import com.renravo.sdk.command.HGetConnectionParameter;
import com.renravo.sdk.command.HGetIsInitializedCommand;
import com.renravo.sdk.command.HGetOtpCode;
import com.renravo.sdk.command.HGetPasswordByIndexCommand;
import com.renravo.sdk.command.HGetSerialNumber;
import com.renravo.sdk.command.HGetSoftwareInfo;
import com.renravo.sdk.command.HInitBootloaderCommand;
import com.renravo.sdk.command.HLightOnOffCommand;
import com.renravo.sdk.command.HLoginProcessCommand;
import com.renravo.sdk.command.HLookupDataDynamicStorage;
import com.renravo.sdk.command.HReadAlarmClockCommand;
import com.renravo.sdk.command.HReadDeviceParametersCommand;
import com.renravo.sdk.command.HReadDynamicStorage;
import com.renravo.sdk.command.HReadLedBuzzerOnOffCommand;
import com.renravo.sdk.command.HReadProfileCommand;
import com.renravo.sdk.command.HReadSlaveMacAddressCommand;
import com.renravo.sdk.command.HReadStateCommand;
import com.renravo.sdk.command.HReadVersionBootloaderCommand;
import com.renravo.sdk.command.HRemoveDynamicStorage;
import com.renravo.sdk.command.HRemovePasswordCommand;
import com.renravo.sdk.command.HRestartToBootloaderCommand;
import com.renravo.sdk.command.HSavePasswordCommand;
import com.renravo.sdk.command.HSetConnectionParamsTurbo;
import com.renravo.sdk.command.HSetCurrentProfile;
import com.renravo.sdk.command.HSetDisplayParametersCommand;
import com.renravo.sdk.command.HSetLedBuzzerOnOffCommand;
import com.renravo.sdk.command.HSetMasterKeyCommand;
import com.renravo.sdk.command.HSetOtpSecret;
import com.renravo.sdk.command.HStorageUseCommand;
import com.renravo.sdk.command.HTestCommand;
import com.renravo.sdk.command.HTimeStampDynamicStorage;
import com.renravo.sdk.command.HUnregisterDeviceCommand;
import com.renravo.sdk.command.HVibrateBuzzerOnOf;
import com.renravo.sdk.command.HWriteAlarmClockCommand;
import com.renravo.sdk.command.HWriteDate;
import com.renravo.sdk.command.HWriteDynamicStorage;
import com.renravo.sdk.command.HWriteNotificationCommand;
import com.renravo.sdk.command.HWriteProfileCommand;
import com.renravo.sdk.command.HWriteRfidKeyCommand;
import com.renravo.sdk.command.HWriteSecurityLevel;
import com.renravo.sdk.command.HWriteSlaveMacAddressCommand;
import com.renravo.sdk.command.HXferBootloaderCommand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

import static com.renravo.sdk.command.HCommand.getDeviceErrorByCode;
import static java.lang.System.arraycopy;
import static java.util.Arrays.copyOfRange;

/**
 * Do process operation with byte command
 */
public class HProtoCoder {
    /**
     * Button press kinds returned by getButtonPressedSubCommandType. Each constant equals the
     * press-type byte that maps to it, so 0x00 gives CLICK_OTP (0), 0x03 gives TRIPLE_CLICK (3)
     * and 0x0B gives SUPER_LONG_CLICK (11).
     */
    public static final int SUBCOMMAND_BUTTON_TYPE_CLICK = 1;
    public static final int SUBCOMMAND_BUTTON_TYPE_CLICK_OTP = 0;
    public static final int SUBCOMMAND_BUTTON_TYPE_DOUBLE_CLICK = 2;
    public static final int SUBCOMMAND_BUTTON_TYPE_HEPTA_CLICK = 7;
    public static final int SUBCOMMAND_BUTTON_TYPE_HEXA_CLICK = 6;
    public static final int SUBCOMMAND_BUTTON_TYPE_LONG_CLICK = 10;
    public static final int SUBCOMMAND_BUTTON_TYPE_MULTI_CLICK = 9;
    public static final int SUBCOMMAND_BUTTON_TYPE_OCTA_CLICK = 8;
    public static final int SUBCOMMAND_BUTTON_TYPE_PENTA_CLICK = 5;
    public static final int SUBCOMMAND_BUTTON_TYPE_QUAD_CLICK = 4;
    public static final int SUBCOMMAND_BUTTON_TYPE_SUPER_LONG_CLICK = 11;
    public static final int SUBCOMMAND_BUTTON_TYPE_TRIPLE_CLICK = 3;

	/**
	 * Lazily created shared instance. The class has no instance fields, so this object only exists
	 * to reach the non-static answer* methods and the two instance byte helpers.
	 */
	private static HProtoCoder hProtoCoder;

    private HProtoCoder() { }

	/**
	 * Creates the object on the first call and returns that same object on later calls; the
	 * prepare* builders and most converters are static and need no instance.
	 */
	public static HProtoCoder getInstance(){
		if (hProtoCoder == null){
			hProtoCoder = new HProtoCoder();
		}
		return hProtoCoder;
	}

	/******************************************************************* ANSWERS ***************************/


    public void answerReadStateCommand(HReadStateCommand command, byte[] answer){
        // Collects RSSI readings from every second byte starting at index 4, so indices 5, 7, 9
        // and so on are skipped. Each signed byte is written as decimal text, parsed by
        // HUtils.safeParseInt with 0 as the fallback value, and negated, so a byte of 60 is stored
        // as -60.
        ArrayList<Integer> listRSSI = new ArrayList<>();
        // The bound check stops before reading past the end: with a 9-byte answer the loop reads
        // indices 4, 6 and 8 and stops at i = 3 because 3 * 2 + 4 = 10 is not below 9.
        for (int i = 0; i * 2 + 4 < answer.length; i++) {
            String s = String.valueOf(answer[i*2+4]);
            int rssiValue = HUtils.safeParseInt(s, 0) * -1;
            listRSSI.add(rssiValue);
        }
        // Only the RSSI list is stored here; no result is set on the command by this method.
        command.setListRSSI(listRSSI);
    }

    /**
     * Accepts only a two-byte reply, whose second byte is the device status mapped through
     * getDeviceErrorByCode. Any other length is reported as WRONG_DATA.
     */
    private void answerApplyBootloaderCommand(HApplyBootloaderCommand command, byte[] answer) {
		if (answer.length != 2) {
			command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
		} else {
			command.setResult(getDeviceErrorByCode(answer[1]), answer);
		}
    }

    /**
     * The reply carries no decoded fields, so the result is the device status taken from byte 1.
     */
    private void answerChangeRssiIntervalCommand(HChangeRssiInterval command, byte[] answer) {
        if (answer.length < 2) {
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }
        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * Both reply forms are accepted: the 2-byte form and the 10-byte form report the status in
     * byte 1. The eight extra bytes of the longer form are not decoded here and reach the command
     * only inside the raw answer passed to setResult.
     */
    private void answerCommitBootloaderCommand(HCommitBootloaderCommand command, byte[] answer) {
		if (answer.length == 2) {
			command.setResult(getDeviceErrorByCode(answer[1]), answer);
		} else if (answer.length == 10) {
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        } else {
			command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
		}
	}

    /**
     * Status-only reply for the date write: byte 1 is mapped through getDeviceErrorByCode and
     * nothing else is read.
     */
    private void answerDateCommand(HWriteDate command, byte[] answer){
        if(answer.length < 2){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }
        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * Status-only reply: the bonding removal is confirmed or refused through the mapped status in
     * byte 1.
     */
    private void answerDeleteBonding(HDeleteBondingCommand command, byte[] answer){
        if(answer.length < 2){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }
        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * Decodes one of three parameter blocks. Which block is expected comes from the TYPE the
     * command was built with, since prepareGetConnetctionParametrCommand puts 1, 2 or 3 in the
     * third request byte. A non-OK status is stored as the result; otherwise the reply length must
     * match the requested type exactly: 19 bytes for PARAM1, 11 for PARAM2 and 20 for PARAM3.
     */
    private void answerDeviceGetConnectionParameter(HGetConnectionParameter command, byte[] answer){
        if(answer.length < 2){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }

        if(getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK){
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        } else if(answer.length == 19 && command.getType() == HGetConnectionParameter.TYPE.PARAM1) {
            // PARAM1 holds four 32-bit little-endian values starting at offsets 3, 7, 11 and 15;
            // byte 2 is not decoded. Bytes 3..6 of 10 00 00 00 give tctp = 16 through
            // byteArrayToInt.
            byte[] dataBytes1 = new byte[4];
            byte[] dataBytes2 = new byte[4];
            byte[] dataBytes3 = new byte[4];
            byte[] dataBytes4 = new byte[4];

            dataBytes1[0] = answer[3];
            dataBytes1[1] = answer[4];
            dataBytes1[2] = answer[5];
            dataBytes1[3] = answer[6];

            dataBytes2[0] = answer[7];
            dataBytes2[1] = answer[8];
            dataBytes2[2] = answer[9];
            dataBytes2[3] = answer[10];

            dataBytes3[0] = answer[11];
            dataBytes3[1] = answer[12];
            dataBytes3[2] = answer[13];
            dataBytes3[3] = answer[14];

            dataBytes4[0] = answer[15];
            dataBytes4[1] = answer[16];
            dataBytes4[2] = answer[17];
            dataBytes4[3] = answer[18];

            int tctp = byteArrayToInt(dataBytes1);
            int tctc = byteArrayToInt(dataBytes2);
            int tst = byteArrayToInt(dataBytes3);
            int wtd = byteArrayToInt(dataBytes4);

            command.setTctp(tctp);
            command.setTctc(tctc);
            command.setTst(tst);
            command.setWtd(wtd);

            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        } else if(answer.length == 11 && command.getType() == HGetConnectionParameter.TYPE.PARAM2) {
            // PARAM2 holds two 32-bit little-endian values starting at offsets 3 and 7, read with
            // the same byteArrayToInt helper as PARAM1.
            byte[] dataBytes1 = new byte[4];
            byte[] dataBytes2 = new byte[4];

            dataBytes1[0] = answer[3];
            dataBytes1[1] = answer[4];
            dataBytes1[2] = answer[5];
            dataBytes1[3] = answer[6];

            dataBytes2[0] = answer[7];
            dataBytes2[1] = answer[8];
            dataBytes2[2] = answer[9];
            dataBytes2[3] = answer[10];

            int dpcc = byteArrayToInt(dataBytes1);
            int dpcp = byteArrayToInt(dataBytes2);

            command.setDpcc(dpcc);
            command.setDpcp(dpcp);

            command.setResult(HCOMMAND_RESULT.RES_OK, answer);

        } else  if(answer.length == 20 && command.getType() == HGetConnectionParameter.TYPE.PARAM3) {
            // PARAM3 opens with five single signed bytes at offsets 3 to 7, passed to the command
            // as they are, without masking or scaling.
            byte cc = answer[3];
            byte ne = answer[4];
            byte sbc = answer[5];
            byte sbp = answer[6];
            byte txpwr = answer[7];

            command.setCc(cc);
            command.setNe(ne);
            command.setSbc(sbc);
            command.setSbp(sbp);
            command.setTxpwr(txpwr);

            // The rest of PARAM3 is six 16-bit little-endian values at offsets 8, 10, 12, 14, 16
            // and 18, read by byteArrayToInt2 as unsigned numbers; bytes E8 03 give 1000.
            byte[] dataBytes1 = new byte[2];
            byte[] dataBytes2 = new byte[2];
            byte[] dataBytes3 = new byte[2];
            byte[] dataBytes4 = new byte[2];
            byte[] dataBytes5 = new byte[2];
            byte[] dataBytes6 = new byte[2];

            dataBytes1[0] = answer[8];
            dataBytes1[1] = answer[9];

            dataBytes2[0] = answer[10];
            dataBytes2[1] = answer[11];

            dataBytes3[0] = answer[12];
            dataBytes3[1] = answer[13];

            dataBytes4[0] = answer[14];
            dataBytes4[1] = answer[15];

            dataBytes5[0] = answer[16];
            dataBytes5[1] = answer[17];

            dataBytes6[0] = answer[18];
            dataBytes6[1] = answer[19];

            int cci = byteArrayToInt2(dataBytes1);
            int csl = byteArrayToInt2(dataBytes2);
            int cst = byteArrayToInt2(dataBytes3);
            int pci = byteArrayToInt2(dataBytes4);
            int psl = byteArrayToInt2(dataBytes5);
            int pst = byteArrayToInt2(dataBytes6);

            command.setCci(cci);
            command.setCsl(csl);
            command.setCst(cst);
            command.setPci(pci);
            command.setPsl(psl);
            command.setPst(pst);

            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * Two reply shapes are told apart only by length: 7 bytes carry display settings and 11 bytes
     * carry general device information. The method does not check which PARAM the request asked
     * for, so the reply length alone selects the decoding.
     */
    private void answerDeviceParametersCommand(HReadDeviceParametersCommand command, byte[] answer){
        if(answer.length < 2){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }
        if(getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK){
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        } else if(answer.length == 7){
            // Bytes 3..6 are reversed into temp so that temp[0] is answer[6]. The loop then
            // prepends each byte's binary text, which puts temp[0] rightmost; the final
            // 32-character string reads answer[3], answer[4], answer[5], answer[6] from left to
            // right, most significant bit first.
            byte[] temp = new byte[4];

            temp[0] = answer[6];
            temp[1] = answer[5];
            temp[2] = answer[4];
            temp[3] = answer[3];

            String string0x = "";
            for (int i = 0; i < temp.length; i++) {
                // The %8s format left-pads the binary text with spaces and replace turns them into
                // zeros, giving exactly 8 characters per byte, so 5 becomes 00000101 and the
                // substring offsets below stay fixed.
                string0x = String.format("%8s", Integer.toBinaryString(temp[i] & 255)).replace(' ', '0') + string0x;
            }

            // Characters 0..3 are the high nibble of answer[3]; 8..11 are the high nibble of
            // answer[4]; 26..31 are the low six bits of answer[6]. For answer[3] = 0x32 the
            // brightness text is 0011, which parses to 3.
            String ledBrightness = string0x.substring(0, 4);

            String screenOfDelay = string0x.substring(26, 32);
            String scrollSpeed = string0x.substring(8, 12);
            String timeOfProgresString = string0x.substring(12, 18);

            // The 4-bit scroll field is passed through converSpeedToBin, which computes 16 - x and
            // so undoes itself: a raw 10 yields speed 6, and encoding 6 again gives 10.
            byte scrollS = converSpeedToBin(Byte.parseByte(scrollSpeed, 2));

            // The 6-bit delay field is multiplied by 0.1 and truncated toward zero, so a raw 30
            // yields 3, a raw 35 also yields 3, and anything below 10 yields 0.
            command.setScreenOfDaley((int)(Byte.parseByte(screenOfDelay, 2) * 0.1d));
            command.setScrollSpeed(scrollS);
            command.setLedBrightness(Byte.parseByte(ledBrightness, 2));
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        } else if(answer.length == 11){
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
            command.setTypeDevice(HDevice.TYPE.findTypeByKey((int) answer[2]));
            command.setFwsv(answer[3] & 0x1f);
            command.setFwv((answer[3] >> 5) & 0x07);
            command.setFwr(answer[4]);
            command.setSl(answer[5]);
            command.setTemperature(answer[7]);
            command.setBatteryLevel(answer[8]);
            // Bit 0 says tamper 1 exists and bit 1 is its state; bits 2 and 3 do the same for
            // tamper 2. A byte of 0x0D (1101) reports both tampers present, tamper 1 off and
            // tamper 2 on. A tamper whose presence bit is clear leaves the command's flags for it
            // untouched.
            byte tampers = answer[9];
            if ((tampers & 0x01) == 1) {
                command.setTamperPresent_1(true);
                command.setTamperState_1(((tampers >> 1) & 0x01) == 1);
            }
            if (((tampers >> 2) & 0x01) == 1) {
                command.setTamperPresent_2(true);
                command.setTamperState_2(((tampers >> 3) & 0x01) == 1);
            }
        }
    }

    /**
     * Maps a speed to 16 - speed as a byte. Applying it twice returns the input, which is why both
     * the display encoder (getParamDisp3) and the display-parameter decoder call it.
     */
    private static byte converSpeedToBin(byte speed){

        byte delta = (byte)(16 - speed);

        return delta;
    }
    /**
     * Places the converted speed in the high nibble and 6 in the low nibble: speed 6 gives 16 - 6
     * = 10, times 16 = 160, plus 6 = 166, stored as the signed byte -90 (0xA6).
     */
    private static byte getParamDisp3(byte scrollSeed){
        byte scrollSpeed = (byte)(converSpeedToBin(scrollSeed) * 16);
        return (byte)(6 + scrollSpeed);
    }

    /**
     * RES_ERR_NO_DATA is treated like success, so an enumeration that has no further entries still
     * finishes as RES_OK; any other error status is stored as the result.
     */
    private void answerEnumDynamicStorageCommand(HEnumDynamicStorage command, byte[] answer){

        if(getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK && answer[1] != HCOMMAND_RESULT.RES_ERR_NO_DATA.getCommandAsByte()){
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }
        else {

            if(answer.length > 2) {

                // Bytes 2..3 are the next key in little-endian order and everything after byte 3
                // is the entry's data. A reply [type, status, 05, 00, AA, BB] gives nextKey 5 and
                // data {AA, BB}.
                byte[] keyByte = new byte[2];

                keyByte[0] = answer[2];
                keyByte[1] = answer[3];

                byte[] dataBytes = new byte[answer.length - 4];
                System.arraycopy (answer, 4, dataBytes, 0, dataBytes.length);
                command.setCommandData(dataBytes);
                command.setNextKey(byteArrayToInt2(keyByte));
            }
            // A two-byte reply sets RES_OK without touching the command's data or next key, which
            // is how a no-data status ends the walk with the previous values still in place.
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * Accepts only a two-byte reply and reports its mapped status; the overload below applies the
     * same rule to the other erase command class.
     */
    private void answerEraseCommand(HEraseCommand command, byte[] answer) {
		if (answer.length != 2) {
			command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
		} else {
			command.setResult(getDeviceErrorByCode(answer[1]), answer);
		}
	}

    private void answerEraseCommand(HEraseRenravo2Command command, byte[] answer) {
        if (answer.length != 2) {
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        } else {
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }
    }

    /**
     * Bytes 2 and 3 hold the used and unused counts; the status passed to setResult afterwards is
     * the mapped byte 1.
     */
    private  void answerGetAmountPassword(HGetAmountPasswordCommand command, byte[] answer){
        if(answer.length != 4 || answer[1] != 0x00){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }

        command.setUsed(answer[2]);
        command.setUnused(answer[3]);

        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * A 14-byte reply carries three 32-bit little-endian counters at offsets 2, 6 and 10, stored
     * through setVptd, setBpdt and setWtd. Replies of any other length only report the status in
     * byte 1.
     */
    private  void answerGetBuzzerCounter(HBuzzerCounterCommand command, byte[] answer){
        if(answer.length < 2){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }
        if(answer.length == 14){
            byte[] bytesConnections = new byte[4];
            byte[] bytesDuration = new byte[4];
            byte[] bytesTimeOdChange = new byte[4];

            bytesConnections[0] = answer[2];
            bytesConnections[1] = answer[3];
            bytesConnections[2] = answer[4];
            bytesConnections[3] = answer[5];

            bytesDuration[0] = answer[6];
            bytesDuration[1] = answer[7];
            bytesDuration[2] = answer[8];
            bytesDuration[3] = answer[9];

            bytesTimeOdChange[0] = answer[10];
            bytesTimeOdChange[1] = answer[11];
            bytesTimeOdChange[2] = answer[12];
            bytesTimeOdChange[3] = answer[13];

            int connections = byteArrayToInt(bytesConnections);
            int duration = byteArrayToInt(bytesDuration);
            int timeOfChange = byteArrayToInt(bytesTimeOdChange);

            command.setVptd(connections);
            command.setBpdt(duration);
            command.setWtd(timeOfChange);

        }
        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * Needs at least four bytes and an OK status. Byte 2 nonzero means registered and byte 3
     * nonzero means logged in, so any nonzero value, not just 1, counts as true.
     */
    private void answerGetInitializedCommand(HGetIsInitializedCommand command, byte[] answer) {
        if (answer.length < 4) command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        else if (getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK)
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        else {
            if (answer[2] == 0x00) {
                command.setIsRegistered(false);
            } else {
                command.setIsRegistered(true);
            }

            if (answer[3] == 0x00) {
                command.setIsLoggedIn(false);
            } else {
                command.setIsLoggedIn(true);
            }


            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }


    /**
     * Replies shorter than four bytes are WRONG_DATA. Otherwise everything from byte 3 to the end
     * becomes the command data, so a 10-byte reply gives 7 data bytes, and the result is the
     * mapped status of byte 1 even when it is an error.
     */
    private void answerGetOtp(HGetOtpCode command, byte[] answer) {

        if (answer.length < 4) {
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        } else {
            byte cmd = answer[2];
            if (answer.length > 3) {
                byte[] dataBytes = new byte[answer.length - 3];
                arraycopy(answer, 3, dataBytes, 0, dataBytes.length);
                command.setCommandData(dataBytes);
            }
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }
    }

    /**
     * Byte 2 is the password length and the password bytes follow from byte 3. The length must be
     * non-negative and fit in what remains, so an 8-byte reply allows at most 5; a length byte
     * above 127 reads as negative in Java and is rejected.
     */
    private  void answerGetPassword(HGetPasswordByIndexCommand command, byte[] answer){
        if(answer.length < 3 || answer[1] != 0x00){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
            return;
        }
        int len = answer[2];
        if (len < 0 || len > answer.length - 3) {
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
            return;
        }
        byte[] password = new byte[len];
        System.arraycopy(answer, 3, password, 0, len);

        command.setPassword(password);

        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * Exactly 18 bytes are required. Bytes 2..17 become the 16-character serial number, decoded by
     * new String with the platform default charset.
     */
    private void answerGetSerialNumber(HGetSerialNumber command, byte[] answer){
        if (answer.length != 18) command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        else {
            if (getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK) command.setResult(getDeviceErrorByCode(answer[1]), answer);
            else {
                byte[] serialNumber = copyOfRange(answer, 2, answer.length);
                command.setSerialNumber(new String(serialNumber));
                command.setResult(HCOMMAND_RESULT.RES_OK, answer);
            }
        }
    }

    /**
     * Exactly 14 bytes are required. Bytes 6 to 13 are stored one each as bdt, bmjv, bmnv, brev,
     * device type, fwv, fwsv and fwr, each as the raw signed byte except the type, which is looked
     * up by key.
     */
    private void answerGetSoftwareInfoCommand(HGetSoftwareInfo command, byte[] answer){
        if (answer.length != 14) command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        else {
            if (getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK) command.setResult(getDeviceErrorByCode(answer[1]), answer);
            else {
                byte[] serialFW = copyOfRange(answer, 2, 6);
                byte[] crcFW = copyOfRange(answer, 6, 10);
                command.setBdt(answer[6]);
                command.setBmjv(answer[7]);
                command.setBmnv(answer[8]);
                command.setBrev(answer[9]);
                command.setTypeDevice(HDevice.TYPE.findTypeByKey((int) answer[10]));
                command.setFwv(answer[11]);
                command.setFwsv(answer[12]);
                command.setFwr(answer[13]);
                command.setResult(HCOMMAND_RESULT.RES_OK, answer);
            }
        }
    }

    /**
     * After an OK status the reply must be exactly 6 bytes. Bytes 2..5 are an unsigned 32-bit
     * little-endian value read by byteArrayToLong, so FF FF FF FF gives 4294967295 rather than -1.
     */
    private void answerHTimeStampDynamicStorage(HTimeStampDynamicStorage command, byte[] answer){
        if(getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK){
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }else if (answer.length != 6){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }else {
            byte[] dataBuff = new byte[4];
            System.arraycopy(answer, 2, dataBuff, 0, dataBuff.length);

            command.setTimeStamp(byteArrayToLong(dataBuff, 0));
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * The payload after the status is kept whole as command data, and three 32-bit fields are read
     * from it: total space at bytes 4..7, free space at 8..11 and the record count at 12..15;
     * bytes 2..3 reach the command only inside that data copy.
     */
    private void answerHUseStorageCommand(HStorageUseCommand command, byte[] answer) {
        Log.d("MEMORY", "answerHUseStorageCommand data = " + byteArrayToInt2(answer));
        if (getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK) {
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }
        if (answer.length > 2) {
            byte[] dataBytes = new byte[answer.length - 2];
            System.arraycopy(answer, 2, dataBytes, 0, dataBytes.length);
            command.setCommandData(dataBytes);

            byte[] total = new byte[4];
            total[0] = answer[7];
            total[1] = answer[6];
            total[2] = answer[5];
            total[3] = answer[4];
            // Reversing the bytes into total and reading them with byteArrayToInt3, which treats
            // b[0] as the most significant byte, makes answer[4] the least significant byte. The
            // wire order is therefore little-endian: 00 00 02 00 is 131072 bytes, and the integer
            // division by 1024 stores 128.
            command.setTotalSpace(byteArrayToInt3(total)/1024);

            byte[] free = new byte[4];
            free[0] = answer[11];
            free[1] = answer[10];
            free[2] = answer[9];
            free[3] = answer[8];
            Log.d("MEMORY", "freeSpace = " + Arrays.toString(free));
            command.setFreeSpace(byteArrayToInt3(free)/1024);
            byte[] recordCount = new byte[4];
            recordCount[0] = answer[15];
            recordCount[1] = answer[14];
            recordCount[2] = answer[13];
            recordCount[3] = answer[12];
            command.setRecordCount(byteArrayToInt3(recordCount));

            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * Accepts only a two-byte reply and reports its mapped status; the init key sent in the
     * request is not echoed back.
     */
    private void answerInitBootloaderCommand(HInitBootloaderCommand command, byte[] answer) {
        if (answer.length != 2) {
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        } else {
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }

    }

    /**
     * At stage 4 a byte 2 of 9 marks the device as logged in. At other stages an OK 19-byte reply
     * carries a 16-byte buffer from offset 3, stored with setBuf; prepareLoginProcessCommand
     * copies getBuf() into the 16 bytes after its header for stages 1, 3 and 4.
     */
    private void answerLoginProcessCommand(HLoginProcessCommand command, byte[] answer) {
        if (getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK)
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        else {
            if (command.getStage() == 4 && answer[2] == 9){
                command.getHDevice().setLoggedIn(true);
                Log.d("DEVICE_LOGON_REG", "HProtoCoder answerLoginProcessCommand setted LoggedIn true");
            }
            else if (answer.length == 19) {
                byte[] buf = new byte[16];
                System.arraycopy(answer, 3, buf, 0, 16);
                command.setBuf(buf);
            }
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * Same status rule as enumeration. On success, bytes 2..3 are the found key in little-endian
     * order and the remaining bytes are the returned data.
     */
    private void answerLookupDataDynamicStorage(HLookupDataDynamicStorage command, byte[] answer) {
        if(getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK && answer[1] != HCOMMAND_RESULT.RES_ERR_NO_DATA.getCommandAsByte()){
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }
        else {

            if(answer.length > 2) {

                byte[] keyByte = new byte[2];

                keyByte[0] = answer[2];
                keyByte[1] = answer[3];

                command.setKey(byteArrayToInt2(keyByte));

                byte[] dataBytes = new byte[answer.length - 4];
                System.arraycopy (answer, 4, dataBytes, 0, dataBytes.length);
                command.setReceivedData(dataBytes);
            }
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * Byte 2 is a bit mask of alarm slots 0..7. For each set bit, in ascending slot order, a
     * 5-byte record follows from offset 3, so the n-th set bit reads bytes 3 + 5n to 7 + 5n. With
     * mask 0x05, slot 0 uses bytes 3..7 and slot 2 uses bytes 8..12.
     */
    private void answerReadAlarmClockCommand(HReadAlarmClockCommand command, byte[] answer) {

        if (answer.length < 2)
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        else if (getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK)
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        else {

            ArrayList<HAlarmClock> alarmClockList = new ArrayList<>();
            int offsetNumAnsw = -1;
            byte listBit = answer[2];

            for (int i = 0; i < 8; i++) {
                if ((listBit >> i & 0x01) == 1) {
                    offsetNumAnsw++;

                    if (answer.length < 3 + offsetNumAnsw * 5 + 5)
                        command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);

                    HAlarmClock alarmClock = HAlarmClock.makeInstance(command.getHDevice().getMacAddress());
                    alarmClock.setId(i);
                    // A record holds hour, minute, a byte with the pre-minute pattern in its low
                    // nibble and the vibro/buzzer pattern number in its high nibble, then a day
                    // byte; the fifth byte is not read, matching the zero that
                    // prepareWriteAlarmClockCommand writes there.
                    alarmClock.setHour(answer[3 + offsetNumAnsw * 5]);
                    alarmClock.setMinute(answer[3 + offsetNumAnsw * 5 + 1]);
                    alarmClock.setPreMinuteByPattern(answer[3 + offsetNumAnsw * 5 + 2] & 0x0f);
                    alarmClock.setNumberVibroBuzzerPattern((answer[3 + offsetNumAnsw * 5 + 2] >> 4) & 0x0f);

                    boolean[] daysForRepeatArray = new boolean[7];
                    byte daysForRepeat = answer[3 + offsetNumAnsw * 5 + 3];
                    // Bits 0..6 of the day byte are the seven repeat days in index order and bit 7
                    // is the enabled flag, the same layout prepareWriteAlarmClockCommand builds
                    // with codeByte. A day byte of 0x81 means enabled and repeating on day 0 only;
                    // sign extension of the shift does not affect the masked low bit.
                    for (int j = 0; j < 7; j++) {
                        daysForRepeatArray[j] = (((daysForRepeat >> j) & 0x01) == 1);
                    }
                    alarmClock.setRepeatDays(daysForRepeatArray);
                    alarmClock.setEnabled((((daysForRepeat >> 7) & 0x01) == 1));
                    // Names are not part of the device record, so each decoded alarm starts with a
                    // null name.
                    alarmClock.setName(null);
                    alarmClockList.add(alarmClock);
                }

            }

            command.setListAlarmClock(alarmClockList);
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * Everything after the status byte becomes the command data. A RES_ERR_NO_DATA status still
     * finishes as RES_OK, and a two-byte reply leaves the command data as it was.
     */
    private void answerReadDynamicStorageCommand(HReadDynamicStorage command, byte[] answer) {


        if(getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK && answer[1] != HCOMMAND_RESULT.RES_ERR_NO_DATA.getCommandAsByte()){
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }
        else {

            if(answer.length > 2) {

                byte[] dataBytes = new byte[answer.length - 2];
                System.arraycopy (answer, 2, dataBytes, 0, dataBytes.length);
                command.setCommandData(dataBytes);
            }

            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }



    /**
     * Needs at least 6 bytes and an OK status. Byte 4 is the buzzer flag and byte 5 the LED flag;
     * only the exact value 1 counts as on, so 0x02 reads as off.
     */
    private void answerReadLedBuzzerOnOffCommand(HReadLedBuzzerOnOffCommand command, byte[] answer) {

        if (answer.length < 6) {
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        } else if (getDeviceErrorByCode(answer[1]) == HCOMMAND_RESULT.RES_OK) {
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);

            if (answer[4] == 0x01) {
                command.setBuzzerIndicatorState(true);
            } else {
                command.setBuzzerIndicatorState(false);
            }
            if (answer[5] == 0x01) {
                command.setLedIndicatorState(true);
            } else {
                command.setLedIndicatorState(false);
            }

            Log.d("tryReadLedBuzzer", "answerReadLedBuzzerOnOffCommand, led: " + command.getLedIndicatorState() + ", buzzer: " + command.getBuzzerIndicatorState());
        }
    }

    /**
     * Decodes the layout prepareWriteProfileCommand writes: byte 3 bits 0..2 are cancel-by-button,
     * duplicate alarm and enable, and byte 4 holds the vibro pattern in its low nibble and the
     * buzzer pattern in its high nibble.
     */
    private void answerReadProfileCommand(HReadProfileCommand command, byte[] answer) {

        if (answer.length >= 9) {

            // Bytes 7 and 8 both equal to -1 (0xFF) flag default link-loss parameters; the
            // remaining fields are still decoded from those bytes afterwards.
            if (answer[7] == -1 && answer[8] == -1){
                command.setDefaultInitLinkLossParam(true);
            }
            command.setCancelByButton((answer[3] & 0x01) != 0);
            command.setDuplicateAlarm(((answer[3] >> 1) & 0x01) != 0);
            command.setIsEnable(((answer[3] >> 2) & 0x01) != 0);
            command.setPatternVibro(answer[4] & 0x0f);
            command.setPatternBuzzer((answer[4] >> 4) & 0x0f);
            // Durations come back multiplied by 100 and latency is divided by 10 with integer
            // division, so a byte of 5 gives 500 and a latency byte of 25 gives 2. The bytes are
            // signed, so values above 127 turn negative before scaling.
            command.setVibroDuration(answer[5] * 100);
            command.setBuzzerDuration(answer[6] * 100);
            command.setLatency(answer[7] / 10);
            command.setProximity(answer[8]);

            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }
    }

    /**
     * A two-byte OK reply means an empty list. Longer replies carry up to three 6-byte MACs at
     * offsets 2, 8 and 14; each is formatted by parseByteToMacAddress, which prints the bytes in
     * reverse order, and a reply of 8 to 13 bytes yields one address.
     */
    private  void answerReadSlaveMacAddressCommand(HReadSlaveMacAddressCommand command, byte[] answer){

        if(answer.length < 2){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        } else if(getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK){
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        } else if(answer.length == 2 && getDeviceErrorByCode(answer[1]) == HCOMMAND_RESULT.RES_OK){
            command.setListMacAddress(new ArrayList<String>());
        } else {

            ArrayList<String> listMacAdress = new ArrayList<>();

            if(answer.length >= 8)
                listMacAdress.add(parseByteToMacAddress(copyOfRange(answer, 2, 8)));

            if(answer.length >= 14)
                listMacAdress.add(parseByteToMacAddress(copyOfRange(answer, 8, 14)));

            if(answer.length >= 20)
                listMacAdress.add(parseByteToMacAddress(copyOfRange(answer, 14, 20)));

            command.setListMacAddress(listMacAdress);
        }

    }

    /**
     * On success, bytes 2..3 are a little-endian 16-bit count stored with setCount; a two-byte
     * reply leaves the count unchanged.
     */
    private  void answerRemoveDynamicStorage(HRemoveDynamicStorage command, byte[] answer){

        if(getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK && answer[1] != HCOMMAND_RESULT.RES_ERR_NO_DATA.getCommandAsByte()){
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }
        else {

            if(answer.length > 2) {

                byte[] keyByte = new byte[2];

                keyByte[0] = answer[2];
                keyByte[1] = answer[3];

                command.setCount(byteArrayToInt2(keyByte));

            }
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * Byte 2 is stored as the removed id, and the result is the mapped status from byte 1.
     */
    private  void answerRemovePassword(HRemovePasswordCommand command, byte[] answer){
        if(answer.length != 3){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }

        command.setRemovedId(answer[2]);

        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * Status-only reply to the restart request: byte 1 is mapped through getDeviceErrorByCode.
     */
    private void answerRestartBootloaderCommand(HRestartToBootloaderCommand command, byte[] answer){
        if(answer.length < 2){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }
        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * Byte 2 is stored as the id with setId, so a save that was sent with id 0xFF (caller's -1)
     * receives the id value the device returns.
     */
    private  void answerSavePassword(HSavePasswordCommand command, byte[] answer){
        if(answer.length != 3){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }

        command.setId(answer[2]);

        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * Needs at least three bytes; an OK status sets RES_OK, and nothing else in the reply is
     * decoded.
     */
    private void answerSetLedIndicatorStatusCommand(HSetLedBuzzerOnOffCommand command, byte[] answer) {

        if (answer.length < 3) {
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        } else if (getDeviceErrorByCode(answer[1]) == HCOMMAND_RESULT.RES_OK) {
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * Mirrors answerLoginProcessCommand: at stage 5 a byte 2 of 11 marks the device registered,
     * and at other stages an OK 19-byte reply passes the 16 bytes from offset 3 to setBuf for the
     * next stage's request.
     */
    private void answerSetMasterKey(HSetMasterKeyCommand command, byte[] answer) {
        if (getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK)
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        else {
            if (command.getStage() == 5 && answer[2] == 11){
                command.getHDevice().setRegistered(true);
                Log.d("DEVICE_LOGON_REG", "HProtoCoder answerSetMasterKey command.getHDevice().setRegistered(true)");
            }
            else if (answer.length == 19) {
                byte[] buf = new byte[16];
                System.arraycopy(answer, 3, buf, 0, 16);
                command.setBuf(buf);
            }
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * The reply is a status only; byte 1 is mapped and stored as the result.
     */
    private void answerSetOtpSecret(HSetOtpSecret command, byte[] answer) {
        if (answer.length != 2) {
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }

        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * Bytes 2..5 are read by intFromByteArray as a little-endian int, the same order
     * prepareTestCommand used for the random value it sent; the value is stored and no result is
     * set here.
     */
    private  void answerTestCommand(HTestCommand command, byte[] answer){
        if(answer.length < 6){
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        } else {

            byte[] dataBytes = new byte[4];
            dataBytes[0] = answer[2];
            dataBytes[1] = answer[3];
            dataBytes[2] = answer[4];
            dataBytes[3] = answer[5];

            int randomInt = intFromByteArray(dataBytes);

            command.setRandomIntOuter(randomInt);
        }
    }

    /**
     * Mirrors the login flow: at stage 4 a byte 2 of 9 clears the registered flag, and other OK
     * 19-byte replies pass the 16 bytes from offset 3 to setBuf.
     */
    private void answerUnregisterCommand(HUnregisterDeviceCommand command, byte[] answer) {
        if (getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK)
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        else {
            if (command.getStage() == 4 && answer[2] == 9){
                command.getHDevice().setRegistered(false);
                Log.d("DEVICE_LOGON_REG", "HProtoCoder answerLoginProcessCommand getHDevice().setRegistered false");
            }
            else if (answer.length == 19) {
                byte[] buf = new byte[16];
                System.arraycopy(answer, 3, buf, 0, 16);
                command.setBuf(buf);
            }
            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * Accepts only a two-byte reply and reports its mapped status.
     */
    private void answerVersionBootloaderCommand(HReadVersionBootloaderCommand command, byte[] answer) {
        if (answer.length != 2) {
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        } else {
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }

    }

    /**
     * Status-only reply to the vibrate/buzzer request.
     */
    private void answerVibrateBuzzerOnOfCommand(HVibrateBuzzerOnOf command, byte[] answer) {

        if (answer.length < 2) {
            command.setResult(HCOMMAND_RESULT.WRONG_DATA, answer);
        }
        command.setResult(getDeviceErrorByCode(answer[1]), answer);
    }

    /**
     * On OK, bytes 2..3 are the little-endian key of the written record and are stored with setKey
     * after the request was built with its own key.
     */
    private void answerWriteDynamicStorageCommand(HWriteDynamicStorage command, byte[] answer) {

        if(getDeviceErrorByCode(answer[1]) != HCOMMAND_RESULT.RES_OK){
            command.setResult(getDeviceErrorByCode(answer[1]), answer);
        }
        else {

            byte[] keyByte = new byte[2];
            System.arraycopy (answer, 2, keyByte, 0, keyByte.length);
            command.setKey(byteArrayToInt2(keyByte));

            command.setResult(HCOMMAND_RESULT.RES_OK, answer);
        }
    }

    /**
     * The reply's bytes are not examined; reaching this method already means onCommandAnswer let
     * the reply through.
     */
    private void answerWriteRfidKey(HWriteRfidKeyCommand command, byte[] answer) {

        command.setResult(HCOMMAND_RESULT.RES_OK, answer);
    }

    // No result is set for transfer answers
    private void answerXferBootloaderCommand(HXferBootloaderCommand command, byte[] answer) {
	}

    /**
     * A single-byte reply has no status and is stored as UNKNOWN. Otherwise byte 1 is the status,
     * and the reply is decoded only when the connection is in bootloader mode, the status maps to
     * RES_OK, or byte 1 is 0x0d; for any other status the mapped code is stored directly.
     */
    public void onCommandAnswer(HCommand command, byte[] answer) {
		if (answer.length == 1) {
			command.setResult(HCOMMAND_RESULT.UNKNOWN, answer);
			return;
		}

		// Bootloader mode bypasses the status test because the bootloader parsers read and report
		// byte 1 themselves.
		if (command.getHDevice().getHConnection().isBootloaderMode() || answer.length <= 1 || getDeviceErrorByCode(answer[1]) == HCOMMAND_RESULT.RES_OK || answer[1] == 0x0d) {

			// Commands sharing a COMMAND_TYPE are told apart by instanceof, mirroring the dispatch
			// in prepareCommand.
			switch (command.getCommandType()) {

				case WRITE_NOTIFICATION:

					command.setResult(getDeviceErrorByCode(answer[1]), answer);
					break;

				case READ_STATE:
                    answerReadStateCommand(((HReadStateCommand) command), answer);
					break;

				case WRITE_MAC_LIST:

					command.setResult(getDeviceErrorByCode(answer[1]), answer);
					break;

				case LIGHT_ON_OFF:

					command.setResult(getDeviceErrorByCode(answer[1]), answer);
					break;

				case INDICATOR_STATE:

					if (command instanceof HSetLedBuzzerOnOffCommand){
                        answerSetLedIndicatorStatusCommand((HSetLedBuzzerOnOffCommand)command,answer);
                        break;
                    }else if (command instanceof HReadLedBuzzerOnOffCommand){
                        answerReadLedBuzzerOnOffCommand((HReadLedBuzzerOnOffCommand)command,answer);
                        break;
                    }

				case READ_ALARM_CLOCK:
					answerReadAlarmClockCommand((HReadAlarmClockCommand) command, answer);
					break;

				case READ_MAC_LIST:
                     answerReadSlaveMacAddressCommand((HReadSlaveMacAddressCommand)command,answer);
					break;

				case VIBRATION_BUZZER_ON_OF:
                       if(command instanceof HVibrateBuzzerOnOf){
                           answerVibrateBuzzerOnOfCommand((HVibrateBuzzerOnOf) command, answer);
                           break;
                       }else if(command instanceof HBuzzerCounterCommand){
                           answerGetBuzzerCounter((HBuzzerCounterCommand)command,answer);
                       }

					break;

				case READ_WRITE_DATE:

                    answerDateCommand((HWriteDate)command,answer);
					break;

				// HGetConnectionParameter shares READ_DEVICE_PARAMETERS with the device-parameter
				// query; any other command of this type is cast to HReadDeviceParametersCommand.
				case READ_DEVICE_PARAMETERS:
                    if(command instanceof HGetConnectionParameter){
                        answerDeviceGetConnectionParameter((HGetConnectionParameter)command,answer);
                        break;
                    }
                    answerDeviceParametersCommand((HReadDeviceParametersCommand)command,answer);
					break;

				case WRITE_SECURITY_LEVEL:

					command.setResult(getDeviceErrorByCode(answer[1]), answer);
					break;

				case TEST:
                    answerTestCommand((HTestCommand)command,answer);
					break;

				// Read-profile replies are decoded; write-profile and set-current-profile replies
				// only report the mapped status.
				case PROFILE_SETUP:
                    if(command instanceof HReadProfileCommand){
                          answerReadProfileCommand((HReadProfileCommand)command,answer);
                    }
                    if(command instanceof HWriteProfileCommand || command instanceof HSetCurrentProfile){
                        command.setResult(getDeviceErrorByCode(answer[1]), answer);
                    }
                    break;

				case DELETE_BONDING:
                    answerDeleteBonding((HDeleteBondingCommand)command, answer);
					break;

				case RESTART_IN_BOOTLOADER:
                    answerRestartBootloaderCommand((HRestartToBootloaderCommand)command ,answer);
					break;

				case SET_OTP_SECRET:
                    answerSetOtpSecret((HSetOtpSecret) command, answer);
					break;

				case PASSWORD_MANAGER:
                    if(command instanceof HSavePasswordCommand){
                        answerSavePassword((HSavePasswordCommand) command, answer);
                        break;
                    }else if(command instanceof HRemovePasswordCommand){
                        answerRemovePassword((HRemovePasswordCommand)command,answer);
                        break;
                    }else if (command instanceof HGetPasswordByIndexCommand){
                        answerGetPassword((HGetPasswordByIndexCommand)command, answer);
                        break;
                    }else if(command instanceof HGetAmountPasswordCommand){
                        answerGetAmountPassword((HGetAmountPasswordCommand)command,answer);
                    }
					break;

                case GET_OTP_CODE:
                    answerGetOtp((HGetOtpCode) command, answer);
                    break;

				// Each bootloader class is tested with its own if; transfer replies go to
				// answerXferBootloaderCommand, which sets no result.
				case BOOTLOADER_COMMAND:
                    if(command instanceof HEraseCommand){
                        answerEraseCommand((HEraseCommand)command,answer);
                    }
                    if(command instanceof HEraseRenravo2Command){
                        answerEraseCommand((HEraseRenravo2Command)command,answer);
                    }
                    if(command instanceof HReadVersionBootloaderCommand){
                        answerVersionBootloaderCommand((HReadVersionBootloaderCommand)command,answer);
                    }
                    if(command instanceof HInitBootloaderCommand){
                        answerInitBootloaderCommand((HInitBootloaderCommand)command,answer);
                    }
                    if(command instanceof HXferBootloaderCommand){
                        answerXferBootloaderCommand((HXferBootloaderCommand)command,answer);
                    }
                    if(command instanceof HCommitBootloaderCommand){
                        answerCommitBootloaderCommand((HCommitBootloaderCommand)command,answer);
                    }
                    if(command instanceof HApplyBootloaderCommand){
                        answerApplyBootloaderCommand((HApplyBootloaderCommand)command,answer);
                    }
					break;

				// Each dynamic-storage class has its own parser because the payload after the
				// status differs: raw data, a key, a next key with data, a count, storage figures
				// or a time stamp.
				case DYNAMIC_STORAGE:

                    if(command instanceof HReadDynamicStorage){
                        answerReadDynamicStorageCommand((HReadDynamicStorage)command, answer);
                        break;
                    }else if (command instanceof  HWriteDynamicStorage){
                        answerWriteDynamicStorageCommand((HWriteDynamicStorage)command,answer);
                        break;
                    }else if(command instanceof HEnumDynamicStorage){
                        answerEnumDynamicStorageCommand((HEnumDynamicStorage)command,answer);
                        break;
                    }else if(command instanceof HRemoveDynamicStorage){
                        answerRemoveDynamicStorage((HRemoveDynamicStorage)command,answer);
                        break;
                    }else if (command instanceof HLookupDataDynamicStorage){
                        answerLookupDataDynamicStorage((HLookupDataDynamicStorage)command,answer);
                        break;
                    }else if(command instanceof HStorageUseCommand){
                        answerHUseStorageCommand((HStorageUseCommand)command,answer);
                        break;
                    }else if (command instanceof HTimeStampDynamicStorage){
                        answerHTimeStampDynamicStorage((HTimeStampDynamicStorage)command, answer);
                        break;
                    }
					break;

				case GET_INITIALIZED_COMMAND:

                    if(command instanceof HGetIsInitializedCommand){
                        answerGetInitializedCommand((HGetIsInitializedCommand)command,answer);
                        break;
                    }
                    break;

				case SET_MASTER_KEY:

                    answerSetMasterKey((HSetMasterKeyCommand) command, answer);
					break;

				case UNREGISTER_DEVICE:

					answerUnregisterCommand((HUnregisterDeviceCommand) command, answer);
					break;

				case LOGIN_PROCESS_KEY:

					answerLoginProcessCommand((HLoginProcessCommand) command, answer);
					break;

				case GET_DEVICE_INFO:
                    if(command instanceof  HGetSerialNumber){
                        answerGetSerialNumber((HGetSerialNumber)command,answer);
                        break;
                    }
                    if(command instanceof HGetSoftwareInfo){
                        answerGetSoftwareInfoCommand((HGetSoftwareInfo)command,answer);
                        break;
                    }
					break;

				case WRITE_RFID_KEY:

                    answerWriteRfidKey((HWriteRfidKeyCommand)command,answer);
					break;

                case BLE_SETTINGS:
                    if (command instanceof HChangeRssiInterval) {
                        answerChangeRssiIntervalCommand((HChangeRssiInterval) command, answer);
                        break;
                    }
                    break;

				// Types with no parser here, such as WRITE_ALARM_CLOCK, WRITE_TEXT_PARAMETERS and
				// FACTORY_RESET_COMMANDS, take only the mapped status.
				default:

					command.setResult(getDeviceErrorByCode(answer[1]), answer);
					break;
			}
		} else {
			// Device errors outside bootloader mode are recorded without decoding any payload.
			command.setResult(getDeviceErrorByCode(answer[1]), answer);
		}
	}

    /****************************************************************** VALUES ***************************/

	public static byte[] wrappCommand(HCommand command, byte[] dataBytes) {
		// Prepends an 8-byte header to the inner frame: the WRAPPER_COMMAND type, a zero ATR byte
		// and the six bytes of the target MAC in the reversed order parseMacToByte returns, so
		// "AA:BB:CC:DD:EE:FF" is sent as FF EE DD CC BB AA. The device's MAC must have at least
		// six colon-separated parts.
		String mac = command.getHDevice().getMacAddress();
		byte[] bytes = new byte[dataBytes.length + 8];

		bytes[0] = COMMAND_TYPE.WRAPPER_COMMAND.getCommandAsByte();
		bytes[1] = 0x00; // ATR
		byte[] dataTemp = parseMacToByte(mac);
		bytes[2] = dataTemp[0]; // slave address
		bytes[3] = dataTemp[1]; // slave address
		bytes[4] = dataTemp[2]; // slave address
		bytes[5] = dataTemp[3]; // slave address
		bytes[6] = dataTemp[4]; // slave address
		bytes[7] = dataTemp[5]; // slave address

		int i = 8;

		for (byte element : dataBytes) {
			bytes[i] = element;
			i++;
		}

		return bytes;
	}

	public static byte[] pullCommandFromWrapper(byte[] wrapper) {

		// Drops the first two bytes of a frame, so {0x70, 0x00, a, b} becomes {a, b}; a two-byte
		// input gives an empty array and a shorter one makes copyOfRange throw.
		byte[] answer = Arrays.copyOfRange(wrapper, 2, wrapper.length);

		return answer;

	}

	/**
	 * Brightness level goes in the high nibble and 2 in the low nibble: level 3 gives 2 + 48 = 50
	 * (0x32).
	 */
	private static byte getParamDisp2(byte lenvel) {
		return (byte) (2 + lenvel * 16);
	}

	private static byte getParamDisp4() {
		return (byte) (4);
	}

	/**
	 * Adds 64 to ten times the delay with byte wrap-around: delay 5 gives 114 (0x72) and delay 7
	 * gives 134, stored as -122.
	 */
	private static byte getParamDisp5(byte delay) {
		return (byte) (64 + delay * 10);
	}

    /**
     * Formats six bytes as colon-separated upper-case hex from the last byte to the first, so
     * {01,02,03,04,05,06} gives "06:05:04:03:02:01", the inverse of parseMacToByte. Any length
     * other than 6 returns null.
     */
    private static String parseByteToMacAddress(byte[] byteMac) {
        StringBuffer mac = new StringBuffer();

        if (byteMac.length != 6) {
            return null;
        }
        for (int i = byteMac.length - 1; i > -1; i--) {
            appendHex(mac, byteMac[i]);
            mac.append(i > 0 ? ":" : "");
        }
        return mac.toString();
    }

	/**
	 * Fragment markers are matched first as ranges: clearing the low 4 bits must give 0xE0, or
	 * clearing the low 3 bits must give 0xF8, so 0xE5 is FRAGMENTED_COMMAND and 0xFA is
	 * FRAGMENTED_RESPONSE. Other keys get the first constant with that byte in declaration order,
	 * so 0x08 resolves to WRITE_GRAPHICS and 0x01 to READ_STATE; unmatched keys give NUL.
	 */
	public static COMMAND_TYPE findCommandTypeByKey(byte key) {

		byte temp;
		COMMAND_TYPE[] commandArray = COMMAND_TYPE.values();

		temp = (byte) ((key >> 4) << 4);
		if(temp == COMMAND_TYPE.FRAGMENTED_COMMAND.getCommandAsByte()){
			return COMMAND_TYPE.FRAGMENTED_COMMAND;
		}
		temp = (byte) ((key >> 3) << 3);
		if(temp == COMMAND_TYPE.FRAGMENTED_RESPONSE.getCommandAsByte()){
			return COMMAND_TYPE.FRAGMENTED_RESPONSE;
		}
		for (COMMAND_TYPE command : commandArray) {
			if (command.getCommandAsByte() == key)
				return command;

		}
		return COMMAND_TYPE.NUL;
	}

	/****************************************************************** CONVERT ***************************/
	public static byte getAtrForSaveMac(boolean isBind, boolean needResponse, int bndcount, int cdccount) {
		// Bit 7 is the bind flag, bit 6 asks for a response, bits 4..5 hold bndcount modulo 4 and
		// bits 0..3 hold cdccount modulo 16: (false, false, 1, 3) gives 0x13 and (true, true, 0,
		// 0) gives 0xC0, which is -64 as a byte.
		byte mask = 0;
		if (isBind) {
			mask |= 0x80;
		}
		if (needResponse) {
			mask |= 0x40;
		}
		mask |= ((byte) (bndcount & 0x03) << 4);
		mask |= (byte) (cdccount & 0x0F);
		return mask;
	}

	/**
	 * Little-endian int from four bytes. The top byte is not masked because shifting it left by 24
	 * pushes its sign-extended bits out of the int.
	 */
	private int intFromByteArray(byte[] bytes) {

		return bytes[3] << 24 | (bytes[2] & 0xFF) << 16 | (bytes[1] & 0xFF) << 8 | (bytes[0] & 0xFF);
	}

	/**
	 * Little-endian 32-bit read of b[0..3] with each byte masked to unsigned: {0x10, 0x27, 0, 0}
	 * gives 10000, and a high byte of 0x80 or more makes the int negative.
	 */
	public static int byteArrayToInt(byte[] b){
		return    b[0] & 0xFF|
				(b[1] & 0xFF) << 8|
				(b[2] & 0xFF) << 16|
				(b[3] & 0xFF) << 24;
	}

	/**
	 * Unsigned little-endian 32-bit read from start; casting each shifted part to long keeps a top
	 * byte above 0x7F from making the result negative.
	 */
	public static long byteArrayToLong(byte[] b, int start){
		return   b[start] & 0xFF|
				(long)(b[start + 1] & 0xFF) << 8|
				(long)(b[start + 2] & 0xFF) << 16|
				(long)(b[start + 3] & 0xFF) << 24;
	}

	/**
	 * Unsigned little-endian 16-bit read of b[0..1], range 0..65535; any further array elements
	 * are ignored.
	 */
	public static int byteArrayToInt2(byte[] b){
		return    b[0] & 0xFF |
				(b[1] & 0xFF) << 8;
	}

	/**
	 * Big-endian 32-bit read with b[0] as the most significant byte; callers reverse wire bytes
	 * into the array before calling it.
	 */
	public int byteArrayToInt3(byte[] b){
		return b[3] & 0xFF |
				(b[2] & 0xFF) << 8 |
				(b[1] & 0xFF) << 16 |
				(b[0] & 0xFF) << 24;
	}

	/**
	 * Keeps the low 8 bits of the int: 300 gives 44 and -1 gives 0xFF, which is -1 as a byte.
	 */
	public static byte intToByte(int value) {
		int mask = 0x00;
		mask |= value & 0xFF;

		return (byte) mask;
	}

	/**
	 * Sets bit number bit (0..7) in the input; any other bit number returns the input unchanged.
	 * codeByte(0x01, 3) gives 0x09.
	 */
	private static int codeByte(int in, int bit) {
		int mask = in;

		switch (bit) {
			case 0:
				mask |= 0x01;
				break;
			case 1:
				mask |= 0x02;
				break;
			case 2:
				mask |= 0x04;
				break;
			case 3:
				mask |= 0x08;
				break;
			case 4:
				mask |= 0x10;
				break;
			case 5:
				mask |= 0x20;
				break;
			case 6:
				mask |= 0x40;
				break;
			case 7:
				mask |= 0x80;
				break;
		}
		return mask;
	}

	/**
	 * Low byte first, then the next byte; bits above 16 are dropped, so 70000 encodes as 0x70
	 * 0x11, which decodes back as 4464.
	 */
	public static byte[] intToByteArray2(int value){

		byte[] dataBytes = new byte[2];

		dataBytes[0] = (byte)(value & 0xFF);
		dataBytes[1] = (byte)((value >> 8)& 0xFF);

		return dataBytes;
	}

	/**
	 * Little-endian four bytes through ByteBuffer; the Integer is unboxed, so a null argument
	 * throws NullPointerException.
	 */
	private static byte[] intToByteArray(Integer data) {
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data).array();
	}

	/**
	 * Encodes with the platform default charset through getBytes(), so one character outside ASCII
	 * can become several bytes.
	 */
	private static byte[] stringToText(String value) {

		byte[] text = value.getBytes();
		return text;
	}

	/**
	 * Splits on colons, parses each part as hex and fills the result from the last part to the
	 * first: "AA:BB:CC:DD:EE:FF" gives {FF, EE, DD, CC, BB, AA}. The result has one byte per part,
	 * and a part that is not hex makes Integer.parseInt throw NumberFormatException.
	 */
	public static byte[] parseMacToByte(String macAddress) {

		String[] macAddressParts = macAddress.split(":");

		// convert hex string to byte values
		byte[] macAddressBytes = new byte[macAddressParts.length];
		int index0 = macAddressParts.length - 1;
		for (int i = macAddressParts.length - 1; i > -1; i--) {

			int hex = Integer.parseInt(macAddressParts[i], 16);
			macAddressBytes[index0 - i] = (byte) hex;
		}
		return macAddressBytes;
	}

	/**
	 * Reads sizeMac bytes from offset and inserts each two-digit lower-case octet at the front, so
	 * the output lists the bytes in reverse: {01,...,06} from offset 0 gives "06:05:04:03:02:01".
	 * Only the offset is checked; an offset outside the array returns null.
	 */
	public static String parseMacFromByte(byte[] data, int offset, int sizeMac) {

		if (offset < 0 || offset > data.length - 1) {
			return null;
		}

		StringBuilder mac = new StringBuilder();

		for (int i = offset; i < offset + sizeMac; i++) {

			String octet = Integer.toHexString(data[i] & (0xff));

			if (octet.length() == 0) {
				octet = "00";
			} else if (octet.length() == 1) {
				octet = "0" + octet;
			}

			mac.insert(0, octet);
			mac.insert(0, ":");
		}

		// Every octet is preceded by a colon, so substring(1) removes the one in front of the
		// first octet.
		return mac.toString().substring(1, mac.toString().length());
	}

	/**
	 * Writes the long big-endian, ByteBuffer's default order, so the low 32 bits sit in indices
	 * 4..7 with the least significant byte last.
	 */
	public static byte[] longToBytes(long x) {
		ByteBuffer buffer = ByteBuffer.allocate(8);
		buffer.putLong(0, x);
		return buffer.array();
	}

	/**
	 * Packs the first twelve flags into two bytes: flags 0..7 into bits 0..7 of the first byte and
	 * flags 8..11 into bits 0..3 of the second. The array needs at least twelve elements; flags 0
	 * and 9 set give {0x01, 0x02}.
	 */
	public static byte[] systemIndicatorToByte(boolean[] listIndicator){
		byte[] mask = new byte[2];

		mask[0] = 0;
		if (listIndicator[0])
			mask[0] |= 0x01;
		if (listIndicator[1])
			mask[0] |= 0x02;
		if (listIndicator[2])
			mask[0] |= 0x04;
		if (listIndicator[3])
			mask[0] |= 0x08;
		if (listIndicator[4])
			mask[0] |= 0x10;
		if (listIndicator[5])
			mask[0] |= 0x20;
		if (listIndicator[6])
			mask[0] |= 0x40;
		if (listIndicator[7])
			mask[0] |= 0x80;

		mask[1] = 0;
		if (listIndicator[8])
			mask[1] |= 0x01;
		if (listIndicator[9])
			mask[1] |= 0x02;
		if (listIndicator[10])
			mask[1] |= 0x04;
		if (listIndicator[11])
			mask[1] |= 0x08;

		return mask;
	}

    /**
     * @param responseCode – button event bytes; the press type is in the second byte
     * @return one of the SUBCOMMAND_BUTTON_TYPE_* values, or null if the type is unknown
     */
    public static Integer getButtonPressedSubCommandType(byte[] responseCode) {
        // Arrays shorter than two bytes and press bytes outside 0x00..0x0B, including negative
        // ones, leave ret as null.
        Integer ret = null;

        if (responseCode.length >= 2) {
            byte responseBytes = responseCode[1];

            switch (responseBytes) {
                case 0x00:
                    ret = SUBCOMMAND_BUTTON_TYPE_CLICK_OTP;
                    break;
                case 0x01:
                    ret = SUBCOMMAND_BUTTON_TYPE_CLICK;
                    break;
                case 0x02:
                    ret = SUBCOMMAND_BUTTON_TYPE_DOUBLE_CLICK;
                    break;
                case 0x03:
                    ret = SUBCOMMAND_BUTTON_TYPE_TRIPLE_CLICK;
                    break;
                case 0x04:
                    ret = SUBCOMMAND_BUTTON_TYPE_QUAD_CLICK;
                    break;
                case 0x05:
                    ret = SUBCOMMAND_BUTTON_TYPE_PENTA_CLICK;
                    break;
                case 0x06:
                    ret = SUBCOMMAND_BUTTON_TYPE_HEXA_CLICK;
                    break;
                case 0x07:
                    ret = SUBCOMMAND_BUTTON_TYPE_HEPTA_CLICK;
                    break;
                case 0x08:
                    ret = SUBCOMMAND_BUTTON_TYPE_OCTA_CLICK;
                    break;
                case 0x09:
                    ret = SUBCOMMAND_BUTTON_TYPE_MULTI_CLICK;
                    break;
                case 0x0A:
                    ret = SUBCOMMAND_BUTTON_TYPE_LONG_CLICK;
                    break;
                case 0x0B:
                    ret = SUBCOMMAND_BUTTON_TYPE_SUPER_LONG_CLICK;
                    break;
                default:
                    break;
            }
        }

        return ret;
    }
	/**
	 * Two upper-case hex digits per byte with no separator: {0x0A, 0xFF} gives "0AFF"; a null
	 * array gives an empty string.
	 */
	public static String byteArrayToHexString(byte[] array) {

		if (array == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(array.length * 2);
		for (int i = 0; i < array.length; i++) {
			appendHex(sb, array[i]);
		}
		return sb.toString();
	}

	/**
	 * Masking each nibble with 0x0f after the shift keeps a negative byte's sign extension out of
	 * the HEX index.
	 */
	private static void appendHex(StringBuffer stringBuffer, byte val) {
		stringBuffer.append(HEX.charAt((val >> 4) & 0x0f)).append(HEX.charAt(val & 0x0f));
	}

	/**
	 * Upper-case digits indexed by nibble value 0..15, shared by appendHex and therefore by both
	 * MAC formatting and hex dumps.
	 */
	private static final String HEX = "0123456789ABCDEF";

	/**
	 * Expected event frame lengths: key presses take 2 bytes, OTP events take 8, and every other
	 * type is given 3.
	 */
	public static int getCommandLenByType(COMMAND_TYPE commandType) {

		switch (commandType) {
			case HD_EVENT_KEY_PRESSED: {
				return 2;
			}
            case HD_EVT_OTP:
                return 8;

			default: {
				return 3;
			}
		}
	}

	/**
	 * Two characters per byte, high nibble first: "1A2B" gives {0x1A, 0x2B}. An odd length makes
	 * charAt(i + 1) throw on the last character.
	 */
	public static byte[] hexStringToByteArray(String string) {
		int len = string.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(string.charAt(i), 16) << 4)
					+ Character.digit(string.charAt(i + 1), 16));
		}
		return data;
	}


	/****************************************************************** PREPARE ***********************************/
    private static void prepareApplyBootloaderCommand(HApplyBootloaderCommand command) {

        // Bootloader frames share a 4-byte header: command byte, one more byte, then the CRC
        // little-endian in bytes 2..3. Here the CRC covers the header with zeros in bytes 1..3
        // followed by the portion count, and is then written into bytes 2..3.
        final byte COMMAND = BOOTLOADER_COMMAND_TYPE.APPLY.getCommandAsByte();
        final byte SIZE_LOW = 0x00;
        final byte SIZE_HIGH = 0x00;
        final byte RESERVED = 0x00;
        // The portion count goes out as a 16-bit little-endian value: 300 is sent as 2C 01.
        int amount = command.getAmountPortions();
        byte amountLow = (byte) (amount & 0xFF);
        byte amountHigh = (byte) ((amount >> 8) & 0xFF);

        byte[] toCleanArray = new byte[]{COMMAND, SIZE_LOW, SIZE_HIGH, RESERVED, amountLow, amountHigh};
        int crc = crc16(toCleanArray);

        byte crcLow = (byte) (crc & 0xFF);
        byte crcHigh = (byte) ((crc >> 8) & 0xFF);

        byte[] dataBytes = new byte[6];
        dataBytes[0] = COMMAND;
        dataBytes[1] = SIZE_LOW;
        dataBytes[2] = crcLow;
        dataBytes[3] = crcHigh;
        dataBytes[4] = amountLow;
        dataBytes[5] = amountHigh;

        command.setData(dataBytes);
    }

    /**
     * BLE_SETTINGS frame with two fixed 0x02 bytes and the interval as a 16-bit little-endian
     * value; each byte cast keeps only the low 8 bits, so 1000 becomes E8 03.
     */
    private static void prepareChangeRssiIntervalsCommand(HChangeRssiInterval command){

        byte[] bytes = new byte[5];

        bytes[0] = COMMAND_TYPE.BLE_SETTINGS.getCommandAsByte();
        bytes[1] = 0x02;
        bytes[2] = 0x02;
        bytes[3] = (byte)(command.getTransmissionInterval());
        bytes[4] = (byte)(command.getTransmissionInterval() >> 8);

        command.setData(bytes);
    }
	/**
	 * Calls reset() on the command before any builder runs, then picks the builder by COMMAND_TYPE
	 * and, where several classes share a type, by instanceof. Types without a builder here, such
	 * as WRITE_TEXT, reach the default branch and get no new frame.
	 */
	public static void prepareCommand(HCommand command) {

		command.reset();

		switch (command.getCommandType()) {

			case WRITE_NOTIFICATION:

                prepareWriteNotificationCommand((HWriteNotificationCommand)command);
				break;

			// WRITE_TEXT_PARAMETERS covers both the display settings frame and
			// HSetConnectionParamsTurbo, whose builder sets an empty frame.
			case WRITE_TEXT_PARAMETERS:

                if(command instanceof HSetDisplayParametersCommand){
                    prepareSetDisplayParametersCommand((HSetDisplayParametersCommand)command);
                    break;
                }

                if(command instanceof HSetConnectionParamsTurbo){
                    prepareSetConnectionParamsTurbo((HSetConnectionParamsTurbo)command);
                }

                break;

			case READ_STATE:

                prepareReadStateCommand((HReadStateCommand)command);
				break;

			case WRITE_MAC_LIST:

                prepareWriteSlaveMacAddressCommand((HWriteSlaveMacAddressCommand)command);
				break;

			case FACTORY_RESET_COMMANDS:

                prepareFactoryReset((HFactoryReset)command);
				break;

			case LIGHT_ON_OFF:

				prepareLightOnOffCommand((HLightOnOffCommand) command);
				break;

			case INDICATOR_STATE:

				if (command instanceof HSetLedBuzzerOnOffCommand) {
                    prepareSetLedIndicatorStateCommand((HSetLedBuzzerOnOffCommand) command);
                    break;
                }else if (command instanceof HReadLedBuzzerOnOffCommand){
                    prepareReadLedBuzzerOnOffCommand((HReadLedBuzzerOnOffCommand)command);
                    break;
                }

			case WRITE_ALARM_CLOCK:

                prepareWriteAlarmClockCommand((HWriteAlarmClockCommand)command);
				break;

			case READ_ALARM_CLOCK:

                prepareReadAlarmClockCommand((HReadAlarmClockCommand) command);
				break;

			case READ_MAC_LIST:

                prepareReadSlaveMacAddressCommand((HReadSlaveMacAddressCommand)command);
				break;

			case VIBRATION_BUZZER_ON_OF:
                if(command instanceof HVibrateBuzzerOnOf){
                    prepareVibrateBuzzerOnOfCommand((HVibrateBuzzerOnOf) command);
                    break;
                }else if (command instanceof HBuzzerCounterCommand){
                    prepareGetBuzzerCounter((HBuzzerCounterCommand)command);
                }

				break;

			case READ_WRITE_DATE:

                prepareDateCommand((HWriteDate)command);
				break;

			// Connection parameters reuse READ_DEVICE_PARAMETERS with selector 5; every other
			// command of this type is treated as a device-parameter query.
			case READ_DEVICE_PARAMETERS:
                if(command instanceof HGetConnectionParameter){
                    prepareGetConnetctionParametrCommand((HGetConnectionParameter)command);
                }else{
                prepareDeviceParametersCommand((HReadDeviceParametersCommand)command);
                }
                break;

			case WRITE_SECURITY_LEVEL:

                prepareWriteSecurityLevelCommand((HWriteSecurityLevel)command);
				break;

			case TEST:

                prepareTestCommand((HTestCommand)command);
				break;

			case PROFILE_SETUP:

                if(command instanceof HWriteProfileCommand){
                prepareWriteProfileCommand((HWriteProfileCommand)command);
                }

                if(command instanceof HSetCurrentProfile){
                    prepareSetCurrentProfile((HSetCurrentProfile)command);
                }

                if(command instanceof HReadProfileCommand){
                    prepareReadProfileCommand((HReadProfileCommand)command);
                }

                break;

			case DELETE_BONDING:

                prepareDeleteBonding((HDeleteBondingCommand)command);
				break;

			case RESTART_IN_BOOTLOADER:

                prepareRestartInBootloader((HRestartToBootloaderCommand)command);
				break;

            case SET_OTP_SECRET:
                if(command instanceof HSetOtpSecret) {
                    prepareSetOtpSecret((HSetOtpSecret) command);
                }

			case PASSWORD_MANAGER:
                Logger.d("test", "");
                if(command instanceof HSavePasswordCommand){
                    prepareSavePassword((HSavePasswordCommand)command);
                    break;
                }else if(command instanceof HRemovePasswordCommand){
                    prepareRemovePassword((HRemovePasswordCommand)command);
                    break;
                }else if (command instanceof HGetPasswordByIndexCommand){
                    prepareGetPassword((HGetPasswordByIndexCommand)command);
                    break;
                }else if(command instanceof HGetAmountPasswordCommand){
                    prepareGetAmoutPassword((HGetAmountPasswordCommand)command);
                }
				break;
            case GET_OTP_CODE: {
                prepareGetOtp((HGetOtpCode) command);
                break;
            }
			// Each bootloader class is tested with its own if, and each matching builder stores
			// its frame on the command.
			case BOOTLOADER_COMMAND:
                if(command instanceof HEraseCommand){
                    prepareEraseCommand((HEraseCommand)command);
                }
                if(command instanceof HEraseRenravo2Command){
                    prepareEraseRenravo2Command((HEraseRenravo2Command)command);
                }
                if(command instanceof HReadVersionBootloaderCommand){
                    prepareReadVersion((HReadVersionBootloaderCommand)command);
                }
                if(command instanceof HInitBootloaderCommand){
                    prepareInitBootloaderCommand((HInitBootloaderCommand)command);
                }
                if(command instanceof HXferBootloaderCommand){
                    prepareXferBootloaderCommand((HXferBootloaderCommand)command);
                }
                if(command instanceof HCommitBootloaderCommand){
                    prepareCommitBootloaderCommand((HCommitBootloaderCommand)command);
                }
                if(command instanceof HApplyBootloaderCommand){
                    prepareApplyBootloaderCommand((HApplyBootloaderCommand)command);
                }
                if(command instanceof HDisconnectBootloaderCommand){
                    prepareDisconnectBootloader((HDisconnectBootloaderCommand)command);
                }
				break;

			// Dynamic-storage sub-commands used by the builders below: 1 read, 2 write, 3 remove,
			// 4 enumerate, 5 lookup, 6 storage use and 7 time stamp.
			case DYNAMIC_STORAGE:
                if(command instanceof HReadDynamicStorage){
                    prepareReadDynamicStorageCommand((HReadDynamicStorage)command);
                    break;
                }else if (command instanceof  HWriteDynamicStorage){
                    prepareWriteDynamicStorage((HWriteDynamicStorage)command);
                    break;
                }else if(command instanceof HEnumDynamicStorage){
                    prepareEnumDynamicStorage((HEnumDynamicStorage)command);
                    break;
                }else if(command instanceof HRemoveDynamicStorage){
                    prepareRemoveDynamicStorage((HRemoveDynamicStorage)command);
                    break;
                }else if (command instanceof HLookupDataDynamicStorage){
                    prepareLookupDataDynamicStorage((HLookupDataDynamicStorage)command);
                    break;
                }else if(command instanceof HStorageUseCommand){
                    prepareStorageUseCommand((HStorageUseCommand)command);
                    break;
                }else if (command instanceof HTimeStampDynamicStorage){
                    prepareTimeStampDynamiсStorage((HTimeStampDynamicStorage)command);
                }
				break;

			case GET_INITIALIZED_COMMAND:

                if(command instanceof HGetIsInitializedCommand){
                    prepareGetInitializedCommand((HGetIsInitializedCommand)command);
                }
				break;

			case SET_MASTER_KEY:

                prepareSetMasterKey((HSetMasterKeyCommand) command);
				break;

			case UNREGISTER_DEVICE:

				prepareUnregisterDevice((HUnregisterDeviceCommand) command);
				break;

			case LOGIN_PROCESS_KEY:

				prepareLoginProcessCommand((HLoginProcessCommand) command);
				break;

			case GET_DEVICE_INFO:

                if(command instanceof HGetSerialNumber){
                    prepareGetSerialNumberCommand((HGetSerialNumber)command);
                    break;
                }

                if(command instanceof HGetSoftwareInfo){
                    prepareGetSoftwareInfoCommand((HGetSoftwareInfo)command);
                }
                break;

			case WRITE_RFID_KEY:

                prepareWriteRfidKeyCommand((HWriteRfidKeyCommand)command);
				break;

            case BLE_SETTINGS:

                if(command instanceof  HChangeRssiInterval){
                    prepareChangeRssiIntervalsCommand((HChangeRssiInterval) command);
                }

                break;

			default:
				break;
		}

	}

    /**
     * The frame is the header with its CRC, then the block number bn and the CRC16 of the portion
     * data, both little-endian. The frame CRC covers {command, 0, 0, 0, bn, portion CRC}, so it
     * signs the portion checksum as well as the block number.
     */
    private static void prepareCommitBootloaderCommand(HCommitBootloaderCommand command) {
        final byte COMMAND = BOOTLOADER_COMMAND_TYPE.COMMIT.getCommandAsByte();
        final byte RESERVED1 = 0x00;
        final byte RESERVED2 = 0x00;

        int bnValue = command.getBn();
        byte bnValueLow = (byte) (bnValue & 0xFF);
        byte bnValueHigh = (byte) ((bnValue >> 8) & 0xFF);

        int cmValue = crc16(command.getPortion());
        byte cmValueLow = (byte) (cmValue & 0xFF);
        byte cmValueHigh = (byte) ((cmValue >> 8) & 0xFF);
        byte[] toCleanArray = new byte[]{COMMAND, RESERVED1, RESERVED2, 0x00, bnValueLow, bnValueHigh, cmValueLow, cmValueHigh};
        int crc = crc16(toCleanArray);
        byte crcLow = (byte) (crc & 0xFF);
        byte crcHigh = (byte) ((crc >> 8) & 0xFF);
        byte[] dataBytes = new byte[8];
        dataBytes[0] = COMMAND;
        dataBytes[1] = RESERVED1;
        dataBytes[2] = crcLow;
        dataBytes[3] = crcHigh;
        dataBytes[4] = bnValueLow;
        dataBytes[5] = bnValueHigh;
        dataBytes[6] = cmValueLow;
        dataBytes[7] = cmValueHigh;

        command.setData(dataBytes);
    }

    /**
     * Sends the time-zone offset in hours and the current Unix seconds. longToBytes is big-endian,
     * so indices 7 down to 4 hold the low 32 bits from least to most significant, and the frame
     * sends them little-endian: 1700000000 (0x6553F100) goes out as 00 F1 53 65. A negative offset
     * such as -3 is sent as 0xFD.
     */
    private static void prepareDateCommand(HWriteDate command){

        byte[] dataBytes = new byte[6];

        byte key = COMMAND_TYPE.READ_WRITE_DATE.getCommandAsByte();
        byte utcDiff = intToByte(HUtils.getTimeZoneOffsetHour());
        byte[] epochTime = longToBytes((System.currentTimeMillis()/1000));
        byte epochH = epochTime[7];
        byte epochL = epochTime[6];
        byte epochX = epochTime[5];
        byte epochY = epochTime[4];

        dataBytes[0] = key;
        dataBytes[1] = utcDiff;
        dataBytes[2] = epochH;
        dataBytes[3] = epochL;
        dataBytes[4] = epochX;
        dataBytes[5] = epochY;

        command.setData(dataBytes);
    }

    /**
     * Fixed three-byte frame: the DELETE_BONDING type, selector 0 and slot 0.
     */
    private static void prepareDeleteBonding(HDeleteBondingCommand command){

        byte[] dataBytes = new byte[3];

        //удаление соеденения
        byte key = COMMAND_TYPE.DELETE_BONDING.getCommandAsByte();
        ;
        byte selector = 0x00;
        byte slotID = 0x00;

        dataBytes[0] = key;
        dataBytes[1] = selector;
        dataBytes[2] = slotID;

        command.setData(dataBytes);
    }

    /**
     * The second byte selects the block: GENERAL 1, DISPLAY 2, NAME 3, PUK 4; any other PARAM
     * leaves the zero the new array started with.
     */
    private static void prepareDeviceParametersCommand(HReadDeviceParametersCommand command){

        byte[] dataBytes = new byte[2];


        //GENERAL  //DISPLAY  //NAME
        dataBytes[0] = COMMAND_TYPE.READ_DEVICE_PARAMETERS.getCommandAsByte();

        if(command.getParameter() == HReadDeviceParametersCommand.PARAM.GENERAL)
            dataBytes[1] = 0x01;
        else if(command.getParameter() == HReadDeviceParametersCommand.PARAM.DISPLAY)
            dataBytes[1] = 0x02;
        else if(command.getParameter() == HReadDeviceParametersCommand.PARAM.NAME)
            dataBytes[1] = 0x03;
        else if(command.getParameter() == HReadDeviceParametersCommand.PARAM.PUK)
            dataBytes[1] = 0x04;

        command.setData(dataBytes);
    }
    /**
     * Four-byte bootloader header whose type byte comes from the command; the CRC is computed over
     * {type, 0, 0, 0} and then written over bytes 2..3.
     */
    private static void prepareDisconnectBootloader(HDisconnectBootloaderCommand command) {
        final int SIZE_LOWER_BYTE = 0x00;
        final int SIZE_HIGHER_BYTE = 0x00;
        final int RESERVED_BYTE = 0x00;
        byte commandType = command.getBootloaderCommandType().getCommandAsByte();

        byte[] data = new byte[]{
                commandType,
                (byte) SIZE_LOWER_BYTE,
                (byte) SIZE_HIGHER_BYTE,
                (byte) RESERVED_BYTE
        };

        int crc = crc16(data);

        byte crcLowerByte = (byte) (crc & 0xFF);
        byte crcHigherByte = (byte) ((crc >> 8) & 0xFF);

        data[2] = crcLowerByte;
        data[3] = crcHigherByte;

        command.setData(data);
    }
    /**
     * Sub-command 4 followed by the type and the last key, each as little-endian 16-bit values:
     * type 0x0102 with last key 7 gives 1B 04 02 01 07 00.
     */
    private static void prepareEnumDynamicStorage(HEnumDynamicStorage command){

        byte[] dataBytes = new byte[6];
        //чтение данных
        byte key = COMMAND_TYPE.DYNAMIC_STORAGE.getCommandAsByte();
        ;
        byte subCommand = 0x04;
        byte[] authDataArrayType = intToByteArray2(command.getType());
        byte authDataTypeL = authDataArrayType[0];
        byte authDataTypeH = authDataArrayType[1];

        byte[] configIdArray = intToByteArray2(command.getLastKey());
        byte id_l_byte = configIdArray[0];
        byte id_h_byte = configIdArray[1];

        dataBytes[0] = key;                   // key
        dataBytes[1] = subCommand;            // sub command
        dataBytes[2] = authDataTypeL;         // Type and Flag — AuthData
        dataBytes[3] = authDataTypeH;         // Type and Flag — AuthData
        dataBytes[4] = id_l_byte;             // Configure List ID
        dataBytes[5] = id_h_byte;             // Configure List ID

        command.setData(dataBytes);
    }
    /**
     * Frame {ERASE, memory, CRC}: the memory byte is 0 for firmware, 1 for bootloader and stays 0
     * for any other value. The CRC is computed while bytes 2..3 are still zero and then stored
     * there.
     */
    private static void prepareEraseCommand(HEraseCommand command) {
        final byte COMMAND = BOOTLOADER_COMMAND_TYPE.ERASE.getCommandAsByte();
        Object memoryType = command.getMemoryType();
        byte[] dataBytes = new byte[4];
        dataBytes[2] = 0x00;
        dataBytes[3] = 0x00;
        if (memoryType == HDeviceBootloaderProcessor.Memory.FIRMWARE) {
            dataBytes[1] = 0x00;
        } else if (memoryType == HDeviceBootloaderProcessor.Memory.BOOTLOADER) {
            dataBytes[1] = 0x01;
        }
        dataBytes[0] = COMMAND;
        int crc = crc16(dataBytes);
        byte crcLow = (byte) (crc & 0xFF);
        byte crcHigh = (byte) ((crc >> 8) & 0xFF);
        dataBytes[2] = crcLow;
        dataBytes[3] = crcHigh;
        command.setData(dataBytes);
    }

    /**
     * Same header as the plain erase plus the block count plus one as a little-endian 16-bit value
     * in bytes 4..5, and the CRC covers those bytes too: 99 blocks send 64 00.
     */
    private static void prepareEraseRenravo2Command(HEraseRenravo2Command command) {
        final byte COMMAND = BOOTLOADER_COMMAND_TYPE.ERASE.getCommandAsByte();
        Object memoryType = command.getMemoryType();
        byte[] dataBytes = new byte[6];
        byte[] sizeShort = intToByteArray2(command.getBlocksCount()+1);
        dataBytes[4]= sizeShort[0];
        dataBytes[5]= sizeShort[1];
        dataBytes[2] = 0x00;
        dataBytes[3] = 0x00;
        if (memoryType == HDeviceBootloaderProcessor.Memory.FIRMWARE) {
            dataBytes[1] = 0x00;
        } else if (memoryType == HDeviceBootloaderProcessor.Memory.BOOTLOADER) {
            dataBytes[1] = 0x01;
        }
        dataBytes[0] = COMMAND;
        int crc = crc16(dataBytes);
        byte crcLow = (byte) (crc & 0xFF);
        byte crcHigh = (byte) ((crc >> 8) & 0xFF);
        dataBytes[2] = crcLow;
        dataBytes[3] = crcHigh;
        Log.d("BACLUP_PROCEDURE", "HEraseCommand prepareEraseCommand value = " + byteArrayToHexString(dataBytes));
        command.setData(dataBytes);
    }

    /**
     * The type byte followed by the first 16 bytes of the PUK; a PUK shorter than 16 bytes makes
     * the indexed reads throw.
     */
    private static void prepareFactoryReset(HFactoryReset command){

        byte[] dataBytes = new byte[17];
        byte[] puk = command.getPuk();

        dataBytes[0] = COMMAND_TYPE.FACTORY_RESET_COMMANDS.getCommandAsByte();
        dataBytes[1] =  puk[0];
        dataBytes[2] =  puk[1];
        dataBytes[3] =  puk[2];
        dataBytes[4] =  puk[3];
        dataBytes[5] =  puk[4];
        dataBytes[6] =  puk[5];
        dataBytes[7] =  puk[6];
        dataBytes[8] =  puk[7];
        dataBytes[9] =  puk[8];
        dataBytes[10] = puk[9];
        dataBytes[11] = puk[10];
        dataBytes[12] = puk[11];
        dataBytes[13] = puk[12];
        dataBytes[14] = puk[13];
        dataBytes[15] = puk[14];
        dataBytes[16] = puk[15];

        command.setData(dataBytes);
    }
    private static void prepareGetAmoutPassword(HGetAmountPasswordCommand command){

        byte[] dataBytes = new byte[2];

        byte key = COMMAND_TYPE.PASSWORD_MANAGER.getCommandAsByte();
        ;
        // PASSWORD_MANAGER sub-commands used by the builders: 1 count, 2 get by index, 3 save and
        // 4 remove.
        byte command_value = 0x01;

        dataBytes[0] = key;
        dataBytes[1] = command_value;

        command.setData(dataBytes);
    }
    /**
     * Marker 3 selects the counter function of VIBRATION_BUZZER_ON_OF, where the vibrate frame
     * uses marker 1; the third byte is 1 for GET, 2 for RESET and 0 for any other type.
     */
    private static void prepareGetBuzzerCounter(HBuzzerCounterCommand command){

        byte[] dataBytes = new byte[3];

        //состояние
        byte key = COMMAND_TYPE.VIBRATION_BUZZER_ON_OF.getCommandAsByte();
        ;
        byte marker_l = intToByte(0x03);
        byte command_value = 0x00;

        if(command.getType() == HBuzzerCounterCommand.TYPE.GET)
            command_value = 0x01;
        else if(command.getType() == HBuzzerCounterCommand.TYPE.RESET)
            command_value = 0x02;

        dataBytes[0] = key;
        dataBytes[1] = marker_l;
        dataBytes[2] = command_value;

        command.setData(dataBytes);
    }

    /**
     * READ_DEVICE_PARAMETERS with selector 5, then 1, 2 or 3 for PARAM1..PARAM3;
     * answerDeviceGetConnectionParameter expects a reply of 19, 11 or 20 bytes for these choices.
     */
    private static void prepareGetConnetctionParametrCommand(HGetConnectionParameter command){

        byte[] dataBytes = new byte[3];
        //GENERAL  //DISPLAY  //NAME
        dataBytes[0] = COMMAND_TYPE.READ_DEVICE_PARAMETERS.getCommandAsByte();
        ;
        dataBytes[1] = 0x05;

        if(command.getType() == HGetConnectionParameter.TYPE.PARAM1)
            dataBytes[2] = 0x01;
        else if(command.getType() == HGetConnectionParameter.TYPE.PARAM2)
            dataBytes[2] = 0x02;
        else if(command.getType() == HGetConnectionParameter.TYPE.PARAM3)
            dataBytes[2] = 0x03;

        command.setData(dataBytes);
    }

    /**
     * Two-byte query: type 0x08 with sub-command 1. The same type byte starts the login,
     * master-key and unregister frames, which use 2, 3 and 4 as their second byte.
     */
    private static void prepareGetInitializedCommand(HGetIsInitializedCommand command) {

        byte[] dataBytes = new byte[2];

        byte key = COMMAND_TYPE.GET_INITIALIZED_COMMAND.getCommandAsByte();
        ;
        byte command_value = 0x01;

        dataBytes[0] = key;
        dataBytes[1] = command_value;

        command.setData(dataBytes);

    }

    /**
     * Sub-command 0 followed by the auth data type and the key, each as little-endian 16-bit
     * values.
     */
    private static void prepareGetOtp(HGetOtpCode command) {

        Logger.d("test", " get otp protto");
        byte[] dataBytes = new byte[6];

        byte command_key = COMMAND_TYPE.GET_OTP_CODE.getCommandAsByte();
        ;
        byte subCommand = (byte) (0x00);

        byte[] typeData = intToByteArray2(command.getType());
        byte autDataTypeL = typeData[0];
        byte autDataTypeH = typeData[1];

        byte[] idData = intToByteArray2(command.getKey());
        byte autDataIdL = idData[0];
        byte autDataIdH = idData[1];


        dataBytes[0] = command_key;                      //type
        dataBytes[1] = subCommand;                       //sub command
        dataBytes[2] = autDataTypeL;                     //autData low byte
        dataBytes[3] = autDataTypeH;                     //autData hight byte
        dataBytes[4] = autDataIdL;                       //autId low byte
        dataBytes[5] = autDataIdH;                       //autId hight byte


        command.setData(dataBytes);
    }

    /**
     * The index is cast to a byte, so values outside 0..255 wrap to their low 8 bits.
     */
    private static void prepareGetPassword(HGetPasswordByIndexCommand command){

        byte[] dataBytes = new byte[3];

        byte key = COMMAND_TYPE.PASSWORD_MANAGER.getCommandAsByte();
        ;
        byte command_value = 0x02;

        dataBytes[0] = key;
        dataBytes[1] = command_value;
        dataBytes[2] = (byte)command.getId();

        command.setData(dataBytes);
    }

    /**
     * GET_DEVICE_INFO sub-command 1 asks for the serial number and sub-command 3 for the software
     * info; their replies must be 18 and 14 bytes long.
     */
    private static void prepareGetSerialNumberCommand(HGetSerialNumber command){

        byte[] dataBytes = new byte[2];

        //чтение серийного номера
        byte key = COMMAND_TYPE.GET_DEVICE_INFO.getCommandAsByte();
        ;
        byte command_value = 0x01;

        dataBytes[0] = key;
        dataBytes[1] = command_value;

        command.setData(dataBytes);
    }

    private static void prepareGetSoftwareInfoCommand(HGetSoftwareInfo command){

        byte[] dataBytes = new byte[2];

        byte key = COMMAND_TYPE.GET_DEVICE_INFO.getCommandAsByte();
        ;
        byte command_value = 0x03;

        dataBytes[0] = key;
        dataBytes[1] = command_value;

        command.setData(dataBytes);
    }

    /**
     * Builds a 20-byte frame: the 4-byte header followed by the 16-byte key. The CRC covers the
     * header with zeros in its CRC slots plus the key, and is then placed in bytes 2..3.
     */
    private static void prepareInitBootloaderCommand(HInitBootloaderCommand command) {
        Log.d("BACLUP_PROCEDURE", "HInitBootloaderCommand prepareInitBootloaderCommand");
        final byte COMMAND = BOOTLOADER_COMMAND_TYPE.INIT.getCommandAsByte();
        final byte RESERVED_1 = 0x00;
        final byte RESERVED_2 = 0x00;
        final byte RESERVED_3 = 0x00;

        final byte[] data = new byte[20];
        data[0] = COMMAND;
        data[1] = RESERVED_1;
        data[2] = RESERVED_2;
        data[3] = RESERVED_3;

        byte[] key16 = command.getKey16();
        for (int i = 0; i < 16; i++) {
            data[i + 4] = key16[i];
        }

        final byte[] toCleanArray = new byte[data.length];
        arraycopy(data, 0, toCleanArray, 0, toCleanArray.length);
        final int crc = crc16(toCleanArray);

        final byte crcL = (byte) (crc & 0xFF);
        final byte crcH = (byte) ((crc >> 8) & 0xFF);
        data[2] = crcL;
        data[3] = crcH;

        command.setData(data);
    }
    /**
     * Builds the frame from enum byte values: READ_STATE is 0x01, NUL 0x00 and WRITE_MAC_LIST
     * 0x04, so switching on sends 01 00 04 00 and off sends 01 00 00 00.
     */
    private static void prepareLightOnOffCommand(HLightOnOffCommand command) {

        byte data[] = new byte[4];

        data[0] = COMMAND_TYPE.READ_STATE.getCommandAsByte();
        data[1] = COMMAND_TYPE.NUL.getCommandAsByte();

        if (command.isOnOff())
            data[2] = COMMAND_TYPE.WRITE_MAC_LIST.getCommandAsByte();
        else
            data[2] = COMMAND_TYPE.NUL.getCommandAsByte();

        data[3] = COMMAND_TYPE.NUL.getCommandAsByte();
        command.setData(data);
    }

    /**
     * Stages 0 and 2 send an empty frame; stages 1, 3 and 4 send 0x08, 0x02 and a step byte of 2,
     * 6 or 8, followed by the 16 bytes from getBuf(). The stage 4 reply is the one
     * answerLoginProcessCommand checks for 9, and any stage outside 0..4 throws
     * UnsupportedOperationException.
     */
    private static void prepareLoginProcessCommand(HLoginProcessCommand command) {

        int headerDataSize = 16;

        switch (command.getStage()) {

            case 0: {
                byte bytes[] = new byte[0];
                command.setData(bytes);
                break;
            }
            case 1: {


                byte data[] = new byte[headerDataSize + 3];
                data[0] = 0x08;
                data[1] = 0x02;
                data[2] = 0x02;

                // getBuf() must hold at least 16 bytes, or arraycopy throws.
                arraycopy(command.getBuf(), 0, data, 3, headerDataSize);
                command.setData(data);

                break;
            }

            case 2: {

                byte bytes[] = new byte[0];
                command.setData(bytes);
                break;
            }

            case 3: {

                byte data[] = new byte[headerDataSize + 3];

                data[0] = 0x08;
                data[1] = 0x02;
                data[2] = 0x06;

                arraycopy(command.getBuf(), 0, data, 3, headerDataSize);
                command.setData(data);
                break;
            }

            case 4: {

                byte data[] = new byte[headerDataSize + 3];

                data[0] = 0x08;
                data[1] = 0x02;
                data[2] = 0x08;

                arraycopy(command.getBuf(), 0, data, 3, headerDataSize);
                command.setData(data);
                break;
            }

            default:
                throw new UnsupportedOperationException("wrong stage for login command");
        }

    }

    /**
     * Sub-command 5 with the type, a one-byte offset and the search bytes appended; offsets above
     * 255 keep only their low byte.
     */
    private static void prepareLookupDataDynamicStorage(HLookupDataDynamicStorage command){

        byte[] dataFind = command.getFindData();
        byte[] dataBytes = new byte[5 + dataFind.length];

        //чтение данных
        byte key = COMMAND_TYPE.DYNAMIC_STORAGE.getCommandAsByte();
        ;
        byte subCommand = 0x05;
        byte[] authDataArrayType = intToByteArray2(command.getType());
        byte authDataTypeL = authDataArrayType[0];
        byte authDataTypeH = authDataArrayType[1];

        byte offset = (byte)command.getOffset();

        dataBytes[0] = key;                   // key
        dataBytes[1] = subCommand;            // sub command
        dataBytes[2] = authDataTypeL;         // Type and Flag — AuthData
        dataBytes[3] = authDataTypeH;         // Type and Flag — AuthData
        dataBytes[4] = offset;             // Offset

        arraycopy(dataFind, 0, dataBytes, 5, dataFind.length);

        command.setData(dataBytes);
    }

    /**
     * The type byte comes from the command, and the alarm number is truncated to 8 bits.
     */
    private static void prepareReadAlarmClockCommand(HReadAlarmClockCommand command) {
        byte dataBytes[] = new byte[2];

        dataBytes[0] = command.getCommandType().getCommandAsByte();
        dataBytes[1] = intToByte(command.getNumberOfAlarmClock());
        command.setData(dataBytes);
    }

    /**
     * Sub-command 1 with the type and key as little-endian 16-bit values, the same six-byte layout
     * the remove and enumerate builders use.
     */
    private static void prepareReadDynamicStorageCommand(HReadDynamicStorage command) {

        byte[] dataBytes = new byte[6];

        //чтение данных
        byte key = COMMAND_TYPE.DYNAMIC_STORAGE.getCommandAsByte();
        ;
        byte subCommand = 0x01;
        byte[] authDataArrayType = intToByteArray2(command.getType());
        byte authDataTypeL = authDataArrayType[0];
        byte authDataTypeH = authDataArrayType[1];

        byte[] configIdArray = intToByteArray2(command.getKey());
        byte id_l_byte = configIdArray[0];
        byte id_h_byte = configIdArray[1];

        dataBytes[0] = key;                   // key
        dataBytes[1] = subCommand;            // sub command
        dataBytes[2] = authDataTypeL;         // Type and Flag — AuthData
        dataBytes[3] = authDataTypeH;         // Type and Flag — AuthData
        dataBytes[4] = id_l_byte;             // Configure List ID
        dataBytes[5] = id_h_byte;             // Configure List ID

        command.setData(dataBytes);
    }

    /**
     * Fixed frame 0B 01 03 02; answerReadLedBuzzerOnOffCommand reads the flags from bytes 4 and 5
     * of the reply.
     */
    private static void prepareReadLedBuzzerOnOffCommand(HReadLedBuzzerOnOffCommand command) {

        byte data[] = new byte[4];
        data[0] = COMMAND_TYPE.INDICATOR_STATE.getCommandAsByte();
        data[1] = 0x01;
        data[2] = 0x03;
        data[3] = 0x02; //READ
        command.setData(data);

    }

    /**
     * The profile number is masked to its low 4 bits, so 17 reads profile 1.
     */
    private static void prepareReadProfileCommand(HReadProfileCommand command){

        byte[] dataBytes = new byte[3];
        byte profileNumber = intToByte(command.getProfileNumber()&0x0f);

        dataBytes[0] = COMMAND_TYPE.PROFILE_SETUP.getCommandAsByte();
        dataBytes[1] = 0x00;
        dataBytes[2] = profileNumber;

        command.setData(dataBytes);
    }

    /**
     * The ATR byte comes from HUtils.getAtrForReadMac with both flags false and a count of 0.
     */
    private static void prepareReadSlaveMacAddressCommand(HReadSlaveMacAddressCommand command) {

        byte[] bytes = new byte[2];
        bytes[0] = command.getCommandType().getCommandAsByte();
        bytes[1] = HUtils.getAtrForReadMac(false, false, 0);
        command.setData(bytes);
    }

    private static void prepareReadStateCommand(HReadStateCommand command) {

        byte[] bytes = new byte[2];
        bytes[0] = COMMAND_TYPE.READ_STATE.getCommandAsByte();
        bytes[1] = COMMAND_TYPE.NUL.getCommandAsByte();
        command.setData(bytes);
    }

    /**
     * Four-byte header with the CRC of {VERSION, 0, 0, 0} written into bytes 2..3.
     */
    private static void prepareReadVersion(HReadVersionBootloaderCommand command) {
        final byte COMMAND = BOOTLOADER_COMMAND_TYPE.VERSION.getCommandAsByte();
        final int reservedByte = 0x00;

        byte[] data = new byte[]{COMMAND, (byte) reservedByte, (byte) reservedByte, (byte) reservedByte};

        final int crc = crc16(data);

        final byte crcL = (byte) (crc & 0xFF);
        final byte crcH = (byte) ((crc >> 8) & 0xFF);
        data[2] = crcL;
        data[3] = crcH;

        command.setData(data);
    }
    /**
     * Sub-command 3 with the type and key as little-endian 16-bit values.
     */
    private static void prepareRemoveDynamicStorage(HRemoveDynamicStorage command){

        byte[] dataBytes = new byte[6];
        byte key = COMMAND_TYPE.DYNAMIC_STORAGE.getCommandAsByte();
        ;
        byte subCommand = 0x03;
        byte[] authDataArrayType = intToByteArray2(command.getType());
        byte authDataTypeL = authDataArrayType[0];
        byte authDataTypeH = authDataArrayType[1];

        byte[] configIdArray = intToByteArray2(command.getKey());
        byte id_l_byte = configIdArray[0];
        byte id_h_byte = configIdArray[1];

        dataBytes[0] = key;                   // key
        dataBytes[1] = subCommand;            // sub command
        dataBytes[2] = authDataTypeL;         // Type and Flag — AuthData
        dataBytes[3] = authDataTypeH;         // Type and Flag — AuthData
        dataBytes[4] = id_l_byte;             // Configure List ID
        dataBytes[5] = id_h_byte;             // Configure List ID

        command.setData(dataBytes);
    }
    private static void prepareRemovePassword(HRemovePasswordCommand command){

        byte[] dataBytes = new byte[3];

        byte key = COMMAND_TYPE.PASSWORD_MANAGER.getCommandAsByte();
        ;
        // Sub-command 4 followed by the entry id as a single byte.
        byte command_value = 0x04;
        byte id = (byte)command.getId();

        dataBytes[0] = key;
        dataBytes[1] = command_value;
        dataBytes[2] = id;

        command.setData(dataBytes);
    }
    /**
     * Fixed frame 19 01 00; RESTART_IN_BOOTLOADER shares 0x19 with DELETE_BONDING, which sends 19
     * 00 00.
     */
    private static void prepareRestartInBootloader(HRestartToBootloaderCommand command){

        byte[] dataBytes = new byte[3];
        //RESTAT device

        dataBytes[0] = COMMAND_TYPE.RESTART_IN_BOOTLOADER.getCommandAsByte();
        ;
        dataBytes[1] = 0x01;
        dataBytes[2] = 0x00;

        command.setData(dataBytes);
    }
    /**
     * The frame is type, sub-command 3, id (0xFF when the caller passed -1), length, then the
     * password bytes. The buffer size and length byte come from getLengthPassword() while the copy
     * uses the real array length, so the two must agree. getPasswordArray() wins over the string
     * password, which is encoded with the default charset.
     */
    private static void prepareSavePassword(HSavePasswordCommand command){

        int size = command.getLengthPassword();
        byte[] dataBytes = new byte[4+size];

        byte key = COMMAND_TYPE.PASSWORD_MANAGER.getCommandAsByte();
        ;
        byte command_value = 0x03;
        byte id;
        if(command.getId() == -1){
            id = (byte)0xff;
        }else{
            id = (byte)command.getId();
        }
        byte lenPass = (byte)size;
        byte[] pass;
        if(command.getPasswordArray() != null){
            pass = command.getPasswordArray();
        }
        else {
            pass = command.getPassword().getBytes();
        }

        dataBytes[0] = key;
        dataBytes[1] = command_value;
        dataBytes[2] = id;
        dataBytes[3] = lenPass;

        arraycopy(pass, 0, dataBytes, 4, pass.length);

        command.setData(dataBytes);
    }

    private static void prepareSetConnectionParamsTurbo(HSetConnectionParamsTurbo command){

        byte bytes[] = new byte[0];
        command.setData(bytes);
    }

    /**
     * A negative profile number sends FF 00; any other number sends sub-command 3 and the number's
     * low nibble.
     */
    private static void prepareSetCurrentProfile(HSetCurrentProfile command) {

        byte[] dataBytes = new byte[3];

        dataBytes[0] = COMMAND_TYPE.PROFILE_SETUP.getCommandAsByte();

        if (command.getProfileNumber() < 0){

            dataBytes[1] = intToByte(0xff);
            dataBytes[2] = 0x00;

        }else {
            dataBytes[1] = 0x03;
            dataBytes[2] = intToByte(command.getProfileNumber() & 0x0f);
        }

        ;
        command.setData(dataBytes);
    }

    /**
     * Six bytes: type 0x0E, selector 2, then brightness, scroll speed, the constant 4 and
     * screen-off delay encoded by the getParamDisp helpers. Brightness 3, speed 6 and delay 5 give
     * 0E 02 32 A6 04 72.
     */
    private static void prepareSetDisplayParametersCommand(HSetDisplayParametersCommand command){

        HDisplayParameters displayParameters = command.getDisplayParameters();

        byte[] bytes = new byte[6];
        bytes[0] = COMMAND_TYPE.WRITE_TEXT_PARAMETERS.getCommandAsByte();
        bytes[1] = 0x02;
        bytes[2] = getParamDisp2(intToByte(displayParameters.getParameter(HDisplayParameters.DISPLAY_PARAMETER.LED_BRIGHTNESS)));
        bytes[3] = getParamDisp3(intToByte(displayParameters.getParameter(HDisplayParameters.DISPLAY_PARAMETER.SCROLL_SPEED)));
        bytes[4] = getParamDisp4();
        bytes[5] = getParamDisp5(intToByte(displayParameters.getParameter(HDisplayParameters.DISPLAY_PARAMETER.SCREEN_OFF_DELAY)));

        byte temp[] = new byte[4];

        temp[0] = bytes[5];
        temp[1] = bytes[4];
        temp[2] = bytes[3];
        temp[3] = bytes[2];

        String string0x = "";

        for (int i = 0; i < temp.length; i++) {
            string0x = String.format("", Integer.toBinaryString(temp[i] & 255)).replace(' ', '0') + string0x;
        }

        command.setData(bytes);
    }

    /**
     * With data[3] set to 2 the write branch runs: byte 4 is 1, byte 5 selects LED (1) or buzzer
     * (0), staying 0 when neither flag is set, and byte 6 carries the LED on/off state.
     */
    private static void prepareSetLedIndicatorStateCommand(HSetLedBuzzerOnOffCommand command) {

        final byte data[] = new byte[7];
        data[0] = COMMAND_TYPE.INDICATOR_STATE.getCommandAsByte();
        data[1] = 0x02;
        data[2] = 0x03;
        data[3] = 0x02; //define type  WRITE

        switch (data[3]) {

            case 0x01:                  //READ

                data[4] = 0x00;         // num byte to read

                break;

            case 0x02:                  //WRITE

                data[4] = 0x01;         // num byte to write

                if(command.isLedIdenticator()){
                    data[5] = 0x01;
                }else if(command.isBuzzerIdenticator()){
                    data[5] = 0x00;
                }

                if (command.getLedIndicatorState()) {
                    data[6] = 0x01;//ON/OFF LED
                } else
                    data[6] = 0x00;//ON/OFF LED
                break;
        }
        command.setData(data);
    }



    /**
     * Same staging as the login flow with 0x03 as the second byte and one extra stage: stage 5
     * sends step 0x0A, and answerSetMasterKey marks the device registered when that reply's byte 2
     * is 11. Stages outside 0..5 throw UnsupportedOperationException.
     */
    private static void prepareSetMasterKey(HSetMasterKeyCommand command) {

        final short headerDataSize = 16;

        switch (command.getStage()) {

            case 0: {
                byte bytes[] = new byte[0];
                command.setData(bytes);
                break;
            }
            case 1: {


                byte data[] = new byte[headerDataSize + 3];
                data[0] = 0x08;
                data[1] = 0x03;
                data[2] = 0x02;

                arraycopy(command.getBuf(), 0, data, 3, headerDataSize);
                command.setData(data);
                break;
            }

            case 2: {

                byte bytes[] = new byte[0];
                command.setData(bytes);
                break;
            }

            case 3: {

                byte data[] = new byte[headerDataSize + 3];

                data[0] = 0x08;
                data[1] = 0x03;
                data[2] = 0x06;

                arraycopy(command.getBuf(), 0, data, 3, headerDataSize);
                command.setData(data);
                break;
            }

            case 4: {

                byte data[] = new byte[headerDataSize + 3];

                data[0] = 0x08;
                data[1] = 0x03;
                data[2] = 0x08;

                arraycopy(command.getBuf(), 0, data, 3, headerDataSize);
                command.setData(data);
                break;
            }

            case 5: {

                byte data[] = new byte[headerDataSize + 3];

                data[0] = 0x08;
                data[1] = 0x03;
                data[2] = 0x0A;

                arraycopy(command.getBuf(), 0, data, 3, headerDataSize);
                command.setData(data);
                break;
            }

            default:
                throw new UnsupportedOperationException("wrong stage for register command");
        }
    }

    /**
     * The length byte is followed by the secret's default-charset bytes; a secret longer than 127
     * bytes gives a negative length byte.
     */
    private static void prepareSetOtpSecret(HSetOtpSecret command) {

        byte stringByte[] = command.getSecret().getBytes();

        int len = stringByte.length;

        byte[] dataBytes = new byte[2 + len];

        dataBytes[0] = COMMAND_TYPE.SET_OTP_SECRET.getCommandAsByte();
        dataBytes[1] = (byte) len;

        arraycopy(stringByte, 0, dataBytes, 2, len);

        command.setData(dataBytes);
    }

    /**
     * Sub-command 6 with only the type; answerHUseStorageCommand decodes the total, free and
     * record-count fields of the reply.
     */
    private static void prepareStorageUseCommand(HStorageUseCommand command) {

        byte[] dataBytes = new byte[4];

        //получение информции по памяти
        byte key = COMMAND_TYPE.DYNAMIC_STORAGE.getCommandAsByte();
        byte subCommand = 0x06;
        byte[] authDataArrayType = intToByteArray2(command.getType());
        byte authDataTypeL = authDataArrayType[0];
        byte authDataTypeH = authDataArrayType[1];

        dataBytes[0] = key;                   // key
        dataBytes[1] = subCommand;            // sub command
        dataBytes[2] = authDataTypeL;         // Type and Flag — AuthData
        dataBytes[3] = authDataTypeH;         // Type and Flag — AuthData

        command.setData(dataBytes);
        Log.d("MEMORY", "prepareStorageUseCommand data = " + Arrays.toString(dataBytes));
    }

    /**
     * Splits the test data into chunks of at most 11 bytes, each behind a 9-byte header: the type,
     * the random value and the declared data length, both little-endian. commandsCount is a
     * ceiling division, so 25 bytes make 3 chunks of 11, 11 and 3.
     */
    private static void prepareTestCommand(HTestCommand command){

        int hostDataMaxSize = 11;

        byte[] data = command.getTestData();

        int length = data.length;

        int commandsCount = (length/hostDataMaxSize) + ((length - ((length/hostDataMaxSize)*hostDataMaxSize))>0 ? 1 : 0);

        byte[] bytesForlengthData = intToByteArray(command.getDataLength());

        if(commandsCount == 1) {

            byte[] dataBytes = new byte[0x09+length];
            dataBytes[0] = COMMAND_TYPE.TEST.getCommandAsByte();

            byte[] bytesRundom = intToByteArray(command.getRandomIntInner());

            dataBytes[1] = bytesRundom[0];
            dataBytes[2] = bytesRundom[1];
            dataBytes[3] = bytesRundom[2];
            dataBytes[4] = bytesRundom[3];

            dataBytes[5] = bytesForlengthData[0];
            dataBytes[6] = bytesForlengthData[1];
            dataBytes[7] = bytesForlengthData[2];
            dataBytes[8] = bytesForlengthData[3];


            for(int g = 0; g<length; g++){
                dataBytes[0x09+g] = data[g];
            }
            command.setData(dataBytes);

        }else{
            for(int i = 0; i<commandsCount; i++) {

                int hostDataSize;

                // The last chunk takes what remains: for 25 bytes, i = 2 gives 25 - 22 = 3 bytes.
                if((length - (i * hostDataMaxSize))> hostDataMaxSize){
                    hostDataSize = hostDataMaxSize;
                }else{
                    hostDataSize = length - (i * hostDataMaxSize);
                }

                byte[] hostData = new byte[0x09+hostDataSize];
                hostData[0] = COMMAND_TYPE.TEST.getCommandAsByte();

                byte[] bytesRundom = intToByteArray(command.getRandomIntInner());

                hostData[1] = bytesRundom[0];
                hostData[2] = bytesRundom[1];
                hostData[3] = bytesRundom[2];
                hostData[4] = bytesRundom[3];

                hostData[5] = bytesForlengthData[0];
                hostData[6] = bytesForlengthData[1];
                hostData[7] = bytesForlengthData[2];
                hostData[8] = bytesForlengthData[3];


                for(int g = 0; g<hostDataSize; g++){
                    hostData[0x09+g] = data[(hostDataMaxSize*i)+g];
                }

                command.setData(hostData);
            }
        }
    }
    /**
     * Sub-command 7 with zero type and key; the reply carries the time stamp as an unsigned
     * little-endian 32-bit value.
     */
    private static void prepareTimeStampDynamiсStorage(HTimeStampDynamicStorage command){

        byte[] dataBytes = new byte[6];
        //чтение данных
        byte key = COMMAND_TYPE.DYNAMIC_STORAGE.getCommandAsByte();
        ;
        byte subCommand = 0x07;
        byte autDataTypeL = 0x00;
        byte autDataTypeH = 0x00;
        byte id_l_byte = 0x00;
        byte id_h_byte = 0x00;

        dataBytes[0] = key;                   // key
        dataBytes[1] = subCommand;            // sub command
        dataBytes[2] = autDataTypeL;          // Type and Flag — AuthData
        dataBytes[3] = autDataTypeH;          // Type and Flag — AuthData
        dataBytes[4] = id_l_byte;             // Configure List ID
        dataBytes[5] = id_h_byte;             // Configure List ID

        command.setData(dataBytes);
    }

    /**
     * Same staging as the login flow with 0x04 as the second byte; answerUnregisterCommand clears
     * the registered flag when the stage 4 reply's byte 2 is 9. Stages outside 0..4 throw.
     */
    private static void prepareUnregisterDevice(HUnregisterDeviceCommand command) {

        final short headerDataSize = 16;

        switch (command.getStage()) {

            case 0: {
                byte bytes[] = new byte[0];
                command.setData(bytes);
                break;
            }
            case 1: {


                byte data[] = new byte[headerDataSize + 3];
                data[0] = 0x08;
                data[1] = 0x04;
                data[2] = 0x02;

                arraycopy(command.getBuf(), 0, data, 3, headerDataSize);
                command.setData(data);

                break;
            }

            case 2: {

                byte bytes[] = new byte[0];
                command.setData(bytes);
                break;
            }

            case 3: {

                byte data[] = new byte[headerDataSize + 3];

                data[0] = 0x08;
                data[1] = 0x04;
                data[2] = 0x06;

                arraycopy(command.getBuf(), 0, data, 3, headerDataSize);
                command.setData(data);
                break;
            }

            case 4: {

                byte data[] = new byte[headerDataSize + 3];

                data[0] = 0x08;
                data[1] = 0x04;
                data[2] = 0x08;

                arraycopy(command.getBuf(), 0, data, 3, headerDataSize);
                command.setData(data);
                break;
            }

            default:
                throw new UnsupportedOperationException("wrong stage for login command");
        }
    }

    /**
     * Marker 1, then the vibration and buzzer pattern ids (low 8 bits each) and both durations as
     * little-endian 16-bit values: durations 500 and 1000 give F4 01 E8 03.
     */
    private static void prepareVibrateBuzzerOnOfCommand(HVibrateBuzzerOnOf command){

        byte[] dataBytes = new byte[8];

        //состояние
        byte key = COMMAND_TYPE.VIBRATION_BUZZER_ON_OF.getCommandAsByte();
        ;
        byte marker_l = intToByte(0x01);
        byte numberPattern_l = intToByte(command.getVibrationPatternId());//id вибро
        byte numberPattern_h = intToByte(command.getBuzzerPatternId());   //id buzzer
        byte duration_l;
        byte duration_h;
        byte buzz_duration_l;
        byte buzz_duration_h;

        byte[] dataMic;
        dataMic = intToByteArray2(command.getVibrationDuration());
        duration_l = dataMic[0];
        duration_h = dataMic[1];

        dataMic = intToByteArray2(command.getBuzzerDuration());
        buzz_duration_l = dataMic[0];
        buzz_duration_h = dataMic[1];

        dataBytes[0] = key;
        dataBytes[1] = marker_l;
        dataBytes[2] = numberPattern_l;
        dataBytes[3] = numberPattern_h;
        dataBytes[4] = duration_l;
        dataBytes[5] = duration_h;
        dataBytes[6] = buzz_duration_l;
        dataBytes[7] = buzz_duration_h;

        command.setData(dataBytes);
    }

    /**
     * Byte 1 is a bit mask of the alarm ids present, set with codeByte, so ids outside 0..7 add no
     * bit. Then come 5 bytes per alarm in list order. The decoder assigns records to ids in
     * ascending bit order, so the list must be sorted by id for records and mask to line up.
     */
    private static void prepareWriteAlarmClockCommand(HWriteAlarmClockCommand command) {

        ArrayList<HAlarmClock> listAlarmClock = command.getListAlarmClock();

        byte dataBytes[] = new byte[2 + listAlarmClock.size() * 5];

        dataBytes[0] = command.getCommandType().getCommandAsByte();
        byte listBit = 0;
        for (HAlarmClock alarmClock : listAlarmClock)
            listBit = (byte) codeByte(listBit, alarmClock.getId());
        dataBytes[1] = listBit;
        int offsetNumber = -1;
        for (HAlarmClock alarmClock : listAlarmClock) {

            offsetNumber++;

            // An alarm marked for deletion keeps its bit in the mask but sends five zero bytes.
            if (alarmClock.isToDel()) {
                dataBytes[2 + offsetNumber * 5] = COMMAND_TYPE.NUL.getCommandAsByte();
                dataBytes[2 + offsetNumber * 5 + 1] = COMMAND_TYPE.NUL.getCommandAsByte();
                dataBytes[2 + offsetNumber * 5 + 2] = COMMAND_TYPE.NUL.getCommandAsByte();
                dataBytes[2 + offsetNumber * 5 + 3] = COMMAND_TYPE.NUL.getCommandAsByte();
                dataBytes[2 + offsetNumber * 5 + 4] = COMMAND_TYPE.NUL.getCommandAsByte();
                continue;
            }

            dataBytes[2 + offsetNumber * 5] = (byte) alarmClock.getHour();
            dataBytes[2 + offsetNumber * 5 + 1] = (byte) alarmClock.getMinute();

            // The pattern number goes in the high nibble and the pre-minute pattern in the low
            // nibble: pattern 2 with pre-minute pattern 5 gives 0x25.
            dataBytes[2 + offsetNumber * 5 + 2] = (byte) ((alarmClock.getNumberVibroBuzzerPattern() << 4) + alarmClock.getPreMinutePattern());
            boolean[] day = alarmClock.getRepeatDaysAsArray();
            byte daysOfRepeat = 0;

            // Days 0..6 set bits 0..6 and the enabled flag sets bit 7: days 0 and 2 on an enabled
            // alarm give 0x85.
            for (int i = 0; i < 7; i++)
                if (day[i])
                    daysOfRepeat = (byte) codeByte(daysOfRepeat, i);
            if (alarmClock.isEnabled())
                daysOfRepeat = (byte) codeByte(daysOfRepeat, 7);
            dataBytes[2 + offsetNumber * 5 + 3] = daysOfRepeat;

            dataBytes[2 + offsetNumber * 5 + 4] = COMMAND_TYPE.NUL.getCommandAsByte();

        }

        command.setData(dataBytes);
    }

    /**
     * Sub-command 2, the type and key little-endian, then the record bytes from getCommandData()
     * copied after the six-byte header.
     */
    private static void prepareWriteDynamicStorage(HWriteDynamicStorage command){

        byte[] data = command.getCommandData();
        byte[] dataBytes = new byte[6 + data.length];

        //запись данных
        byte key = COMMAND_TYPE.DYNAMIC_STORAGE.getCommandAsByte();;
        byte subCommand = 0x02;
        byte[] authDataArrayType = intToByteArray2(command.getType());
        byte authDataTypeL = authDataArrayType[0];
        byte authDataTypeH = authDataArrayType[1];
        byte[] configIdArray = intToByteArray2(command.getKey());
        byte id_l_byte = configIdArray[0];
        byte id_h_byte = configIdArray[1];

        dataBytes[0] = key;                   // key
        dataBytes[1] = subCommand;            // sub command
        dataBytes[2] = authDataTypeL;         // Type and Flag — AuthData
        dataBytes[3] = authDataTypeH;         // Type and Flag — AuthData
        dataBytes[4] = id_l_byte;             // Configure List ID
        dataBytes[5] = id_h_byte;             // Configure List ID

        System.arraycopy(data, 0, dataBytes, 6, data.length);

        command.setData(dataBytes);
    }

    /**
     * Type, vibration pattern id and system indicator id, each truncated to 8 bits, then the text
     * in the default charset with no length byte or terminator.
     */
    private static void prepareWriteNotificationCommand(HWriteNotificationCommand command) {

        byte[] text = stringToText(command.getText());
        byte code[] = new byte[text.length + 3];

        code[0] = COMMAND_TYPE.WRITE_NOTIFICATION.getCommandAsByte();
        code[1] = intToByte(command.getVibrationPatternId());//вибросегнал
        code[2] = intToByte(command.getSystemIndicatorId());//id сигнала buzzer

        int i = 0;
        while (i < text.length) {
            code[3 + i] = text[i];
            i++;
        }

        command.setData(code);
    }

    /**
     * Nine bytes: type, sub-command 5, the profile number's low nibble, flags, patterns, two
     * one-byte durations, latency times 10 and proximity.
     */
    private static void prepareWriteProfileCommand(HWriteProfileCommand command){

        byte[] dataBytes = new byte[9];

        dataBytes[0] = COMMAND_TYPE.PROFILE_SETUP.getCommandAsByte();
        dataBytes[1] = 0x05;
        dataBytes[2] = intToByte(command.getProfileNumber()&0x0f);

         /*
        hid
        Flags:(мар.)
        0 - если 1 то нажатие кнопки отменит запущенный сингнал
        1 - если 1 то разрешаеть повторный запуск сигнала
        2 - 1 Enable profile/0 disable profile
         */
        dataBytes[3] = 0x00;
        if (command.isCancelByButton()) {
            dataBytes[3] |= 0x01;
        }
        if (command.isDuplicateAlarm()) {
            dataBytes[3] |= 0x02;
        }
        if (command.isEnable()) {
            dataBytes[3] |= 0x04;
        }

        //(вибро/звук)
        dataBytes[4] = 0x00;
        // The vibro pattern takes the low nibble and the buzzer pattern the high nibble: vibro 3
        // and buzzer 5 give 0x53.
        dataBytes[4] |= intToByte(command.getPatternVibro()) & 0x0f;
        dataBytes[4] |= (intToByte(command.getPatternBuzzer()) & 0x0f) << 4;

        dataBytes[5] = (byte)command.getVibroDuration();
        dataBytes[6] = (byte)command.getBuzzerDuration();

        // Latency is multiplied by 10 before truncation to a byte, so latency 12 sends 120.
        dataBytes[7] = intToByte(command.getLatency() * 10);
        dataBytes[8] =  intToByte(command.getProximity());

        command.setData(dataBytes);
    }

    /**
     * The hex key is decoded and its first four bytes are sent in reverse order, so "01020304"
     * goes out as 04 03 02 01; a key shorter than 8 hex characters makes the index lookups throw.
     * Byte 2 carries the user id's low byte.
     */
    private static void prepareWriteRfidKeyCommand(HWriteRfidKeyCommand command){

        byte[] dataBytes = new byte[8];

        dataBytes[0] = COMMAND_TYPE.WRITE_RFID_KEY.getCommandAsByte();
        dataBytes[1] = 0x01;
        dataBytes[2] = intToByte(command.getUserId());
        dataBytes[3] = 0x00;
        dataBytes[4] = hexStringToByteArray(command.getRfidKeyHexString())[3];
        dataBytes[5] = hexStringToByteArray(command.getRfidKeyHexString())[2];
        dataBytes[6] = hexStringToByteArray(command.getRfidKeyHexString())[1];
        dataBytes[7] = hexStringToByteArray(command.getRfidKeyHexString())[0];

        command.setData(dataBytes);
    }

    /**
     * For ids 0..7 present in the device's security map, a bit is set in FlagAvable, and the same
     * bit is set in FlagLink when the map value is true. A map {0: true, 2: false} gives
     * FlagAvable 0x05 and FlagLink 0x01.
     */
    private static void prepareWriteSecurityLevelCommand(HWriteSecurityLevel command){

        byte[] bytes = new byte[4];
        bytes[0] = command.getCommandType().getCommandAsByte();
        bytes[1] = COMMAND_TYPE.NUL.getCommandAsByte();

        byte FlagAvable = 0x00;
        byte FlagLink = 0x00;

        for (int i = 0; i < 8; i++) {

            if(command.getHDevice().getSecurityMap().get(i) != null) {
                FlagAvable = (byte) codeByte(FlagAvable, i);

                if(command.getHDevice().getSecurityMap().get(i))
                FlagLink = (byte) codeByte(FlagLink, i);
            }
        }

        bytes[2] = FlagAvable;
        bytes[3] = FlagLink;

        command.setData(bytes);
    }

    /**
     * Up to three MACs per 20-byte packet, each reversed by parseMacToByte. sizePak is the ceiling
     * of the MAC count over 3, so 7 MACs make 3 packets; an empty list sends one two-byte packet
     * with a zero ATR.
     */
    private static void prepareWriteSlaveMacAddressCommand(HWriteSlaveMacAddressCommand command) {

        ArrayList<String> listMacAddress = command.getListMacAddress();

        int sizeMac = listMacAddress.size();
        int sizePak = sizeMac / 3 + ((sizeMac - ((sizeMac / 3) * 3) > 0) ? 1 : 0);


        int countCommand = 0;
        int atrL = 0;
        byte dataBytes[];


        if (sizePak == 0) {
            dataBytes = new byte[2];
            dataBytes[0] = COMMAND_TYPE.WRITE_MAC_LIST.getCommandAsByte();
            dataBytes[1] = getAtrForSaveMac(false, false, 0, 0);
            command.setData(dataBytes);
        } else {

            countCommand = 0;

            for (int i = 0; i < sizePak; i++) {

                dataBytes = new byte[20];
                dataBytes[0] = COMMAND_TYPE.WRITE_MAC_LIST.getCommandAsByte();

                // Each ATR carries the packet index in bits 4..5 and, in the last packet only, the
                // total MAC count in bits 0..3: for 7 MACs the ATRs are 0x00, 0x10 and 0x27. Slots
                // with no MAC in the last packet stay zero.
                atrL = (countCommand == sizePak - 1 ? sizeMac : 0);
                dataBytes[1] = getAtrForSaveMac(false, false, countCommand, atrL);

                if (countCommand * 3 < sizeMac) {
                    byte[] temp;
                    temp = parseMacToByte(listMacAddress.get(countCommand * 3));
                    dataBytes[2] = temp[0];
                    dataBytes[3] = temp[1];
                    dataBytes[4] = temp[2];
                    dataBytes[5] = temp[3];
                    dataBytes[6] = temp[4];
                    dataBytes[7] = temp[5];
                }
                if (countCommand * 3 + 1 < sizeMac) {
                    byte[] temp;
                    temp = parseMacToByte(listMacAddress.get(countCommand * 3 + 1));
                    dataBytes[8] = temp[0];
                    dataBytes[9] = temp[1];
                    dataBytes[10] = temp[2];
                    dataBytes[11] = temp[3];
                    dataBytes[12] = temp[4];
                    dataBytes[13] = temp[5];
                }
                if (countCommand * 3 + 2 < sizeMac) {
                    byte[] temp;
                    temp = parseMacToByte(listMacAddress.get(countCommand * 3 + 2));
                    dataBytes[14] = temp[0];
                    dataBytes[15] = temp[1];
                    dataBytes[16] = temp[2];
                    dataBytes[17] = temp[3];
                    dataBytes[18] = temp[4];
                    dataBytes[19] = temp[5];
                }
                command.setData(dataBytes);
                countCommand = countCommand + 1;
            }
        }
    }

    /**
     * A 20-byte frame: XFER, the portion number's low byte, the CRC and the first 16 bytes of the
     * portion data. The CRC covers the whole frame while bytes 2..3 are zero and is then written
     * there.
     */
    private static void prepareXferBootloaderCommand(HXferBootloaderCommand command) {
        final short headerDataSize = 16;
        final byte COMMAND = BOOTLOADER_COMMAND_TYPE.XFER.getCommandAsByte();
        byte[] data = new byte[4 + headerDataSize];

        int pn = command.getPn();
        data[0] = COMMAND;
        data[1] = (byte) pn;
        data[2] = 0x00;
        data[3] = 0x00;
        byte[] portionData = command.getPortionData();
        for (int i = 0; i < 16; i++) {
            data[i + 4] = portionData[i];
        }
        int crc = crc16(data);

        byte crcLow = (byte) (crc & 0xff);
        byte crcHigh = (byte) ((crc >> 8) & 0xff);
        data[2] = crcLow;
        data[3] = crcHigh;
        command.setData(data);

    }


    /**
     * First byte of each bootloader frame built by the bootloader prepare methods; these values
     * form their own numbering, separate from COMMAND_TYPE.
     */
    public enum BOOTLOADER_COMMAND_TYPE {

        VERSION(0x00),
        ERASE(0x01),
        INIT(0x02),
        XFER(0x03),
        COMMIT(0x04),
        APPLY(0x05),
        DISCONNECT(0x08);

        private byte commandByte;

        BOOTLOADER_COMMAND_TYPE(int commandAsByte) {

            this.commandByte = (byte) commandAsByte;
        }

        public byte getCommandAsByte() {
            return commandByte;
        }

        public int getCommandAsInt() {
            return (int) commandByte;
        }

    }

    /**
     * Gives each type its frame byte and whether it is a command (true) or an event or placeholder
     * (false). Several constants share a byte: 0x08 is used by five, and 0x19, 0x1A, 0x01 and 0x00
     * are each shared too, so a byte alone does not identify a type. prepareCommand and
     * onCommandAnswer switch on the constant, and findCommandTypeByKey returns the first declared
     * match.
     */
    public enum COMMAND_TYPE {

        NUL(0x00, false),
        READ_STATE(0x01, true),
        READ_WRITE_DATE(0x02, true),
        BLE_SETTINGS(0x03, true),
        WRITE_MAC_LIST(0x04, true),
        READ_MAC_LIST(0x05, true),
        WRITE_NOTIFICATION(0x06, true),
        PROFILE_SETUP(0x07, true),
        WRITE_GRAPHICS(0x08, true),
        WRITE_TEXT(0x09, true),
        WRITE_TEXT_PARAMETERS(0x0E, true),
        INDICATOR_STATE(0x0B, true),
        VIBRATION_BUZZER_ON_OF(0x0C, true),
        READ_DEVICE_PARAMETERS(0x0F, true),
        READ_ALARM_CLOCK(0x10, true),
        WRITE_ALARM_CLOCK(0x11, true),
        WRITE_SECURITY_LEVEL(0x12, true),
        WRAPPER_COMMAND(0x13, true),
        SET_OTP_SECRET(0x16, true),
        DELETE_BONDING(0x19, true),
        RESTART_IN_BOOTLOADER(0x19, true),
        PASSWORD_MANAGER(0x1A, true),
        GET_OTP_CODE(0x1A, true),
        GET_INITIALIZED_COMMAND(0x08, true),
        SET_MASTER_KEY(0x08, true),
        LOGIN_PROCESS_KEY(0x08, true),
        UNREGISTER_DEVICE(0x08, true),
        GET_DEVICE_INFO(0x0A, true),
        DYNAMIC_STORAGE(0x1B, true),
        WRITE_RFID_KEY(0x1D, true),
        LIGHT_ON_OFF(0x01, true),
        /**
         * findCommandTypeByKey treats these two as ranges: 0xE0..0xEF for fragmented commands and
         * 0xF8..0xFF for fragmented responses.
         */
        FRAGMENTED_COMMAND(0xE0, true),
        FRAGMENTED_RESPONSE(0xF8, true),
        TEST(0x0D, true),

        // EVENTS

        HD_EVENT_WRAPPED(0x70, false),
        HD_EVENT_KEY_PRESSED(0x71, false),
        HD_EVT_BATTERY_STATE(0x72, false),
        HD_EVT_WRISTBAND_REMOVE(0x73, false),
        HD_EVT_BASE_RSSI(0x74, false),
        HD_EVT_OTP(0x77, false),
        LINK_LOSS(0x75, false),
        SWITCH_BOND(0x76, false),
        FACTORY_RESET_COMMANDS(0x01, true),
        BOOTLOADER_COMMAND(0x00, false),
        WRITE_SYSTEM_COMMANDS(0x1E, true),

        READ_SUPPORT_COMMANDS(0x1F, true);

        private byte commandByte;
        private boolean itsCommand;

        COMMAND_TYPE(int commandAsByte, boolean isCohm) {

            this.commandByte = (byte) commandAsByte;
            this.itsCommand = isCohm;
        }

        public byte getCommandAsByte() {
            return commandByte;
        }

        public int getCommandAsInt() {
            return (int) commandByte;
        }

        public boolean isCommand() {
            return itsCommand;
        }
    }

    // CRC-16/CCITT with initial value 0xFFFF
    static int crc16(byte[] bytes) {

        // Updates a 16-bit running value one byte at a time with shifts and XORs instead of a
        // per-bit loop, with no final XOR; a single 0x00 byte gives 0xE1F0. The bootloader
        // builders hash their frames with the CRC slots zeroed and then write the result into
        // those slots.
        int d = 0x0FFFF;
        int b;

        for (int i = 0; i < bytes.length; i++) {
            b = bytes[i] & 0xFF;
            // swap the two bytes of the running value
            d = ((d << 8) | (d >>> 8)) & 0xFFFF;
            d = d ^ b;
            // These three steps fold the new low byte into the high bits in place of eight bitwise
            // iterations; the 0xFFFF masks keep every intermediate within 16 bits.
            d = d ^ (d & 0xFF) >> 4;
            d = d ^ (d << 12) & 0xFFFF;
            d = d ^ ((d & 0xFF) << 5) & 0xFFFF;
        }
        return d & 0xFFFF;
    }

	/**
	 * Event frames carry a MAC in bytes 2..7, printed in reverse order by parseMacFromByte,
	 * followed by payload bytes added as signed decimal strings. An 8-byte frame yields just the
	 * MAC entry.
	 */
	public static ArrayList<String> parseEvent(byte[] code) {

		ArrayList<String> result = new ArrayList<String>();
        String macAddress = parseMacFromByte(code, 2,6);

        result.add(macAddress);
		for (int i = 8; i < code.length; i++) {
			result.add(String.valueOf(code[i]));
		}
		return result;
	}

	/**
	 * Adds every byte after the first, sign-extended, so 0xC4 is added as -60.
	 */
	public static ArrayList<Integer> parseRSSIEvent(byte[] code){
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 1; i < code.length; i++) {
			result.add((int) code[i]);
		}
		return result;
	}

    /**
     * Accepts only 3-byte frames and returns null for any other length. The result holds bits 0..3
     * of byte 1 as 0 or 1 values followed by byte 2 as a signed battery level, five entries in
     * all: flags 0x05 with battery 80 give [1, 0, 1, 0, 80].
     */
    public static ArrayList<Integer> tryParseWristbandRemovalEvent(byte[] byteStream) {
        final int EVENT_SIZE = 3;
        if (EVENT_SIZE != byteStream.length)
            return null;
        ArrayList<Integer> result = new ArrayList<>();
        byte flags = byteStream[1];
        result.add(flags & 0x01);
        result.add((flags >> 1) & 0x01);
        result.add((flags >> 2) & 0x01);
        result.add((flags >> 3) & 0x01);
        int batteryLevel = byteStream[2];
        result.add(batteryLevel);
        return result;
    }
}
