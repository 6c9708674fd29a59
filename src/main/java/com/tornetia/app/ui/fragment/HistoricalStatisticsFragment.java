/*
 * Shows the practised training points of big types 1 and 2 as one list, type 1 rows first. The
 * fragment asks the presenter for type 1, and the presenter answers through showInfo with JSON
 * text. On that first reply showInfo appends the rows with testcount above 0 and sends a second
 * request for type 2, whose rows are appended after them. The shared bigtype field tells showInfo
 * whether that second request is still to come.
 */
package com.tornetia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.bean.TrainPoints;
import com.tornetia.app.utils.DateUtils;
import com.tornetia.app.utils.MyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The training points of the primary and intermediate levels (big types 1 and 2) that the
 * logged-in user has practised (testcount above 0), with how often.
 */
public class HistoricalStatisticsFragment extends Fragment implements ApiConstract.view {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private QuickAdapter mQuickAdapter;
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /**
     * This is the adapter's own data list, so adding to it and calling notifyDataSetChanged shows
     * new rows without making a new adapter.
     */
    private List<TrainPoints.RowsBean> list = new ArrayList<>();

    /**
     * Holds 1 while the first reply is awaited and 2 afterwards; showInfo reads it to decide
     * whether to chain.
     */
    private int bigtype = 1;

    public static Fragment getInstance() {
        return new HistoricalStatisticsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercises, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQuickAdapter = new QuickAdapter(R.layout.item_exercises, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Cleared and reset each time the view is made, so a recreated view runs the two-step load
        // from the start instead of adding a second copy of the earlier rows.
        list.clear();
        bigtype = 1;
        loadTrainPoints();
        return view;
    }

    private void loadTrainPoints() {
        Map<String, String> map = new HashMap<>();
        // The request map holds strings, so the int is sent as its decimal text, for example "1".
        map.put("bigtype", bigtype + "");
        apiPresenter.loadTrainPoints(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showInfo(String info) {
        TrainPoints trainPoints = new Gson().fromJson(info, TrainPoints.class);
        // Rows with a testcount of 0 are skipped, so only points the user has actually practised
        // are listed.
        for (TrainPoints.RowsBean row : trainPoints.getRows()) {
            if (row.getTestcount() > 0) {
                list.add(row);
            }
        }
        mQuickAdapter.notifyDataSetChanged();
        // The type 1 reply sets bigtype to 2 and asks again; the type 2 reply leaves it at 2, so
        // the chain stops. For example, 3 practised rows of type 1 and 2 of type 2 give a list of
        // 5.
        if (bigtype == 1) {
            bigtype = 2;
            loadTrainPoints();
        }
    }

    @Override
    public void showErrMsg(String msg) {

    }

    public class QuickAdapter extends BaseQuickAdapter<TrainPoints.RowsBean, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<TrainPoints.RowsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TrainPoints.RowsBean item) {
            Glide.with(getActivity()).load(item.getPageimage()).into((ImageView) helper.getView(R.id.img_icon));
            helper.setText(R.id.txt_title, item.getTitle());
            // For example, testcount 4 with a lasttime two hours back reads "4次  最后", then
            // lastname, then "于2小时前练习".
            helper.setText(R.id.txt_content, item.getTestcount() + "次  最后" + item.getLastname() + "于" + DateUtils.getDateDiff(item.getLasttime()) + "练习");
        }
    }
}
