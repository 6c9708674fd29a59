/*
 * Loads the FAQ once from onCreate and renders each entry of the reply's "rows" array as a title
 * and content pair. The entries are kept as raw JSONObject values, not mapped to a bean, and the
 * adapter reads them by key.
 */
package com.tornetia.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The FAQ: each question with its answer.
 */
public class ProblemsActivity extends BaseActivity implements ApiConstract.view {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /**
     * Shared with QuickAdapter; showInfo appends to it, so it is filled once for each load call.
     */
    private List<JSONObject> list = new ArrayList<>();
    private QuickAdapter mQuickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("常见问题");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new QuickAdapter(R.layout.item_problems, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        apiPresenter.loadProblems();
    }

    @Override
    public void showInfo(String info) {
        try {
            // A reply without a "rows" array throws JSONException, which is only printed, and the
            // list is not refreshed.
            JSONArray rows = new JSONObject(info).getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                list.add(rows.getJSONObject(i));
            }
            mQuickAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrMsg(String msg) {

    }

    public class QuickAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<JSONObject> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            // optString yields an empty string for a missing key, so an entry lacking title or
            // content shows a blank field instead of failing.
            helper.setText(R.id.txt_title, item.optString("title"));
            helper.setText(R.id.txt_content, item.optString("content"));
        }
    }
}
