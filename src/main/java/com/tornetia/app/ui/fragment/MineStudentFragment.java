/*
 * Runs the account screen. It shows either a logged-in view with profile, membership badges and a
 * pending count, or a logged-out prompt, and it routes taps to other screens, WeChat binding and
 * logout. Each resume starts a chain of requests through ApiPresenter: user info, then membership
 * power, then the pending review total, each started from showInfo when the step before succeeds.
 * All replies arrive in the same showInfo, so the loadType field records which request is
 * outstanding and picks how the reply is parsed.
 */
package com.tornetia.app.ui.fragment;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.tornetia.app.bean.TotalNoReview;
import com.tornetia.app.bean.UserInfo;
import com.tornetia.app.bean.UserPower;
import com.tornetia.app.http.Constant;
import com.tornetia.app.ui.activity.CommentMainActivity;
import com.tornetia.app.ui.activity.LoginActivity;
import com.tornetia.app.ui.activity.MinePracticeActivity;
import com.tornetia.app.ui.activity.ModifyPassWordActivity;
import com.tornetia.app.ui.activity.ProblemsActivity;
import com.tornetia.app.ui.activity.PurchaseListActivity;
import com.tornetia.app.ui.activity.StudentActivity;
import com.tornetia.app.ui.activity.UserCouponActivity;
import com.tornetia.app.ui.activity.UserInfoActivity;
import com.tornetia.app.ui.activity.VipListActivity;
import com.tornetia.app.ui.activity.WebViewsActivity;
import com.tornetia.app.utils.LoadingDialog;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of ApiPresenter: the presenter reports results through showInfo and
 * showErrMsg, which both return early once the fragment's view is gone.
 */
public class MineStudentFragment extends Fragment implements ApiConstract.view {

    @BindView(R.id.img_avater)
    CircleImageView imgAvater;
    @BindView(R.id.txt_contentsss)
    TextView txtContent;
    @BindView(R.id.txt_wechat)
    TextView txtWechat;
    @BindView(R.id.img_chujivip)
    ImageView imgChujivip;
    @BindView(R.id.img_zhongjivip)
    ImageView imgZhongjivip;
    @BindView(R.id.txt_nikename)
    TextView txtNikename;
    @BindView(R.id.txt_iphone)
    TextView txtIphone;
    @BindView(R.id.txt_jihuo_vip)
    TextView txtJihuoVip;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    Unbinder unbinder;
    @BindView(R.id.img_loginout)
    ImageView imgLoginout;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.img_v6vip)
    ImageView imgVip6;
    @BindView(R.id.img_v5vip)
    ImageView imgVip5;
    @BindView(R.id.img_v4vip)
    ImageView imgVip4;
    @BindView(R.id.linear_vip)
    LinearLayout linearVip;
    @BindView(R.id.linear_weidenglu)
    LinearLayout linearWeidenglu;
    @BindView(R.id.linear_denglu)
    LinearLayout linearDenglu;
    @BindView(R.id.txt_totalnoreview)
    TextView txt_totalnoreview;
    @BindView(R.id.v01)
    View v01;
    @BindView(R.id.v02)
    View v02;
    @BindView(R.id.txt_wechathao)
    TextView txtWechathao;
    @BindView(R.id.rl_usercoupon)
    RelativeLayout rlUsercoupon;
    @BindView(R.id.rl_user_evaluate)
    RelativeLayout rlUserEvaluate;
    @BindView(R.id.img_02)
    ImageView img02;
    @BindView(R.id.rl_problems)
    RelativeLayout rlProblems;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.rl_minepractice)
    RelativeLayout rlMinepractice;
    @BindView(R.id.rl_modifypassword)
    RelativeLayout rlModifypassword;
    @BindView(R.id.rl_purchaselist)
    RelativeLayout rlPurchaselist;
    @BindView(R.id.rl_user_student)
    RelativeLayout rlUserStudent;
    @BindView(R.id.l1_denglu)
    LinearLayout l1Denglu;
    @BindView(R.id.l1_weideng)
    LinearLayout l1Weideng;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    /**
     * Created with this fragment as its view, so every request made through it reports back to
     * showInfo or showErrMsg.
     */
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /**
     * Selects how showInfo reads a reply: 1 user info, 2 membership power, 3 pending review total,
     * 4 logout. With ret 1, any value other than 1 to 3 takes the logout branch.
     */
    private int loadType=1;
    /**
     * Created in onCreateView; only the logout tap shows it, while the error and logout paths
     * dismiss it.
     */
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(getActivity());
        // The WeChat API object goes into the shared Constant field, where the rl_wechat click
        // reads it to send its request; it is rebuilt each time this view is created.
        Constant.wx_api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        Constant.wx_api.registerApp("YOUR_WECHAT_APP_ID");
        txtWechathao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap copies a fixed account name to the clipboard and then passes a
                // confirmation text to Utils.Error.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                cmb.setText("sample_account");
                Utils.Error(getActivity(), "复制成功");
            }
        });
        // Shows the version name from Utils.getVerName with a "v" prefix after the label.
        txt.setText("当前版本号："+"v"+ Utils.getVerName(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadType is reset before the request so the reply is read as user info and the chain
        // restarts on every resume, refreshing the screen after returning from the screens opened
        // below.
        loadType = 1;
        apiPresenter.loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields must not be used; late replies are stopped by the
        // getView checks in showInfo and showErrMsg.
        unbinder.unbind();
    }

    @OnClick({R.id.img_loginout, R.id.linear_weidenglu, R.id.rl_modifypassword, R.id.rl_user_evaluate, R.id.tvYsxy, R.id.tvFwxy,
            R.id.rl_usercoupon, R.id.rl_user_student,
            R.id.rl_wechat, R.id.rl_minepractice, R.id.rl_purchaselist, R.id.rl_problems, R.id.rl_jihuo,R.id.rl_user_info})
    public void onViewClicked(View view) {
        // Each id listed in @OnClick lands in one case; an id without a case does nothing.
        switch (view.getId()) {
            case R.id.img_loginout:
                // Setting 4 before the request sends the logout reply into showInfo's final else
                // branch, which dismisses this dialog and clears the login state.
                loadType = 4;
                loadingDialog.setMessage("退出登录...").show();
                apiPresenter.loadLogOut();
                break;
            case R.id.rl_user_info:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.linear_weidenglu:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.rl_modifypassword:
                startActivity(new Intent(getActivity(), ModifyPassWordActivity.class));
                break;
            case R.id.rl_minepractice:
                startActivity(new Intent(getActivity(), MinePracticeActivity.class));
                break;
            case R.id.rl_wechat:
                // The stored key ends with a space, so any reader must use that exact string; the
                // value 0 is written before the WeChat request is sent.
                SharedPreferenceUtils.putIntValue(getActivity(), "isWechat ", 0);
                // snsapi_userinfo asks WeChat for access to the user's profile; the reply to this
                // request is not handled in this class.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                Constant.wx_api.sendReq(req);
                break;
            case R.id.rl_user_student:
                startActivity(new Intent(getActivity(), StudentActivity.class));
                break;

            case R.id.rl_user_evaluate:
                startActivity(new Intent(getActivity(), CommentMainActivity.class));
                break;
            case R.id.rl_usercoupon:
                startActivity(new Intent(getActivity(), UserCouponActivity.class));
                break;
            case R.id.rl_purchaselist:
                // The purchase list gets viptype as the string "0", while the VIP list below gets
                // int extras, so each reader must use the matching getter type.
                Intent purchaseIntent = new Intent(getActivity(), PurchaseListActivity.class);
                purchaseIntent.putExtra("viptype", "0");
                startActivity(purchaseIntent);
                break;
            case R.id.rl_problems:
                startActivity(new Intent(getActivity(), ProblemsActivity.class));
                break;
            case R.id.rl_jihuo:
                Intent vipIntent = new Intent(getActivity(), VipListActivity.class);
                vipIntent.putExtra("type",1);
                vipIntent.putExtra("typeJump",1);
                startActivity(vipIntent);
                break;
            case R.id.tvFwxy:
                // Both agreement entries open the same web view screen and differ only in their
                // title and url extras.
                Intent agreementIntent = new Intent(getActivity(), WebViewsActivity.class);
                agreementIntent.putExtra("title","用户协议");
                agreementIntent.putExtra("url","https://www.sample-app.example/registerAgreement");
                startActivity(agreementIntent);
              break;
            case R.id.tvYsxy:
                Intent privacyIntent = new Intent(getActivity(), WebViewsActivity.class);
                privacyIntent.putExtra("title","隐私协议");
                privacyIntent.putExtra("url","https://www.sample-app.example/static/privacy.html");
                startActivity(privacyIntent);
                break;
        }
    }

    @Override
    public void showErrMsg(String error) {
        Log.d("000", error);
        // A reply after the view is gone finds no views to show it in.
        if (getView() == null) {
            return;
        }
        loadingDialog.dismiss();
        // Any error text containing "467" is handled as a forced logout: it broadcasts "loginout",
        // drops the token and shows the logged-out layout. All other errors only close the dialog.
        if (error.indexOf("467") != -1) {
            Intent intent = new Intent();
            intent.setAction("loginout");
            // Other components learn of the logout only through this "loginout" broadcast action;
            // this fragment switches its own layout below.
            getActivity().sendBroadcast(intent);
            //删除登陆信息
            SharedPreferenceUtils.RemoveValue(getActivity(), "access_token");
            // Shows the login prompt parts and hides every logged-in part, including the badges
            // and the logout button.
            linearWeidenglu.setVisibility(View.VISIBLE);
            linearDenglu.setVisibility(View.GONE);
            txtJihuoVip.setVisibility(View.GONE);
            imgLoginout.setVisibility(View.GONE);
            l1Denglu.setVisibility(View.GONE);
            linearVip.setVisibility(View.GONE);
            l1Weideng.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInfo(String result) {
        Log.e("ssss",result);
        if (getView() == null) {
            return;
        }
        try {
            // A reply that is not JSON or lacks an int "ret" throws JSONException, which is only
            // printed; the screen stays as it was and the chain stops at that step.
            JSONObject jsonObject = new JSONObject(result);
            Gson gson = new Gson();
            // ret == 1 means success for every step. Any other ret logs out as the "467" case in
            // showErrMsg does, whatever step was running.
            if (jsonObject.getInt("ret")==1) {
                // Step 1: show the logged-in layout and fill it from UserInfo.
                if (loadType == 1) {
                    linearWeidenglu.setVisibility(View.GONE);
                    linearDenglu.setVisibility(View.VISIBLE);
                    imgLoginout.setVisibility(View.VISIBLE);
                    l1Denglu.setVisibility(View.VISIBLE);
                    l1Weideng.setVisibility(View.VISIBLE);
                    UserInfo userInfo = gson.fromJson(result, UserInfo.class);
                    // For example, 5 points shows "剩余视唱点评次数 5 次".
                    txtContent.setText("剩余视唱点评次数" + " " + userInfo.getData().getPoints() + " " + "次");
                    // A bindwechat value of 1 means bound; any other value shows unbound.
                    if (userInfo.getData().getBindwechat() == 1) {
                        txtWechat.setText("已绑定");
                    } else {
                        txtWechat.setText("未绑定");
                    }
                    // Only groupid 1 shows the student entry and its divider v02; other groups
                    // hide both.
                    if(userInfo.getData ().getGroupid ()==1){
                        rlUserStudent.setVisibility(View.VISIBLE);
                        v02.setVisibility(View.VISIBLE);
                    }else{
                        rlUserStudent.setVisibility(View.GONE);
                        v02.setVisibility(View.GONE);
                    }
                    // The evaluation entry and its divider v01 are shown only when hasreview is 1.
                    if(userInfo.getData ().getHasreview()==1){
                        rlUserEvaluate.setVisibility(View.VISIBLE);
                        v01.setVisibility(View.VISIBLE);
                    }else{
                        rlUserEvaluate.setVisibility(View.GONE);
                        v01.setVisibility(View.GONE);
                    }
                    // Caches the profile for other screens: userId and bindwechat are stored as
                    // strings and points as an int. The bindwechat key ends with a space.
                    SharedPreferenceUtils.putValue(getActivity(), "userId", userInfo.getData().getUserId() + "");
                    SharedPreferenceUtils.putValue(getActivity(), "nickname", userInfo.getData().getNickname());
                    SharedPreferenceUtils.putIntValue(getActivity(), "point", userInfo.getData().getPoints());
                    SharedPreferenceUtils.putValue(getActivity(), "bindwechat ", userInfo.getData().getBindwechat() + "");
                    Glide.with(getActivity()).load(userInfo.getData().getAvatarUrl()).into(imgAvater);
                    txtNikename.setText(userInfo.getData().getNickname());
                    txtIphone.setText(userInfo.getData().getMobile());
                    // The next step is recorded before it is requested, so its reply, whenever it
                    // comes, is parsed as UserPower.
                    loadType = 2;
                    apiPresenter.loadUserPower();
                } else if (loadType == 2) {
                    // Step 2: linearVip is shown, and each of the five badges is made visible or
                    // gone by its own flag, so a badge from an earlier load is hidden again when
                    // its flag is false.
                    UserPower userPower = gson.fromJson(result, UserPower.class);
                    boolean ischujivisible = userPower.getData().isChujiVip();
                    boolean iszhongjivisible = userPower.getData().isZhongjiVip();
                    boolean isvip4 = userPower.getData().isVip4();
                    boolean isvip5 = userPower.getData().isVip5();
                    boolean isvip6 = userPower.getData().isVip6();
                    linearVip.setVisibility(View.VISIBLE);
                    if (isvip4) {
                        imgVip4.setVisibility(View.VISIBLE);
                    } else {
                        imgVip4.setVisibility(View.GONE);
                    }
                    if (isvip5) {
                        imgVip5.setVisibility(View.VISIBLE);
                    } else {
                        imgVip5.setVisibility(View.GONE);
                    }
                    if (isvip6) {
                        imgVip6.setVisibility(View.VISIBLE);
                    } else {
                        imgVip6.setVisibility(View.GONE);
                    }
                    if (iszhongjivisible) {
                        imgZhongjivip.setVisibility(View.VISIBLE);
                    } else {
                        imgZhongjivip.setVisibility(View.GONE);
                    }
                    if (ischujivisible) {
                        imgChujivip.setVisibility(View.VISIBLE);
                    } else {
                        imgChujivip.setVisibility(View.GONE);
                    }
                    // Same order as step 1: record step 3, then ask for the total.
                    loadType = 3;
                    apiPresenter.loadTotalNoReview();
                } else if (loadType == 3) {
                    TotalNoReview totalNoReview = gson.fromJson(result, TotalNoReview.class);
                    // Step 3 ends the chain: a total of 3 shows "3" in the counter, while 0 or
                    // less hides it. loadType then stays 3 until the next resume or a logout tap.
                    if (totalNoReview.getTotal() > 0) {
                        txt_totalnoreview.setVisibility(View.VISIBLE);
                        txt_totalnoreview.setText("" + totalNoReview.getTotal());
                    } else {
                        txt_totalnoreview.setVisibility(View.GONE);
                    }

                }else {
                    // Reached with loadType 4 after a successful logout. It closes the dialog
                    // shown on the tap and switches to the logged-out state, as showErrMsg does
                    // for "467".
                    loadingDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("loginout");
                    getActivity().sendBroadcast(intent);
                    //删除登陆信息
                    SharedPreferenceUtils.RemoveValue(getActivity(), "access_token");
                    linearWeidenglu.setVisibility(View.VISIBLE);
                    linearDenglu.setVisibility(View.GONE);
                    txtJihuoVip.setVisibility(View.GONE);
                    imgLoginout.setVisibility(View.GONE);
                    l1Denglu.setVisibility(View.GONE);
                    linearVip.setVisibility(View.GONE);
                    l1Weideng.setVisibility(View.VISIBLE);
                }
            } else {
                loadingDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("loginout");
                getActivity().sendBroadcast(intent);
                SharedPreferenceUtils.RemoveValue(getActivity(), "access_token");
                linearWeidenglu.setVisibility(View.VISIBLE);
                linearDenglu.setVisibility(View.GONE);
                txtJihuoVip.setVisibility(View.GONE);
                linearVip.setVisibility(View.GONE);
                imgLoginout.setVisibility(View.GONE);
                l1Denglu.setVisibility(View.GONE);
                l1Weideng.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
