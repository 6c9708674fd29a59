package com.tornetia.app.wxapi;

import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tornetia.app.ui.activity.PaymentSuccessActivity;
import com.tornetia.app.utils.SharedPreferenceUtils;

/**
 * WeChat answers the VIP payment here. A paid answer is handled as the Alipay path handles it, with
 * the plan's name that VipFragment stored under "titleVip"; any other answer tells "支付失败". The
 * screen closes once the answer is handled.
 */
public class WXPayEntryActivity extends WXCallbackActivity {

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
