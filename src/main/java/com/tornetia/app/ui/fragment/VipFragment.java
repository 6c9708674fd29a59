/*
 * Runs a membership purchase screen: it loads plans, prices and coupons, works out the amount to
 * pay, then starts an Alipay or WeChat payment. onCreateView reads the plan type from the
 * activity's intent and asks the presenter for the plan list. It also registers the WeChat API in
 * the shared Constant.wx_api and keeps the two payment radio buttons exclusive. Both the list
 * request and the order request answer through showInfo, so loadType must be set before each call
 * to say how the reply is read. A reply read with loadType 1 fills the screen and money, and one
 * read with loadType 2 hands an order to the chosen payment SDK. The Alipay result returns through
 * mHandler on the thread that built the fragment.
 */
package com.tornetia.app.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.bean.VipList;
import com.tornetia.app.bean.WechatVipPay;
import com.tornetia.app.http.Constant;
import com.tornetia.app.http.PayResult;
import com.tornetia.app.ui.activity.PaymentSuccessActivity;
import com.tornetia.app.ui.activity.WebViewsActivity;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.utils.Util;
import com.tornetia.app.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VipFragment extends Fragment implements ApiConstract.view {
    Unbinder unbinder;
    RadioButton radioWechat;
    RadioButton radioAliay;
    TextView txtPrice;
    TextView txtOldprice;
    TextView txtDescription;
    TextView txtRemark;
    TextView txtViptype;
    TextView txtUsercoupon;
    LinearLayout linearCoupontype;
    TextView txt;
    CheckBox check;
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    private String bigtype;//会员类型
    private String payment = "0";//0微信支付 1支付宝支付
    /**
     * The last parsed reply, kept so that picking a coupon can recompute money from its price.
     */
    private VipList vipList;
    /**
     * listViptypeStr and listViptype are filled in the same loop, so index i in the picker's names
     * matches index i in the plan objects; the coupon pair below follows the same rule.
     */
    private ArrayList<String> listViptypeStr = new ArrayList<>();
    private ArrayList<VipList.ViptypeBean> listViptype = new ArrayList<>();
    private ArrayList<String> listUsercouponStr = new ArrayList<>();
    private ArrayList<VipList.UsercouponBean.RowsBean> listUsercoupon = new ArrayList<>();
    private String userCouponid="0";//优惠券id
    private Double money;//最后支付的金额
    private String title;//购买类型名称
    private int isClick;
    private int loadType = 1;//请求区分 1获取数据请求接口 2支付接口
    private Boolean isCall = false;
    private String dianping;//获取点评次数


    public static Fragment getInstance() {
        Bundle bundle = new Bundle();
        VipFragment fragment = new VipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip, container, false);
        // The int extra becomes a string, with 0 when absent, so it can be compared with plan ids
        // and sent as the bigtype parameter.
        bigtype = getActivity().getIntent().getIntExtra("type", 0) + "";
        // loadType starts at 1, so this first reply is parsed as a plan list.
        apiPresenter.loadVipList(getActivity().getIntent().getIntExtra("type", 0) + "");
        unbinder = ButterKnife.bind(this, view);
        isCall = Boolean.valueOf(getActivity().getIntent().getBooleanExtra("is_call", false));
        // The API object is stored in the static Constant.wx_api, which the WeChat branch of
        // showInfo later uses to send the pay request.
        Constant.wx_api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        Log.d("WeChat", "注册结果: " + Constant.wx_api.registerApp("YOUR_WECHAT_APP_ID"));
        // Checking WeChat before any listener is attached fires no callback, and payment already
        // defaults to "0" to match.
        radioWechat.setChecked(true);
        radioWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking the other button fires its listener with false, which changes
                    // nothing, so only the button just checked sets payment.
                    radioAliay.setChecked(!isChecked);
                    payment = "0";
                }
            }
        });
        radioAliay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioWechat.setChecked(!isChecked);
                    payment = "1";
                }
            }
        });
        return view;
    }

    @Override
    public void showInfo(String string) {
        Log.e("ssss", string);
        if (loadType == 1) {
            // All four lists are cleared because this reply also arrives after the user picks
            // another plan, and stale coupons would otherwise stay in the picker.
            listViptype.clear();
            listViptypeStr.clear();
            listUsercouponStr.clear();
            listUsercoupon.clear();
            Gson gson = new Gson();
            vipList = gson.fromJson(string, VipList.class);
            listViptype.addAll(vipList.getViptype());
            txtPrice.setText("现价 : " + vipList.getData().getPrice() + "元");
            txtOldprice.setText("原价:" + vipList.getData().getOldprice() + "元");
            txtOldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            txtDescription.setText("(" + vipList.getData().getDescription() + ")");
            txtRemark.setText(vipList.getData().getRemark());
            dianping = vipList.getDianping();
            // The loop builds the picker names, and the plan whose id equals bigtype sets the
            // label, bigtype and title used later for payment and success.
            for (int i = 0; i < vipList.getViptype().size(); i++) {
                listViptypeStr.add(vipList.getViptype().get(i).getName());
                if (bigtype.equals(vipList.getViptype().get(i).getId())) {
                    txtViptype.setText(listViptypeStr.get(i));
                    bigtype=listViptype.get(i).getId()+"";
                    title=listViptype.get(i).getName();
                }
            }
            // If coupons exist, the first is chosen by default and its value is taken off the
            // price. For example, a price of 100 and a coupon of 20 give a money of 80. With no
            // coupons, money is the full price and the coupon row is hidden.
            if (vipList.getUsercoupon().getRows().size() > 0) {
                for (int i = 0; i < vipList.getUsercoupon().getRows().size(); i++) {
                    listUsercouponStr.add(vipList.getUsercoupon().getRows().get(i).getContents());
                }
                txtUsercoupon.setText(listUsercouponStr.get(0));
                listUsercoupon.addAll(vipList.getUsercoupon().getRows());
                userCouponid = listUsercoupon.get(0).getId() + "";
                linearCoupontype.setVisibility(View.VISIBLE);
                money = vipList.getData().getPrice() - listUsercoupon.get(0).getCoupon();
            } else {
                money = vipList.getData().getPrice();
                linearCoupontype.setVisibility(View.GONE);
            }
            txt.setText("支付金额：" + money + "元\n" + "赠送平台点评" + dianping + "次,可用于视唱/模唱老师点评");
        } else {
            // This is the reply to an order request. Only a ret of 1 leads on to payment, and any
            // other value or unparsable JSON ends here without telling the user.
            try {
                JSONObject jsonObject = new JSONObject(string);
                int rect = jsonObject.getInt("ret");
                if (rect == 1) {
                    // payment is read when the reply arrives, and "1" sends the order string to
                    // Alipay, while anything else builds a WeChat request.
                    if(payment.equals("1")){
                        final String orderInfo =jsonObject.getString("data");   // 订单信息
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and
                        // its result map is passed back to mHandler in a Message.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else {
                        WechatVipPay wechatVipPay = new Gson().fromJson(string, WechatVipPay.class);
                        // The plan title is stored under "titleVip" because no result for a WeChat
                        // payment comes back to this fragment's handler.
                        SharedPreferenceUtils.putValue(getActivity(),"titleVip",title);
                        // Each field of the WeChat request is copied from the parsed order reply,
                        // and sendReq hands it to the registered API.
                        PayReq request = new PayReq();
                        request.appId = wechatVipPay.getAppid();
                        request.partnerId = wechatVipPay.getPartnerid();
                        request.prepayId =wechatVipPay.getPrepayid();
                        request.packageValue = wechatVipPay.getPackageX();
                        request.nonceStr = wechatVipPay.getNoncestr();
                        request.timeStamp = wechatVipPay.getTimestamp();
                        request.sign = wechatVipPay.getSign();
                        Constant.wx_api.sendReq(request);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showErrMsg(String strinf) {

    }

    /**
     * Click targets are wired to this method by VipFragment_ViewBinding, and the view id picks the
     * action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tijiao:
                // Payment starts only when the agreement box is ticked. loadType is switched to 2
                // first so the order reply is not parsed as a plan list.
                if(check.isChecked()){
                    loadType = 2;
                    if (payment.equals("0")) {
                        initWechatVipPay(bigtype, userCouponid);
                    } else {
                        initAlipayAPP(bigtype, userCouponid);
                    }
                }else {
                    Utils.Error(getActivity(), "请阅读会员服务协议，并勾选同意选择框");
                }
                break;
            case R.id.rl_viptype:
                // Choosing a plan reloads the list for that plan with loadType 1, and that reply
                // resets the coupons, the default coupon and money.
                Util.alertBottomWheelOption(getActivity(), listViptypeStr, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        bigtype = listViptype.get(postion).getId() + "";
                        loadType = 1;
                        apiPresenter.loadVipList(bigtype + "");
                        title=listViptype.get(postion).getName();
                        txtViptype.setText(listViptypeStr.get(postion));
                    }
                });
                break;
            case R.id.rl_coupontype:
                Util.alertBottomWheelOption(getActivity(), listUsercouponStr, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // Picking a coupon changes only the coupon id and the amount. money is
                        // recomputed from the stored plan price, so it is not stacked on an
                        // earlier discount.
                        userCouponid = listUsercoupon.get(postion).getId() + "";
                        txtUsercoupon.setText(listUsercouponStr.get(postion));
                        money = vipList.getData().getPrice() - listUsercoupon.get(postion).getCoupon();
                        txt.setText("支付金额：" + String.valueOf(money) + "元\n" + "赠送平台视唱点评卷" + dianping + "次,可用于视唱/模唱老师点评");
                    }
                });
                break;
            // Opens the agreement page in WebViewsActivity, passing its title and address as
            // extras.
            case R.id.tvFwxy:
                Intent intent=new Intent(getActivity(), WebViewsActivity.class);
                intent.putExtra("title","会员服务协议");
                intent.putExtra("url","https://www.app.example/static/member-agreement.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both order builders send the same two parameters and differ only in which presenter call
     * makes the request.
     */
    private void initWechatVipPay(String vipObj, String userCouponid) {
        Map<String, String> map = new HashMap<>();
        map.put("bigtype", vipObj);
        map.put("userCouponid", userCouponid);
        apiPresenter.loadWechatVipPay(map);
    }

    private void initAlipayAPP(String vipObj, String userCouponid) {
        Map<String, String> map = new HashMap<>();
        map.put("bigtype", vipObj);
        map.put("userCouponid", userCouponid);
        apiPresenter.loadAlipayAPP(map);
    }

    /**
     * Tags the Message carrying an Alipay result, so handleMessage can tell it apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The handler takes the looper of the thread that built the fragment, so its code can touch
     * views and start activities.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map that payV2 returned on the payment thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, the stored plan title is passed to PaymentSuccessActivity;
                        // any other status, null included, only shows a failure toast.
                        Log.i("payment", "payok1111");
                        PaymentSuccessActivity.paid(getActivity(), title);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
