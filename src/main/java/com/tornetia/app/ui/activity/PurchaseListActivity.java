/*
 * Sends the "viptype" extra as it is to the active-record request and lists the returned
 * userActiveVips through QuickAdapter. Gson parses the reply into PurchaseList, and its entries
 * are appended to the list shared with the adapter. Each row shows the type with its day count,
 * how it was activated and its date range.
 */
package com.tornetia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.PurchaseList;
import com.tornetia.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's memberships, bought or activated by code: of one VIP type ("viptype" extra "1".."6"),
 * or of all ("0").
 */
public class PurchaseListActivity extends BaseActivity implements ApiConstract.view {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /**
     * Owned by the activity and given to QuickAdapter; showInfo appends, so the list holds the
     * result of the one request made in onCreate.
     */
    private List<PurchaseList.UserActiveVipsBean> list = new ArrayList<>();
    private QuickAdapter mQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchaselist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("购买记录");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new QuickAdapter(R.layout.item_purchaselist, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        Map<String, String> map = new HashMap<>();
        // getStringExtra returns null when the extra is absent, and that null goes into the map
        // unchanged.
        map.put("viptype", getIntent().getStringExtra("viptype"));
        apiPresenter.loadActiveRecord(map);
    }

    @Override
    public void showInfo(String string) {
        PurchaseList purchaseList = new Gson().fromJson(string, PurchaseList.class);
        list.addAll(purchaseList.getUserActiveVips());
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrMsg(String msg) {

    }

    public class QuickAdapter extends BaseQuickAdapter<PurchaseList.UserActiveVipsBean, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<PurchaseList.UserActiveVipsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PurchaseList.UserActiveVipsBean item) {
            // For days 30 the text reads viptypeVal, two spaces, then "30天".
            helper.setText(R.id.txt_viptype, item.getViptypeVal() + "  " + item.getDays() + "天");
            helper.setText(R.id.txt_activetype, item.getActivetypeVal());
            // begintime and endtime are formatted by DateUtils with the pattern yyyy-MM-dd and
            // joined by "至", giving a start至end range of two dates without time of day.
            helper.setText(R.id.txt_time, DateUtils.getDateToString(item.getBegintime(), "yyyy-MM-dd") + "至" + DateUtils.getDateToString(item.getEndtime(), "yyyy-MM-dd"));
        }
    }
}
