/*
 * Shows one bigtype's review counts and a short preview of its reviews. When the view is created
 * it requests the review report for its bigtype. showInfo fills two count texts from that reply
 * and then requests page one of the review list, of which at most four rows are shown. Tapping the
 * lin view opens CommentListActivity with the same bigtype. The list field is the adapter's data,
 * so showInfo edits it in place and then notifies the adapter.
 */
package com.tornetia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.bean.MyKsReviewReport;
import com.tornetia.app.bean.NoReviewList;
import com.tornetia.app.ui.activity.CommentListActivity;
import com.tornetia.app.utils.DateUtils;
import com.tornetia.app.utils.MyDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends android.support.v4.app.Fragment implements ApiConstract.view {

    Unbinder unbinder;

    private List<NoReviewList.RowsBean> list = new ArrayList<>();
    private QuickAdapter mQuickAdapter;
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    private String bigtype;
    private int loadType = 1;

    /**
     * Fragments must be created here, because onCreateView reads bigtype from the arguments and
     * getArguments() returns null when none were set.
     */
    public static Fragment getInstance(String bigtype) {
        Bundle bundle = new Bundle();
        bundle.putString("bigtype", bigtype);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // bigtype is kept in a field because the click handler and the chained list request both
        // reuse it after this method returns.
        bigtype = getArguments().getString("bigtype");
        initHttp(getArguments().getString("bigtype"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQuickAdapter = new QuickAdapter(R.layout.item_comment, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.lin)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), CommentListActivity.class);
        intent.putExtra("bigtype", bigtype);
        startActivity(intent);
    }

    @Override
    public void showInfo(String info) {
        Log.e("sss", info);
        Gson gson = new Gson();
        // Two requests are chained. The report request sets loadType to 1 and the list request
        // sets it to 2 before each is sent, so the report is parsed as MyKsReviewReport and the
        // list reply as NoReviewList.
        if (loadType == 1) {
            MyKsReviewReport report = gson.fromJson(info, MyKsReviewReport.class);
            // Each text gets three lines built from the today, yesterday and all counts. For
            // example, shichang counts of 2, 5 and 40 give lines carrying 2, then 5, then 40,
            // separated by newlines.
            txtShichang.setText("今日点评 " + report.getShichang().getToday() + " 次\n昨日点评 " + report.getShichang().getYesterday() + " 次\n总  点  评 " + report.getShichang().getAll() + " 次");
            txtMochang.setText("今日点评 " + report.getMochange().getToday() + " 次\n昨日点评 " + report.getMochange().getYesterday() + " 次\n总  点  评 " + report.getMochange().getAll() + " 次");
            // The list request is sent only from here, so the preview is fetched only after a
            // report reply has been parsed, and always for page 1.
            initHttpNoReviewList(bigtype, "1");
        } else {
            NoReviewList noReviewList = gson.fromJson(info, NoReviewList.class);
            // Clearing first makes a repeated reply replace the preview instead of adding to it.
            list.clear();
            // Keeps at most the first four rows. A reply with 10 rows shows rows 0 to 3, and one
            // with 3 rows shows all three. Exactly four rows take the addAll branch, with the same
            // result.
            if (noReviewList.getRows().size() > 4) {
                list.add(noReviewList.getRows().get(0));
                list.add(noReviewList.getRows().get(1));
                list.add(noReviewList.getRows().get(2));
                list.add(noReviewList.getRows().get(3));
            } else {
                list.addAll(noReviewList.getRows());
            }
            mQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrMsg(String msg) {

    }

    private void initHttp(String bigtype) {
        loadType = 1;
        Map<String, String> map = new HashMap<>();
        map.put("bigtype", bigtype);
        apiPresenter.loadMyKsReviewReport(map);

    }

    private void initHttpNoReviewList(String bigtype, String page) {
        loadType = 2;
        Map<String, String> map = new HashMap<>();
        map.put("bigtype", bigtype);
        // Up to ten rows are requested, though the preview above keeps only four.
        map.put("rows", "10");
        map.put("page", page);
        apiPresenter.loadNoReviewList(map);
    }

    public class QuickAdapter extends BaseQuickAdapter<NoReviewList.RowsBean, BaseViewHolder> {

        public QuickAdapter(int layoutResId, @Nullable List<NoReviewList.RowsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, NoReviewList.RowsBean item) {
            helper.setText(R.id.txt_name, item.getUsername());
            helper.setText(R.id.txt_time, DateUtils.getDateDiff(item.getCreatetime()));
            CircleImageView imageView = helper.getConvertView().findViewById(R.id.img_avater);
            Glide.with(mContext).load(item.getAvatar()).into(imageView);
        }
    }

    /**
     * These fields are bound by the ButterKnife.bind call in onCreateView like the others, so
     * their place at the end of the class does not matter.
     */
    @BindView(R.id.txt_shichang)
    TextView txtShichang;
    @BindView(R.id.txt_mochang)
    TextView txtMochang;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
}
