/*
 * Robolectric tests for the two web screens: WebViewsActivity only shows a titled page, while
 * DWebViewActivity adds the login token to pages of the app's own host and exposes a page bridge.
 * pageCalls plays the page's side of the bridge by calling the object registered as "_dsbridge" on
 * the WebView. vipAction's outcome depends on login and stored VIP flags: it opens the login
 * screen, opens the VIP list or reloads the page. Each DWebViewActivity test destroys its activity
 * through the kept controller.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;

import com.tornetia.app.R;
import com.tornetia.app.StubTest;
import com.tornetia.app.http.Constant;
import com.tornetia.app.utils.SharedPreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends StubTest {
    /**
     * The URL ends in an empty authorization parameter; when someone is logged in, the activity
     * appends the token there, so the expected URL is PAGE followed by the token.
     */
    private static final String PAGE = Constant.BASE_URL + "train/7?platform=android&authorization=";
    /**
     * Kept so each test can destroy the activity it opened.
     */
    private ActivityController<DWebViewActivity> controller;

    private DWebViewActivity open(String url) {
        Intent intent = new Intent().putExtra("title", "节奏").putExtra("url", url);
        controller = Robolectric.buildActivity(DWebViewActivity.class, intent).setup();
        return controller.get();
    }

    private static ShadowWebView web(android.app.Activity activity) {
        return shadowOf((android.webkit.WebView) activity.findViewById(R.id.dwebview));
    }

    /** What the page's dsBridge.call(method, arg) gets back. */
    static JSONObject pageCalls(DWebViewActivity activity, String method, String arg) throws Exception {
        Object bridge = web(activity).getJavascriptInterface("_dsbridge");
        String answer = (String) bridge.getClass().getMethod("call", String.class, String.class)
                .invoke(bridge, method, "{\"data\":" + arg + "}");
        return new JSONObject(answer);
    }

    @Test
    public void webViewActivityShowsThePage() {
        Intent intent = new Intent().putExtra("title", "隐私协议").putExtra("url", "https://www.sample-app.example/static/privacy.html");
        WebViewsActivity activity = Robolectric.buildActivity(WebViewsActivity.class, intent).setup().get();
        assertEquals("隐私协议", ((android.widget.TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("https://www.sample-app.example/static/privacy.html", web(activity).getLastLoadedUrl());
    }

    @Test
    public void vipActionLoggedOutOpensLogIn() throws Exception {
        DWebViewActivity activity = open(PAGE);
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        // The bridge answers code 0 even when nobody is logged in and sends the user to log in
        // instead.
        assertEquals(0, pageCalls(activity, "vipAction", "{\"bigtype\":1}").getInt("code"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void vipActionWithoutThatVipOpensTheVipList() throws Exception {
        String token = logIn("13800000001");
        // The chujiVip flag covers bigtype 1, as the reload test shows, but not bigtype 4, which
        // still leads to the VIP list.
        SharedPreferenceUtils.putBooleanValue(RuntimeEnvironment.getApplication(), "chujiVip", true);
        DWebViewActivity activity = open(PAGE);
        assertEquals(PAGE + token, web(activity).getLastLoadedUrl());
        pageCalls(activity, "vipAction", "{\"bigtype\":4}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipListActivity.class.getName(), next.getComponent().getClassName());
        // The VIP list is opened for the type the page asked for and is marked as started from a
        // page call through is_call.
        assertEquals(4, next.getIntExtra("type", 0));
        assertTrue(next.getBooleanExtra("is_call", false));
        controller.destroy();
    }

    @Test
    public void vipActionOfAMemberReloadsThePage() throws Exception {
        String token = logIn("13800000001");
        SharedPreferenceUtils.putBooleanValue(RuntimeEnvironment.getApplication(), "chujiVip", true);
        DWebViewActivity activity = open(PAGE);
        ((android.webkit.WebView) activity.findViewById(R.id.dwebview)).loadUrl("about:blank");
        pageCalls(activity, "vipAction", "{\"bigtype\":1}");
        assertEquals(PAGE + token, web(activity).getLastLoadedUrl());
        controller.destroy();
    }

    @Test
    public void aFinishedCallChainLoadsNoForeignPageUnderTheBridge() {
        DWebViewActivity activity = open(PAGE);
        // A call chain that ends with a foreign url leaves the loaded page as it was.
        activity.callResult(new HashMap<>(Collections.singletonMap("url", "https://other.example/page")));
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        controller.destroy();
    }

    @Test
    public void pageOfAnotherHostGetsNoTokenNorBridge() throws Exception {
        logIn("13800000001");
        DWebViewActivity activity = open("https://other.example/page?authorization=");
        assertEquals("https://other.example/page?authorization=", web(activity).getLastLoadedUrl());
        // On a foreign host the bridge answers code -1 and starts no screen, and no token is
        // appended to the URL.
        assertEquals(-1, pageCalls(activity, "vipAction", "{\"bigtype\":1}").getInt("code"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        controller.destroy();
    }
}
