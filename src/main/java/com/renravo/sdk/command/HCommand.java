/*
 * Models one request sent to a device and tracks it until the device answers or it times out. The
 * constructor checks the device and records when the command was created; subclasses set the
 * command type. setData stores the encoded bytes, wrapping them when the device is not a parent.
 * Payloads over 20 bytes are split into 18-byte fragments with a status per fragment: isReady and
 * getDataPacket choose what goes next, onDataPacketSent records a send, and pktConfirmationParser
 * applies the device's acknowledgement bitmap. setResult ends the command, and the timestamp
 * checks tell the caller when to give up.
 */
package com.renravo.sdk.command;

import android.util.Log;

import com.renravo.sdk.HConnection;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.HUtils;
import com.renravo.sdk.Logger;
import com.renravo.sdk.R;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public abstract class HCommand {
	/**
	 * Each constant pairs a one-byte result code with display text. Texts from resources are
	 * fetched once, when the enum is first initialized.
	 */
	public static enum HCOMMAND_RESULT {
		RES_OK (0x00, HUtils.getResourceString(R.string.device_res_ok)),
		RES_ERR_WRONG_COMMAND_FORMAT (0x01, HUtils.getResourceString(R.string.device_res_err_wrong_command_format)),
		RES_ERR_NO_RAM (0x02, HUtils.getResourceString(R.string.device_res_err_no_ram)),
		RES_ERR_BAD_PARAM (0x03, HUtils.getResourceString(R.string.device_res_err_bad_param)),
		RES_ERR_LOW_BATTERY (0x04, HUtils.getResourceString(R.string.device_res_err_low_battery)),
		RES_ERR_NOT_ENOUGH_SPACE (0x05, HUtils.getResourceString(R.string.device_res_err_not_enough_space)),
		RES_ERR_COMMAND_NOT_SUPPORTED (0x06, HUtils.getResourceString(R.string.device_res_err_command_not_supported)),
		RES_ERR_COMMAND_UNKNOWN (0x07, HUtils.getResourceString(R.string.device_res_err_command_unknown)),
		RES_ERR_SOFTDEVICE (0x08, HUtils.getResourceString(R.string.device_res_err_softdevice)),
		RES_ERR_TIMEOUT (0x09, HUtils.getResourceString(R.string.device_res_err_timeout)),
		RES_ERR_CMD_EXE_NOT_ALLOWED (0x0A, HUtils.getResourceString(R.string.device_res_err_cmd_exe_not_allowed)),
		RES_ERR_INVALID_STATE (0x0B, HUtils.getResourceString(R.string.device_res_err_invalid_state)),
		RES_ERR_NV_WRONG_DATA (0x0C, HUtils.getResourceString(R.string.device_res_err_nv_wrong_data)),
		RES_ERR_NO_DATA (0x0D, HUtils.getResourceString(R.string.device_res_err_no_data)),
		RES_ERR_PERMISSION_DENIED (0x0E, HUtils.getResourceString(R.string.device_res_err_permission_denied)),
		RES_ERR_NAK (0x0F, HUtils.getResourceString(R.string.device_res_err_nak)),
		RES_ERR_FP_DATA_INTEGRITY (0x10, HUtils.getResourceString(R.string.device_res_err_fp_data_integrity)),
		
		EXCEEDED_SLAVE (0x41, HUtils.getResourceString(R.string.error_exceeded_slaves)),
		DEVICE_ALREADY_ADDED (0x42, HUtils.getResourceString(R.string.error_already_added)),
		DEVICE_NOT_EXIST (0x43, HUtils.getResourceString(R.string.error_not_exist)),
		UNSUPPORTED_COMMAND ((byte)0xA1, HUtils.getResourceString(R.string.error_unsupported_command)),
		LOST_CONNECTION ((byte)0xA2, HUtils.getResourceString(R.string.error_lost_connection)),
		WRONG_DATA ((byte)0xFE, HUtils.getResourceString(R.string.error_wrong_data)),
		UNKNOWN (0xFF, HUtils.getResourceString(R.string.exc_unknown)),
		
		/**
		 * Shares code 6 with RES_ERR_COMMAND_NOT_SUPPORTED. Lookups return the first match in
		 * declaration order, so a code of 6 never resolves to this constant.
		 */
		COMMAND_NOT_SUPPORTED (6, "Command not supported"),

		/**
		 * These codes are found through getBootloaderErrorByCode, and they all share the same
		 * plain text.
		 */
		BOOTLOADER_LOW_BATTARY (0xE1, "bootloader"),
		BOOTLOADER_WILL_ERASE (0xE2, "bootloader"),
		BOOTLOADER_OK (0xA5, "bootloader"),
		BOOTLOADER_LOST_PACKAGE (0xE4, "bootloader"),
		BOOTLOADER_ERROR_SIGN (0xE5, "bootloader"),
		BOOTLOADER_COM2 (0xe3, "bootloader");


		private HCOMMAND_RESULT(int commandAsByte, String peripheral) {
			// The int is narrowed to a signed byte, so 0xFF is stored as -1. This lets it compare
			// equal to raw bytes received from the device.
			this.commandByte = (byte)commandAsByte;
			this.stringRepresent = peripheral;
		}

		public byte getCommandAsByte() {
			return commandByte;
		}

		private byte commandByte;
		
		public String getStringRepresent() {
			return stringRepresent;
		}

		private String stringRepresent;
	}

	protected void setSendTryCount(int sendTryCount) {
		this.sendTryCount = sendTryCount;
	}

	protected HProtoCoder.COMMAND_TYPE commandType;
	protected byte[] errorData = null;

	protected HCOMMAND_RESULT result;
	private boolean completed;
	protected HDevice device;
	private long createTimestamp;
	private long timeout;
	private byte[] data;
	private boolean sent = false;
	/**
	 * Lowered by one on every setSent call, whatever the flag passed. Subclasses may change the
	 * starting value.
	 */
	private int sendTryCount = 3;
	/**
	 * Set in checkDevice when the device is not a parent. It makes setData pass the payload
	 * through HProtoCoder.wrappCommand.
	 */
	private boolean wrapper;


	protected HCommandCallback callback;

	private long sendTimestamp;


	/**
	 * Stays 0 until setStartProcessingcreateTimestamp is called.
	 */
	private long startProcessingcreateTimestamp;

	private boolean dataPktSent = false;
	private boolean gotConfirmationPkt = false;
	private boolean needSendConfirmationPkt = false;
	private int confirmationReqSendTryCount = 3;
	/**
	 * Only the low 3 bits reach the fragment header.
	 */
	private byte cmdCyclicCode = 0;

	/**
	 * The number of full 18-byte fragments. The total fragment count is this plus one, so the last
	 * fragment holds the 0 to 17 remaining bytes.
	 */
	private int fullFragmentsNum = 0;
	private int currentFragmentNum = 0;

	// per fragment: 0 = unsent, 1 = sent, 2 = confirmed
	private byte[] sendResStatus;

	/**
	 * Counts fragments not yet sent. Its floor is 0, and reaching 0 starts the fragmented reply
	 * timer.
	 */
	private int unsentCnt = 0;

	/**
	 * Recomputed only by getDataPacket. isReady reports nothing left to do once it equals the
	 * fragment total.
	 */
	private int confirmedCnt = 0;

	/**
	 * Only the payload is cleared. setData must be called again before any multipart or fragment
	 * method, because they read data.
	 */
	public void reset() {
		data = null;
	}

	public HCommand(HDevice device, long timeout, HCommandCallback callback) throws HExceptionProtoCoder{
		super();
		checkDevice(device);
		this.device = device;
		this.callback = callback;
		this.result = HCOMMAND_RESULT.RES_OK;
		this.completed = false;
		this.timeout = timeout;
		createTimestamp = System.currentTimeMillis();
	}

	/**
	 * Runs from the constructor before the device field is assigned. A null device aborts
	 * construction.
	 */
	protected void checkDevice(HDevice device) throws HExceptionProtoCoder {
		if (device == null) {
			throw new HExceptionProtoCoder(R.string.exc_pc_device);
		}
		if (!device.isParent()) {
			wrapper = true;
		}
	}
	
	public HCOMMAND_RESULT getResult() {
		return result;
	}

	public HConnection getRecipient() {
		return device.getHConnection();
	}

	/**
	 * Marks the command completed for any result, including RES_OK. Nothing in this class clears
	 * the flag afterwards.
	 */
	public void setResult(HCOMMAND_RESULT result, byte[] errorData) {
		this.result = result;
		this.errorData = errorData;
		completed = true;
	}

	public HCommandCallback getCallback() {
		return callback;
	}

	public boolean isCompleted() {
		return completed;
	}

	public HDevice getHDevice() {
		return device;
	}

	public long getCreateTimestamp() {
		return createTimestamp;
	}

	/**
	 * Also restarts the 2000 ms reply window and spends one try.
	 */
	public void setSent(boolean sent) {
		Logger.d("My_log", "setSent - " + sent);
		this.sent = sent;
		this.sendTimestamp = System.currentTimeMillis();
		decrementTryCount();
	}

	public boolean isSent() {
		return sent;
	}

	public void setData(byte[] data) {
		Log.d("My_log", "setData (Full command): [" + HProtoCoder.byteArrayToHexString(data) + "]");
		this.data = wrapper ? HProtoCoder.wrappCommand(this, data) : data;
		if (isCommandMultipart())
		{
			Log.d("My_log", "\tMULTIPART\t");
			// Example: 40 bytes give 2 full fragments plus one of 4 bytes, so 3 status slots. A
			// length that is an exact multiple of 18 leaves a last fragment holding only its two
			// header bytes.
			fullFragmentsNum = this.data.length / 18;
			sendResStatus = new byte[fullFragmentsNum+1];
			unsentCnt = fullFragmentsNum+1;
		}
	}

	public byte[] getData() {
		return data;
	}

	public byte[] getErrorData() {
		return errorData;
	}

	/**
	 * Measured from the last setSent call, or from the moment the final fragment went out.
	 */
	public boolean isCallbackTimedOut() {
		return sendTimestamp + 2000 < System.currentTimeMillis();
	}

	public boolean isFragmentedCallbackTimedOut()
	{
		return (System.currentTimeMillis() - sendTimestamp) > 150;
	}

	/**
	 * The length is checked after any wrapping, since it reads the stored data.
	 */
	public boolean isCommandMultipart()
	{
		return data.length > 20;
	}

	/**
	 * Returns false once every fragment is confirmed. Otherwise it is ready in three cases: before
	 * the first send; while fragments remain and the previous one was sent; or when all fragments
	 * were sent and a confirmation has arrived. In that last case it also flags that a
	 * confirmation request is due.
	 */
	public boolean isReady()
	{
		boolean result = false;

		if (confirmedCnt != fullFragmentsNum + 1)
		{
			if (unsentCnt == fullFragmentsNum + 1)
			{
				result = true;
			}
			else if ((unsentCnt > 0) && (dataPktSent == true))
			{
				result = true;
			}
			else if ((unsentCnt == 0) && (gotConfirmationPkt == true))
			{
				needSendConfirmationPkt = true;
				result = true;
			}
		}

		return result;
	}

	private byte[] fragmentedDataWrap(byte packageNumber, byte length)
	{
		Log.d("My_log", "#"+packageNumber + " fragmented_data_wrap of len: " + length);
		byte []output = new byte [1 + 1 + length];

		// The header byte is the fragmented-command type, ORed with the cyclic code in bits 0 to
		// 2. The final fragment also gets bit 0x08, which isLastPackageInFragment tests. The next
		// byte is the fragment index, and the payload is copied from offset index*18.
		if (packageNumber == fullFragmentsNum)
			output [0] = (byte) ((HProtoCoder.COMMAND_TYPE.FRAGMENTED_COMMAND.getCommandAsByte() | 0b00001000) | (cmdCyclicCode & 0x07));
		else
			output [0] = (byte) (HProtoCoder.COMMAND_TYPE.FRAGMENTED_COMMAND.getCommandAsByte() | (cmdCyclicCode & 0x07));

		output [1] = packageNumber;
		for (int i = 0; i < length; i++) {
			output [2 + i] = data [packageNumber * 18 + i];
		}
		return output;
	}

	private int getLastFragmentLen(){
		return data.length - fullFragmentsNum * 18;
	}

	/**
	 * Records a send of the fragment last chosen by getDataPacket. It clears gotConfirmationPkt,
	 * so a new acknowledgement is needed before isReady accepts the all-sent case again.
	 */
	public void onDataPacketSent()
	{
		Log.d("My_log", "---------------onDataPacketSent!");
		dataPktSent = true;
		gotConfirmationPkt = false;
		unsentCnt--;

		if (unsentCnt<0) unsentCnt=0;

		sendResStatus[currentFragmentNum] = 1;
		if (unsentCnt==0)
			sendTimestamp = System.currentTimeMillis();
	}


	public static boolean isLastPackageInFragment(byte pktFragment)
	{
		return ((pktFragment & 0x08) == 0x08);
	}


	/**
	 * Returns the first constant whose byte matches, or UNKNOWN when none does.
	 */
	public static HCOMMAND_RESULT getDeviceErrorByCode(byte errorCode) {
		HCOMMAND_RESULT result = HCOMMAND_RESULT.UNKNOWN;

		for (HCOMMAND_RESULT r : HCOMMAND_RESULT.values()) {
			if(r.getCommandAsByte() == errorCode){
				result = r;
				break;
			}
		}
		return result;
	}

	public static HCOMMAND_RESULT getBootloaderErrorByCode(byte errorCode) {
		HCOMMAND_RESULT result = HCOMMAND_RESULT.UNKNOWN;
		byte resultErrorCode;
		// Negative bytes map to themselves. A positive code c becomes 256 - c, so 0x1F maps to
		// 0xE1 (BOOTLOADER_LOW_BATTARY) and 0x5B to 0xA5 (BOOTLOADER_OK). Zero maps to 0, which is
		// RES_OK.
		if(errorCode < 0){
			resultErrorCode = (byte)(256 - (byte)(errorCode * -1));
		}else{
			resultErrorCode = (byte)(256 - errorCode);
		}

		for (HCOMMAND_RESULT r : HCOMMAND_RESULT.values()) {
			if(r.getCommandAsByte() == resultErrorCode){
				result = r;
				break;
			}
		}
		return result;
	}



	protected void setConfirmationReqSendTryCount(int confirmationReqSendTryCount) {
		this.confirmationReqSendTryCount = confirmationReqSendTryCount;
	}

	/**
	 * Rebuilds the final fragment, with its last-fragment bit, and clears the request flag set by
	 * isReady.
	 */
	public byte[] getLastDataPacket()
	{
		Log.d("My_log", " getLastDataPacket");
		needSendConfirmationPkt = false;
		return fragmentedDataWrap ((byte)fullFragmentsNum, (byte)getLastFragmentLen());
	}


	public byte[] getDataPacket() {
		Log.d("My_log", "getDataPacket");
		boolean packet_found = false;
		int confirmedTmpCnt = 0;

		for (int i = 0; i<fullFragmentsNum+1; i++){

			if (sendResStatus[i] == 0){
				currentFragmentNum = i;
				packet_found = true;
				break;
			}

			else if (sendResStatus[i] == 1 && confirmedCnt > 0){
				currentFragmentNum = i;
				packet_found = true;
				break;
			}

			else if (sendResStatus[i] == 2){
				confirmedTmpCnt++;
			}
		}
		// Because the loop stops at the chosen fragment, this counts only the confirmations before
		// it. All confirmations are counted only when nothing is picked.
		confirmedCnt = confirmedTmpCnt;

		if (packet_found){
			Log.d("My_log", "To wrap part #" + currentFragmentNum);
			if (currentFragmentNum != fullFragmentsNum)	return fragmentedDataWrap ((byte)currentFragmentNum, (byte)18);

 return fragmentedDataWrap ((byte)currentFragmentNum, (byte)getLastFragmentLen());

		}

		// Returned when no fragment qualifies.
		return null;
	}

	/**
	 * Only the status array is reset. unsentCnt and confirmedCnt keep their values.
	 */
	public void sendResStatusMarkAllUnsent()
	{
		for (int i=0; i<fullFragmentsNum+1; i++)
			sendResStatus[i] = 0;
	}

	public void pktConfirmationParser(byte[] pktConfirmation)
	{
		Log.d("My_log", "\npktConfirmation_parser confirmed:");
		int curVec = 0, maxVec = 0;

		// The expected length is one leading byte plus ceil(total/8) bitmap bytes. For 11
		// fragments that is 3 bytes, and fragment 9 is bit 1 of the third byte. A packet of any
		// other length is ignored without changes. Bits only ever promote fragments to confirmed.
		maxVec = (fullFragmentsNum + 1 + 7) / 8;
		if (pktConfirmation.length == maxVec + 1){

			for (int i=0; i<fullFragmentsNum + 1; i++){
				curVec = i / 8;
				if (( pktConfirmation[curVec + 1] & (1 << (i % 8))) != 0) {
					sendResStatus[i] = 2;
					Log.d("My_log", "  " + (i));
				}
			}
			gotConfirmationPkt = true;
		}
	}

	public void setStartProcessingcreateTimestamp() {
		this.startProcessingcreateTimestamp = System.currentTimeMillis();
	}

	/**
	 * Compares the time since setStartProcessingcreateTimestamp with the constructor timeout.
	 * Before that call the start is 0, so the elapsed time is the full epoch time.
	 */
	public boolean isCommandProcessingTimedOut() {
		Log.d("Command_timeout", "System.currentTimeMillis() = " + System.currentTimeMillis() +
				"this.startProcessingcreateTimestamp = " + startProcessingcreateTimestamp +
				"; current timeOut = " + (System.currentTimeMillis() - startProcessingcreateTimestamp) + "; timeout = " + timeout);
		return System.currentTimeMillis() - startProcessingcreateTimestamp > timeout;
	}

	public int getConfirmationReqSendTryCount() {
		return confirmationReqSendTryCount;
	}

	public void decrementTryCount(){
		sendTryCount--;
	}

	public int getSendTryCount(){
		return sendTryCount;
	}

	public boolean isNeedSendConfirmationPkt() {
		Log.d("My_log", "isNeedSendConfirmationPkt -> "+ needSendConfirmationPkt);
		return needSendConfirmationPkt;
	}

	public boolean isWrapper() {
		return wrapper;
	}

	public void setDataPktSent(boolean dataPktSent) {
		this.dataPktSent = dataPktSent;
	}

	public byte getCyclicCode() {
		return cmdCyclicCode;
	}

	public void setCyclicCode(byte cyclicCode) {
		this.cmdCyclicCode = cyclicCode;
	}

	public HProtoCoder.COMMAND_TYPE getCommandType() {
		return commandType;
	}

	/**
	 * Events reported back to whoever created the command.
	 */
	public interface HCommandCallback {
		void onCallbackTimeout(HCommand command);

		void onCommandTimeout(HCommand command);

		void onDataReceived(HCommand command);

		void onError(HCommand command);
	}
}
