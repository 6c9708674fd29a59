/*
 * Lists the training items of one bigtype and opens a tapped item as a web page. onCreateView
 * sends the request through ApiPresenter with the bigtype and platform "app". The presenter's
 * reply arrives in showInfo, which parses it with Gson, keeps the rows whose mode is not 2, 3 or
 * 4, and refreshes QuickAdapter. Each row shows the item's image, title and a practice summary,
 * and a tap starts DWebViewActivity with a URL built from the item id.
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
import com.tornetia.app.http.Constant;
import com.tornetia.app.ui.activity.DWebViewActivity;
import com.tornetia.app.utils.DateUtils;
import com.tornetia.app.utils.MyDecoration;
import com.tornetia.app.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 练习
 */

public class ExercisesFragment extends Fragment implements ApiConstract.view {
    private static final String TAG="ExercisesFragment";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private QuickAdapter mQuickAdapter;
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /**
     * Shared with the adapter; showInfo refills it in place and then notifies the adapter.
     */
    private List<TrainPoints.RowsBean> list = new ArrayList<>();
    private int type;
    private static final List<Integer> modelList = new ArrayList<>(Arrays.asList(1, 2, 4));


    /**
     * Puts the bigtype into the arguments, where onCreateView reads it and sends it with the
     * request.
     */
    public static Fragment getInstance(int type, int bigtype) {
        Bundle bundle = new Bundle();
        bundle.putInt("bigtype", bigtype);
        Fragment fragment = new ExercisesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercises, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        type = arguments.getInt("type");
        // An absent bigtype is sent as "-1".
        int bigtype = arguments.getInt("bigtype", -1);
        initNet(bigtype + "");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mQuickAdapter = new QuickAdapter(R.layout.item_exercises, list);
        mRecyclerView.setAdapter(mQuickAdapter);

        mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void showInfo(String info) {
        Log.e("s", info);
        // Cleared first so that a new reply replaces the rows instead of adding to them.
        list.clear();
        try {
            JSONObject jsonObject = new JSONObject(info);
            int ret = jsonObject.getInt("ret");
            // ret 1 means success; any other value shows the reply's msg through Utils.Error.
            if (ret == 1) {
                TrainPoints trainpoints = new Gson().fromJson(info, TrainPoints.class);
                for (int i = 0; i < trainpoints.getRows().size(); i++) {
                    // With rows of modes 1, 3 and 5, only the rows with modes 1 and 5 are added.
                    int mode = trainpoints.getRows().get(i).getMode();
                    // modes 2, 3 and 4 are not listed
                    if (mode == 2 || mode == 3 || mode == 4) {
                    } else {
                        list.add(trainpoints.getRows().get(i));
                    }
                }
                mQuickAdapter.notifyDataSetChanged();
            } else {
                Utils.Error(getActivity(), jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrMsg(String msg) {

    }

    /**
     * Request parameters are the bigtype as text and platform "app".
     */
    private void initNet(String bigtype) {
        Map<String, String> map = new HashMap<>();
        map.put("bigtype", bigtype);
        map.put("platform", "app");
        apiPresenter.loadTrainPoints(map);

    }


    public class QuickAdapter extends BaseQuickAdapter<TrainPoints.RowsBean, BaseViewHolder> {


        public QuickAdapter(int layoutResId, List<TrainPoints.RowsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final TrainPoints.RowsBean item) {
            final ImageView icon = helper.convertView.findViewById(R.id.img_icon);
            Glide.with(getActivity()).load(item.getPageimage()).into(icon);
            helper.setText(R.id.txt_title, item.getTitle());
            // For a test count of 3 the text starts "3次  最后". Then come getLastname(), "于", the
            // time difference from DateUtils and "练习".
            helper.setText(R.id.txt_content, item.getTestcount() + "次  最后" + item.getLastname() + "于" + DateUtils.getDateDiff(item.getLasttime()) + "练习");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, String.valueOf(item.getMode()));
                    Log.i(TAG, "h5打开");
                    // For id 12 the URL is BASE_URL followed by "train/12" and the fixed query,
                    // and the item title is passed along with it.
                    String url = Constant.BASE_URL + "train/"+ item.getId()+"?platform=android&authorization=";
                    DWebViewActivity.startAction(getActivity(),
                            url, item.getTitle());
                }
            });
        }
    }
}
