/*
 * Builds a PASSWORD_MANAGER request for the entry picked by the id passed to the constructor. A
 * byte array is stored through setPassword and read back by getPassword, which returns null before
 * that.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HGetPasswordByIndexCommand extends HCommand {

  private int mId;
  private byte[] mPassword;

  public HGetPasswordByIndexCommand(HDevice hDevice, long timeout, int id,
                                    HCommandCallback callback) throws HExceptionProtoCoder {
    super(hDevice, timeout, callback);
    commandType = HProtoCoder.COMMAND_TYPE.PASSWORD_MANAGER;
    this.mId = id;
  }

  public int getId() {
    return mId;
  }

  public byte[] getPassword() {
    return mPassword;
  }

  public void setPassword(byte[] password) {
    this.mPassword = password;
  }
}
