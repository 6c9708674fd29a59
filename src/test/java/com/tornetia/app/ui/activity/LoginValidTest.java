/*
 * Runs CallUnit's queue with a LoginValid step followed by a step that checks the flag vip1.
 * Logged out, the first step starts LoginActivity and the callback gets nothing. After a password
 * log-in, the callback gets the params and the second step's startAction never runs. Already
 * logged in with the teacher account, vip1 comes through as "false", so the check fails and
 * startAction runs. The result and vipActionStarted fields record what the callback and the step
 * saw.
 */
package com.tornetia.app.ui.activity;

import android.app.Activity;

import com.tornetia.app.R;
import com.tornetia.app.call.CallUnit;
import com.tornetia.app.call.Vaild.LoginValid;
import com.tornetia.app.call.Valid;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginValidTest extends AccountTest {
    /** The page's screen in the app; a plain activity stands for it here. */
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    private HashMap<String, String> result;
    private boolean vipActionStarted;

    /** Queues the log-in step and, as JsApi does, a step that passes on the flag vip1. */
    private void queue() {
        // The whole queue is set up before doCall: init, the call flag, the params, the callback,
        // then the two steps in the order they run.
        CallUnit callUnit = CallUnit.getInstance();
        callUnit.init();
        callUnit.isCall = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("bigtype", "1");
        callUnit.setHashMapParams(params);
        // The map is copied so the test keeps the callback's values as they were.
        callUnit.setCallResult(map -> result = new HashMap<String, String>(map));
        callUnit.addAction(new LoginValid(page));
        callUnit.addAction(new Valid() {
            @Override
            public boolean check() {
                // The check passes only on the exact string "true"; a missing flag or "false"
                // makes it fail.
                return "true".equals(CallUnit.getInstance().getLastActivityResultHaspMapResult().get("vip1"));
            }

            @Override
            public void startAction() {
                vipActionStarted = true;
            }
        });
        callUnit.doCall();
    }

    @Test
    public void logInInTheMiddleOfTheQueueGoesOn() {
        queue();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Nothing has reached the callback yet, because the queue is held at the log-in step.
        assertNull(result);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_iphone, "13800000001");
        type(login, R.id.edit_pass, "secret1");
        click(login, R.id.btn_login);
        waitFor(() -> result != null);
        assertEquals("1", result.get("bigtype"));
        assertFalse(vipActionStarted);
        // Once the queue finishes, isCall is false again.
        assertFalse(CallUnit.getInstance().isCall);
    }

    @Test
    public void loggedInPassesWithTheStoredFlags() {
        logIn("13800000002");
        queue();
        assertEquals("false", CallUnit.getInstance().getLastActivityResultHaspMapResult().get("vip1"));
        assertTrue(vipActionStarted);
        // No screen was started, so the log-in step passed without opening LoginActivity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
