/*
 * Drives registration as a chain of requests through one ApiPresenter, with loadType recording
 * which step the next showInfo reply belongs to. The code button asks hasMobile and, on success,
 * requests the SMS code. The confirm button checks the code; that reply triggers the nickname
 * check, and the nickname check's success sends the full registration. Any reply whose ret is not
 * 1 shows its msg and ends the chain at that step, and a later tap starts again from that button's
 * first request.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册 with the mobile number and an SMS code. The code is only sent to a mobile that is not
 * registered yet; registering checks the code, then the nickname, then sends everything. The
 * fields and clicks are bound by the committed RegisterActivity_ViewBinding.
 */
public class RegisterActivity extends BaseActivity implements ApiConstract.view {

    EditText editName;
    TextView txtCode;
    TextView txt_registeragreement;
    TextView txtOk;
    EditText editIphone;
    EditText editCode;
    EditText editPass;
    EditText editXuan;
    RadioGroup mRadioGroup;
    CheckBox checkEye;
    CheckBox check;

    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /** Which reply comes next: 1 hasMobile, 2 code sent, 3 code checked, 4 hasNickname, 5 registered. */
    private int loadType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("注册");
        checkEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Switching the transformation method can move the cursor, so it is put back after
                // the last character.
                editPass.setSelection(editPass.getText().toString().length());
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_code:
                // An empty number stops here with a warning and no request; loadType is only set
                // once a request goes out.
                if (mobile().equals("")) {
                    Utils.Warning(this, "请输入手机号");
                    break;
                }
                loadType = 1;
                apiPresenter.loadHasMobile(mobileForm());
                break;
            case R.id.txt_registeragreement:
                // Tapping the agreement text toggles the checkbox as if the box itself had been
                // tapped.
                check.setChecked(!check.isChecked());
                break;
            case R.id.tvFwxy:
                //用户协议
                Intent agreementIntent = new Intent(this, WebViewsActivity.class);
                agreementIntent.putExtra("title", "用户协议");
                agreementIntent.putExtra("url", "https://www.app-host.example/registerAgreement");
                startActivity(agreementIntent);
                break;
            case R.id.tvYsxy:
                //隐私协议
                Intent privacyIntent = new Intent(this, WebViewsActivity.class);
                privacyIntent.putExtra("title", "隐私协议");
                privacyIntent.putExtra("url", "https://www.app-host.example/static/privacy.html");
                startActivity(privacyIntent);
                break;
            case R.id.txt_ok:
                // Confirm first checks the agreement box, then that nickname, number, code and
                // password are filled; the password is not trimmed, so spaces count as content.
                if (!check.isChecked()) {
                    Utils.Warning(this, "请先阅读并同意用户协议和隐私协议");
                    break;
                }
                if (editName.getText().toString().trim().equals("") || mobile().equals("")
                        || editCode.getText().toString().trim().equals("") || editPass.getText().toString().equals("")) {
                    Utils.Warning(this, "请填写昵称、手机号、验证码和密码");
                    break;
                }
                Map<String, String> map = mobileForm();
                map.put("code", editCode.getText().toString().trim());
                // Step 3 covers the code check; its success reply in showInfo moves on to the
                // nickname check.
                loadType = 3;
                apiPresenter.loadCheckMobileCode(map);
                break;
        }
    }

    private String mobile() {
        return editIphone.getText().toString().trim();
    }

    private Map<String, String> mobileForm() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile());
        return map;
    }

    @Override
    public void showErrMsg(String err) {
        Utils.Warning(this, err);
    }

    @Override
    public void showInfo(String datas) {
        try {
            JSONObject jsonObject = new JSONObject(datas);
            // A failed reply leaves loadType unchanged; the next tap on the code or confirm button
            // overwrites it.
            if (jsonObject.getInt("ret") != 1) {
                Utils.Warning(this, jsonObject.getString("msg"));
                return;
            }
            if (loadType == 1) {
                // Success at step 1 means the number is free, so the code is requested for the
                // same trimmed number, read again from the field.
                loadType = 2;
                apiPresenter.loadMobileCodeByApp(mobileForm());
            } else if (loadType == 2) {
                Utils.Warning(this, "验证码已发送");
            } else if (loadType == 3) {
                Map<String, String> map = new HashMap<>();
                map.put("nickname", editName.getText().toString().trim());
                // The form is read again at each step, so edits made while a request is pending
                // are what get sent.
                loadType = 4;
                apiPresenter.loadHasNickname(map);
            } else if (loadType == 4) {
                // groupid 1 is a teacher, 2 a student; the invitation code is optional.
                Map<String, String> map = mobileForm();
                map.put("code", editCode.getText().toString().trim());
                map.put("nickname", editName.getText().toString().trim());
                map.put("password", editPass.getText().toString());
                // Any checked button other than radio_teacher, or none at all, registers as
                // groupid "2".
                map.put("groupid", mRadioGroup.getCheckedRadioButtonId() == R.id.radio_teacher ? "1" : "2");
                map.put("invitecode", editXuan.getText().toString().trim());
                loadType = 5;
                apiPresenter.loadRegisterByMobile(map);
            } else if (loadType == 5) {
                Utils.Warning(this, "注册成功，请登录");
                // After the success warning, finish returns to the previous screen.
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
