/*
 * Shows the sight-singing question centre with three levels (values 1, 2, 3) and sends each tap to
 * the practice, test, list, detail or purchase screen for that level. On every resume it asks the
 * server for the user's membership per level. The reply drives the button images and labels, and
 * then a second request fetches the per-level counts of unfinished items that show or hide a dot.
 * Every server reply arrives through showInfo, and the shared field loadType decides how that
 * reply is parsed: 1 for membership, 20 for test questions, anything else for unfinished counts. A
 * broadcast with the action "loginout" resets the views to the logged-out look.
 */
package com.tornetia.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.bean.ShichangByTypeid;
import com.tornetia.app.bean.UserPower;
import com.tornetia.app.http.MyTotalNoFix;
import com.tornetia.app.ui.activity.ExercisesActivity;
import com.tornetia.app.ui.activity.LoginActivity;
import com.tornetia.app.ui.activity.MyOralActivity;
import com.tornetia.app.ui.activity.OralDetailActivity;
import com.tornetia.app.ui.activity.PracticeTestActivity;
import com.tornetia.app.ui.activity.PurchaseListActivity;
import com.tornetia.app.ui.activity.SolfeggioMianActivity;
import com.tornetia.app.ui.activity.VipListActivity;
import com.tornetia.app.ui.activity.WebViewActivity;
import com.tornetia.app.utils.SharedPreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视唱正式练习界面
 */

public class QuestionsCenterFragment extends Fragment implements ApiConstract.view {

    @BindView(R.id.l1_denglu)
    LinearLayout l1Denglu;
    @BindView(R.id.l1_weidenglu)
    LinearLayout l1Weidenglu;
    @BindView(R.id.image_chiji_purchase)
    ImageView imageChijiPurchase;

    @BindView(R.id.image_zhongji_purchase)
    ImageView imageZhongjiPurchase;
    @BindView(R.id.txte_chujilianxi)
    TextView txte_chujilianxi;
    @BindView(R.id.txte_zhongjilianxi)
    TextView txte_zhongjilianxi;
    @BindView(R.id.view_01)
    View chujiNoFixDot;
    @BindView(R.id.view_02)
    View zhongjiNoFixDot;
    /**
     * Level of the last popup opened from a shichang entry (1 to 3); it is read only by the
     * purchase popup's listener.
     */
    private int bigtype = 1;
    /**
     * Membership flags per level, filled from the membership reply; until that reply arrives they
     * stay false, so taps are handled as for a non-member.
     */
    private boolean chujiVip = false;
    private boolean zhongjiVip = false;
    private boolean gaojiVip = false;
    /**
     * Selects the parser in showInfo: 1 is membership, 20 is test questions, and any other value
     * (2 is the one set here) is the unfinished counts.
     */
    private int loadType = 1;
    /**
     * Reused for each test reply; cleared before filling, so one test's questions never mix with
     * the last one's.
     */
    private List<ShichangByTypeid.DataBean> list = new ArrayList<>();
    /**
     * Level and sub-type of the pending test request, kept so the reply, which carries only JSON,
     * can build the test screen's intent.
     */
    private int bigType = 0;
    private int smallType = 0;
    /**
     * Created and registered in onCreateView and unregistered in onDestroyView, so there is one
     * registration per view lifetime.
     */
    DynamicReceiver dynamicReceiver;
    @BindView(R.id.view_03)
    View gaojiNoFixDot;
    @BindView(R.id.image_gaoji_purchase)
    ImageView imageGaojiPurchase;
    @BindView(R.id.txte_gaojilianxi)
    TextView txte_gaojilianxi;
    Unbinder unbinder;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after
     * process death.
     */
    public QuestionsCenterFragment() {
    }

    /**
     * Returns a new fragment with an empty arguments bundle; no arguments are read anywhere in the
     * class.
     */
    public static Fragment getInstance() {
        Bundle bundle = new Bundle();
        QuestionsCenterFragment questionsFragment = new QuestionsCenterFragment();
        questionsFragment.setArguments(bundle);
        return questionsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_questions, container, false);
        // Binding must come before any @BindView field is touched; the Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        dynamicReceiver = new DynamicReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loginout");
        // Registered on the hosting activity, so the same activity must be used to unregister it,
        // as onDestroyView does.
        getActivity().registerReceiver(dynamicReceiver, intentFilter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind means no "loginout" broadcast can reach onReceive after
        // ButterKnife has cleared the bound view fields.
        getActivity().unregisterReceiver(dynamicReceiver);
        unbinder.unbind();
    }


    /**
     * Each tap is routed by view id. Practice entries open ExercisesActivity directly. Shichang
     * entries open the practice/test popup, which chooses test mode for non-members. Detail, list,
     * test-question and purchase entries first send users without an access token to
     * LoginActivity.
     */
    @OnClick({R.id.txte_chujilianxi, R.id.txte_gaojilianxi, R.id.chuji_detail, R.id.gaoji_detail, R.id.txte_zhongjilianxi, R.id.image_chiji_purchase, R.id.image_gaoji_purchase, R.id.image_zhongji_purchase, R.id.txt_chujishichang, R.id.txt_zhongjishichang, R.id.txt_gaojishichang, R.id.txt_chuji_shiti, R.id.txt_zhongji_shiti, R.id.txt_gaoji_shiti, R.id.txt_myoral, R.id.txte_chujilist, R.id.zhongji_detail, R.id.txte_zhongjilist, R.id.txte_gaojilist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txte_gaojilianxi://高级练习
                // The same level number goes out as the "type" extra and is also stored as the
                // "viptype" preference, which later screens can read.
                Intent intent = new Intent(getActivity(), ExercisesActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("schoolType", 1);
                startActivity(intent);
                SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 3);
                break;
            case R.id.gaoji_detail://高级练习详情
                // An empty stored access_token is taken to mean logged out, here and in each of
                // the other login checks below.
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent detailIntent = new Intent(getActivity(), WebViewActivity.class);
                    detailIntent.putExtra("title", "高级练习详情");
                    // Uri.encode escapes the nickname so that characters such as spaces or '&'
                    // cannot break the query; a nickname "a b" is sent as "a%20b", and bigtype=3
                    // picks the level.
                    detailIntent.putExtra("url", "https://www.music-practice.example/excercisestat?" + "nickname=" + Uri.encode(SharedPreferenceUtils.getValue(getActivity(), "nickname")) + "&bigtype=" + 3);
                    startActivity(detailIntent);
                }
                break;
            case R.id.txt_myoral:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyOralActivity.class));
                }
                break;
            case R.id.txte_chujilist://练习列表--初级
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The same list screen is opened with no bigtype extra from txt_myoral and
                    // with 1 to 3 from the per-level list entries.
                    Intent listIntent = new Intent(getActivity(), MyOralActivity.class);
                    listIntent.putExtra("bigtype", 1);
                    startActivity(listIntent);
                }

                break;
            case R.id.txte_zhongjilist://列表--中级
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent listIntent = new Intent(getActivity(), MyOralActivity.class);
                    listIntent.putExtra("bigtype", 2);
                    startActivity(listIntent);
                }
                break;
            case R.id.txte_gaojilist://列表--高级
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent listIntent = new Intent(getActivity(), MyOralActivity.class);
                    listIntent.putExtra("bigtype", 3);
                    startActivity(listIntent);
                }
                break;

            case R.id.txte_chujilianxi://初级练习
                // Assigns the intent variable declared in the gaoji case; a variable declared in a
                // switch block is in scope for all later cases, but it must be assigned again in
                // each one.
                intent = new Intent(getActivity(), ExercisesActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("schoolType", 1);
                startActivity(intent);
                SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 1);
                break;
            case R.id.chuji_detail://初级详情
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent detailIntent = new Intent(getActivity(), WebViewActivity.class);
                    detailIntent.putExtra("title", "初级练习详情");
                    detailIntent.putExtra("url", "https://www.music-practice.example/excercisestat?" + "nickname=" + Uri.encode(SharedPreferenceUtils.getValue(getActivity(), "nickname")) + "&bigtype=" + 1);
                    startActivity(detailIntent);
                }
                break;
            case R.id.txte_zhongjilianxi://中级练习
                intent = new Intent(getActivity(), ExercisesActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("schoolType", 1);
                startActivity(intent);
                SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 2);
                break;
            case R.id.zhongji_detail://中级详情
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent detailIntent = new Intent(getActivity(), WebViewActivity.class);
                    detailIntent.putExtra("title", "中级练习详情");
                    detailIntent.putExtra("url", "https://www.music-practice.example/excercisestat?" + "nickname=" + Uri.encode(SharedPreferenceUtils.getValue(getActivity(), "nickname")) + "&bigtype=" + 2);
                    startActivity(detailIntent);
                }
                break;
            case R.id.image_chiji_purchase:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // A non-member goes to VipListActivity to buy the level. A member goes to
                    // PurchaseListActivity, whose "viptype" extra is a String, unlike the int
                    // "type" used for VipListActivity.
                    if (!chujiVip) {
                        intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("typeJump", 0);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), PurchaseListActivity.class);
                        intent.putExtra("viptype", "1");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.image_zhongji_purchase:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (!zhongjiVip) {
                        intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("typeJump", 0);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), PurchaseListActivity.class);
                        intent.putExtra("viptype", "2");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.image_gaoji_purchase:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (!gaojiVip) {
                        intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("typeJump", 0);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), PurchaseListActivity.class);
                        intent.putExtra("viptype", "3");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.txt_chujishichang:
                // Records the level in the field before opening the popup, because the purchase
                // popup's listener reads this field and not a parameter.
                bigtype = 1;
                // Membership picks the mode: a member gets isTest false and opens the practice
                // screen, a non-member gets isTest true and takes a test through goToTest.
                if (chujiVip)
                    showPopwindow(1, false);
                else
                    showPopwindow(1, true);
                SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 1);
                break;
            case R.id.txt_zhongjishichang:
                bigtype = 2;
                if (zhongjiVip)
                    showPopwindow(2, false);
                else
                    showPopwindow(2, true);
                SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 2);
                break;
            case R.id.txt_gaojishichang:
                bigtype = 3;
                //非会员进入测试
                if (gaojiVip) {
                    showPopwindow(3, false);
                } else {
                    showPopwindow(3, true);
                }
                SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 3);
                break;
            case R.id.txt_chuji_shiti://初级试题
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The test-question screen gets the same "type" and "schoolType" extras as the
                    // practice entries, and the level is also stored as "viptype".
                    intent = new Intent(getActivity(), PracticeTestActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("schoolType", 1);
                    startActivity(intent);
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 1);
                }
                break;
            case R.id.txt_zhongji_shiti://中级试题
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), PracticeTestActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("schoolType", 1);
                    startActivity(intent);
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 2);
                }
                break;
            case R.id.txt_gaoji_shiti:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), PracticeTestActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("schoolType", 1);
                    startActivity(intent);
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 3);
                }
                break;

        }
    }

    /**
     * 显示是否去购买
     */
    private void showPopVipwindow(String vipStr) {
        // The first child of the activity's content frame is only the anchor for showAtLocation;
        // the popup is placed at the bottom centre of the window.
        View materialMenuView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(getActivity(), R.layout.pop_vip, null);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The popup is sized to the full screen in pixels, so its translucent background covers
        // the whole window.
        PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setOutsideTouchable(true);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.txt_goumai:
                        Intent intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("typeJump", 0);
                        // Reads the field bigtype, so the purchase screen opens for the level of
                        // the last shichang tap and defaults to 1 if there was none.
                        intent.putExtra("type", bigtype);
                        startActivity(intent);
                        break;
                    case R.id.txt_quxiao:
                        popWindow.dismiss();
                        break;
                }
            }
        };
        popView.findViewById(R.id.txt_quxiao).setOnClickListener(onClickListener);
        popView.findViewById(R.id.txt_goumai).setOnClickListener(onClickListener);
        // 0x30000000 is ARGB: black with alpha 0x30 (48 of 255, about 19 percent), dimming the
        // screen behind the popup.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));//透明度
        popWindow.showAtLocation(materialMenuView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 显示去练习还是去测试
     *
     * @param bigtype
     * @param isTest
     */
    private void showPopwindow(final int bigtype, final boolean isTest) {
        // The parameter bigtype hides the field of the same name, so the listener below uses the
        // level passed in, not the field.
        View materialMenuView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(getActivity(), R.layout.pop_menu_questions, null);
        LinearLayout linearShichang = popView.findViewById(R.id.linear_shichang);
        LinearLayout linearMochang = popView.findViewById(R.id.linear_mochang);
        LinearLayout linearLayout = popView.findViewById(R.id.linear);
        //宽高
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable lets the popup take key events such as back. Outside touches are not handled
        // as dismissal; the dismiss call in the listener closes it instead.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        //视唱、模唱
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Both options differ only in sub-type: shichang sends 1 and mochang sends 2,
                    // either as the test request's "smalltype" or as a String extra to
                    // SolfeggioMianActivity.
                    case R.id.linear_shichang:
                        if (isTest) {
                            goToTest(bigtype, 1);
                        } else {
                            Intent intent = new Intent(getActivity(), SolfeggioMianActivity.class);
                            intent.putExtra("bigtype", bigtype);
                            intent.putExtra("smalltype", "1");
                            intent.putExtra("schoolType", 1);
                            startActivity(intent);
                        }
                        break;
                    case R.id.linear_mochang:
                        if (isTest) {
                            goToTest(bigtype, 2);
                        } else {
                            Intent intent = new Intent(getActivity(), SolfeggioMianActivity.class);
                            intent.putExtra("bigtype", bigtype);
                            intent.putExtra("smalltype", "2");
                            intent.putExtra("schoolType", 1);
                            startActivity(intent);
                        }
                        break;
                }
                // Runs after any of the three views is tapped, including the container, which
                // matches no case; so a tap on the background area just closes the popup.
                popWindow.dismiss();
            }
        };

        linearShichang.setOnClickListener(onClickListener);
        linearMochang.setOnClickListener(onClickListener);
        // The outer container shares the listener so that a tap outside the two options still
        // reaches the dismiss call.
        linearLayout.setOnClickListener(onClickListener);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));//透明度
        popWindow.showAtLocation(materialMenuView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 去测试
     *
     * @param bigtype
     * @param smalltype
     */
    private void goToTest(int bigtype, int smalltype) {
        // loadType must be 20 before apiPresenter() is called, because the presenter captures the
        // field at creation and its reply is parsed as test questions.
        this.loadType = 20;
        bigType = bigtype;
        smallType = smalltype;

        Map<String, String> map = new HashMap<>();
        map.put("bigtype", String.valueOf(bigtype));
        map.put("smalltype", String.valueOf(smalltype));
        // Sends bigtype and smalltype as strings; for example, a level-2 mochang test sends
        // {"bigtype":"2","smalltype":"2"}.
        apiPresenter().loadShichangByTest(map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before apiPresenter() so that presenter captures 1 and its reply is parsed as
        // UserPower; each resume starts the membership-then-counts sequence again.
        this.loadType = 1;
        apiPresenter().loadUserPower();
        if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
            l1Weidenglu.setVisibility(View.GONE);
            l1Denglu.setVisibility(View.GONE);
        } else {
            l1Weidenglu.setVisibility(View.GONE);
            l1Denglu.setVisibility(View.GONE);
        }
    }

    /**
     * A presenter for one request, which keeps loadType as it stands when the request is sent.
     * Every reply comes back through showInfo, which picks its parser from loadType, so the reply
     * first sets loadType back to its own request's value: a reply still pending when another
     * request is sent (from a tap or onResume) is parsed as what it is.
     */
    private ApiPresenter apiPresenter() {
        // Copied into a final local so the lambda restores the value from the moment of creation,
        // not whatever the field holds when the reply arrives.
        final int type = loadType;
        return new ApiPresenter(this, () -> loadType = type);
    }

    @Override
    public void showInfo(String info) {
        // Every reply is logged under the "UserPower" tag, whatever loadType it is parsed as.
        Log.d("UserPower", info);
        Gson gson = new Gson();
        if (loadType == 1) {
            UserPower power = gson.fromJson(info, UserPower.class);
            // Stored both in fields for this fragment's taps and in shared preferences under the
            // same keys for other screens.
            chujiVip = power.getData().isChujiVip();
            zhongjiVip = power.getData().isZhongjiVip();
            gaojiVip = power.getData().isGaojiVip();
            SharedPreferenceUtils.putBooleanValue(getContext(), "chujiVip", chujiVip);
            SharedPreferenceUtils.putBooleanValue(getContext(), "zhongjiVip", zhongjiVip);
            SharedPreferenceUtils.putBooleanValue(getContext(), "gaojiVip", gaojiVip);
            // A member gets the member image and the practice label; a non-member keeps the
            // current image and gets the free-trial label.
            if (zhongjiVip) {
                Glide.with(getActivity()).load(R.mipmap.shiti_zhongjivip_icon).into(imageZhongjiPurchase);
                txte_zhongjilianxi.setText("去练习");
            } else {
                txte_zhongjilianxi.setText("免费试用");
            }
            if (chujiVip) {
                Glide.with(getActivity()).load(R.mipmap.shitichujivip_icon).into(imageChijiPurchase);
                txte_chujilianxi.setText("去练习");
            } else {
                txte_chujilianxi.setText("免费试用");
            }

            if (gaojiVip) {
                Glide.with(getActivity()).load(R.mipmap.shitichujivip_icon).into(imageGaojiPurchase);
                txte_gaojilianxi.setText("去练习");
            } else {
                txte_gaojilianxi.setText("免费试用");
            }
            // Switching to 2 before creating the next presenter makes the unfinished-count reply
            // fall into the final branch of this method.
            loadType = 2;
            apiPresenter().loadMyTotalNoFix();//练习中心未完成数量
        } else if (loadType == 20) {
            list.clear();
            ShichangByTypeid shichangByTypeid = gson.fromJson(info, ShichangByTypeid.class);
            list.addAll(shichangByTypeid.getData());
            Intent intent = new Intent(getActivity(), OralDetailActivity.class);
            // ArrayList implements Serializable, which makes the cast valid for the Intent extra;
            // the list is sent together with the level, sub-type and test flag kept by goToTest.
            intent.putExtra("content", (Serializable) list);
            intent.putExtra("number", 0);
            intent.putExtra("smalltype", String.valueOf(smallType));
            intent.putExtra("bigtype", bigType);
            intent.putExtra("istest", true);
            // The test screen opens only when the reply arrives, not when the popup option is
            // tapped.
            getActivity().startActivity(intent);

        } else {
            MyTotalNoFix myTotalNoFix = gson.fromJson(info, MyTotalNoFix.class);
            // Each entry's level picks a dot: 1 is chujiNoFixDot, 2 is zhongjiNoFixDot, 3 is
            // gaojiNoFixDot. A positive total shows the dot, and zero or below hides it. Other
            // levels are ignored, and a level missing from the list leaves its dot unchanged.
            for (int i = 0; i < myTotalNoFix.getTypeNoFix().size(); i++) {
                if (myTotalNoFix.getTypeNoFix().get(i).getBigtype() == 1) {
                    if (myTotalNoFix.getTypeNoFix().get(i).getTotal() > 0) {
                        chujiNoFixDot.setVisibility(View.VISIBLE);
                    } else {
                        chujiNoFixDot.setVisibility(View.GONE);
                    }
                } else if (myTotalNoFix.getTypeNoFix().get(i).getBigtype() == 2) {
                    if (myTotalNoFix.getTypeNoFix().get(i).getTotal() > 0) {
                        zhongjiNoFixDot.setVisibility(View.VISIBLE);
                    } else {
                        zhongjiNoFixDot.setVisibility(View.GONE);
                    }
                } else if (myTotalNoFix.getTypeNoFix().get(i).getBigtype() == 3) {
                    if (myTotalNoFix.getTypeNoFix().get(i).getTotal() > 0) {
                        gaojiNoFixDot.setVisibility(View.VISIBLE);
                    } else {
                        gaojiNoFixDot.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Override
    public void showErrMsg(String msg) {

    }

    /**
     * Handles the "loginout" broadcast by returning the three levels to the non-member look: the
     * purchase image, the free-trial label and a hidden dot.
     */
    class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only views change here; the membership fields keep their values until the next
            // membership reply, which onResume requests.
            Glide.with(getActivity()).load(R.mipmap.main_home_goumai_icon).into(imageZhongjiPurchase);
            Glide.with(getActivity()).load(R.mipmap.main_home_goumai_icon).into(imageChijiPurchase);
            Glide.with(getActivity()).load(R.mipmap.main_home_goumai_icon).into(imageGaojiPurchase);

            txte_chujilianxi.setText("免费试用");
            txte_zhongjilianxi.setText("免费试用");
            txte_gaojilianxi.setText("免费试用");

            // Hidden at logout, so a level's dot shows again only once a later count reply for
            // that level has a total above zero.
            chujiNoFixDot.setVisibility(View.GONE);
            zhongjiNoFixDot.setVisibility(View.GONE);
            gaojiNoFixDot.setVisibility(View.GONE);
        }
    }
}
