package com.tornetia.app.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat answers the app's SendAuth request here. An authorized answer, while "isWechat " is 0 (set
 * by the mine tab's 绑定微信), binds WeChat to the logged-in account with the answer's code. Any
 * other answer binds nothing. The screen closes once the answer is handled.
 */
public class WXEntryActivity extends WXCallbackActivity implements ApiConstract.view {

    private ApiPresenter apiPresenter = new ApiPresenter(this);

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && SharedPreferenceUtils.getIntValue(this, "isWechat ") == 0) {
            Map<String, String> map = new HashMap<>();
            map.put("code", ((SendAuth.Resp) resp).code);
            apiPresenter.loadBindWechat(map);
        } else {
            finish();
        }
    }

    @Override
    public void showInfo(String info) {
        try {
            Utils.Warning(this, new JSONObject(info).getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void showErrMsg(String err) {
        finish();
    }
}
