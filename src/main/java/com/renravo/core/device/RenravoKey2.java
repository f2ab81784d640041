/*
 * A MiniTag whose type is set to RENRAVO_KEY_2, replacing the type MiniTag set.
 */
package com.renravo.core.device;

import com.renravo.sdk.HDevice;

public class RenravoKey2 extends MiniTag {

	public RenravoKey2(String address) {
		super(address);
		setType(HDevice.TYPE.RENRAVO_KEY_2);
	}
}
