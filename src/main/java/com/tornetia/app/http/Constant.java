package com.tornetia.app.http;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constant {
    /**
     * The scheme and host of this value decide, in DWebViewActivity.isAppUrl, which pages get the
     * JS object and the access token. The system property BASE_URL, when set, takes its place, so
     * that runs and tests point the app at this machine.
     */
    public final static String BASE_URL = System.getProperty("BASE_URL", "https://www.studio.example/");
    public final static String BASE_SELL_URL = "";
    public final static String BASE_BUY_URL = "";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI wx_api  ;
    public static final String BASE_SHAREURL = "https://www.studio.example";
}
