/*
 * A home screen fragment that shows a banner carousel, two course sections and the user's VIP
 * badges. onCreateView binds the views and registers a receiver for "loginout" broadcasts. It also
 * shows a blocking agreement dialog until the user accepts it. Each onResume requests index data;
 * its reply fills the banner and then requests user rights, and that second reply sets the badges
 * and the logged-in or logged-out blocks. Both replies arrive through showInfo, so the shared
 * loadType field decides how each is parsed. Taps open the login screen instead of their target
 * when no access token is stored.
 */
package com.tornetia.app.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.bean.HomeBean;
import com.tornetia.app.bean.UserPower;
import com.tornetia.app.ui.activity.ExercisesActivity;
import com.tornetia.app.ui.activity.LoginActivity;
import com.tornetia.app.ui.activity.MainActivity;
import com.tornetia.app.ui.activity.VipListActivity;
import com.tornetia.app.ui.activity.WebViewActivity;
import com.tornetia.app.ui.activity.WebViewsActivity;
import com.tornetia.app.utils.GlideImageLoader;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeFragment extends Fragment implements ApiConstract.view {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.imageZhongyuang)
    ImageView imageZhongyuang;
    @BindView(R.id.imageZhongyang)
    ImageView imageZhongyang;
    @BindView(R.id.imgZhongjivip)
    ImageView imgZhongjivip;
    @BindView(R.id.imgChujivip)
    ImageView imgChujivip;
    @BindView(R.id.imgGaojivip)
    ImageView imgGaojivip;
    @BindView(R.id.imgV4vip)
    ImageView imgV4vip;
    @BindView(R.id.imgV5vip)
    ImageView imgV5vip;
    @BindView(R.id.imgV6vip)
    ImageView imgV6vip;
    @BindView(R.id.rl_zhongyang_denglu)
    RelativeLayout rlZhongyangDenglu;
    @BindView(R.id.rl_zhongguo_denglu)
    RelativeLayout rlZhongguoDenglu;
    @BindView(R.id.l1_zhongyang_weidenglu)
    LinearLayout rlZhongyangWeidenglu;
    @BindView(R.id.l1_zhongyguo_weidenglu)
    LinearLayout rlZhongguoWeidenglu;
    @BindView(R.id.tvBannertext)
    TextView tvBannertext;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which the bound
     * views must not be touched.
     */
    Unbinder unbinder;
    /**
     * Entries from the latest index reply; imgList and strList are rebuilt from it in the same
     * order, so index i in all three refers to the same banner.
     */
    private List<HomeBean.BannerListBean> bannerListBeans = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();
    private List<String> strList = new ArrayList<>();
    private Timer timer = new Timer();
    /**
     * Decides how showInfo parses a response, as it stood when the request was sent: 1 means index
     * data (HomeBean), 2 means user rights (UserPower).
     */
    private int loadType = 1;
    ViewPager mViewPager;
    /**
     * One inflated page per banner entry, built by initData and shared with BannerAdapter, which
     * reuses these views for every virtual position.
     */
    private List<View> mlist;
    private BannerAdapter mAdapter;
    LinearLayout points;
    //当前被选中的点
    private int pointIndex = 0;
    private boolean isStop = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered on the activity here and unregistered in onDestroyView, so each created view
        // holds exactly one registration.
        dynamicReceiver = new DynamicReceiver();
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("loginout");  //动态注册action为loginout
        getActivity().registerReceiver(dynamicReceiver, dynamic_filter); //动态注册广播接收动态广播
        // A stored 0, or no value at all, means the agreement has not been accepted, so the dialog
        // appears on every view creation until confirm writes 1.
        SharedPreferences preferences = getActivity().getSharedPreferences("dialogCount", Context.MODE_PRIVATE);
        int dialogCount = preferences.getInt("dialogCount", 0);
        if (dialogCount == 0) {
            //更新用户隐私协议弹框
            initDialog();
        }
        return view;
    }
    private void initDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog, null);
        // Not cancelable by back or outside touch, so only the two buttons can close it.
        Dialog normalZdDialog = new Dialog(getActivity(), R.style.dialog);
        normalZdDialog.setContentView(dialogView);
        normalZdDialog.setCancelable(false);
        normalZdDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = normalZdDialog.getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 75% of the screen height and the full width minus 200 px; on a 1080 x 1920 px screen
        // that is 880 x 1440 px.
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75);
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 200;
        normalZdDialog.getWindow().setAttributes(layoutParams);
        TextView mTvComfirm = dialogView.findViewById(R.id.tvConfirm);
        TextView mTvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        //第61到67个字是《隐私协议》，第68到74个字是《用户协议》
        SpannableStringBuilder ssb = new SpannableStringBuilder("感谢您对公司的支持！本公司非常重视您的个人信息和协议保护。为了更好的保障您的个人权益，在您使用我们的产品前，请务必审慎阅读" +
                "《隐私协议》和《用户协议》内的所有条款，尤其是：");
        // The offsets are fixed character indices into the literal above with an exclusive end, so
        // each span covers six characters; rewording the text requires recomputing them.
        ssb.setSpan(new TextAgreementClick(),61,67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The inclusive start flag only matters for text inserted at the span edge, and this
        // builder is not edited after setup, so both spans behave alike.
        ssb.setSpan(new TextAgreementClicks(),68,74, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 步骤二：让 TextView 显示点击的文本
        mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps the tapped link from flashing a background color.
        mTvTitle.setHighlightColor(getResources().getColor(R.color.transparent));
        // 步骤三：设置文本内容
        mTvTitle.setText(ssb);
        mTvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalZdDialog.dismiss();
                // commit writes synchronously; its boolean result is not checked.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("dialogCount", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("dialogCount", 1);
                editor.commit(); //提交数据
                // The device model is recorded only on acceptance, not when the dialog is
                // declined.
                SharedPreferenceUtils.putValue(getActivity(), "device_model", Build.MODEL);

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing 0 keeps the dialog pending, and finishing the host activity leaves the
                // app without ever reaching the home content.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("dialogCount", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("dialogCount", 0);
                editor.commit(); //提交数据
                normalZdDialog.dismiss();
                getActivity().finish();
            }
        });
        normalZdDialog.show();
    }


    /**
     * 初始化Action：设置翻页监听，并定位到中间位置
     */
    private void initAction() {
        // Starts at a multiple of the page count near the middle of Integer.MAX_VALUE, so the user
        // can swipe both ways and position % size begins at 0; with 4 pages, 1073741823 % 4 = 3
        // gives 1073741820. Needs a non-empty mlist, or the modulo divides by zero.
        mViewPager.setOnPageChangeListener(bannerListener = new BannerListener());
        int middle = Integer.MAX_VALUE / 2;
        int remainder = middle % mlist.size();
        int currentPosition = middle - remainder;
        mViewPager.setCurrentItem(currentPosition);
        //初始化的时候设置第一个点可用
        points.getChildAt(pointIndex).setEnabled(true);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Builds one page and one indicator dot per banner entry; every dot starts disabled and
        // initAction enables the first.
        mlist = new ArrayList<View>();
        for (int i = 0; i < bannerListBeans.size(); i++) {
            View pageView = getActivity().getLayoutInflater().inflate(R.layout.banner_image, null);
            ImageView imageView = pageView.findViewById(R.id.image);
            Glide.with(getActivity())
                    .load(bannerListBeans.get(i).getImgurl())
                    .into(imageView);
            mlist.add(pageView);
            View pointView = new View(getActivity());
            // Sizes are raw pixels, not density-independent units, so dots look smaller on denser
            // screens.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            params.leftMargin = 15;
            pointView.setBackgroundResource(R.drawable.point_background);
            pointView.setLayoutParams(params);
            pointView.setEnabled(false);
            points.addView(pointView);
        }
        mAdapter = new BannerAdapter(mlist);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * A presenter for one request, which keeps loadType as it stands when the request is sent.
     * Every reply comes back through showInfo, which picks its parser from loadType, so the reply
     * first sets loadType back to its own request's value: a reply still pending when another
     * request is sent (from a tap or onResume) is parsed as what it is.
     */
    private ApiPresenter apiPresenter() {
        final int type = loadType;
        return new ApiPresenter(this, () -> loadType = type);
    }

    @Override
    public void showInfo(String text) {
        // Logs every raw response body at error level.
        Log.e("首页接口", text);
        Gson gson = new Gson();
        if (loadType == 1) {
            // All three lists are cleared before refilling, so repeated onResume calls do not
            // append duplicate banners.
            imgList.clear();
            strList.clear();
            bannerListBeans.clear();
            HomeBean bean = gson.fromJson(text, HomeBean.class);

            bannerListBeans.addAll(bean.getBannerList());
            for (int i = 0; i < bannerListBeans.size(); i++) {
                imgList.add(bannerListBeans.get(i).getImgurl());
                strList.add(bannerListBeans.get(i).getTitle());
            }

            banner.setBannerStyle(1);//设置banner样式 ，
            banner.setIndicatorGravity(7);//设置指示与位置
            banner.setImages(imgList).setImageLoader(new GlideImageLoader()).start();
            //设置轮播时间
            banner.setDelayTime(5000);
            // Expects at least one banner entry; the caption starts with the first title and the
            // page listener below keeps it in step.
            tvBannertext.setText(strList.get(0));
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The guard skips the update when the view has been unbound or no titles are
                    // loaded.
                    if (tvBannertext != null && strList.size() > 0) {
                        tvBannertext.setText(strList.get(i));
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }

            });

            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    String tourl;
                    // Adds the nickname, URI-encoded, as a query parameter, using & when the target
                    // URL already has a query string and ? when it does not.
                    if (bannerListBeans.get(i).getTourl().contains("?")) {
                        tourl = bannerListBeans.get(i).getTourl() + "&nickname=" + Uri.encode(SharedPreferenceUtils.getValue(getActivity(), "nickname"));
                    } else {
                        tourl = bannerListBeans.get(i).getTourl() + "?nickname=" + Uri.encode(SharedPreferenceUtils.getValue(getActivity(), "nickname"));
                    }

                    // For example, a target of "page?id=3" with nickname "a b" becomes
                    // "page?id=3&nickname=a%20b".
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", bannerListBeans.get(i).getTitle());
                    intent.putExtra("url", tourl);
                    startActivity(intent);
                    Log.e("url", tourl);
                }
            });
            // loadType must be set before apiPresenter() so the new presenter captures 2 and its
            // reply is parsed as UserPower; the rights request is sent only after an index reply.
            loadType = 2;
            apiPresenter().loadUserPower();

            // Reads the first two entries of the tiku list, so the reply must hold at least two;
            // only the top corners are rounded, with radius 30 and a 1000 ms cross-fade.
            Glide.with(this)
                    .load(bean.getTikuList().get(0).getBgurl())
                    .bitmapTransform(new RoundedCornersTransformation(getActivity(), 30, 0, RoundedCornersTransformation.CornerType.TOP))
                    .crossFade(1000)
                    .into(imageZhongyuang);
            Glide.with(this)
                    .load(bean.getTikuList().get(1).getBgurl())
                    .bitmapTransform(new RoundedCornersTransformation(getActivity(), 30, 0, RoundedCornersTransformation.CornerType.TOP))
                    .crossFade(1000)
                    .into(imageZhongyang);

        } else {
            // The flags are persisted under the keys chujiVip and zhongjiVip here, and vip4, vip5
            // and vip6 below.
            UserPower bean = gson.fromJson(text, UserPower.class);
            boolean chujiVip = bean.getData().isChujiVip();
            boolean zhongjiVip = bean.getData().isZhongjiVip();
            boolean gaojiVip = bean.getData().isGaojiVip();
            SharedPreferenceUtils.putBooleanValue(getContext(), "chujiVip", chujiVip);
            SharedPreferenceUtils.putBooleanValue(getContext(), "zhongjiVip", zhongjiVip);
            // Any true flag shows the logged-in block with its own badge; only when all three are
            // false is the block hidden and the logged-out block shown.
            if (zhongjiVip) {
                rlZhongyangDenglu.setVisibility(View.VISIBLE);
                imgZhongjivip.setVisibility(View.VISIBLE);
            }
            if (chujiVip) {
                rlZhongyangDenglu.setVisibility(View.VISIBLE);
                imgChujivip.setVisibility(View.VISIBLE);

            }
            if (gaojiVip) {
                rlZhongyangDenglu.setVisibility(View.VISIBLE);
                imgGaojivip.setVisibility(View.VISIBLE);

            }
            if (!zhongjiVip && !chujiVip && !gaojiVip) {
                rlZhongyangDenglu.setVisibility(View.GONE);
                rlZhongyangWeidenglu.setVisibility(View.VISIBLE);
            }


            boolean vip4 = bean.getData().isVip4();
            boolean vip5 = bean.getData().isVip5();
            boolean vip6 = bean.getData().isVip6();
            SharedPreferenceUtils.putBooleanValue(getContext(), "vip4", vip4);
            SharedPreferenceUtils.putBooleanValue(getContext(), "vip5", vip5);
            SharedPreferenceUtils.putBooleanValue(getContext(), "vip6", vip6);
            // The same rule as above for the second section: any of vip4, vip5 or vip6 shows the
            // logged-in block, otherwise the logged-out block is shown.
            if (!vip4 && !vip5 && !vip6) {
                rlZhongguoDenglu.setVisibility(View.GONE);
                rlZhongguoWeidenglu.setVisibility(View.VISIBLE);
            }
            if (vip4) {
                rlZhongguoDenglu.setVisibility(View.VISIBLE);
                imgV4vip.setVisibility(View.VISIBLE);
            }

            if (vip5) {
                rlZhongguoDenglu.setVisibility(View.VISIBLE);
                imgV5vip.setVisibility(View.VISIBLE);
            }

            if (vip6) {
                rlZhongguoDenglu.setVisibility(View.VISIBLE);
                imgV6vip.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void showErrMsg(String msg) {

    }

    @OnClick({R.id.l1_zhongguo_main, R.id.rl_lianxizhongguo, R.id.rl_vipzhongguo, R.id.l1_zhongyang_main, R.id.rl_lianxizhongyang, R.id.rl_vipzhongyang})
    public void onViewClicked(View view) {
        // One handler serves six ids. The VIP list and exercises branches check the token first;
        // the two main entries switch tabs without a check.
        switch (view.getId()) {
            case R.id.rl_vipzhongyang:
                // An empty stored access token is treated as logged out, and the user is sent to
                // LoginActivity instead.
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    //未登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), VipListActivity.class);
                    // The two VIP list cases differ only in the type extra, 1 here and 4 in the
                    // other case.
                    intent.putExtra("type", 1);
                    intent.putExtra("typeJump", 0);
                    startActivity(intent);

                }
                break;
            case R.id.rl_lianxizhongyang:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    //未登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ExercisesActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("schoolType", 1);
                    startActivity(intent);
                    // Stores the same value as the type extra under "viptype".
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 1);
                }
                break;
            case R.id.l1_zhongyang_main:
                // QuestionsIndex is 0 here and 1 in the other main entry. The cast requires the
                // host activity to be a MainActivity, and tab 1 is shown in both cases.
                SharedPreferenceUtils.putIntValue(getActivity(), "QuestionsIndex", 0);
                ((MainActivity) getActivity()).showCurrentFragment(1);
                break;
            case R.id.rl_vipzhongguo:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    //未登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), VipListActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("typeJump", 0);
                    startActivity(intent);

                }
                break;
            case R.id.rl_lianxizhongguo:

                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    //未登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ExercisesActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("schoolType", 2);
                    startActivity(intent);
                    SharedPreferenceUtils.putIntValue(getActivity(), "viptype", 4);

                }

                break;
            case R.id.l1_zhongguo_main:
                SharedPreferenceUtils.putIntValue(getActivity(), "QuestionsIndex", 1);
                ((MainActivity) getActivity()).showCurrentFragment(1);
                break;
        }
    }


    /**
     * Styles the privacy agreement span blue without an underline, and on tap opens
     * WebViewsActivity with that title and a fixed page address.
     */
    class TextAgreementClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) { // 改变样式
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent=new Intent(getActivity(), WebViewsActivity.class);
            intent.putExtra("title","隐私协议");
            intent.putExtra("url","https://www.company.example/static/privacy.html");
            startActivity(intent);
        }
    }
    /**
     * Same styling as TextAgreementClick, but it opens the user agreement page.
     */
    class TextAgreementClicks extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) { // 改变样式
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

            Intent intent=new Intent(getActivity(), WebViewsActivity.class);
            intent.putExtra("title","用户协议");
            intent.putExtra("url","https://www.company.example/registerAgreement");
            startActivity(intent);

        }
    }
    @Override
    public void onDestroyView() {
        isStop = true;
        // Unregisters the receiver registered in onCreateView before the views are unbound, so a
        // late broadcast cannot reach unbound views.
        getActivity().unregisterReceiver(dynamicReceiver);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer's thread starts with the fragment, so it is ended with it.
        timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        {
            // Set to 1 before apiPresenter() so this request's reply is parsed as HomeBean, even
            // if a user-rights reply is still pending.
            loadType = 1;
            apiPresenter().loadIndex();

            // The visibility set here from the stored token is provisional; the user-rights reply
            // that follows the index reply may change it.
            if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                rlZhongyangDenglu.setVisibility(View.GONE);
                rlZhongguoDenglu.setVisibility(View.GONE);
                rlZhongyangWeidenglu.setVisibility(View.VISIBLE);
                rlZhongguoWeidenglu.setVisibility(View.VISIBLE);

            } else {
                rlZhongyangWeidenglu.setVisibility(View.GONE);
                rlZhongguoWeidenglu.setVisibility(View.GONE); //登陆状态
                rlZhongyangDenglu.setVisibility(View.VISIBLE);
                rlZhongguoDenglu.setVisibility(View.VISIBLE);

            }
        }
    }

    private DynamicReceiver dynamicReceiver;

    /**
     * Handles the "loginout" broadcast by switching both sections to their logged-out blocks; it
     * does not touch the stored token.
     */
    class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            rlZhongyangDenglu.setVisibility(View.GONE);
            rlZhongguoDenglu.setVisibility(View.GONE);
            rlZhongyangWeidenglu.setVisibility(View.VISIBLE);
            rlZhongguoWeidenglu.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Reports a practically endless page count and maps each virtual position to a real page by
     * modulo. With 3 pages, position 7 shows page 1, and the same View object serves every
     * position with that remainder.
     */
    class BannerAdapter extends PagerAdapter {

        private List<View> mList;

        public BannerAdapter(List<View> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mList.get(position % mList.size()));
            return mList.get(position % mList.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position % mList.size()));
        }
    }

    private BannerListener bannerListener;

    class BannerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the virtual position back to a banner index for the caption, then moves the
            // enabled dot from pointIndex to that index and records it.
            int index = position % bannerListBeans.size();
            tvBannertext.setText(bannerListBeans.get(index).getTitle());
            points.getChildAt(index).setEnabled(true);
            points.getChildAt(pointIndex).setEnabled(false);
            pointIndex = index;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * message what 0 advances the pager by one page, and any other value is ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The pager may not be set yet, so the advance is skipped while it is null.
                if (mViewPager != null)
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        }
    };
}
