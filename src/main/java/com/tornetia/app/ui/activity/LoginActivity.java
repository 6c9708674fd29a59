/*
 * Runs three flows on one screen, chosen by mode: mode 0 sends mobile and password, mode 1 mobile
 * and SMS code, mode 2 all three to reset. showMode sets which inputs and labels appear,
 * onViewClicked dispatches taps, submit checks inputs and starts a request, and showInfo reads
 * each reply by the loadType set just before it. On a log-in with a waiting queue, loadType moves
 * from 1 to 4, so the same showInfo handles both replies in turn.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.UserPower;
import com.tornetia.app.call.CallUnit;
import com.tornetia.app.call.Vaild.LoginValid;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: with the mobile number and password, or with an SMS code; the same screen resets a
 * forgotten password with an SMS code. The token of a log-in is stored as access_token. When a
 * CallUnit queue waits for the log-in (isCall), the user power is loaded first, its flags handed
 * to the queue, and the queue goes on.
 */
public class LoginActivity extends BaseActivity implements ApiConstract.view {

    @BindView(R.id.edit_iphone)
    EditText editIphone;
    @BindView(R.id.edit_pass)
    EditText editPass;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.txt_code)
    TextView txtCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.txt_switch)
    TextView txtSwitch;
    @BindView(R.id.txt_forget)
    TextView txtForget;

    /**
     * Given this activity as its view; the activity implements showInfo and showErrMsg, through
     * which replies come back.
     */
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /** 0 密码登录, 1 验证码登录, 2 找回密码 */
    private int mode = 0;
    /** Which reply comes next: 1 log-in, 2 SMS code, 3 reset, 4 user power. */
    private int loadType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before showMode, which reads the bound views; they are null until bind
        // runs.
        ButterKnife.bind(this);
        showMode(0);
    }

    /**
     * For example, mode 1 hides the password field and shows the code field and its button; mode 2
     * shows both fields, hides the forget link and labels the button 重置密码.
     */
    private void showMode(int mode) {
        this.mode = mode;
        setTitle().setText(mode == 0 ? "登录" : mode == 1 ? "验证码登录" : "找回密码");
        editPass.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        editPass.setHint(mode == 2 ? "请输入新密码" : "请输入密码");
        editCode.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        txtCode.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        txtForget.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        txtSwitch.setText(mode == 0 ? "验证码登录" : "密码登录");
        btnLogin.setText(mode == 2 ? "重置密码" : "登录");
    }

    @OnClick({R.id.btn_login, R.id.txt_code, R.id.txt_switch, R.id.txt_forget, R.id.txt_register})
    public void onViewClicked(View view) {
        String mobile = editIphone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.txt_switch:
                // From mode 2 this goes to 0, since only mode 0 switches to 1.
                showMode(mode == 0 ? 1 : 0);
                break;
            case R.id.txt_forget:
                showMode(2);
                break;
            case R.id.txt_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.txt_code:
                if (mobile.equals("")) {
                    Utils.Warning(this, "请输入手机号");
                    break;
                }
                Map<String, String> map = new HashMap<>();
                map.put("mobile", mobile);
                // loadType is set before the request so showInfo reads the reply as an SMS code
                // reply.
                loadType = 2;
                apiPresenter.loadMobileCodeByApp(map);
                break;
            case R.id.btn_login:
                submit(mobile);
                break;
        }
    }

    /** Password log-in sends mobile and password, SMS log-in mobile and code, a reset all three. */
    private void submit(String mobile) {
        String password = editPass.getText().toString();
        String code = editCode.getText().toString().trim();
        if (mobile.equals("")) {
            Utils.Warning(this, "请输入手机号");
            return;
        }
        // Mode 1 alone skips the password check and mode 0 alone skips the code check, so a reset
        // in mode 2 needs both.
        if (mode != 1 && password.equals("")) {
            Utils.Warning(this, "请输入密码");
            return;
        }
        if (mode != 0 && code.equals("")) {
            Utils.Warning(this, "请输入验证码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        if (mode != 1) {
            map.put("password", password);
        }
        if (mode != 0) {
            map.put("code", code);
        }
        if (mode == 0) {
            // Both log-in paths use loadType 1, so showInfo stores the token the same way for
            // either.
            loadType = 1;
            apiPresenter.loadLogin(map);
        } else if (mode == 1) {
            loadType = 1;
            apiPresenter.loadLoginBySMS(map);
        } else {
            loadType = 3;
            apiPresenter.loadResetPassword(map);
        }
    }

    @Override
    public void showErrMsg(String err) {
        // loadType is left as it was, so the next reply is still read by the last request's type.
        Utils.Warning(this, err);
    }

    @Override
    public void showInfo(String datas) {
        try {
            JSONObject jsonObject = new JSONObject(datas);
            // A reply whose ret is not 1 only shows msg; loadType stays, so nothing is stored.
            if (jsonObject.getInt("ret") != 1) {
                Utils.Warning(this, jsonObject.getString("msg"));
                return;
            }
            if (loadType == 1) {
                // A reply without data or access_token throws JSONException here, which the catch
                // below only prints, so no token is stored and the screen stays open.
                SharedPreferenceUtils.putValue(this, "access_token", jsonObject.getJSONObject("data").getString("access_token"));
                if (CallUnit.getInstance().isCall) {
                    // Switching to 4 before the request makes the power reply be read as flags,
                    // not as a second log-in.
                    loadType = 4;
                    apiPresenter.loadUserPower();
                } else {
                    finish();
                }
            } else if (loadType == 2) {
                Utils.Warning(this, "验证码已发送");
            } else if (loadType == 3) {
                Utils.Warning(this, "密码已重置，请登录");
                editCode.setText("");
                // Returning to mode 0 puts the user on password log-in with the number still
                // filled, ready for the new password.
                showMode(0);
            } else if (loadType == 4) {
                // Stored under the keys that the home and question screens use for the same flags.
                UserPower.DataBean power = new Gson().fromJson(datas, UserPower.class).getData();
                SharedPreferenceUtils.putBooleanValue(this, "chujiVip", power.isChujiVip());
                SharedPreferenceUtils.putBooleanValue(this, "zhongjiVip", power.isZhongjiVip());
                SharedPreferenceUtils.putBooleanValue(this, "vip4", power.isVip4());
                SharedPreferenceUtils.putBooleanValue(this, "vip5", power.isVip5());
                SharedPreferenceUtils.putBooleanValue(this, "vip6", power.isVip6());
                // finish() only asks for the screen to close, so the check and doCall below still
                // run in this call.
                finish();
                // The log-in step now passes and hands those flags to the queue, which goes on
                // with the step after it.
                new LoginValid(this).check();
                CallUnit.getInstance().doCall();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
