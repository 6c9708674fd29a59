package com.tornetia.app;

import android.os.Looper;

import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.stub.StubServer;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the app talks to the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubTest {
    protected static final StubServer server = StubServer.start();

    /** Runs the main looper until the condition holds; replies come from io threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed user with this mobile in, as the log-in screen stores it. */
    protected static String logIn(String mobile) {
        String token = server.newToken(server.find("users", "mobile", mobile).get("userId").getAsInt());
        SharedPreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "access_token", token);
        return token;
    }
}
