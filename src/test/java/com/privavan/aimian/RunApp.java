/*
 * Runs the AppLauncher tests through JUnit, prints each failure's stack trace, and exits 0 on
 * success or 1 otherwise.
 */
package com.privavan.aimian;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start: a plain main that runs the launcher activity under Robolectric through JUnit. */
public class RunApp {
    public static void main(String[] args) {
        // Only fills in a default, so a value passed with -D on the command line still wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "app ran OK" : "app failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
