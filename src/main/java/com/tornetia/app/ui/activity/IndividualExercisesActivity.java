/*
 * Lists training items for the "type" intent extra and opens a detail screen for a tapped row.
 * onCreate sends the request through ApiPresenter and binds a QuickAdapter to a list field.
 * showInfo parses the JSON reply into IndividualExercises, appends only rows whose mode is 1 to
 * that list and refreshes the adapter. showErrMsg is empty, so a failed request leaves the list
 * blank.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.tornetia.app.bean.IndividualExercises;
import com.tornetia.app.utils.DateUtils;
import com.tornetia.app.utils.MyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndividualExercisesActivity extends BaseActivity implements ApiConstract.view {

    private ApiPresenter apiPresenter = new ApiPresenter(this);
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;

    private QuickAdapter mQuickAdapter;
    private List<IndividualExercises.RowsBean> list = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_individual_exercises;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        linearBottom.setVisibility(View.GONE);
        setTitle().setText("单项选择");
        // The type extra is sent unchanged as the bigtype value; when the extra is missing the
        // value is null.
        initHttp(getIntent().getStringExtra("type"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(IndividualExercisesActivity.this));
        // The adapter is given the same list instance that showInfo appends to, which is why
        // notifyDataSetChanged alone is enough to show new rows.
        mQuickAdapter = new QuickAdapter(R.layout.item_individual_exercises, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(IndividualExercisesActivity.this, LinearLayoutManager.VERTICAL));
    }

    public class QuickAdapter extends BaseQuickAdapter<IndividualExercises.RowsBean, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<IndividualExercises.RowsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final IndividualExercises.RowsBean item) {
            helper.setText(R.id.txt_title, item.getTitle());
            // The content line joins the last name with a relative time that DateUtils.getDateDiff
            // computes from lasttime.
            helper.setText(R.id.txt_content, "   最后 "+item.getLastname()+" "+ DateUtils.getDateDiff(item.getLasttime())+"练习");
            Glide.with(IndividualExercisesActivity.this).load(item.getPageimage()).into((ImageView) helper.getView(R.id.img_icon));
            helper.setOnClickListener(R.id.layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // keyname is fixed to "train", and keyid is the numeric row id turned into a
                    // string. The detail screen sends both as its comment query and forwards keyid
                    // as the exam id.
                    Intent intent = new Intent(IndividualExercisesActivity.this,IndividualExercisesDetailsActivity.class);
                    intent.putExtra("title",item.getTitle());
                    intent.putExtra("keyname","train");
                    intent.putExtra("keyid",""+item.getId());
                    intent.putExtra("content",item.getDescription());
                    intent.putExtra("imgUrl",item.getPageimage());
                    startActivity(intent);
                }
            });
        }
    }
    @Override
    public void showInfo(String msg) {
        IndividualExercises individualExercises = new Gson().fromJson(msg,IndividualExercises.class);
        // Matching rows are appended without clearing the list, so a second reply adds its rows to
        // the earlier ones. For example, a reply whose rows have modes 1, 2 and 1 adds two rows.
        for (int i = 0;i<individualExercises.getRows().size();i++){
            if (individualExercises.getRows().get(i).getMode()==1) {
                list.add(individualExercises.getRows().get(i));
            }
        }
        mQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrMsg(String msg) {

    }

    private void initHttp(String type){
        Map<String,String> map = new HashMap<>();
        map.put("bigtype",type);
        apiPresenter.loadTrainPoints(map);
    }
}
