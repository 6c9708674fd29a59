/*
 * Runs ApiPresenter against the stub server, with a view that stores the last info or error reply.
 * One test logs in, stores the returned token and fetches the user; the other shows that a stale
 * token ends in showErrMsg.
 */
package com.tornetia.app.api;

import com.tornetia.app.StubTest;
import com.tornetia.app.utils.SharedPreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ApiPresenterTest extends StubTest {
    private String info;
    private String error;
    private final ApiPresenter presenter = new ApiPresenter(new ApiConstract.view() {
        @Override
        public void showInfo(String s) {
            info = s;
        }

        @Override
        public void showErrMsg(String msg) {
            error = msg;
        }
    });

    @Test
    public void logInThenUserInfoCarriesTheToken() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", "13800000001");
        map.put("password", "secret1");
        presenter.loadLogin(map);
        // The call returns before the reply arrives, so waitFor must idle the main looper until
        // info is set.
        assertNull("the reply arrives after the call returns", info);
        waitFor(() -> info != null);
        String token = new JSONObject(info).getJSONObject("data").getString("access_token");
        // Stored under the key the log-in screen uses, which is where loadUserInfo reads the
        // token.
        SharedPreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "access_token", token);

        // Cleared so that the next waitFor waits for the user-info reply and not the stored login
        // reply.
        info = null;
        presenter.loadUserInfo();
        waitFor(() -> info != null);
        assertEquals("学生小明", new JSONObject(info).getJSONObject("data").getString("nickname"));
        assertNull(error);
    }

    @Test
    public void unknownTokenReachesShowErrMsgWith467() {
        SharedPreferenceUtils.putValue(RuntimeEnvironment.getApplication(), "access_token", "stale");
        presenter.loadUserInfo();
        waitFor(() -> error != null);
        // Only the code 467 is checked, as part of the error text.
        assertTrue(error, error.contains("467"));
        assertNull(info);
    }
}
