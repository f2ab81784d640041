/*
 * One worker thread, started by the constructor, takes HCommands first-in first-out and drives
 * each through sending, retries and completion, then reports to the command's callback. The thread
 * holds currentCommandSync for its whole loop and releases it only inside wait(250). addCommand
 * and the answer and packet-sent hooks take the same lock to update the current command and call
 * notifyAll, which wakes the worker early. A single-packet command is written once and resent on
 * timeout while send tries remain. A multipart command sends packets as they become ready and uses
 * confirmation requests tagged with a cyclic code. All writes go through HConnection.
 */
package com.renravo.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HXferBootloaderCommand;

import java.util.ArrayList;
import java.util.Arrays;

public class HConnectionCommandsQueue {
	
	/**
	 * Guarded by its own monitor, apart from currentCommandSync, so commands can be appended while
	 * the worker is processing.
	 */
	private final ArrayList<HCommand> commandList = new ArrayList<HCommand>();
	/**
	 * Set by popCurrentCommand and cleared only by finishCurrentCommand, always under
	 * currentCommandSync.
	 */
	private HCommand currentCommand = null;
	private byte pkt_cyclic_code = 0;
	private HConnection connection;
	
	private final Object currentCommandSync = new Object();
	/**
	 * volatile, so a stop() from another thread is seen by the worker's loop check.
	 */
	private volatile boolean working;
	private int quSize;
	
	private static final int COMMAND_COMPLETED = 0,
			COMMAND_SEND_TIMEOUT = 1,
			COMMAND_CALLBACK_TIMEOUT = 2;
	
	public HConnectionCommandsQueue(HConnection initialConnection) {
		connection = initialConnection;
		working = true;
		getWorkingThread().start();
	}
	
	private Thread getWorkingThread(){
		return new Thread(new Runnable() {
			
			@Override
			public void run() {
				synchronized (currentCommandSync) {
					while(working){
						try {
							HCommand prevCommand = currentCommand;
							popCurrentCommand();
							processCurrentCommand();
							// Skips the wait right after a command finishes, when prev was set and
							// current is now null, so the next queued command starts at once.
							// Otherwise the worker sleeps up to 250 ms or until notified.
							if(prevCommand == null || currentCommand != null)
							currentCommandSync.wait(250);
							
						} catch (InterruptedException e) {
							// An interrupt does not end the thread; only working turning false
							// does.
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	public void stop(){
		working = false;
	}
	
	public boolean addCommand(HCommand command){
		boolean ret = false;
		if(command != null){
			// A command with no type is never queued. Its callback, if any, gets
			// UNSUPPORTED_COMMAND at once and false is returned.
			if (command.getCommandType() == null){
				if (command.getCallback() != null){
					command.setResult(HCommand.HCOMMAND_RESULT.UNSUPPORTED_COMMAND, null);
					command.getCallback().onError(command);
				}
			}else{
				synchronized (commandList) {
					if(!commandList.contains(command)){
						// Duplicates are found with contains and are neither prepared nor added
						// again, yet the call still returns true.
						HProtoCoder.prepareCommand(command);
						commandList.add(command);
					}
				};
				// The worker holds this lock except inside wait, so the caller may block here
				// until the worker's current pass ends.
				synchronized (currentCommandSync) {
					currentCommandSync.notifyAll();
				}
				ret = true;
			}
		}
		return ret;
	}
	
	public void onCommandAnswer(byte [] data){
		synchronized (currentCommandSync) {
			// An answer counts only if its first byte equals the current command's code, so data
			// must be non-empty. Other answers just wake the worker.
			if (currentCommand != null && currentCommand.getCommandType().getCommandAsByte() == data[0]){
				HProtoCoder.getInstance().onCommandAnswer(currentCommand, data);
			}
			currentCommandSync.notifyAll();
		}
		
	}
	public void onCommandBootloaderAnswer(byte [] data){
		synchronized (currentCommandSync) {
			// Bootloader answers go to the coder with no first-byte check.
			HProtoCoder.getInstance().onCommandAnswer(currentCommand, data);
			currentCommandSync.notifyAll();
		}
		
	}
	public void onFragmentAnswer(byte [] data){
		synchronized (currentCommandSync) {
			// Fragment confirmations match on the low three bits of the first byte against the
			// command's cyclic code, for example 0x0B & 0x7 = 3.
			if (currentCommand != null && currentCommand.getCyclicCode() == (data[0] & 0x7)){
				currentCommand.pktConfirmationParser(data);
			}
			currentCommandSync.notifyAll();
		}
	
	}
	
	public void onPacketSent(){
		
		synchronized (currentCommandSync) {
			if(currentCommand != null && currentCommand.isCommandMultipart()){
				currentCommand.onDataPacketSent();
				
			}
			currentCommandSync.notifyAll();
		}
	}
	
	private void finishCurrentCommand(int event){
		synchronized (currentCommandSync) {
			
			// With no callback the switch is skipped, but the command is still cleared. RES_OK and
			// the listed BOOTLOADER results go to onDataReceived, and any other result goes to
			// onError.
			if(currentCommand.getCallback() != null)
			switch (event) {
			
			
			
			case COMMAND_COMPLETED:
				if(currentCommand.getResult() == HCommand.HCOMMAND_RESULT.RES_OK){
				currentCommand.getCallback().onDataReceived(currentCommand);
				Logger.d("My_log", "COMMAND_COMPLETED");
				}
				else if (currentCommand.getResult() == HCommand.HCOMMAND_RESULT.BOOTLOADER_OK
					|| currentCommand.getResult() == HCommand.HCOMMAND_RESULT.BOOTLOADER_LOW_BATTARY 
					|| currentCommand.getResult() == HCommand.HCOMMAND_RESULT.BOOTLOADER_WILL_ERASE
					|| currentCommand.getResult() == HCommand.HCOMMAND_RESULT.BOOTLOADER_LOST_PACKAGE
					|| currentCommand.getResult() == HCommand.HCOMMAND_RESULT.BOOTLOADER_ERROR_SIGN
					|| currentCommand.getResult() == HCommand.HCOMMAND_RESULT.BOOTLOADER_COM2){
					currentCommand.getCallback().onDataReceived(currentCommand);
					Logger.d("My_log", "COMMAND_COMPLETED");
				}
				else
				{
					currentCommand.getCallback().onError(currentCommand);
					Logger.d("My_log", "COMMAND_DEVICE ERROR" + currentCommand.getResult());
				}
				break;
			case COMMAND_SEND_TIMEOUT:
				Logger.d("My_log", "COMMAND_SEND_TIMEOUT" );
				// Both timeout kinds post message 0 to the dispatcher's connectionStatusHandler
				// before calling the command's callback.
				HDeviceDispatcher.getInstance().connectionStatusHandler.sendEmptyMessage(0);
				currentCommand.getCallback().onCommandTimeout(currentCommand);
				break;
				
			case COMMAND_CALLBACK_TIMEOUT:
				Logger.d("My_log", "COMMAND_CALLBACK_TIMEOUT");
				
				HDeviceDispatcher.getInstance().connectionStatusHandler.sendEmptyMessage(0);
				currentCommand.getCallback().onCallbackTimeout(currentCommand);
				break;

			default:
				break;
			}
			currentCommand = null;
		}
	}
	
	private void processCurrentCommand(){
		if(currentCommand != null){
			// Completion is checked before timeout, so a command that is both complete and timed
			// out still succeeds.
			if(currentCommand.isCompleted()){	
				Logger.d("My_log", "COMMAND_COMPLETED in " + (System.currentTimeMillis() - currentCommand.getCreateTimestamp()) + " ms. (Data len: " + currentCommand.getData().length + ").");
				finishCurrentCommand(COMMAND_COMPLETED);
			}else if(currentCommand.isCommandProcessingTimedOut()){
				finishCurrentCommand(COMMAND_SEND_TIMEOUT);
			}else if (currentCommand.isCommandMultipart()){
				Log.d("My_log", "processCurrent Multipart command!" );
				/** Multipart command, sending */
				if(currentCommand.isReady()){
					// The packet-sent flag is cleared before each write, and progress then comes
					// back through onPacketSent.
					byte []data = currentCommand.getDataPacket();
					currentCommand.setDataPktSent(false);
					if(data!= null && data.length > 0)
						sendDataPacket(data);
					} else { //handle packet sending fail
					
					Log.d("My_log", "Choose to send confirmation request");
					
					if(currentCommand.isNeedSendConfirmationPkt() || 
							(currentCommand.isFragmentedCallbackTimedOut() && currentCommand.getConfirmationReqSendTryCount() > 0) ){
					/** Current command need to send confirmation request packet
					 * OR
					 * Current Command got Fragmented Callback TimedOut and get confirmation send Try GREATER than zero*/
					Log.d("My_log", "Now need to send confirmation request" );
					// The confirmation request resends the command's last data packet.
					byte[] confirmationPkt = currentCommand.getLastDataPacket();
					currentCommand.setDataPktSent(false);
					if(confirmationPkt.length > 0)
						sendDataPacket(confirmationPkt);
					}
					// Once confirmation tries reach zero, sendResStatusMarkAllUnsent is called on
					// every such pass.
					if(currentCommand != null && currentCommand.getConfirmationReqSendTryCount() == 0)
						currentCommand.sendResStatusMarkAllUnsent();
				}
			}else{
				// A write the platform refuses leaves isSent false, so the next pass tries again.
				if(!currentCommand.isSent()){
					
					sendCommand(currentCommand);
					
					Log.d("My_log", "SEND command: "+ Arrays.toString(currentCommand.getData()));
					
					// HXferBootloaderCommand completes as soon as its write is accepted, without
					// awaiting an answer.
					if(currentCommand instanceof HXferBootloaderCommand && currentCommand.isSent())
						finishCurrentCommand(COMMAND_COMPLETED);
				}else{ // current command is SENT, but we can start checking timeout
					// A sent command that times out is resent while getSendTryCount is above zero;
					// otherwise it ends with COMMAND_CALLBACK_TIMEOUT.
					if(currentCommand.isCommandProcessingTimedOut()){
						if(currentCommand.getSendTryCount() > 0){
							sendCommand(currentCommand);
							Log.d("My_log", "TIMEOUT send "+ 2+" = "+currentCommand.getSendTryCount());
						}else{
							finishCurrentCommand(COMMAND_CALLBACK_TIMEOUT);
						}
					}
				}
			}
		}
	}
	
	private void popCurrentCommand(){
		if(currentCommand == null){
			synchronized (commandList) {
				if(commandList.size() > 0){
					// Takes the head of the list and stamps when processing began. A multipart
					// command also gets the next cyclic code before removal.
					currentCommand = commandList.get(0);
					currentCommand.setStartProcessingcreateTimestamp();
					if(currentCommand.isCommandMultipart())
						currentCommand.setCyclicCode(prepareCyclicCode());
					if(currentCommand != null)
						commandList.remove(0);
				}
			}
		}
	}
		
	private void sendCommand(HCommand c){
		BluetoothGattCharacteristic txChar = null;
		// Chooses the write characteristic: in bootloader mode uartControlCharUuid, then
		// secondaryCharUuid5. Otherwise it uses uartTxCharUuid, then secondaryCharUuid2. With none
		// found nothing is written and the command stays unsent.
		if(connection.isBootloaderMode() && connection.getGattCharacteristic(HDeviceDispatcher.uartControlCharUuid) != null)
		{
			txChar = connection.getGattCharacteristic(HDeviceDispatcher.uartControlCharUuid);
			Log.d("UPDATE_OS_PROC", "HConnection sendCommand characteristic = connection.getGattCharacteristic(HDeviceDispatcher.BOOTLOADER_CHAR_UUID_MINI_TAG)");
		}
		else if(connection.isBootloaderMode() && connection.getGattCharacteristic(HDeviceDispatcher.secondaryCharUuid5)!=null)
		{
			txChar = connection.getGattCharacteristic(HDeviceDispatcher.secondaryCharUuid5);
			Log.d("UPDATE_OS_PROC", "HConnection sendCommand characteristic = connection.getGattCharacteristic(HDeviceDispatcher.BOOTLOADER_CHAR_UUID_HIDDEZ_2)");
		}
		else if(connection.getGattCharacteristic(HDeviceDispatcher.uartTxCharUuid) != null)
			txChar = connection.getGattCharacteristic(HDeviceDispatcher.uartTxCharUuid);
		else if (connection.getGattCharacteristic(HDeviceDispatcher.secondaryCharUuid2) != null)
			txChar = connection.getGattCharacteristic(HDeviceDispatcher.secondaryCharUuid2);
		
		if(txChar != null){
			txChar.setValue(c.getData());
			// A command is marked sent only when the platform accepts the write.
			if(connection.writeCharacteristic(txChar)){
				c.setSent(true);
			}
		}
	}
	
	private void sendDataPacket(byte [] pktData){
		final BluetoothGattCharacteristic txChar;
		
		// Data packets ignore bootloader mode and always use the normal transmit characteristics.
		if(connection.getGattCharacteristic(HDeviceDispatcher.uartTxCharUuid) != null)
			txChar = connection.getGattCharacteristic(HDeviceDispatcher.uartTxCharUuid);
		else if (connection.getGattCharacteristic(HDeviceDispatcher.secondaryCharUuid2) != null)
			txChar = connection.getGattCharacteristic(HDeviceDispatcher.secondaryCharUuid2);
		else
			txChar = null;
		
		if(txChar != null){
			txChar.setValue(pktData);
			connection.writeCharacteristic(txChar);
		}
	}
	
	private byte prepareCyclicCode(){
		// Codes run 1, 2, …, 7, then 0, then 1 again. When the counter reaches 8, both the result
		// and the counter reset to 0, so every code fits three bits.
		pkt_cyclic_code++;
		byte ret = pkt_cyclic_code;
		if(pkt_cyclic_code > 7){
			ret = 0;
			pkt_cyclic_code = 0;
		}
		return ret;
	}
	
}
