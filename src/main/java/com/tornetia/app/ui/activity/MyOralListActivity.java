/*
 * Lists every recorded practice attempt for one question, whose id comes in the "id" extra, and
 * plays each attempt's audio. onCreate sends the id to the presenter as ksid and binds an empty
 * RecyclerView to listBeans. showInfo parses the reply with Gson into MyReviewDetail, appends the
 * attempts, numbers them, and refreshes the list and header texts. One MediaPlayer is shared by
 * all rows through initPlay; onResume creates it and onPause releases it. Tapping a row whose
 * state is 1 opens NotCommentCompleteDetailActivity with the attempt id and the question id.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.MyReviewDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOralListActivity extends BaseActivity implements ApiConstract.view {
    @BindView(R.id.txt_number)
    TextView txtNumber;
    @BindView(R.id.txt_titles)
    TextView txtTitles;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    private QuickAdapter mQuickAdapter;
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /**
     * The adapter is given this same list, so entries appended in showInfo appear after
     * notifyDataSetChanged.
     */
    List<MyReviewDetail.KsReviewListBean> listBeans = new ArrayList<>();
    private MediaPlayer player;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorallist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("单题历史练习");
        initMyReviewDetail(getIntent().getStringExtra("id"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new QuickAdapter(R.layout.item_myoral_list, listBeans);
        mRecyclerView.setAdapter(mQuickAdapter);
    }


    private void initMyReviewDetail(String ksid) {
        Map<String, String> map = new HashMap<>();
        // The question id from the intent is sent under the key ksid.
        map.put("ksid", ksid);
        apiPresenter.loadMyReviewDetail(map);
    }

    /**
     * One player is shared by all rows. reset returns it to idle so a new source can be set
     * whether or not a clip is playing. The source is prepared in the background and starts once
     * ready. Any failure is only logged and nothing plays.
     */
    private void initPlay(String url) {
        try {
            player.reset();
            player.setDataSource(url);
            // Plays through the media stream, so the media volume controls it.
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Returns at once; playback starts only when onPrepared fires, which keeps preparation
            // off the UI thread.
            player.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showErrMsg(String err) {

    }

    @Override
    public void showInfo(String datas) {
        Log.e("sssss", datas);
        // Gson fills MyReviewDetail by matching JSON keys to its field names.
        MyReviewDetail bean = new Gson().fromJson(datas, MyReviewDetail.class);
        listBeans.addAll(bean.getKsReviewList());
        // Numbers the attempts in reverse: the last entry gets 1 and the first gets the list size.
        // With 3 entries, index 2 gets 1, index 1 gets 2 and index 0 gets 3, so the top row reads
        // 第3次练习.
        for (int i = listBeans.size() - 1; i >= 0; i--) {
            listBeans.get(i).setShunxu(listBeans.size() - i);
            Log.e("顺序", i + "");
        }
        mQuickAdapter.notifyDataSetChanged();
        txtTitles.setText(bean.getKouShi().getTitle());
        // The attempt count comes from listBeans; the review count dpcs and the average score come
        // from the reply's dianping object.
        txtNumber.setText("此题共练习" + listBeans.size() + "次，老师点评" + bean.getDianping().getDpcs() + "次，平均得分" + bean.getDianping().getAverage() + "分");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new player is needed on each resume, because onPause released the previous one and a
        // released player cannot be reused.
        player = new MediaPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the player's native resources whenever the screen is paused; onResume makes a new
        // one.
        player.release();
    }

    public class QuickAdapter extends BaseQuickAdapter<MyReviewDetail.KsReviewListBean, BaseViewHolder> {

        public QuickAdapter(int layoutResId, List<MyReviewDetail.KsReviewListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final MyReviewDetail.KsReviewListBean item) {
            RelativeLayout notReviewedLayout = helper.getConvertView().findViewById(R.id.linear_weidianping);
            LinearLayout reviewLayout = helper.getConvertView().findViewById(R.id.linear_dianping);
            LinearLayout scoreRow = helper.getConvertView().findViewById(R.id.linear_score);
            // State 1 shows the review block. A null lastuserid means no reviewer yet, so the
            // score row is hidden and a waiting title shown; otherwise the title uses
            // lastnickname.
            if (item.getState() == 1) {
                notReviewedLayout.setVisibility(View.GONE);
                reviewLayout.setVisibility(View.VISIBLE);
                if (item.getLastuserid() == null) {
                    scoreRow.setVisibility(View.GONE);
                    helper.setText(R.id.txt_dianping_title, "老师待点评");
                } else {
                    scoreRow.setVisibility(View.VISIBLE);
                    helper.setText(R.id.txt_dianping_title, (String) item.getLastnickname() + "点评:");
                }
            } else {
                // Any other state shows only the not-reviewed block.
                notReviewedLayout.setVisibility(View.VISIBLE);
                reviewLayout.setVisibility(View.GONE);
            }
            helper.setText(R.id.txt_title, "第" + item.getShunxu() + "次练习");
            // The score text is set for every row, including rows whose score block is hidden.
            helper.setText(R.id.txt_score, (String) item.getLastcontent());
            helper.setOnCheckedChangeListener(R.id.check_paly, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking the box starts playback; unchecking it does not stop audio
                    // already playing.
                    if (isChecked) {
                        initPlay(item.getHcmp3url());
                    }
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows in any other state do nothing.
                    if (item.getState() == 1) {
                        Intent intent = new Intent(mContext, NotCommentCompleteDetailActivity.class);
                        intent.putExtra("id", item.getId() + "");
                        // Passes on the question id from this activity's own intent, so the detail
                        // screen receives both the attempt id and the question id.
                        intent.putExtra("ksId", getIntent().getStringExtra("id"));
                        startActivity(intent);
                    }
                }
            });


        }
    }
}
