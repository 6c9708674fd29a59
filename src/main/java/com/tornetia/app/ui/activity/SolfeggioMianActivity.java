/*
 * Shows a four-column grid of categories loaded for the bigtype and smalltype intent extras, and
 * opens SolfeggioListActivity for a tapped category. onCreate picks the titles from schoolType,
 * smalltype and bigtype and attaches an adapter backed by the shared list. Each onResume sends a
 * request with those extras, and showInfo, the ApiConstract.view callback, refills the list from
 * JSON and refreshes the grid. Because the adapter holds the same list instance, the list is
 * changed in place and never reassigned. showErrMsg does nothing, so a failed load leaves the grid
 * as it was.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.ShichangType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SolfeggioMianActivity extends BaseActivity implements ApiConstract.view {

    /**
     * Shared with mQuickAdapter; showInfo clears and refills this instance so the adapter sees the
     * new rows.
     */
    private List<ShichangType.DataBean> list = new ArrayList<>();
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    private QuickAdapter mQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_solfeggio_mian;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Stores the smalltype extra in the BaseActivity field baseSmallType.
        baseSmallType = getIntent().getStringExtra("smalltype");


        // With schoolType 1, smalltype "1" picks the 视唱 titles and any other smalltype picks the
        // 模唱 titles for bigtype 1 to 3; any other schoolType (default -1) uses bigtype 4 to 6. For
        // example, schoolType 1, smalltype "2" and bigtype 2 give 中级模唱 and txtTitle 模唱. A bigtype
        // outside the range leaves setTitle's text unchanged, and the smalltype "1" branch leaves
        // txtTitle as the layout set it.
        if (getIntent().getIntExtra("schoolType", -1) == 1){
            if (getIntent().getStringExtra("smalltype").equals("1")) {

                if (getIntent().getIntExtra("bigtype", 0) == 1){
                    setTitle().setText("初级视唱");
                }else if (getIntent().getIntExtra("bigtype", 0) == 2){
                    setTitle().setText("中级视唱");
                }else if (getIntent().getIntExtra("bigtype", 0) == 3){
                    setTitle().setText("高级视唱");
                }
            }else {
                if (getIntent().getIntExtra("bigtype", 0) == 1){
                    setTitle().setText("初级模唱");
                }else if (getIntent().getIntExtra("bigtype", 0) == 2){
                    setTitle().setText("中级模唱");
                }else if (getIntent().getIntExtra("bigtype", 0) == 3){
                    setTitle().setText("高级模唱");
                }
                txtTitle.setText("模唱");
            }
        } else {
            if (getIntent().getIntExtra("bigtype", 0) == 4){
                setTitle().setText("基本乐科一级视唱");
            }else if (getIntent().getIntExtra("bigtype", 0) == 5){
                setTitle().setText("基本乐科二级视唱");
            }else if (getIntent().getIntExtra("bigtype", 0) == 6){
                setTitle().setText("基本乐科三级视唱");
            }
            txtTitle.setText("视唱");
        }


        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The list is still empty here, so rows appear only after showInfo.
        mQuickAdapter = new QuickAdapter(R.layout.item_solfeggio_mian, list);
        mRecyclerView.setAdapter(mQuickAdapter);
    }

    @Override
    public void showInfo(String info) {
        Log.e("主页", info);

        // Clearing before adding makes each response replace the earlier rows instead of appending
        // to them.
        list.clear();
        ShichangType shichangType = new Gson().fromJson(info, ShichangType.class);
        list.addAll(shichangType.getData());

        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches the grid every time the activity returns
        // to the foreground.
        initHttp();
    }

    private void initHttp() {
        Map<String, String> params = new HashMap<>();
        // A missing bigtype extra is sent as "0".
        params.put("bigtype", getIntent().getIntExtra("bigtype", 0) + "");
        params.put("smalltype", getIntent().getStringExtra("smalltype"));
        apiPresenter.loadShichangType(params);

    }

    public class QuickAdapter extends BaseQuickAdapter<ShichangType.DataBean, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<ShichangType.DataBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper,final ShichangType.DataBean item) {
            helper.setText(R.id.txt_title, item.getTypename());
            ImageView img_border = helper.getConvertView().findViewById(R.id.img);
            TextView title = helper.getConvertView().findViewById(R.id.txt_title);
            // A positive play count shows the border image and icon background. Otherwise
            // Glide.clear and background 0 remove what a recycled cell may still show.
            if(item.getPlayCount()>0){
                Glide.with(mContext).load(Integer.valueOf(R.mipmap.solfeggio_mian_item_border)).into(img_border);
                title.setBackgroundResource( R.mipmap.solfeggio_mian_item_icon);
            }else{
                Glide.clear(img_border);
                title.setBackgroundResource(0);
            }

            // A new listener is set on every bind, so it captures the item now shown in this cell
            // and not one from an earlier use of the view.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SolfeggioMianActivity.this, SolfeggioListActivity.class);
                    intent.putExtra("title", item.getTypename());
                    intent.putExtra("id", item.getTypeid());
                    // smalltype and bigtype are passed on from this activity's own intent, with
                    // bigtype defaulting to 0.
                    intent.putExtra("smalltype", SolfeggioMianActivity.this.getIntent().getStringExtra("smalltype"));
                    intent.putExtra("bigtype", SolfeggioMianActivity.this.getIntent().getIntExtra("bigtype", 0));
                    SolfeggioMianActivity.this.startActivity(intent);
                }
            });
        }
    }
}
