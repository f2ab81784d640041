/*
 * LOGIN_PROCESS_KEY request for the stage number given at construction. A byte buffer is stored
 * with setBuf and read with getBuf, and it is null until set.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HLoginProcessCommand extends HCommand {

  private int mStage;
  private byte[] mBuf;

  public HLoginProcessCommand(HDevice hDevice, long timeout, int stage,
                              HCommandCallback callback) throws HExceptionProtoCoder {
    super(hDevice, timeout, callback);
    commandType = HProtoCoder.COMMAND_TYPE.LOGIN_PROCESS_KEY;
    this.mStage = stage;
  }

  public byte[] getBuf() {
    return mBuf;
  }

  public int getStage() {
    return mStage;
  }

  public void setBuf(byte[] buf) {
    this.mBuf = buf;
  }
}
