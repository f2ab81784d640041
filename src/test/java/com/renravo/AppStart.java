package com.renravo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: `mvn -q test -Dtest=AppStart` starts the app under Robolectric as Android
 * would and prints each screen it reaches; `-Dtaps="Skip,Sign up"` taps those texts in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost host = AppHost.start().run(3000);
        for (String text : System.getProperty("taps", "").split(",")) {
            if (!text.isEmpty()) {
                host.tap(text).run(2000);
            }
        }
    }
}
