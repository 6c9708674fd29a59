/*
 * Requests the items for the typeid, bigtype and smalltype taken from the intent and lists their
 * koushi titles through QuickAdapter. The list it fills is shared with the row clicks. A
 * successful reply replaces the list, while a failed reply or an error only shows a message. A row
 * click hands the whole list and the row position to OralDetailActivity, while the practice button
 * hands a one-item list to SoundRecordingActivity.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.ShichangByTypeid;
import com.tornetia.app.utils.MyDecoration;
import com.tornetia.app.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sight-singing items of one category (extra "id", the typeid) of a bigtype and smalltype;
 * without an id, every item of the pair. A row sits the item as an oral question; its practice
 * button practises it over the accompaniment.
 */
public class SolfeggioListActivity extends BaseActivity implements ApiConstract.view {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * The adapter and the row click both read this list, so the pager receives exactly the rows on
     * screen.
     */
    private List<ShichangByTypeid.DataBean> list = new ArrayList<>();
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    private QuickAdapter mQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_solfeggio_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setNavTitle(getIntent().getStringExtra("title"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new QuickAdapter(R.layout.item_solfeggio_list, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));

        Map<String, String> params = new HashMap<>();
        // A missing "id" sends typeid "0" and a missing bigtype sends "0"; smalltype stays a
        // String, or null when absent.
        params.put("typeid", getIntent().getIntExtra("id", 0) + "");
        params.put("bigtype", getIntent().getIntExtra("bigtype", 0) + "");
        params.put("smalltype", getIntent().getStringExtra("smalltype"));
        apiPresenter.loadShichangByTypeid(params);
    }

    @Override
    public void showInfo(String info) {
        ShichangByTypeid shichang = new Gson().fromJson(info, ShichangByTypeid.class);
        // Only ret 1 touches the list, and clearing it before addAll keeps reloads from
        // duplicating rows.
        if (shichang.getRet() == 1) {
            list.clear();
            list.addAll(shichang.getData());
            mQuickAdapter.notifyDataSetChanged();
        } else {
            Utils.Error(this, shichang.getMsg());
        }
    }

    @Override
    public void showErrMsg(String msg) {
        Utils.Error(this, msg);
    }

    public class QuickAdapter extends BaseQuickAdapter<ShichangByTypeid.DataBean, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<ShichangByTypeid.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ShichangByTypeid.DataBean item) {
            helper.setText(R.id.txt_title, item.getKoushi().getTitle());
            // A row sits the item as an oral question, with the whole list to step through.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SolfeggioListActivity.this, OralDetailActivity.class);
                    // The cast holds because list is an ArrayList, which implements Serializable.
                    intent.putExtra("content", (Serializable) list);
                    // getLayoutPosition is the row's index in list, so tapping the third row sends
                    // number 2 and OralDetailActivity opens at that page.
                    intent.putExtra("number", helper.getLayoutPosition());
                    // These extras are read again from this activity's intent at click time, with
                    // bigtype defaulting to 0.
                    intent.putExtra("smalltype", getIntent().getStringExtra("smalltype"));
                    intent.putExtra("bigtype", getIntent().getIntExtra("bigtype", 0));
                    intent.putExtra("istest", false);
                    startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.txt_practice, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SoundRecordingActivity practises the first item of "content".
                    ArrayList<ShichangByTypeid.DataBean> content = new ArrayList<>();
                    // Only the tapped item goes in, so the first item of content is always this
                    // row's.
                    content.add(item);
                    Intent intent = new Intent(SolfeggioListActivity.this, SoundRecordingActivity.class);
                    // ArrayList is Serializable, so putExtra takes it without a cast.
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
            });
        }
    }
}
