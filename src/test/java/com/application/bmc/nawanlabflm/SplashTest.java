/*
 * Checks the splash screen's timed hand-off: startAfterSplash runs the main looper 2900 ms and
 * expects no activity yet, then 200 ms more and returns what started. The start therefore falls
 * between 2.9 s and 3.1 s. With empty preferences it opens Login; with a saved session it opens
 * HomeActivity2.
 */
package com.application.bmc.nawanlabflm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Intent startAfterSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSessionOpensLoginAfterThreeSeconds() {
        assertEquals(Login.class.getName(), startAfterSplash().getComponent().getClassName());
    }

    @Test
    public void withSavedSessionOpensHome() {
        // Saving only isLoginChecked, and as false, is enough to send the splash to HomeActivity2
        // instead of Login.
        RuntimeEnvironment.getApplication().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE)
                .edit().putBoolean("isLoginChecked", false).commit();
        assertEquals(HomeActivity2.class.getName(), startAfterSplash().getComponent().getClassName());
    }
}
