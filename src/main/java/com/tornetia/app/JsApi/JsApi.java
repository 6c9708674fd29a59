/*
 * Exposes methods that JavaScript in a WebView calls through dsbridge: two echo methods for a
 * synchronous and an asynchronous call, and vipAction, which parses a JSON message and queues a
 * login check and a VIP-list check on the shared CallUnit. vipAction reads the context and url
 * fields, so setContext and setUrl should be called first.
 */
package com.tornetia.app.JsApi;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tornetia.app.call.ActivityCallResult;
import com.tornetia.app.call.CallUnit;
import com.tornetia.app.call.Vaild.LoginValid;
import com.tornetia.app.call.Vaild.VipListVaild;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * js调用
 */
public class JsApi {
    private Context context;
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private static final String TAG = "JsApi";

    //同步
    @JavascriptInterface
    public String testSyn(Object msg) {
        Log.i("-----2", msg.toString() + "000---");
        return msg + "\uff3bsyn call\uff3d";
    }

    //异步
    @JavascriptInterface
    public void testAsyn(Object msg, CompletionHandler handler) {
        Log.i("-----1", msg.toString() + "000---");
        // The async variant returns nothing and delivers its result through the handler instead.
        handler.complete(msg + " [ asyn call]");
    }

    //跳转开通vip页面
    @JavascriptInterface
    public void vipAction(Object msg){
        Log.i("-----", msg.toString() + "000---");
        try {
            // msg must be a JSON object string with an integer bigtype; otherwise the
            // JSONException is caught and logged, and nothing is queued or called.
            JSONObject jsonObject = new JSONObject(msg.toString());
            int bigtype = jsonObject.getInt("bigtype");
            Log.i(TAG, String.valueOf(bigtype));
            CallUnit callUnit = CallUnit.getInstance();
            // The result callback is registered only when the context implements
            // ActivityCallResult.
            if (context instanceof ActivityCallResult){
                callUnit.setCallResult((ActivityCallResult) context);
            }
            callUnit.isCall = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("url", url);
            params.put("bigtype", String.valueOf(bigtype));
            callUnit.setHashMapParams(params);
            // The login check is added before the VIP-list check, and both go onto the singleton
            // before doCall.
            callUnit.addAction(new LoginValid(context));
            callUnit.addAction(new VipListVaild(context, bigtype, 0));
            callUnit.doCall();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
