package com.tornetia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tornetia.app.http.Constant;
import com.tornetia.app.ui.activity.PaymentSuccessActivity;
import com.tornetia.app.utils.SharedPreferenceUtils;

/**
 * WeChat answers the VIP payment here. A paid answer is handled as the Alipay path handles it, with
 * the plan's name that VipFragment stored under "titleVip"; any other answer tells "支付失败". The
 * screen closes once the answer is handled.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Constant.wx_api == null) {
            Constant.wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            Constant.wx_api.registerApp("YOUR_WECHAT_APP_ID");
        }
        if (!Constant.wx_api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Constant.wx_api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PaymentSuccessActivity.paid(this, SharedPreferenceUtils.getValue(this, "titleVip"));
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
