/*
 * Runs a question-by-question exam screen. Questions loaded from the API fill a non-swiping pager
 * with one fragment each, and each page change rebuilds a queue of audio URLs that one shared
 * MediaPlayer plays in order. In simulation mode (the isSimulation extra equals 0), the end of a
 * queue starts a countdown whose length depends on the question type. When the countdown finishes,
 * it either replays the test audio for type B questions or broadcasts a submit action named after
 * the question number. The next button moves forward a page; on the last page it either posts the
 * answers stored in the local database as JSON or shows a popup. showInfo handles both API replies
 * and tells them apart by loadType, which each request method sets just before calling the
 * presenter.
 */
package com.tornetia.app.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.base.GreenDaoManager;
import com.tornetia.app.bean.SaveTestScore;
import com.tornetia.app.bean.SaveTestScoreData;
import com.tornetia.app.bean.SaveTestScoreDataDao;
import com.tornetia.app.bean.TrainInfo;
import com.tornetia.app.ui.fragment.ExaminationDetailsFragment;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.utils.Utils;
import com.tornetia.app.view.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view: API replies arrive as raw strings in showInfo, and showErrMsg
 * ignores errors.
 */
public class ExaminationDetailsActivity extends BaseActivity implements ApiConstract.view {
    /**
     * Built at field initialisation with this activity as its view, so it exists before onCreate
     * issues the first request.
     */
    private ApiPresenter apiPresenter=new ApiPresenter(this);
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.img_left_questions)
    ImageView imgLeftQuestions;
    @BindView(R.id.radio_play)
    CheckBox radioPlay;
    @BindView(R.id.txt_time)
    TextView txtTime;

    private ExaminationDetailsFragment mExaminationDetailsFragment;
    FragmentManager mFragmentManager;
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Question beans in page order. The same index addresses the page, the fragment in
     * mFragmentList and currentPosition.
     */
    List<TrainInfo.ShitiListBean> shitiListBeenList=new ArrayList<>();
    ViewPagerFragmentAdapter mViewPagerFragmentAdapter;
    /**
     * Text handed to the result screen. It is taken from the first successful save reply only, or
     * replaced by what the result screen returns.
     */
    private String content;
    /**
     * Holds the per-question answers. It is emptied in onCreate and after a successful save, so a
     * submit sends only this session's answers.
     */
    private SaveTestScoreDataDao saveTestScoreDataDao;
    /**
     * The only player. The back and next buttons release it and put a new instance here; other
     * paths just reset it.
     */
    private MediaPlayer mediaPlayer=new MediaPlayer();
    /**
     * Index of the clip being played in songArrayList. onPageSelected does not reset it, so the
     * buttons set it to 0 before changing page, and nextsong sets it to 0 when a queue ends.
     */
    private int songIndex=0;
    /** True from a clip's start until it ends or is stopped; onResume plays such a clip again. */
    private boolean songPending;
    /**
     * Audio queue for the current page, played from songIndex up to its end.
     */
    private ArrayList<String> songArrayList=new ArrayList<>();
    private int currentPosition=0;
    private DynamicReceiver dynamicReceiver;
    /**
     * 1 while the question list is being requested and 2 while a score save is pending; showInfo
     * picks its branch by this value.
     */
    private int loadType=1;
    /**
     * For a type B question, how many answer countdowns have started on this page (1 to 3). It is
     * reset to 0 when the next button or the result screen moves the pager.
     */
    private int degree=0;
    private CountDownTimer timer;
    /**
     * Set to 1 by DynamicReceiver and back to 0 after each forward page change. In simulation mode
     * the next button refuses to advance while it is 0.
     */
    private int ischeck=0;
    private int isTest=0;
    public static Activity activity;//当前activity静态对象

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examination_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText(getIntent().getStringExtra("title"));
        // Only starts the request; the pages and audio are set up later, when showInfo receives
        // the reply.
        initTrainInfo(getIntent().getStringExtra("id"));
        saveTestScoreDataDao=GreenDaoManager.getInstance().getmDaoSession().getSaveTestScoreDataDao();
        // Answers left over from an earlier session are dropped here so they can't be submitted
        // with this one.
        saveTestScoreDataDao.deleteAll();
        TestQuestionsActivity.activity=this;
        // The answer broadcast is listened for only in simulation mode; onDestroy unregisters only
        // when the receiver was created.
        if (getIntent().getIntExtra("isSimulation",-1)==0){
            dynamicReceiver = new DynamicReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ischeck");//动态注册：intent-filter的action
            registerReceiver(dynamicReceiver, intentFilter);//注册Broadcast Receiver
        }
        mFragmentManager = getSupportFragmentManager();
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
                // If the box was checked, unchecking it fires its listener, which resets the
                // player and clears songPending before the new queue is built.
                radioPlay.setChecked(false);
                if(position>0){
                    imgLeftQuestions.setVisibility(View.VISIBLE);
                }else {
                    imgLeftQuestions.setVisibility(View.GONE);
                }
                // Queue order: the question-number clip (simulation only) and the title audio,
                // then the type-specific prompts, then the test audio last of all.
                songArrayList.clear();
                if (!TextUtils.isEmpty(shitiListBeenList.get(position).getTitlemp3())){
                    //模拟考试默认播放一次序号和问题音频
                    if (getIntent().getIntExtra("isSimulation", -1)==0){
                        String zhi_data;
                        // Zero-pads the 1-based number to two digits: position 0 gives 01,
                        // position 9 gives 10.
                        if (position<9){
                            zhi_data="0"+(position+1);
                        }else {
                            zhi_data=""+(position+1);
                        }
                        songArrayList.add("https://audio.exam-audio.example/sing/num/"+zhi_data+".mp3");

                    }
                    songArrayList.add(shitiListBeenList.get(position).getTitlemp3());
                }


                // Example for a type D question with test audio: the queue becomes number, title,
                // prompt 1, test, prompt 2, test, prompt 3, test; type E stops after the second
                // test, and type B adds only prompt 1 before the final test.
                if (getIntent().getIntExtra("isSimulation", -1)==0){
                    if ((shitiListBeenList.get(position).getTesttype()).equals("B")){
                        songArrayList.add("https://audio.exam-audio.example/again/1.mp3");
                    }else if ((shitiListBeenList.get(position).getTesttype()).equals("D")||
                            (shitiListBeenList.get(position).getTesttype()).equals("E")){
                        songArrayList.add("https://audio.exam-audio.example/again/1.mp3");
                        if (TextUtils.isEmpty(shitiListBeenList.get(position).getTestmp3())){
                            radioPlay.setVisibility(View.GONE);
                        }else {
                            radioPlay.setVisibility(View.VISIBLE);
                            songArrayList.add(shitiListBeenList.get(position).getTestmp3());
                        }
                        songArrayList.add("https://audio.exam-audio.example/again/2.mp3");
                        if ((shitiListBeenList.get(position).getTesttype()).equals("D")){
                            if (TextUtils.isEmpty(shitiListBeenList.get(position).getTestmp3())){
                                radioPlay.setVisibility(View.GONE);
                            }else {
                                radioPlay.setVisibility(View.VISIBLE);
                                songArrayList.add(shitiListBeenList.get(position).getTestmp3());
                            }
                            songArrayList.add("https://audio.exam-audio.example/again/3.mp3");
                        }
                    }
                }

                // This runs in every mode, so test audio, when present, always ends the queue, and
                // the play box shows only when it exists.
                if (TextUtils.isEmpty(shitiListBeenList.get(position).getTestmp3())){
                    radioPlay.setVisibility(View.GONE);
                }else {
                    radioPlay.setVisibility(View.VISIBLE);
                    songArrayList.add(shitiListBeenList.get(position).getTestmp3());
                }
                // Plays from songIndex, which the caller must already have set to 0.
                songplay();
                // The old countdown must not finish on the new page, because onFinish reads
                // currentPosition, which already points here.
                if (timer!=null){
                    timer.cancel();
                }
                txtTime.setText("");
                txtTime.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Besides user taps, this listener also runs when code calls setChecked and the state
        // changes.
        radioPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking plays only the current question's test audio from the start; unchecking
                // stops playback, also of a clip still loading. With no test audio the queue stays
                // empty and nothing plays.
                if (isChecked){
                    songArrayList.clear();
                    songIndex=0;
                    if (!TextUtils.isEmpty(shitiListBeenList.get(currentPosition).getTestmp3())){
                        songArrayList.add(shitiListBeenList.get(currentPosition).getTestmp3());
                    }
                    songplay();
                }else {
                    mediaPlayer.reset();
                    songPending=false;
                }
            }
        });
    }

    @Override
    public void showInfo(String info) {
        if(loadType==1){
            TrainInfo trainInfo = new Gson().fromJson(info, TrainInfo.class);
            // Appends rather than replaces, so this branch expects to run once per screen.
            shitiListBeenList.addAll(trainInfo.getShitiList());
            for (int i = 0; i < shitiListBeenList.size(); i++) {
                // Each fragment gets its question and its 1-based number as text.
                mExaminationDetailsFragment= ExaminationDetailsFragment.newInstance(shitiListBeenList.get(i),""+ (i+1));
                mFragmentList.add(mExaminationDetailsFragment);
            }
            // The first page's queue is built here without the type-specific prompts that
            // onPageSelected adds.
            if (!TextUtils.isEmpty(shitiListBeenList.get(0).getTitlemp3())){
                //模拟考试默认播放一次序号和问题音频
                if (getIntent().getIntExtra("isSimulation", -1)==0){
                    songArrayList.add("https://audio.exam-audio.example/sing/num/01.mp3");
                }
                songArrayList.add(shitiListBeenList.get(0).getTitlemp3());
            }
            if (TextUtils.isEmpty(shitiListBeenList.get(0).getTestmp3())){
                radioPlay.setVisibility(View.GONE);
            }else {
                radioPlay.setVisibility(View.VISIBLE);
                songArrayList.add(shitiListBeenList.get(0).getTestmp3());
            }
            songplay();
            mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(mFragmentManager, mFragmentList);
            mViewPager.setAdapter(mViewPagerFragmentAdapter);
            // Simulation keeps one page on each side in memory, otherwise up to ten.
            if (getIntent().getIntExtra("isSimulation",-1)==0){
                mViewPager.setOffscreenPageLimit(1);
            }else {
                mViewPager.setOffscreenPageLimit(10);
            }
        }else{
            // loadType 2: the reply to initSaveTestScore.
            JSONObject jsonObject= null;
            try {
                jsonObject = new JSONObject(info);
                int ret = jsonObject.getInt("ret");
                // Only ret 1 counts as saved. The stored answers are then cleared and the result
                // screen opens with request code 1; any other ret shows the server's message.
                if(ret==1){
                    Log.e("详情",info);
                    saveTestScoreDataDao.deleteAll();
                    if(TextUtils.isEmpty(content)){
                        content = jsonObject.getString("content");
                    }
                    Intent intent = new Intent(ExaminationDetailsActivity.this, TestResultActivity.class);
                    intent.putExtra("title",getIntent().getStringExtra("title"));
                    intent.putExtra("content",content);
                    // Request code 1 is the one onActivityResult checks.
                    startActivityForResult(intent,1);
                }else{
                    Utils.Error(this,jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showErrMsg(String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the result screen restarts the exam at the first page, keeping the
        // returned content. The replay count starts over for that page.
        if(resultCode==2&&requestCode==1){
            content = data.getStringExtra("content");
            degree=0;
            // The result screen is opened only from the last page, so moving to page 0 changes the
            // page and onPageSelected rebuilds page 0's queue.
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Serves the prebuilt fragments in list order.
     */
    class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList = new ArrayList<>();

        public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            // Keeps the activity's own list rather than a copy.
            mList = list;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the data set
            // changes.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }
    }

    /**
     * Starts the answer countdown in simulation mode only. time is in milliseconds, and degree is
     * captured so that onFinish acts on the value it had when the timer started.
     */
    private void simulationTime(long time, final int degree) {
        if (getIntent().getIntExtra("isSimulation", -1)==0){
            txtTime.setVisibility(View.VISIBLE);
            // A countdown still running gives way to this one, so only one finishes.
            if (timer!=null){
                timer.cancel();
            }
            timer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long l) {
                    // Shows the remaining time in whole seconds, with the remainder dropped.
                    txtTime.setText(l/1000+"s");
                }

                @Override
                public void onFinish() {
                    txtTime.setVisibility(View.GONE);
                    // Type B trace: the queue ends and degree becomes 1, giving 5 s. That
                    // countdown replays prompt 2 and the test audio; when they end, degree becomes
                    // 2, giving 10 s. That countdown replays prompt 3 and the test audio; when
                    // they end, degree becomes 3, giving 10 s, and that countdown submits.
                    if ((shitiListBeenList.get(currentPosition).getTesttype()).equals("B")){
                        songArrayList.clear();
                        songIndex=0;
                        if (degree==1){
                            songArrayList.add("https://audio.exam-audio.example/again/2.mp3");
                            songArrayList.add(shitiListBeenList.get(currentPosition).getTestmp3());
                            songplay();
                        }else if (degree==2){
                            songArrayList.add("https://audio.exam-audio.example/again/3.mp3");
                            songArrayList.add(shitiListBeenList.get(currentPosition).getTestmp3());
                            songplay();
                        }else {
                            Intent intent=new Intent();
                            // The action is the prefix plus the 1-based question number; page
                            // index 3 sends the prefix followed by 4.
                            intent.setAction("tijiao"+(currentPosition+1));
                            sendBroadcast(intent);
                        }
                    }else {
                        Intent intent=new Intent();
                        intent.setAction("tijiao"+(currentPosition+1));
                        sendBroadcast(intent);
                    }
                }
            }.start();
        }
    }

    /**
     * Called when a clip completes. It advances the queue or, after the last clip, resets the
     * queue and, in simulation mode, starts the countdown.
     */
    private void nextsong() {
        if (songIndex < songArrayList.size() - 1) {
            songIndex++;
            songplay();
        } else {
            if (getIntent().getIntExtra("isSimulation",-1)==0){
                int setScoreTime=0;
                // Countdown lengths: A 25 s, B 5, 10 and 10 s by degree, C 15 s, D and E 10 s. Any
                // other type, or B once degree is 3, keeps 0, so the timer finishes at once.
                if ((shitiListBeenList.get(currentPosition).getTesttype()).equals("A")){
                    setScoreTime=25000;
                }else if ((shitiListBeenList.get(currentPosition).getTesttype()).equals("B")){
                    if (degree<3){
                        degree++;
                        if (degree==1){
                            setScoreTime=5000;
                        }else if (degree==2){
                            setScoreTime=10000;
                        }else if (degree==3){
                            setScoreTime=10000;
                        }
                    }
                }else if ((shitiListBeenList.get(currentPosition).getTesttype()).equals("C")){
                    setScoreTime=15000;
                }else if ((shitiListBeenList.get(currentPosition).getTesttype()).equals("D")||
                        (shitiListBeenList.get(currentPosition).getTesttype()).equals("E")){
                    setScoreTime=10000;
                }
                simulationTime(setScoreTime,degree);
            }
            // Clearing the queue makes a later songplay without new clips only stop the player.
            songArrayList.clear();
            songIndex=0;
        }
    }

    /**
     * Plays the clip at songIndex on the one shared player, resetting it first so any current clip
     * stops. The clip loads off the UI thread and starts once it is ready. With an empty queue no
     * source is set and prepareAsync throws IllegalStateException, which is caught, so the call
     * only stops playback.
     */
    private void songplay() {
        try {
            // Reset returns the player to idle, the only state in which setDataSource is allowed.
            mediaPlayer.reset();
            if (songArrayList.size()>0)
            mediaPlayer.setDataSource(songArrayList.get(songIndex));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    // The completion listener is set after start, inside onPrepared, so it chains
                    // to the next clip.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            radioPlay.setChecked(false);
                            songPending=false;
                            nextsong();
                        }
                    });
                }
            });
            mediaPlayer.prepareAsync();
            // Set only when preparing began without an exception.
            songPending=true;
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

    class DynamicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's content is ignored; any "ischeck" broadcast counts as an answer.
            ischeck=1;
        }
    }

    private void initTrainInfo(String id) {
        loadType=1;
        apiPresenter.loadTrainInfo(id);
    }

    @OnClick({R.id.img_left_questions, R.id.img_right_questions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left_questions:
                // Stops the countdown and replaces the player so nothing from the current page
                // keeps playing on the previous one; degree is not reset.
                if (timer!=null){
                    timer.cancel();
                }
                mediaPlayer.release();
                mediaPlayer=new MediaPlayer();
                songIndex=0;
                mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1);
                break;
            case R.id.img_right_questions:
                // Outside simulation mode the next button advances without checking for an answer.
                if (getIntent().getIntExtra("isSimulation",-1)==0){
                    if (ischeck==0){
                        Utils.Error(this,"请选择试题");
                    }else {
                        initTiJiao();
                    }
                }else {
                    initTiJiao();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer!=null){
            timer.cancel();
        }
        if (dynamicReceiver!=null){
            unregisterReceiver(dynamicReceiver);
            dynamicReceiver=null;
        }
        songArrayList.clear();
        // With the queue empty, songplay only resets the player, and then the player is released.
        songplay();
        mediaPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback but leaves songPending as it was, so onResume can start the interrupted
        // clip again.
        mediaPlayer.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Plays the clip that onPause stopped, if one was playing or loading, again from its
        // start; the rest of the queue follows it.
        if (songPending){
            songplay();
        }
    }

    //提交得分
    private void initSaveTestScore(String trainid, String testjson) {
        // Marks the reply to this request for showInfo's save branch.
        loadType=2;
        Map<String, String> params = new HashMap<>();
        params.put("trainid", trainid);
        params.put("testjson", testjson);
        apiPresenter.loadSaveTestScore(params);
    }

    /**
     * Shared by the next button. It stops the timer and player, then either advances a page or, on
     * the last page, submits.
     */
    private void initTiJiao() {
        if (timer!=null){
            timer.cancel();
        }
        mediaPlayer.release();
        mediaPlayer=new MediaPlayer();
        songIndex=0;
        if (mViewPager.getCurrentItem() == shitiListBeenList.size() - 1) {
            //最后一页，最后一题
            if (shitiListBeenList.size()>3) {
                Gson gson=new Gson();
                // Each stored answer becomes a request bean carrying its isright, shitiid and
                // optionval values, in DAO load order.
                List<SaveTestScoreData> savedAnswers = saveTestScoreDataDao.loadAll();
                List<SaveTestScore> savetestscorelist = new ArrayList<>();
                for (int i = 0; i < savedAnswers.size(); i++) {
                    SaveTestScore saveTestScore=new SaveTestScore(savedAnswers.get(i).getIsright(),savedAnswers.get(i).getShitiid(),savedAnswers.get(i).getOptionval());
                    savetestscorelist.add(saveTestScore);
                }
                String testjson=gson.toJson(savetestscorelist);
                System.out.println(testjson);
                initSaveTestScore(getIntent().getStringExtra("id"),testjson);
            }else{
                //非VIP
                showPopwindow();
            }
        } else {
            // degree and ischeck start over for the next question; ischeck is reset after the page
            // change.
            degree=0;
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            ischeck=0;
        }
    }

    /**
     * Shows a full-screen popup from the bottom, anchored on the first child of the content view.
     * Cancel closes the exam, and the other button opens VipListActivity.
     */
    private void showPopwindow() {
        View decorView =((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View contentView = View.inflate(this, R.layout.pop_vip, null);
        int width=getResources().getDisplayMetrics().widthPixels;
        int height=getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popupWindow = new PopupWindow(contentView,
                width,height);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOutsideTouchable(true);

        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.txt_quxiao:
                        finish();
                        break;
                    case R.id.txt_goumai:
                        Intent intent=new Intent(ExaminationDetailsActivity.this,VipListActivity.class);
                        // Passes along the viptype value stored in shared preferences.
                        intent.putExtra("type", SharedPreferenceUtils.getIntValue(ExaminationDetailsActivity.this,"viptype"));
                        startActivity(intent);
                        break;
                }
            }
        };
        contentView.findViewById(R.id.txt_quxiao).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.txt_goumai).setOnClickListener(onClickListener);
        // A translucent dark background, set as the popup's background drawable.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
