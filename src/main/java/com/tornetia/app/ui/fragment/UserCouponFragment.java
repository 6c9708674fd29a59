/*
 * Shows one page-by-page list of the user's coupons for the type passed in through getInstance.
 * onCreateView asks for page 1, and a load-more listener asks for each next page. Each reply comes
 * back through showInfo, which parses it with Gson and appends its rows to the list the adapter
 * shows. It then tells the adapter whether more pages remain by comparing the server's total with
 * the rows held so far. showErrMsg steps the page counter back after a failure, and convert picks
 * each row's look from the fragment's type.
 */
package com.tornetia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.bean.UserCoupon;
import com.tornetia.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCouponFragment extends Fragment implements ApiConstract.view{
    Unbinder unbinder;
    RecyclerView mRecyclerView;
    private int type;
    /**
     * The presenter is handed this fragment as its ApiConstract.view, whose showInfo and
     * showErrMsg this class implements to receive results.
     */
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /**
     * The same list object backs the adapter, so rows appended here show up after
     * notifyDataSetChanged.
     */
    private List<UserCoupon.RowsBean> list = new ArrayList<>();
    private QuickAdapter mQuickAdapter;
    /**
     * Page counter that starts at 1 and holds the last page asked for; it is sent as a string with
     * each request.
     */
    private int page = 1;
    public static Fragment getInstance(int type) {//1: 未使用 2：已使用 3：已过期
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        UserCouponFragment fragment = new UserCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usercoupon, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        type = getArguments().getInt("type");
        // The adapter is given this same list object. Clearing it, and asking again from page 1,
        // keeps rows from an earlier view out of the new one.
        list.clear();
        page = 1;
        initHttp(page + "", type + "");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQuickAdapter = new QuickAdapter(R.layout.item_usercoupon, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        mQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs the page bump and the request later on the RecyclerView's thread,
                // not inside the adapter's load-more callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        initHttp(page + "", type + "");
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showInfo(String info) {
        Log.e("优惠券", info);
        Gson gson = new Gson();
        UserCoupon userCoupon = gson.fromJson(info, UserCoupon.class);
        // Rows are appended and never replaced, so list.size() counts every row received across
        // all pages.
        list.addAll(userCoupon.getRows());
        // The end is signalled only on exact equality. With a total of 23 and 10 rows a page,
        // pages 1 and 2 leave 10 and 20 rows and call loadMoreComplete. Page 3 brings 3 rows,
        // which makes 23, so loadMoreEnd stops further requests.
        if (userCoupon.getTotal() == list.size()) {
            mQuickAdapter.notifyDataSetChanged();
            mQuickAdapter.loadMoreEnd();
        } else {
            mQuickAdapter.notifyDataSetChanged();
            mQuickAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showErrMsg(String msg) {
        // One page back, so the next load-more asks again for the page that failed.
        page--;
        mQuickAdapter.loadMoreFail();
    }

    /**
     * Page and type arrive as strings, and the page size is fixed at 10 rows, so the total check
     * in showInfo counts in steps of ten.
     */
    private void initHttp(String page, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("rows", "10");
        map.put("page", page);
        map.put("type", type);
        apiPresenter.loadUserCoupon(map);
    }

    public class QuickAdapter extends BaseQuickAdapter<UserCoupon.RowsBean, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<UserCoupon.RowsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, UserCoupon.RowsBean item) {
            RelativeLayout rl=helper.getConvertView().findViewById(R.id.rl);
            // The type comes from the fragment, not from the item, so every row in one fragment is
            // styled the same. Types 2 and 3 hide txt and each use their own background, while any
            // other value shows txt.
            if (type == 2) {
                helper.setVisible(R.id.txt, false);
                rl.setBackgroundResource(R.mipmap.shiyong_usercoppen_icon);
            } else if (type == 3) {
                helper.setVisible(R.id.txt, false);
                rl.setBackgroundResource(R.mipmap.guo_usercoppen_icon);
            } else {
                helper.setVisible(R.id.txt, true);
                rl.setBackgroundResource(R.mipmap.wei_usercoppen_icon);
            }
            helper.setText(R.id.txt_content, item.getContents());
            helper.setText(R.id.txt_money, "¥" + item.getCoupon());
            // The period shown runs from the creation time to the validity time, each formatted as
            // yyyy-MM-dd and joined by a hyphen.
            helper.setText(R.id.txt_time, DateUtils.getDateToString(item.getCreatetime(), "yyyy-MM-dd") + "-" + DateUtils.getDateToString(item.getValiditytime(), "yyyy-MM-dd"));
        }
    }
}
