/*
 * Declares a byte-array transform, a master-key getter and a per-device PukCode setter.
 */
package com.renravo.sdk;

public interface ICripter {

	byte[] cript(byte[] data);
	byte[]getMasterKey();
    void setPukCode(HDevice device, byte[] pukCode);
}
