package com.renravo.lookfordevice.presentation;

import com.renravo.AppHost;
import com.renravo.standin.TagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookForDeviceTest {

    private static final String MAC = "C0:00:00:00:00:01";

    @Test
    public void ringMakesTheTagRingAndStopStopsIt() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        TagStandIn tag = AppHost.addedTag("Hi Key", MAC);
        AppHost host = AppHost.startSynchronized(MAC);

        host.tap("More").tap("Look for key").waitFor(LookForDeviceActivity.class, 1000);
        host.tap("Ring").runUntil(tag::isRinging, 3000);
        host.tap("Stop").runUntil(() -> !tag.isRinging(), 3000);
    }
}
