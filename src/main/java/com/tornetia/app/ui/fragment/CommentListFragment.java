/*
 * Shows a paged, refreshable list of reviews for the bigtype given to the host activity, filtered
 * by the isreview value from the arguments. onResume and a swipe refresh reload page one, and the
 * adapter's load-more callback appends later pages. In isreview "1" mode, a row tap first sends a
 * check request and opens the detail screen only if that check succeeds. All requests share one
 * presenter and one showInfo, so the loadType and page fields decide how each reply is handled.
 */
package com.tornetia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.tornetia.app.bean.NoReviewList;
import com.tornetia.app.ui.activity.NotCommentCompleteDetailActivity;
import com.tornetia.app.ui.activity.NotCommentDetailActivity;
import com.tornetia.app.utils.DateUtils;
import com.tornetia.app.utils.MyDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListFragment extends Fragment implements ApiConstract.view {
    Unbinder unbinder;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * When it equals "1", the list is sorted ascending, rows get the first label and taps go
     * through the check request. Any other value sorts descending, uses the other label and opens
     * the completed detail screen directly.
     */
    private String isreview;
    private SwipeRefreshLayout swipeRefresh;
    private QuickAdapter mQuickAdapter;
    private List<NoReviewList.RowsBean> list = new ArrayList<>();
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /**
     * This is the page number the next load-more request will ask for. A page-one reply raises it
     * to 2, and each non-final append raises it by one.
     */
    private int page = 1;
    /**
     * 1 means replace the list with page one, 2 means append a later page, and 3 means the reply
     * answers a row check.
     */
    private int loadType = 1;
    private String bigtype;
    /**
     * Holds the id of the tapped row while its check request is pending, because showInfo needs it
     * to open the detail screen once the reply arrives.
     */
    private int selectedID = 0;

    public static Fragment getInstance(String isreview) {
        Bundle bundle = new Bundle();
        bundle.putString("isreview", isreview);
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // isreview comes from the arguments set in getInstance. bigtype comes from the host
        // activity's intent extra, which CommentFragment sets when it opens CommentListActivity.
        isreview = getArguments().getString("isreview");
        bigtype = getActivity().getIntent().getStringExtra("bigtype");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQuickAdapter = new QuickAdapter(R.layout.item_comment_list, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to replace mode and page 1, so the reply replaces the whole
                // list instead of appending to it.
                loadType = 1;
                page = 1;
                initHttpReviewList(bigtype, "0", page + "", isreview);
            }
        });
        mQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request is posted to run on a later pass of the UI thread rather than inside
                // the adapter's callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // page stays 1 until the page-one reply arrives; that reply lets the last
                        // row ask again.
                        if (page == 1) {
                            return;
                        }
                        loadType = 2;
                        initHttpReviewList(bigtype, "0", page + "", isreview);
                    }
                });
            }
        });
        return view;
    }


    @Override
    public void showInfo(String info) {
        if (loadType == 1) {
            Log.e("ss", info);
            // Page one has just been loaded, so the next load-more asks for page 2.
            page++;
            list.clear();
            Gson gson = new Gson();
            NoReviewList noReviewList = gson.fromJson(info, NoReviewList.class);
            list.addAll(noReviewList.getRows());
            mQuickAdapter.notifyDataSetChanged();
            // loadMoreComplete lets the adapter offer load-more again, and the spinner is stopped
            // after both refresh and onResume reloads.
            mQuickAdapter.loadMoreComplete();
            swipeRefresh.setRefreshing(false);
        } else if (loadType == 2) {
            Gson gson = new Gson();
            NoReviewList noReviewList = gson.fromJson(info, NoReviewList.class);
            list.addAll(noReviewList.getRows());
            // Loading ends only when the list size equals the reported total. With a total of 25
            // and 10 rows per page, page one gives 10 rows and page becomes 2. Page two gives 20
            // rows and page becomes 3. Page three gives 25 rows, and loadMoreEnd is called.
            if (noReviewList.getTotal() == list.size()) {
                mQuickAdapter.notifyDataSetChanged();
                mQuickAdapter.loadMoreEnd();
            } else {
                page++;
                mQuickAdapter.notifyDataSetChanged();
                mQuickAdapter.loadMoreComplete();
            }
        } else if (loadType == 3) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(info);
                // A ret of 1 opens NotCommentDetailActivity for selectedID. Otherwise the server's
                // msg is shown in a toast, and a reply that cannot be parsed is only printed.
                if (jsonObject.getInt("ret") == 1) {
                    Intent intent = new Intent(getActivity(), NotCommentDetailActivity.class);
                    intent.putExtra("id", selectedID + "");
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from a detail screen, reloads page one in replace mode.
        loadType = 1;
        page = 1;
        initHttpReviewList(bigtype, "0", page + "", isreview);
    }

    /**
     * Every caller passes smalltype "0", userid is always "0", and ten rows are requested per
     * page. isreview must not be null, since equals is called on it.
     */
    private void initHttpReviewList(String bigtype, String smalltype, String page, String isreview) {
        Map<String, String> map = new HashMap<>();
        map.put("bigtype", bigtype);
        map.put("smalltype", smalltype);
        map.put("isreview", isreview);
        map.put("rows", "10");
        map.put("page", page);
        if (isreview.equals("1")) {
            map.put("order", "asc");
        } else {
            map.put("order", "desc");
        }
        map.put("userid", "0");
        apiPresenter.loadReviewList(map);
    }

    private void initCheckDianpin(String ksreviewid) {
        // loadType is set before sending so that the reply is handled as a check result.
        loadType = 3;
        Map<String, String> map = new HashMap<>();
        map.put("ksreviewid", ksreviewid);
        apiPresenter.loadCheckDianping(map);
    }

    @Override
    public void showErrMsg(String msg) {

    }

    public class QuickAdapter extends BaseQuickAdapter<NoReviewList.RowsBean, BaseViewHolder> {

        public QuickAdapter(int layoutResId, @Nullable List<NoReviewList.RowsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final NoReviewList.RowsBean item) {
            helper.setText(R.id.txt_name, item.getUsername());
            helper.setText(R.id.txt_content, item.getTitle());
            helper.setText(R.id.txt_time, DateUtils.getDateToString(item.getCreatetime(), "yyyy-MM-dd HH:mm"));
            if (isreview.equals("1")) {
                helper.setText(R.id.txt_dianping, "点评");
            } else {
                helper.setText(R.id.txt_dianping, "查看");
            }
            CircleImageView imageView = helper.getConvertView().findViewById(R.id.img_avater);
            Glide.with(mContext).load(item.getAvatar()).into(imageView);
            // A new listener is set on each bind, replacing the one left by the row previously
            // shown in this recycled view.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isreview.equals("1")) {
                        selectedID = item.getId();
                        initCheckDianpin(item.getId() + "");
                    } else {
                        Intent intent = new Intent(getActivity(), NotCommentCompleteDetailActivity.class);
                        intent.putExtra("id", item.getId() + "");
                        intent.putExtra("ksId", item.getKsid() + "");
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
