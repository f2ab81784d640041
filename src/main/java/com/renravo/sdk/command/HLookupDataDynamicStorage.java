/*
 * DYNAMIC_STORAGE request that carries a type, an offset and the bytes to search for. It also
 * keeps the received bytes and a key, both stored after construction.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HLookupDataDynamicStorage extends HCommand {

  private int mType;
  private int mOffset;
  private byte[] mFindData;
  private byte[] mReceivedData;
  /**
   * Not set by the constructor, so it reads 0 until setKey is called.
   */
  private int mKey;

  public HLookupDataDynamicStorage(HDevice hDevice, long timeout, int type, int offset, byte[]
      findData, HCommandCallback callback) throws HExceptionProtoCoder {
    super(hDevice, timeout, callback);
    commandType = HProtoCoder.COMMAND_TYPE.DYNAMIC_STORAGE;
    this.mType = type;
    this.mOffset = offset;
    this.mFindData = findData;
    // Same settings as HReadDynamicStorage and HGetOtpCode: one send attempt and zero
    // confirmation-request attempts.
    setSendTryCount(1);
    setConfirmationReqSendTryCount(0);
  }

  public int getType() {
    return mType;
  }

  public int getOffset() {
    return mOffset;
  }

  public byte[] getFindData() {
    return mFindData;
  }

  public byte[] getReceivedData() {
    return mReceivedData;
  }

  public void setReceivedData(byte[] receivedData) {
    mReceivedData = receivedData;
  }

  public int getKey() {
    return mKey;
  }

  public void setKey(int key) {
    this.mKey = key;
  }
}
