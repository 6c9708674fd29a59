/*
 * Shows the teacher's profile page. When the view is created it inflates the layout, binds its
 * views, asks ApiPresenter for the user's info and registers a WeChat open SDK API object in the
 * shared Constant.wx_api. Clicks open another activity, start a logout request, open an agreement
 * page in WebViewsActivity or send a WeChat authorization request. Every presenter response
 * arrives in showInfo. The loadType field, set just before each request, decides whether that
 * response is read as profile data or as the result of logging out.
 */
package com.tornetia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.bean.UserInfo;
import com.tornetia.app.http.Constant;
import com.tornetia.app.ui.activity.CommentMainActivity;
import com.tornetia.app.ui.activity.LoginActivity;
import com.tornetia.app.ui.activity.ModifyPassWordActivity;
import com.tornetia.app.ui.activity.ProblemsActivity;
import com.tornetia.app.ui.activity.StudentActivity;
import com.tornetia.app.ui.activity.UserInfoActivity;
import com.tornetia.app.ui.activity.WebViewsActivity;
import com.tornetia.app.utils.SharedPreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of ApiConstract and receives presenter results through showInfo and
 * showErrMsg.
 */
public class MineTeacherFragment extends Fragment implements ApiConstract.view {

    /**
     * Built with this fragment as its view when the fragment object is created, so the results of
     * its requests come back to showInfo.
     */
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    @BindView(R.id.txt_nikename)
    TextView txtNikename;
    @BindView(R.id.img_avater)
    CircleImageView imgAvater;
    @BindView(R.id.txt_iphone)
    TextView txtIphone;
    @BindView(R.id.linear_weidenglu)
    LinearLayout linearWeidenglu;
    @BindView(R.id.img_loginout)
    ImageView img_loginout;
    @BindView(R.id.linear_denglu)
    LinearLayout linearDenglu;
    @BindView(R.id.l1_denglu)
    LinearLayout l1_denglu;
    @BindView(R.id.l1_weidenglu)
    LinearLayout l1_weidenglu;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txt_wechat)
    TextView txtWechat;

    Unbinder unbinder;
    /**
     * 1 marks a profile request and 3 a logout. showInfo checks only for 1, so with any other
     * value a successful response shows the logged-out state.
     */
    private int loadType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_teacher, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reset on each view creation because the fragment object can outlive its view and still
        // hold 3 from an earlier logout. Without the reset, the profile response would be read as
        // a logout.
        loadType = 1;
        apiPresenter.loadUserInfo();

        // Stored in a static field, so the rl_wechat click below works only after this view has
        // been created.
        Constant.wx_api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        Constant.wx_api.registerApp("YOUR_WECHAT_APP_ID");
        return view;
    }

    /**
     * Every listed id routes to this one method, which branches on the clicked view's id.
     */
    @OnClick({R.id.linear_weidenglu, R.id.rl_user_info, R.id.img_loginout,
            R.id.rl_problems, R.id.rl_password, R.id.rl_wechat, R.id.tvYsxy,
            R.id.tvFwxy, R.id.rl_user_evaluate, R.id.rl_user_student})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user_evaluate:
                startActivity(new Intent(getActivity(), CommentMainActivity.class));
                break;
            case R.id.rl_user_student:
                startActivity(new Intent(getActivity(), StudentActivity.class));
                break;
            case R.id.rl_password:
                startActivity(new Intent(getActivity(), ModifyPassWordActivity.class));
                break;
            case R.id.linear_weidenglu:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.rl_user_info:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.rl_problems:
                startActivity(new Intent(getActivity(), ProblemsActivity.class));
                break;
            case R.id.img_loginout:
                // Must be set before the request, so that showInfo takes the logged-out branch on
                // ret 1 and removes the stored access token.
                loadType = 3;
                apiPresenter.loadLogOut();
                break;
            case R.id.tvYsxy:
                //隐私协议
                Intent privacyIntent = new Intent(getActivity(), WebViewsActivity.class);
                privacyIntent.putExtra("title", "隐私协议");
                privacyIntent.putExtra("url", "https://www.app-host.example/static/privacy.html");
                startActivity(privacyIntent);
                break;
            case R.id.tvFwxy:
                //用户协议
                Intent agreementIntent = new Intent(getActivity(), WebViewsActivity.class);
                agreementIntent.putExtra("title", "用户协议");
                agreementIntent.putExtra("url", "https://www.app-host.example/registerAgreement");
                startActivity(agreementIntent);
                break;
            case R.id.rl_wechat:
                SharedPreferenceUtils.putIntValue(getActivity(), "isWechat ", 0);
                // Asks the SDK to start authorization with the user-info scope. The state string
                // travels with the request, and the result is not handled in this method.
                SendAuth.Req wxReq = new SendAuth.Req();
                wxReq.scope = "snsapi_userinfo";
                wxReq.state = "wechat_sdk_demo_test";
                Constant.wx_api.sendReq(wxReq);
                break;
        }
    }

    /**
     * Parses the response as JSON and reads ret. With ret 1 and loadType 1, the logged-in panels
     * are shown and filled. With ret 1 and any other loadType, or with any other ret, the
     * logged-out panels are shown and access_token is removed. For example, a logout (loadType 3)
     * answered with ret 1 ends in the logged-out state, just as a profile request answered with
     * ret 0 does.
     */
    @Override
    public void showInfo(String data) {
        Log.e("个人", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            int ret = jsonObject.getInt("ret");
            if (ret == 1) {
                if (loadType == 1) {
                    linearWeidenglu.setVisibility(View.GONE);
                    linearDenglu.setVisibility(View.VISIBLE);
                    img_loginout.setVisibility(View.VISIBLE);
                    l1_denglu.setVisibility(View.VISIBLE);
                    l1_weidenglu.setVisibility(View.GONE);
                    // The same response string is parsed a second time into UserInfo to read its
                    // nested data object.
                    UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);
                    Glide.with(getActivity()).load(userInfo.getData().getAvatarUrl()).into(imgAvater);
                    txtNikename.setText(userInfo.getData().getNickname());
                    txtIphone.setText(userInfo.getData().getMobile());
                    // The point count is shown inside fixed text, so 5 points reads as "剩余点评次数 5
                    // 次".
                    txtContent.setText("剩余点评次数 " + userInfo.getData().getPoints() + " 次");
                    if (userInfo.getData().getBindwechat() == 1) {
                        txtWechat.setText("已绑定");
                    } else {
                        txtWechat.setText("未绑定");
                    }
                    // userId and bindwechat are stored as strings and point as an int, so they
                    // persist after this view is gone.
                    SharedPreferenceUtils.putValue(getActivity(), "userId", userInfo.getData().getUserId() + "");
                    SharedPreferenceUtils.putIntValue(getActivity(), "point", userInfo.getData().getPoints());
                    SharedPreferenceUtils.putValue(getActivity(), "bindwechat ", userInfo.getData().getBindwechat() + "");
                } else {
                    linearWeidenglu.setVisibility(View.VISIBLE);
                    linearDenglu.setVisibility(View.GONE);
                    l1_denglu.setVisibility(View.GONE);
                    l1_weidenglu.setVisibility(View.VISIBLE);
                    img_loginout.setVisibility(View.GONE);
                    SharedPreferenceUtils.RemoveValue(getActivity(), "access_token");
                }
            } else {
                linearWeidenglu.setVisibility(View.VISIBLE);
                linearDenglu.setVisibility(View.GONE);
                l1_denglu.setVisibility(View.GONE);
                l1_weidenglu.setVisibility(View.VISIBLE);
                img_loginout.setVisibility(View.GONE);
                SharedPreferenceUtils.RemoveValue(getActivity(), "access_token");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors reported by the presenter are ignored, so the page keeps whatever state it last
     * showed.
     */
    @Override
    public void showErrMsg(String msg) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; after it the bound fields are null until the view
        // is created again.
        unbinder.unbind();
    }

}
