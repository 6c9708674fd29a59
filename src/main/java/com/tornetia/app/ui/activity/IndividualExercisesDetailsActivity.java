/*
 * Shows one training item as a header, built from the description and image passed in the intent,
 * followed by its comments. onCreate sends a comment request keyed by the keyname and keyid
 * extras, builds the header and attaches the adapter. showInfo parses the TalkList reply and
 * appends its rows. onClick forwards the same keyid and title to an exam screen, or opens the VIP
 * list.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.tornetia.app.bean.TalkList;
import com.tornetia.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndividualExercisesDetailsActivity extends BaseActivity implements ApiConstract.view {

    private ApiPresenter apiPresenter = new ApiPresenter(this);
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    private QuickAdapter mQuickAdapter;
    private List<TalkList.RowsBean> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_individual_exercises;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText(getIntent().getStringExtra("title"));
        // keyname and keyid are passed on unchanged from the list screen, which sets keyname to
        // "train".
        initTalkList(getIntent().getStringExtra("keyname"),getIntent().getStringExtra("keyid"));

        // Because it is inflated with a null parent, the header root's layout_ attributes have no
        // parent to apply against.
        View headerView = getLayoutInflater().inflate(R.layout.header_individual_exercises_details, null);

        TextView txt_content = headerView.findViewById(R.id.txt_content);
        ImageView img_top = headerView.findViewById(R.id.img_top);

        txt_content.setText(getIntent().getStringExtra("content"));

        // Glide loads the image passed by the list screen into the header, tied to this activity's
        // lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into(img_top);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new QuickAdapter(R.layout.item_talk_list, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        // The header sits above the comment rows and scrolls with them.
        mQuickAdapter.addHeaderView(headerView);
    }

    public class QuickAdapter extends BaseQuickAdapter<TalkList.RowsBean, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<TalkList.RowsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TalkList.RowsBean item) {
            helper.setText(R.id.txt_title, item.getUsername());
            helper.setText(R.id.txt_content, item.getContents());
            helper.setText(R.id.txt_time,DateUtils.getDateDiff(item.getCreatetime()));
            Glide.with(IndividualExercisesDetailsActivity.this).load(item.getAvatar()).into((ImageView) helper.getView(R.id.img_avater));
        }
    }

    @Override
    public void showInfo(String msg) {
        // Logs the raw reply at error level under a fixed tag before parsing.
        Log.e("评论",msg);
        TalkList talkList = new Gson().fromJson(msg,TalkList.class);
        // Comments are appended, not replaced, so the header stays first and a repeated reply
        // would add its rows again.
        list.addAll(talkList.getRows());
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrMsg(String msg) {

    }

    private void initTalkList(String keyname,String keyid){
        Map<String,String> map = new HashMap<>();
        map.put("keyname",keyname);
        map.put("keyid",keyid);
        apiPresenter.loadTalkList(map);
    }
    /**
     * Dispatches on view id. Ids other than txt_free and txt_vip do nothing.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.txt_free:
                Intent intent = new Intent(IndividualExercisesDetailsActivity.this,ExaminationDetailsActivity.class);
                // The exam screen receives keyid under the name "id", still as a string.
                intent.putExtra("id",getIntent().getStringExtra("keyid"));
                intent.putExtra("title",getIntent().getStringExtra("title"));
                startActivity(intent);
                break;
            case R.id.txt_vip:
                startActivity(new Intent(this,VipListActivity.class));
                break;
        }
    }

}
