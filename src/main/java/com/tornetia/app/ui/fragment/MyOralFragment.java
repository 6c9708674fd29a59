/*
 * Shows one user's review list for an isreview value and a bigtype taken from the host activity's
 * intent, and lets rows be opened or deleted. Requests go through ApiPresenter, and both list and
 * delete responses come back to showInfo as a raw string; loadType, set just before each request,
 * tells showInfo how to parse it. A list response refills the list and builds a new MyAdapter,
 * while a delete response removes the row whose position was saved when delete was tapped.
 * onCreateView and onResume both request the list, so a first display sends two list requests.
 */
package com.tornetia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.bean.NoReviewList;
import com.tornetia.app.ui.activity.NotCommentCompleteDetailActivity;
import com.tornetia.app.utils.DateUtils;
import com.tornetia.app.utils.ItemRemoveRecyclerView;
import com.tornetia.app.utils.MyAdapter;
import com.tornetia.app.utils.MyDecoration;
import com.tornetia.app.utils.OnItemClickListener;
import com.tornetia.app.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOralFragment extends Fragment implements ApiConstract.view {
    @BindView(R.id.mRecyclerView)
    ItemRemoveRecyclerView mRecyclerView;
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    private QuickAdapter mQuickAdapter;
    /**
     * Starts at 1 for the request made in onCreateView; onResume sets it to 0 before its own
     * request.
     */
    private int page = 1;
    private String isreview;
    private int bigtype;
    private List<NoReviewList.RowsBean> list = new ArrayList<>();
    /**
     * 1 while a list request is outstanding, 2 after a delete was sent; showInfo picks its parsing
     * branch from this value.
     */
    private int loadType = 1;
    private MyAdapter myAdapter;
    @BindView(R.id.linear_none)
    LinearLayout linearNone;
    /**
     * Position saved in onDeleteClick and read only when the delete response reports success.
     */
    private int deletePosition;
    private int total;

    /**
     * onCreateView reads "isreview" from the arguments Bundle, so a fragment created without
     * arguments fails there with a NullPointerException.
     */
    public static Fragment getInstance(String isreview) {
        Bundle bundle = new Bundle();
        bundle.putString("isreview" , isreview);
        MyOralFragment myOralFragment = new MyOralFragment();
        myOralFragment.setArguments(bundle);
        return myOralFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myoral, container, false);
        ButterKnife.bind(this, view);
        isreview = getArguments().getString("isreview");
        // Read from the host activity's intent, 0 when the extra is absent, and reused by each
        // later list request from onResume.
        bigtype = getActivity().getIntent().getIntExtra("bigtype", 0);
        initHttpReviewList(getActivity().getIntent().getIntExtra("bigtype", 0) + "", page + "", "", isreview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        return view;
    }

    /**
     * Binds one row: title, a marker view shown only when notfix is 1, the creation time as
     * yyyy-MM-dd HH:mm, and a click that opens the detail screen with ksId and id passed as
     * strings.
     */
    public class QuickAdapter extends BaseQuickAdapter<NoReviewList.RowsBean, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<NoReviewList.RowsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final NoReviewList.RowsBean item) {
            helper.setText(R.id.txt_title, item.getTitle());
            View view = helper.getConvertView().findViewById(R.id.view);
            if (item.getNotfix() == 1) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            helper.setText(R.id.txt_time, DateUtils.getDateToString(item.getCreatetime(), "yyyy-MM-dd HH:mm"));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NotCommentCompleteDetailActivity.class);
                    intent.putExtra("ksId" , item.getKsid() + "");
                    intent.putExtra("id" , item.getId() + "");
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showInfo(String info) {
        Log.e("myOral" , info);
        // The list branch clears and refills the same list object, then builds a fresh MyAdapter
        // and click listener, so positions given to the listener index this list.
        if (loadType == 1) {
            list.clear();
            NoReviewList noReviewList = new Gson().fromJson(info , NoReviewList.class);
            total = noReviewList.getTotal();
            list.addAll(noReviewList.getRows());
            myAdapter = new MyAdapter(getActivity() , list);
            mRecyclerView.setAdapter(myAdapter);
            mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), NotCommentCompleteDetailActivity.class);
                    intent.putExtra("ksId" , list.get(position).getKsid() + "");
                    intent.putExtra("id" , list.get(position).getId() + "");
                    startActivity(intent);
                }

                @Override
                public void onDeleteClick(int position) {
                    // The delete response carries no position, so it is stored first; tapping
                    // delete on the third row stores 2, and if ret is 1 the adapter removes row 2.
                    deletePosition = position;
                    initDeleteMyKsReview(list.get(position).getId() + "");
                }
            });
        } else {
            try {
                JSONObject json = new JSONObject(info);
                // Only ret equal to 1 removes the row; any other value leaves the list as is, and
                // a body that is not JSON or lacks "ret" just prints a stack trace.
                if (json.getInt("ret") == 1) {
                    myAdapter.removeItem(deletePosition);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
       }
    }

    @Override
    public void showErrMsg(String msg) {

    }


    /**
     * Sets loadType to 1 before sending; the request asks for 20 rows, order "desc", smalltype
     * "0", and the user id stored under "userId" in shared preferences. The page parameter shadows
     * the field, so the value sent is whatever the caller passes.
     */
    private void initHttpReviewList(String bigType, String page, String title, String isreview) {
        loadType = 1;
        Map<String, String> map = new HashMap<>();
        map.put("bigtype", bigType);
        map.put("smalltype", "0");
        map.put("isreview", isreview);
        map.put("rows", "20");
        map.put("page", page);
        map.put("title", title);
        map.put("order", "desc");
        map.put("userid", SharedPreferenceUtils.getValue(getActivity(), "userId"));
        apiPresenter.loadReviewList(map);
    }

    //删除
    private void initDeleteMyKsReview(String ksReviewid) {
        // Set before sending so the response goes to the delete branch of showInfo; the row's id
        // is sent under the key ksReviewid.
        loadType = 2;
        Map<String, String> map = new HashMap<>();
        map.put("ksReviewid", ksReviewid);
        apiPresenter.loadDeleteMyKsReview(map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests page "0" instead of 1, and the list branch then replaces all rows
        // with that response.
        page = 0;
        initHttpReviewList(bigtype + "", page + "", "", isreview);
    }
}
