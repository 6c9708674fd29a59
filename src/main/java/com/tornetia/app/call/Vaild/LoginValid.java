package com.tornetia.app.call.Vaild;

import android.content.Context;
import android.content.Intent;

import com.tornetia.app.call.CallUnit;
import com.tornetia.app.call.Valid;
import com.tornetia.app.ui.activity.LoginActivity;
import com.tornetia.app.utils.SharedPreferenceUtils;

import java.util.HashMap;

/**
 * 登录验证: passes when a token is stored. It then hands the user's VIP flags, as the screens stored
 * them after loading the user power, to the next steps (VipListVaild reads vip1, vip2, vip4..vip6).
 */
public class LoginValid implements Valid {
    private Context context;

    public LoginValid(Context context) {
        this.context = context;
    }

    @Override
    public boolean check() {
        if (SharedPreferenceUtils.getValue(context, "access_token").equals("")) {
            return false;
        }
        HashMap<String, String> hashMapResult = new HashMap<>();
        hashMapResult.put("vip1", String.valueOf(SharedPreferenceUtils.getBooleanValue(context, "chujiVip")));
        hashMapResult.put("vip2", String.valueOf(SharedPreferenceUtils.getBooleanValue(context, "zhongjiVip")));
        hashMapResult.put("vip4", String.valueOf(SharedPreferenceUtils.getBooleanValue(context, "vip4")));
        hashMapResult.put("vip5", String.valueOf(SharedPreferenceUtils.getBooleanValue(context, "vip5")));
        hashMapResult.put("vip6", String.valueOf(SharedPreferenceUtils.getBooleanValue(context, "vip6")));
        CallUnit.getInstance().setLastActivityResultHaspMapResult(hashMapResult);
        return true;
    }

    /**
     * Opens the log-in screen; after logging in it fills the flags and calls doCall again, so the
     * queued steps go on.
     */
    @Override
    public void startAction() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
