/*
 * Requests the training points for the bigtype given in the intent, keeps only the rows whose mode
 * is 2 and shows them through QuickAdapter. The presenter's reply and the adapter share one list:
 * showInfo refills it and notifies the adapter. Each bound row carries its own click, which
 * launches TestQuestionsActivity with that row's id and title. An error reply leaves the list as
 * it was.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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
import com.tornetia.app.bean.TrainPoints;
import com.tornetia.app.utils.DateUtils;
import com.tornetia.app.utils.MyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the mock tests (training points of mode 2) of the big type given by the int "type" extra.
 * A row opens the test in TestQuestionsActivity as a timed mock exam.
 */
public class PracticeTestActivity extends BaseActivity implements ApiConstract.view {

    private ApiPresenter apiPresenter = new ApiPresenter(this);
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private QuickAdapter mQuickAdapter;
    /**
     * The backing list is owned by the activity and handed to QuickAdapter, so it is changed in
     * place and never replaced.
     */
    private List<TrainPoints.RowsBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("模拟考试");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new QuickAdapter(R.layout.item_exercises, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));
        Map<String, String> map = new HashMap<>();
        // A missing "type" extra sends bigtype "-1"; the int is turned into a String because the
        // request map holds only strings.
        map.put("bigtype", getIntent().getIntExtra("type", -1) + "");
        apiPresenter.loadTrainPoints(map);
    }

    @Override
    public void showInfo(String msg) {
        // The list is cleared first, so a repeated reply replaces the rows instead of adding to
        // them; rows of any mode other than 2 are dropped.
        list.clear();
        TrainPoints trainPoints = new Gson().fromJson(msg, TrainPoints.class);
        for (TrainPoints.RowsBean row : trainPoints.getRows()) {
            if (row.getMode() == 2) {
                list.add(row);
            }
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrMsg(String msg) {

    }

    public class QuickAdapter extends BaseQuickAdapter<TrainPoints.RowsBean, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<TrainPoints.RowsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TrainPoints.RowsBean item) {
            Glide.with(PracticeTestActivity.this).load(item.getPageimage()).into((ImageView) helper.getView(R.id.img_icon));
            helper.setText(R.id.txt_title, item.getTitle());
            // For a testcount of 3 the text starts "3次  最后", followed by lastname, "于", the
            // difference text DateUtils makes of lasttime, and "练习".
            helper.setText(R.id.txt_content, item.getTestcount() + "次  最后" + item.getLastname() + "于" + DateUtils.getDateDiff(item.getLasttime()) + "练习");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PracticeTestActivity.this, TestQuestionsActivity.class);
                    // The id is concatenated onto "" and so sent as a String, which
                    // TestQuestionsActivity must read with getStringExtra; isSimulation goes as
                    // the int 0.
                    intent.putExtra("id", "" + item.getId());
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("isSimulation", 0);
                    startActivity(intent);
                }
            });
        }
    }
}
