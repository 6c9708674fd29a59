/*
 * Runs the change-password screen: two password fields, each with a checkbox that shows or masks
 * its text, and a button that sends both values to the presenter. The presenter answers through
 * the ApiConstract.view callbacks. showInfo parses the JSON reply. When ret is 1 it stores the
 * returned access_token in shared preferences and closes the screen; otherwise it shows the
 * reply's msg. Binding happens in onCreate before the listeners are attached, because the view
 * fields stay null until then.
 */
package com.tornetia.app.ui.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPassWordActivity extends BaseActivity implements ApiConstract.view{

    @BindView(R.id.edit_oldword)
    EditText editOldword;
    @BindView(R.id.check_oldeye)
    CheckBox checkOldeye;
    @BindView(R.id.edit_newword)
    EditText editNewword;
    @BindView(R.id.check_neweye)
    CheckBox checkNeweye;


    /**
     * The presenter is built with this activity as its view, so replies to loadChangePassword come
     * back to showInfo or showErrMsg.
     */
    private ApiPresenter apiPresenter = new ApiPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the checkboxes are used below, because bind is what fills the @BindView
        // fields.
        ButterKnife.bind(this);
        setTitle().setText("修改密码");

        checkOldeye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the characters plainly; unchecked masks them again with the
                    // password method.
                    editOldword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editOldword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor after the last character once the display mode changes, so
                // typing goes on at the end.
                editOldword.setSelection(editOldword.getText().toString().length());
            }
        });

        checkNeweye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Same toggle as the old-password field, applied to the new-password field.
                    editNewword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editNewword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                editNewword.setSelection(editNewword.getText().toString().length());
            }
        });

    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // Reads both fields at tap time; empty fields are sent as empty strings.
        initHttp(editOldword.getText().toString(),editNewword.getText().toString());
    }

    @Override
    public void showErrMsg(String err) {

    }

    @Override
    public void showInfo(String datas) {
        try {
            JSONObject jsonObject = new JSONObject(datas);
            // A ret of 1 means success. The reply's data object carries an access_token that
            // replaces the stored one before the screen closes.
            if (jsonObject.getInt("ret") == 1){
                JSONObject jsonObjectdata = jsonObject.getJSONObject("data");
                SharedPreferenceUtils.putValue(this,"access_token",jsonObjectdata.getString("access_token"));
                finish();
            }else {
                Utils.Warning(this,jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A malformed reply or a missing key is only printed, and the screen stays open.
            e.printStackTrace();
        }
    }


    private void initHttp(String oldpassword,String password){
        // Each field value goes under its own key, oldpassword or password, and the map is handed
        // to loadChangePassword.
        Map<String, String> map = new HashMap<>();
        map.put("oldpassword", oldpassword);
        map.put("password", password);
        apiPresenter.loadChangePassword(map);
    }
}
