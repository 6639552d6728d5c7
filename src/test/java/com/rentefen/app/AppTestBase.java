package com.rentefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.rentefen.app.utils.SPutils;
import com.rentefen.server.StandInServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the back-end stand-in once, points the app's server setting at it (before the
 * application is created), and waits on the main looper for answers that come from other threads.
 */
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
        }
        // A class in another sandbox (e.g. @GraphicsMode NATIVE) has its own server: point the app at this one.
        System.setProperty("rentefen.server", server.address());
    }

    /** Each test starts with a fresh EventBus, so screens left open by an earlier test hear nothing. */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after 10 s. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view as a user does, then runs the main looper (ButterKnife's clicks debounce until it runs). */
    protected static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next activity that the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void signIn(String userId) {
        SPutils.putTotalData(context(), SPutils.USER_DATA, "id", userId);
    }

    protected static String stored(String key) {
        return SPutils.getTotalData(context(), SPutils.USER_DATA, key, "");
    }

    protected static boolean finishing(Activity activity) {
        return activity.isFinishing();
    }
}
