/*
 * Shows three exam levels, numbered 4, 5 and 6 in every request and intent, each with a purchase
 * icon, a practice label and a dot for unfinished items, and sends taps on them to other
 * activities. On each resume it requests the user's power, keeps the vip4 to vip6 flags in fields
 * and shared preferences, and updates icons and labels. It then chains a request for unfinished
 * totals that toggles the dots. All replies arrive in showInfo, which dispatches on loadType; each
 * presenter from apiPresenter carries the loadType current when it was built. A "loginout"
 * broadcast, registered while the view exists, resets the views to their non-member look.
 */
package com.tornetia.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.tornetia.app.ui.activity.SolfeggioListActivity;
import com.tornetia.app.ui.activity.VipListActivity;
import com.tornetia.app.ui.activity.WebViewActivity;
import com.tornetia.app.utils.SharedPreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ApiConstract.view so the presenter can hand replies back through showInfo and
 * failures through showErrMsg.
 */
public class QuestionsChinaFragment extends Fragment implements ApiConstract.view {

    /**
     * Purchase icons for levels 4, 5 and 6: the purchase image after a "loginout" broadcast, the
     * level's vip image once showInfo sees the flag set. A tap opens the VIP list or the purchase
     * list, depending on the flag.
     */
    @BindView(R.id.image_vip4_purchase)
    ImageView imageVip4Purchase;

    @BindView(R.id.image_vip5_purchase)
    ImageView imageVip5Purchase;

    @BindView(R.id.image_vip6_purchase)
    ImageView imageVip6Purchase;

    /**
     * Practice labels for the three levels; showInfo gives a member's level its own text and the
     * receiver restores the common text. Taps on them open exercises whatever the flag is.
     */
    @BindView(R.id.txte_yijilianxi)
    TextView txte_yijilianxi;

    @BindView(R.id.txte_erjilianxi)
    TextView txte_erjilianxi;

    @BindView(R.id.txte_sanjilianxi)
    TextView txte_sanjilianxi;

    /**
     * Unfinished-item dots for levels 4, 5 and 6, shown when the totals reply has a total above
     * zero for that level.
     */
    @BindView(R.id.view04)
    View yijiNoFixDot;

    @BindView(R.id.view05)
    View erjiNoFixDot;

    @BindView(R.id.view06)
    View sanjiNoFixDot;

    /**
     * Reply selector read by showInfo: 1 for user power, 2 for unfinished totals, 21 for test
     * content. Starts at 1 and is written by onResume, showInfo, goToTest and the presenter
     * callbacks.
     */
    private int loadType = 1;
    /**
     * False until the first user power reply. A tap before it treats the user as a non-member, so
     * sight-singing entries go to goToTest and purchase icons to the VIP list.
     */
    private boolean vip4 = false;
    private boolean vip5 = false;
    private boolean vip6 = false;

    /**
     * Kept so onDestroyView can unregister the same instance; set to null afterwards.
     */
    DynamicReceiver dynamicReceiver;
    Unbinder unbinder;

    /**
     * The bundle is empty, and the code shown here reads no arguments from it.
     */
    public static Fragment getInstance() {
        Bundle bundle = new Bundle();
        QuestionsChinaFragment questionsChinaFragment = new QuestionsChinaFragment();
        questionsChinaFragment.setArguments(bundle);
        return questionsChinaFragment;
    }

    /**
     * A presenter for one request, which keeps loadType as it stands when the request is sent.
     * Every reply comes back through showInfo, which picks its parser from loadType, so the reply
     * first sets loadType back to its own request's value: a reply still pending when another
     * request is sent (from a tap or onResume) is parsed as what it is.
     */
    private ApiPresenter apiPresenter() {
        // Copied into a final local because the lambda can only capture effectively final values
        // and loadType changes later. Example: onResume builds a presenter holding 1, then a tap
        // in goToTest builds one holding 21; each callback writes back its own value.
        final int type = loadType;
        return new ApiPresenter(this, () -> loadType = type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questionschina, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A new receiver is made for each created view and registered on the activity, so its
        // lifetime follows the view and not the fragment.
        dynamicReceiver = new DynamicReceiver();
        //动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the one used by whatever sends the logout broadcast, or the
        // reset never runs.
        intentFilter.addAction("loginout");
        getActivity().registerReceiver(dynamicReceiver, intentFilter);
        return view;
    }

    /**
     * Inner, not static, so it can reach the bound views. It changes only what is on screen and
     * sends no request.
     */
    class DynamicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same purchase image goes into all three icons, replacing any vip image showInfo
            // loaded.
            Glide.with(getActivity()).load(R.mipmap.main_home_goumai_icon).into(imageVip4Purchase);
            Glide.with(getActivity()).load(R.mipmap.main_home_goumai_icon).into(imageVip5Purchase);
            Glide.with(getActivity()).load(R.mipmap.main_home_goumai_icon).into(imageVip6Purchase);
            txte_yijilianxi.setText("免费试用");
            txte_erjilianxi.setText("免费试用");
            txte_sanjilianxi.setText("免费试用");
            yijiNoFixDot.setVisibility(View.GONE);
            erjiNoFixDot.setVisibility(View.GONE);
            sanjiNoFixDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity() is null once the fragment is detached. Clearing the field means a second
        // call does not unregister again, which the platform rejects with an
        // IllegalArgumentException.
        if (dynamicReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(dynamicReceiver);
            dynamicReceiver = null;
        }
        // Unbinding after unregistering keeps the receiver from running against views that
        // ButterKnife has just released.
        unbinder.unbind();
    }

    /**
     * Reused for every test reply and cleared before each fill. It is then passed whole as an
     * intent extra.
     */
    private List<ShichangByTypeid.DataBean> list = new ArrayList<>();
    /**
     * Hold the arguments of the last goToTest call until its reply arrives, so showInfo can put
     * them in the intent.
     */
    private int bigType = 0;
    private int smallType = 0;

    /**
     * One handler for eighteen ids, each with its own case. Every group handles levels 4, 5 and 6
     * the same way, changing only the number and the title.
     */
    @OnClick({R.id.image_vip4_purchase, R.id.txte_sanjishichang, R.id.txte_erjishichang, R.id.txte_erjilianxi, R.id.txte_sanjilianxi, R.id.txte_yijishichang, R.id.txte_yijilianxi, R.id.txt_sanjishichang, R.id.txt_erjishichang, R.id.txt_sanji_shiti, R.id.txt_erji_shiti, R.id.txt_yiji_shiti, R.id.txt_yijishichang, R.id.image_vip5_purchase, R.id.image_vip6_purchase, R.id.v1_detail, R.id.v2_detail, R.id.v3_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Practice labels need neither login nor a vip flag. The chosen level is stored under
            // "viptype" after the activity is started.
            case R.id.txte_yijilianxi:
                // Declared in this first case and assigned in later ones: Java switch cases share
                // one scope, so the later cases need no declaration of their own.
                Intent intent = new Intent(getActivity(), ExercisesActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("schoolType", 2);
                startActivity(intent);
                SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 4);
                break;
            case R.id.txte_yijishichang:
                // An empty stored access_token counts as logged out, and the login screen opens in
                // place of the requested one. The same check guards every case below except the
                // practice labels and sight-singing entries.
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), MyOralActivity.class);
                    intent.putExtra("bigtype", 4);
                    startActivity(intent);
                }
                break;
            case R.id.txte_erjilianxi:
                intent = new Intent(getActivity(), ExercisesActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("schoolType", 2);
                startActivity(intent);
                SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 5);
                break;
            case R.id.txte_erjishichang:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), MyOralActivity.class);
                    intent.putExtra("bigtype", 5);
                    startActivity(intent);
                }
                break;
            case R.id.txte_sanjilianxi:
                intent = new Intent(getActivity(), ExercisesActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("schoolType", 2);
                startActivity(intent);
                SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 6);
                break;
            case R.id.txte_sanjishichang:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), MyOralActivity.class);
                    intent.putExtra("bigtype", 6);
                    startActivity(intent);
                }
                break;
            case R.id.txt_yijishichang:
                // Members open the sight-singing list, with smalltype given as the string "1".
                // Non-members get goToTest(4, 1), which fetches test content and opens it from
                // showInfo once the reply arrives.
                if (vip4) {
                    intent = new Intent(getActivity(), SolfeggioListActivity.class);
                    intent.putExtra("bigtype", 4);
                    intent.putExtra("title", "基本乐科一级音基视唱");
                    intent.putExtra("smalltype", "1");
                    intent.putExtra("schoolType", 2);
                    startActivity(intent);
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 4);
                } else {
                    goToTest(4, 1);
                }
                break;
            case R.id.txt_erjishichang:
                if (vip5) {
                    intent = new Intent(getActivity(), SolfeggioListActivity.class);
                    intent.putExtra("bigtype", 5);
                    intent.putExtra("title", "基本乐科二级音基视唱");
                    intent.putExtra("smalltype", "1");
                    intent.putExtra("schoolType", 2);
                    startActivity(intent);
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 5);
                } else {
                    goToTest(5, 1);
                }
                break;
            case R.id.txt_sanjishichang:
                if (vip6) {
                    intent = new Intent(getActivity(), SolfeggioListActivity.class);
                    intent.putExtra("bigtype", 6);
                    intent.putExtra("title", "基本乐科三级音基视唱");
                    intent.putExtra("smalltype", "1");
                    intent.putExtra("schoolType", 2);
                    startActivity(intent);
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 6);
                } else {
                    goToTest(6, 1);
                }
                break;
            // Practice tests need login but no vip flag.
            case R.id.txt_yiji_shiti:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), PracticeTestActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("schoolType", 2);
                    startActivity(intent);
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 4);
                }
                break;
            case R.id.txt_erji_shiti:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), PracticeTestActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("schoolType", 2);
                    startActivity(intent);
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 5);
                }
                break;
            case R.id.txt_sanji_shiti:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), PracticeTestActivity.class);
                    intent.putExtra("type", 6);
                    intent.putExtra("schoolType", 2);
                    startActivity(intent);
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 6);
                }
                break;
            // Non-members go to the VIP list with an int "type"; members go to the purchase list
            // with "viptype" as the string "4". The receiving activities must read these extras
            // with matching types.
            case R.id.image_vip4_purchase:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (!vip4) {
                        intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("typeJump", 0);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), PurchaseListActivity.class);
                        intent.putExtra("viptype", "4");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.image_vip5_purchase:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (!vip5) {
                        intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("type", 5);
                        intent.putExtra("typeJump", 0);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), PurchaseListActivity.class);
                        intent.putExtra("viptype", "5");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.image_vip6_purchase:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (!vip6) {
                        intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("type", 6);
                        intent.putExtra("typeJump", 0);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), PurchaseListActivity.class);
                        intent.putExtra("viptype", "6");
                        startActivity(intent);
                    }
                }
                break;
            // The nickname is passed through Uri.encode so spaces and non-ASCII characters survive
            // in the query string; bigtype is appended to match the level.
            case R.id.v1_detail:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "乐科一级练习详情");
                    intent.putExtra("url", "https://www.musictheory.example/excercisestat?nickname=" + Uri.encode(SharedPreferenceUtils.getValue(getActivity(), "nickname")) + "&bigtype=4");
                    startActivity(intent);
                }
                break;
            case R.id.v2_detail:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "乐科二级练习详情");
                    intent.putExtra("url", "https://www.musictheory.example/excercisestat?nickname=" + Uri.encode(SharedPreferenceUtils.getValue(getActivity(), "nickname")) + "&bigtype=5");
                    startActivity(intent);
                }
                break;
            case R.id.v3_detail:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "乐科三级练习详情");
                    intent.putExtra("url", "https://www.musictheory.example/excercisestat?nickname=" + Uri.encode(SharedPreferenceUtils.getValue(getActivity(), "nickname")) + "&bigtype=6");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void showInfo(String info) {
        // The raw reply is logged for every request type at error level under the tag "vip".
        Log.e("vip", info);
        Gson gson = new Gson();
        // showInfo is the single callback for every request made through apiPresenter(), so the
        // branch is picked from loadType, which the response sets back to its request's value.
        // Each request sets loadType before it is sent: 1 for user power, 2 for the
        // unfinished-count totals, 21 for the sight-singing test.
        if (loadType == 1) {
            // The three flags are kept in fields for tap handling and stored under "vip4" to
            // "vip6" in shared preferences.
            UserPower userPower = gson.fromJson(info, UserPower.class);
            vip4 = userPower.getData().isVip4();
            vip5 = userPower.getData().isVip5();
            vip6 = userPower.getData().isVip6();

            SharedPreferenceUtils.putBooleanValue(getContext(), "vip4", vip4);
            SharedPreferenceUtils.putBooleanValue(getContext(), "vip5", vip5);
            SharedPreferenceUtils.putBooleanValue(getContext(), "vip6", vip6);

            // Only a true flag changes the views; a false flag leaves icons and labels as they
            // are, whether from the layout or from an earlier broadcast.
            if (vip4) {
                Glide.with(getActivity()).load(R.mipmap.shiti_vip4_icon).into(imageVip4Purchase);
                txte_yijilianxi.setText("去练习");
            }
            if (vip5) {
                Glide.with(getActivity()).load(R.mipmap.shiti_vip5_icon).into(imageVip5Purchase);
                txte_erjilianxi.setText("去练习");
            }
            if (vip6) {
                Glide.with(getActivity()).load(R.mipmap.shiti_vip6_icon).into(imageVip6Purchase);
                txte_sanjilianxi.setText("去练习");
            }

            // The totals request is sent only after a power reply. Setting 2 before apiPresenter()
            // lets the new presenter hold 2, so its reply goes to the final branch.
            loadType = 2;
            apiPresenter().loadMyTotalNoFix();
        }else if (loadType==21){
            // Cleared first so repeated taps do not pile up items from earlier replies.
            list.clear();
            ShichangByTypeid shichangByTypeid = gson.fromJson(info, ShichangByTypeid.class);
            list.addAll(shichangByTypeid.getData());
            Intent intent = new Intent(getActivity(), OralDetailActivity.class);
            // Passed as Serializable since ArrayList implements it; each DataBean must be
            // serializable too for the extra to be written. Together with number 0, smalltype as a
            // string, bigtype and istest true, this opens the detail screen in test mode.
            intent.putExtra("content", (Serializable) list);
            intent.putExtra("number", 0);
            intent.putExtra("smalltype", String.valueOf(smallType));
            intent.putExtra("bigtype", bigType);
            intent.putExtra("istest",true);
            getActivity().startActivity(intent);
        } else {
            // Handles loadType 2 and any value not matched above. Entries whose bigtype is not 4,
            // 5 or 6 are skipped, a level missing from the list keeps its dot as it was, and a
            // level listed twice takes its last entry. Example: [{4, total 3}, {6, total 0}] shows
            // the level-4 dot, hides the level-6 dot and leaves level 5 alone.
            MyTotalNoFix totalNoFix = gson.fromJson(info, MyTotalNoFix.class);
            for (int i = 0; i < totalNoFix.getTypeNoFix().size(); i++) {
                if (totalNoFix.getTypeNoFix().get(i).getBigtype() == 4) {
                    if (totalNoFix.getTypeNoFix().get(i).getTotal() > 0) {
                        yijiNoFixDot.setVisibility(View.VISIBLE);
                    } else {
                        yijiNoFixDot.setVisibility(View.GONE);
                    }
                } else if (totalNoFix.getTypeNoFix().get(i).getBigtype() == 5) {
                    if (totalNoFix.getTypeNoFix().get(i).getTotal() > 0) {
                        erjiNoFixDot.setVisibility(View.VISIBLE);
                    } else {
                        erjiNoFixDot.setVisibility(View.GONE);
                    }
                } else if (totalNoFix.getTypeNoFix().get(i).getBigtype() == 6) {
                    if (totalNoFix.getTypeNoFix().get(i).getTotal() > 0) {
                        sanjiNoFixDot.setVisibility(View.VISIBLE);
                    } else {
                        sanjiNoFixDot.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Failed requests change nothing on screen; flags, dots and labels keep the values of the last
     * successful reply.
     */
    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user power is reloaded every time the fragment resumes, so a purchase made in
        // another activity shows up on return. A pending test (21) still opens when it arrives.
        loadType = 1;
        apiPresenter().loadUserPower();
    }

    /**
     * loadType must be set to 21 before apiPresenter() is called so the presenter captures 21
     * rather than the previous value. The request parameters are sent as strings, while smallType
     * is turned back into a string only when the reply builds its intent.
     */
    private void goToTest(int bigtype, int smalltype) {
        loadType = 21;
        bigType = bigtype;
        smallType = smalltype;
        Map<String, String> map = new HashMap<>();
        map.put("bigtype", String.valueOf(bigtype));
        map.put("smalltype", String.valueOf(smalltype));
        apiPresenter().loadShichangByTest(map);
    }

    /**
     * Builds a bottom popup as large as the display, with a buy button and a cancel button. Buy
     * opens the VIP list with "type" given as the string vipStr, unlike the int used by the
     * purchase-icon taps; cancel dismisses the popup.
     */
    private void showPopwindow(final String vipStr) {

        // The first child of the activity's content view is used only as the anchor for
        // showAtLocation.
        View contentView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        final View popView = View.inflate(getActivity(), R.layout.pop_vip, null);

        // The popup is sized to the full display so its translucent background covers the whole
        // screen behind the content.
        final int width=getResources().getDisplayMetrics().widthPixels;
        int height=getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(popView, width,height);
        // 设置弹出和消失动画
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setOutsideTouchable(true);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.txt_goumai:
                        Intent intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("typeJump", 0);
                        intent.putExtra("type", vipStr);
                        startActivity(intent);
                        break;
                    case R.id.txt_quxiao:
                        popWindow.dismiss();
                        break;
                }
            }
        };
        popView.findViewById(R.id.txt_quxiao).setOnClickListener(
                clickListener);
        popView.findViewById(R.id.txt_goumai).setOnClickListener(
                clickListener);

        // 设置背景颜色
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));

        popWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
