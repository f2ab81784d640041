package com.renravo;

import com.renravo.standin.TagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: `mvn -q test -Dtest=AppStart` starts the app under Robolectric as Android
 * would and prints each screen it reaches; `-Dtaps="Skip,Sign up"` taps those texts in turn.
 * Key tags in range: `-Dtags="Hi Key,Hi Key 2"` (one "Hi Key" by default); `-Duser=e-mail` starts
 * signed in as that user (password "secret123"); `-Drun=20000` lets the app run on that long.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        String[] tags = System.getProperty("tags", "Hi Key").split(",");
        for (int i = 0; i < tags.length; i++) {
            TagStandIn.add(tags[i], String.format("C0:00:00:00:00:%02X", i + 1));
        }
        if (!System.getProperty("user", "").isEmpty()) {
            AppHost.signedIn(System.getProperty("user"), "Ann", "Lee");
        }
        AppHost host = AppHost.start().run(3000);
        for (String text : System.getProperty("taps", "").split(",")) {
            if (!text.isEmpty()) {
                host.tap(text).run(2000);
            }
        }
        host.run(Long.getLong("run", 0));
    }
}
