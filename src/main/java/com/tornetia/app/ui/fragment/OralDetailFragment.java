package com.tornetia.app.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import audiorecord.messcat.com.mediorecorddemo.ffmpeg.FFmpegCommands;
import audiorecord.messcat.com.mediorecorddemo.ffmpeg.FFmpegRun;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;
import com.tornetia.app.MyApplication;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.api.DownFileConstract;
import com.tornetia.app.api.DownFilePresenter;
import com.tornetia.app.bean.ShichangByTypeid;
import com.tornetia.app.http.Constant;
import com.tornetia.app.ui.activity.LoginActivity;
import com.tornetia.app.ui.activity.NotCommentCompleteDetailActivity;
import com.tornetia.app.ui.activity.OralDetailActivity;
import com.tornetia.app.ui.activity.VipListActivity;
import com.tornetia.app.utils.FileUtils;
import com.tornetia.app.utils.LoadingDialog;
import com.tornetia.app.utils.MyDecoration;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.utils.TopPopupWindow;
import com.tornetia.app.utils.Utils;
import com.tornetia.app.view.CommomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class OralDetailFragment extends Fragment implements ApiConstract.view, DownFileConstract.view {

    /**
     * The one seek bar poller for whichever player is on screen. Each playback start cancels the
     * old Timer and schedules a new one that copies the position into seekBar every 50 ms. Each
     * stop or completion cancels it and sets it to null, so the next start begins fresh.
     */
    private Timer timer;

    @BindView(R.id.img_oraldetails_subsection)
    ImageView imgOraldetailsSubsection;
    @BindView(R.id.l1_oraldetails_subsection)
    LinearLayout l1OraldetailsSubsection;
    @BindView(R.id.img_oraldetail_evaluation)
    ImageView imgOraldetailEvaluation;
    @BindView(R.id.l1_oraldetail_evaluation)
    LinearLayout l1OraldetailEvaluation;
    @BindView(R.id.FLl1_oraldeatail_end_play)
    FrameLayout FLl1OraldeatailEndPlay;
    @BindView(R.id.l1_oraldeatail_paly)
    FrameLayout l1OraldeatailPaly;
    @BindView(R.id.l1_oraldetail_finish)
    LinearLayout l1OraldeatailFinish;
    @BindView(R.id.txt_oraldetail_evaluation)
    TextView txtOraldetailEvaluation;
    @BindView(R.id.txt_oraldetails_subsection)
    TextView txtOraldetailsSubsection;
    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.img_left_questions)
    ImageView imgLeftQuestions;
    @BindView(R.id.img_right_questions)
    ImageView imgRightQuestions;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.check_oraldeatail_paly)
    CheckBox checkOraldeatailPaly;
    @BindView(R.id.fl_img_share)
    ImageView fl_img_share;
    @BindView(R.id.fl_share)
    FrameLayout fl_share;
    @BindView(R.id.fl_text_share)
    TextView fl_text_share;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.rl_bufengduan)
    RelativeLayout rlBufengduan;
    @BindView(R.id.test_buyVip_tip)
    LinearLayout testBuyVipTip;
    @BindView(R.id.txt_guanbi_fengduan)
    TextView txtGuanbiFengduan;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.view_finish)
    View viewFinish;
    @BindView(R.id.view_play)
    View viewPlay;
    @BindView(R.id.view_subsection)
    View viewSubsection;
    Unbinder unbinder;

    /**
     * Replaced by a new adapter when segment mode is closed; code that changes row flags calls
     * notifyDataSetChanged on whichever instance this field holds at that moment.
     */
    private QuickAdapter mQuickAdapter;
    /**
     * The host activity's pager, found by id in onCreateView; the arrow buttons move it one page
     * from its current item.
     */
    private ViewPager viewpager;

    private int i;
    /**
     * 媒体播放器
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The four players split the work: mediaPlayer plays reference tracks (whole item or one
     * segment), mediaRecordingPlayer plays the prelude and backing heard while recording,
     * mediaBjPlayer plays the backing under a replayed take, and mediaLuYinHuiFangPlayer plays the
     * take itself. All are created with the fragment and released only in onDestroy, so in between
     * they are stopped and reset, never recreated.
     */
    private MediaPlayer mediaRecordingPlayer = new MediaPlayer();
    private MediaPlayer mediaBjPlayer = new MediaPlayer();
    private MediaPlayer mediaLuYinHuiFangPlayer = new MediaPlayer();

    /**
     * 录音文件存储目录
     */
    private String mFilePath = getExternalStorageDir(getActivity())
            .getAbsolutePath()
            + "/tornetia/";
    /**
     * The current take, created by recordOperation on the worker thread and set to null by
     * stopRecord when the measured time is negative. Replay and submit read its path, so a take
     * must have been recorded before those controls act.
     */
    private File mAudioFile;
    /**
     * Non-null from recordOperation until releaseRecorder. Every stop() on it sits in a try/catch,
     * because MediaRecorder.stop throws when no valid audio was captured.
     */
    private MediaRecorder mMediaRecorder;
    //录制结束时间
    private long endTime;
    //录制开始时间
    private long startTime;
    /**
     * 是否在播放
     */
    private volatile boolean isPlaying = true;
    /**
     * Milliseconds into the reference track at which songplay's prepared listener seeks; every
     * stop path resets it to 0, so playback restarts from the beginning.
     */
    private int currentPosition;
    /**
     * True while the user drags seekBar; the poller tasks skip their update then, so the thumb is
     * not pulled away from the finger.
     */
    private boolean isSeekBarChanging;
    //时间
    private int time;
    /**
     * Read from the launching intent in onCreateView, then overwritten with the target page index
     * by the arrow buttons.
     */
    private int number;
    /**
     * Adapter position of the segment being recorded; stopRecord uses it both to find that
     * segment's downloaded track and to mark its row as having a take.
     */
    private int numberPosition;
    /**
     * Set to 2 when a take ends (finish button or backing completion) and back to 0 on reset; the
     * submit and share paths upload only when it is 2.
     */
    private int isSubmit;
    /**
     * Both presenters get this fragment as their view, so results come back through showInfo and
     * showErrMsg below.
     */
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    private LoadingDialog loadingDialog;
    private Context context;
    /**
     * 0 before a whole-item take exists, 1 after stopRecord ends one outside segment mode. It
     * switches the play checkbox between reference playback and take replay, and the evaluation
     * button between recording and submitting.
     */
    private int isEvaluation = 0;

    /**
     * Download name of the track the current take was recorded over; the FFmpeg steps name their
     * outputs with it and read the backing from storage under it plus .mp3.
     */
    private String fileName;
    /**
     * Path of the mixed voice-and-backing file, set when the mix ends and uploaded right after.
     */
    private String filePath;
    private DownFilePresenter downFilePresenter = new DownFilePresenter(this);
    /**
     * The item this page shows, read back from the arguments; its URLs feed every playback and
     * download.
     */
    private ShichangByTypeid.DataBean.KoushiBean koushiBean;
    /**
     * Rows of the segment list, filled from the item's segment list. Each row carries two flags:
     * mark (the one expanded row) and solfeggio (1 once a segment take has been found for it).
     */
    private List<ShichangByTypeid.DataBean.KoushiBean.KouShiXmListBean> beanList = new ArrayList<>();

    /**
     * The item id as a string, sent with the play report and the answer save and passed to the
     * review screen.
     */
    private String ksid;
    /**
     * Tag for the request whose reply showInfo(String) expects next: 1 upload, 2 answer save, 3
     * play report, 4 review application. Each init method sets it just before its call, so replies
     * are routed right only while one request is in flight.
     */
    private int loadType = 3;
    /**
     * "0" when the take is saved from the share button, "1" when it is saved from the submit
     * dialog; sent as the save's state and read back to choose between opening the share sheet and
     * marking the item submitted.
     */
    private String state;
    /**
     * Empty until an answer save returns a review id, and again after a reset for a fresh take.
     */
    private String ksReviewid = "";
    /**
     * True during a segment take; it keeps stopRecord from switching the page into whole-take
     * submit mode.
     */
    private boolean isSubsection = false;

    /**
     * The item travels in the arguments under "content", so a fragment the framework recreates
     * still has it; onCreateView reads it back with the same key.
     */
    public static OralDetailFragment newInstance(ShichangByTypeid.DataBean.KoushiBean koushiBean) {
        Bundle args = new Bundle();
        args.putSerializable("content", koushiBean);
        OralDetailFragment fragment = new OralDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds views, reads the item and the host intent's extras, starts headset tracking, sets
     * audio routing and builds the segment list and the play checkbox. The "smalltype" extra must
     * be present, since equals is called on it directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_oraldetail, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(getActivity());
        context = getActivity();

        // Registered here and unregistered in onDestroyView; between broadcasts isHeadset keeps
        // its last value, 0 at first.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new HeadsetReceiver();
        getActivity().registerReceiver(headsetReceiver, filter);

        // The API handle is kept in Constant; showPopwindow checks the install state and sends the
        // share through it.
        Constant.wx_api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        Constant.wx_api.registerApp("YOUR_WECHAT_APP_ID");

        // Puts audio in communication mode, with the mic unmuted and the speakerphone off, for the
        // whole page.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMicrophoneMute(false);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // One worker thread, so releasing the old recorder and starting a new one run in
        // submission order off the UI thread; it is shut down in onDestroyView.
        mExecutorService = Executors.newSingleThreadExecutor();
        // Folder for the FFmpeg outputs (audio, bgMusic and audioMusic files), apart from the
        // tornetia folder under mFilePath that holds downloads and raw takes.
        mFileUtils = new FileUtils(getActivity());
        mTargetPath = mFileUtils.getStorageDirectory();
        // -1 when the launching intent carries no number.
        number = getActivity().getIntent().getIntExtra("number", -1);
        viewpager = getActivity().findViewById(R.id.viewpager);

        if (number > 0) {
            imgLeftQuestions.setVisibility(View.GONE);
        } else {
            imgLeftQuestions.setVisibility(View.GONE);
        }

        // Items with smalltype "2" get no segment mode, so its button is hidden.
        if (getActivity().getIntent().getStringExtra("smalltype").equals("2")) {
            l1OraldetailsSubsection.setVisibility(View.GONE);
        }

        koushiBean = (ShichangByTypeid.DataBean.KoushiBean) getArguments().getSerializable("content");

        txtTitle.setText(koushiBean.getTitle());

        // The record/submit button is shown only when the practice backing URL is non-empty.
        if (!TextUtils.isEmpty(koushiBean.getWzbzmp3())){
            l1OraldetailEvaluation.setVisibility(View.VISIBLE);
        }

        // isQzmp3 1 means the next recording starts with the prelude; cancel and reset restore it
        // from this same test.
        if (!TextUtils.isEmpty(koushiBean.getQzmp3())) {
            isQzmp3 = 1;
        } else {
            isQzmp3 = 0;
        }

        // Only the first row starts expanded; the row click handler keeps a single row marked
        // after that.
        beanList.addAll(koushiBean.getKouShiXmList());
        for (int i = 0; i < beanList.size(); i++) {
            if (i == 0) {
                beanList.get(i).setMark(true);
            }
        }


        //试题id
        ksid = koushiBean.getId() + "";
        Glide.with(getActivity()).load(koushiBean.getWzyp()).into(imgContent);

        /**
         * 播放控制按钮
         */
        checkOraldeatailPaly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("isSeekBarChanging",isSeekBarChanging+"");
                // isEvaluation decides what this checkbox does. Before a take it plays the item's
                // reference track. After a take it replays the take, with the backing added on a
                // second player.
                if (isEvaluation == 0) {
                    if (isChecked) {
                        // Every player is stopped before the new source is loaded, so only the
                        // reference track sounds.
                        mediaPlayer.stop();
                        mediaBjPlayer.stop();
                        mediaLuYinHuiFangPlayer.stop();
                        mediaBjPlayer.stop();
                        songIndex = 0;
                        checkOraldeatailPaly.setText("停止原唱");
                        songArrayList.clear();

                        // The queue holds one entry here, the whole reference track, and songplay
                        // always plays entry 0.
                        songArrayList.add(koushiBean.getWzmp3());
                        // Passing 0 makes songplay install the prepared listener that starts
                        // playback and the seek bar poller.
                        songplay(0);
                        // No other request waits here: their loading dialogs are modal.
                        initUserKoushiPlay(ksid);

                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return true;
                            }
                        });

                        // Unchecking the box at the natural end runs the else branch below, which
                        // stops the players and the poller again.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                currentPosition = 0;
                                checkOraldeatailPaly.setChecked(false);
                                checkOraldeatailPaly.setText("播放原唱");
                                seekBar.setVisibility(View.GONE);
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                        });

                    } else {
                        // Unchecking also stops a running recorder; reset() returns it to idle,
                        // and its errors are swallowed.
                        currentPosition = 0;
                        seekBar.setVisibility(View.GONE);
                        if (mMediaRecorder != null) {
                            mMediaRecorder.setOnErrorListener(null);
                            mMediaRecorder.setPreviewDisplay(null);
                            try {
                                mMediaRecorder.stop();
                                mMediaRecorder.reset();
                            } catch (Exception ex) {
                            }
                        }
                        // purge only removes cancelled tasks from the queue; the cancel below is
                        // what ends the poller.
                        if (timer != null) {
                            timer.purge();
                        }
                        mediaPlayer.stop();
                        mediaBjPlayer.stop();
                        mediaLuYinHuiFangPlayer.stop();
                        mediaBjPlayer.stop();
                        checkOraldeatailPaly.setText("播放原唱");
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }

                } else {
                    // Take replay: the take's path becomes entry 0 of songArrayList, which
                    // songLuYinHuiFangplay reads.
                    if (isChecked) {
                        currentPosition = 0;
                        seekBar.setVisibility(View.GONE);
                        mediaPlayer.stop();
                        mediaBjPlayer.stop();
                        mediaLuYinHuiFangPlayer.stop();

                        songIndex = 0;
                        songArrayList.clear();
                        songArrayList.add(mAudioFile.getPath());
                        // The backing plays under the take if a headset is plugged now, or if none
                        // is plugged now but one was when the take stopped (isHeadsetSuccess 1).
                        // With no headset at either time only the take plays. isKaoshi picks the
                        // exam or practice backing, the same kind the take was recorded over.
                        if (isHeadset == 0) {
                            if (isHeadsetSuccess == 1) {
                                songBjArrayList.clear();
                                if (isKaoshi == 1) {
                                    songBjArrayList.add(koushiBean.getKsbzmp3());
                                } else {
                                    songBjArrayList.add(koushiBean.getWzbzmp3());
                                }
                                songBjplay();
                            }
                        } else {
                            songBjArrayList.clear();
                            if (isKaoshi == 1) {
                                songBjArrayList.add(koushiBean.getKsbzmp3());
                            } else {
                                songBjArrayList.add(koushiBean.getWzbzmp3());
                            }
                            songBjplay();
                        }

                        songLuYinHuiFangplay();

                        mediaLuYinHuiFangPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return true;
                            }
                        });

                        // When the take ends it is paused and the box unchecked, which runs the
                        // stop branch below.
                        mediaLuYinHuiFangPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.pause();
                                //回放停止
                                currentPosition = 0;
                                checkOraldeatailPaly.setChecked(false);
                                seekBar.setVisibility(View.GONE);
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                        });

                    } else {
                        // Stop branch of take replay; the label goes back to the replay label that
                        // stopRecord set.
                        currentPosition = 0;
                        seekBar.setVisibility(View.GONE);
                        if (timer != null) {
                            timer.purge();
                        }
                        mediaPlayer.stop();
                        mediaBjPlayer.stop();
                        mediaLuYinHuiFangPlayer.stop();
                        mediaBjPlayer.stop();
                        checkOraldeatailPaly.setText("录音回放");
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }

                }

            }
        });
        // The list is only visible in segment mode; its rows use this fragment's players, queue
        // and timer.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQuickAdapter = new QuickAdapter(R.layout.item_oral_detail, beanList);
        mRecyclerView.setAdapter(mQuickAdapter);

        mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // Drag handling lives in MySeekBar; progress values are player positions in milliseconds.
        seekBar.setOnSeekBarChangeListener(new MySeekBar());

        // Trial users see a VIP purchase prompt in place of sharing; fl_share then leads to login
        // or the VIP list.
        if (getActivity().getIntent().getBooleanExtra("istest", false)) {
            fl_img_share.setVisibility(View.GONE);
            fl_text_share.setText("购买VIP");
            txt.setText("成为VIP可分享给我们的好友");
            testBuyVipTip.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Undoes onCreateView's registrations: the receiver, the worker and the poller. Players and
     * the recorder are released later, in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        getActivity().unregisterReceiver(headsetReceiver);
        // After shutdown the executor rejects new tasks, so startRecord must not be reached once
        // the view is gone.
        mExecutorService.shutdown();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Button labels double as state here. The subsection button reads "分段录音" until stopRecord
     * changes it to its reset label. The evaluation button reads "查看详情" once the take has been
     * submitted.
     */
    @OnClick({R.id.txt_guanbi_fengduan, R.id.l1_oraldetails_subsection, R.id.l1_oraldetail_finish, R.id.l1_oraldetail_evaluation,
            R.id.test_buyVip_tip, R.id.fl_share, R.id.img_play, R.id.img_left_questions, R.id.img_right_questions, R.id.check_oraldeatail_end_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Ends the running recording without keeping it and returns the page to its idle
            // state.
            case R.id.check_oraldeatail_end_play:
                cancelRecord();
                break;
            case R.id.img_left_questions:

                // The host's pager moves one question from the page shown; it keeps the index
                // in range itself.
                number = viewpager.getCurrentItem() - 1;
                viewpager.setCurrentItem(number);

                break;

            case R.id.img_right_questions:

                number = viewpager.getCurrentItem() + 1;
                viewpager.setCurrentItem(number);

                break;

            // Pauses the reference and backing players; unchecking the play checkbox then runs its
            // stop branch.
            case R.id.img_play:
                mediaPlayer.pause();
                mediaBjPlayer.pause();
                checkOraldeatailPaly.setChecked(false);

                break;

            // The finish button ends the take early. isSubmit is set first so the take can be
            // submitted. stopRecord receives the fileName stored by the download callback, the
            // same name the completion listener would pass.
            case R.id.l1_oraldetail_finish: {
                isSubmit = 2;
                stopRecord(fileName);
                mediaBjPlayer.stop();
                mediaLuYinHuiFangPlayer.stop();
                mediaRecordingPlayer.stop();
                mediaPlayer.stop();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                break;
            }

            // Leaves segment mode: the whole-item image returns, sharing is hidden, and the rows
            // are rebuilt with no segment takes and only the first row expanded.
            case R.id.txt_guanbi_fengduan:
                rlBufengduan.setVisibility(View.VISIBLE);
                txtGuanbiFengduan.setVisibility(View.GONE);
                imgContent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                fl_share.setVisibility(View.GONE);
                mediaPlayer.pause();
                mediaBjPlayer.pause();
                beanList.clear();
                beanList.addAll(koushiBean.getKouShiXmList());

                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setSolfeggio(0);
                    beanList.get(i).setMark(false);
                    if (i == 0) {
                        beanList.get(i).setMark(true);
                    }
                }
                // A new adapter rebinds every row, and convert resets each row's record button to
                // its start label.
                mQuickAdapter = new QuickAdapter(R.layout.item_oral_detail, beanList);
                mRecyclerView.setAdapter(mQuickAdapter);
                mQuickAdapter.notifyDataSetChanged();
                break;

            case R.id.l1_oraldetails_subsection:
                // With the label "分段录音" the button enters segment mode. With any other label
                // (stopRecord sets "重新测评") it drops the take and resets the submit flags for a
                // fresh recording.
                if (txtOraldetailsSubsection.getText().toString().equals("分段录音")) {
                    rlBufengduan.setVisibility(View.GONE);
                    txtGuanbiFengduan.setVisibility(View.VISIBLE);
                    imgPlay.setVisibility(View.GONE);
                    imgContent.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mediaPlayer.pause();
                    checkOraldeatailPaly.setText("播放原唱");
                    checkOraldeatailPaly.setChecked(false);


                } else {
                    currentPosition = 0;
                    seekBar.setVisibility(View.GONE);
                    mediaBjPlayer.stop();
                    mediaLuYinHuiFangPlayer.stop();
                    mediaRecordingPlayer.stop();
                    mediaPlayer.stop();
                    if (!TextUtils.isEmpty(koushiBean.getQzmp3())) {
                        isQzmp3 = 1;
                    } else {
                        isQzmp3 = 0;
                    }
                    // Clearing ksReviewid, state and isSubmit makes the next submit or share
                    // upload a new take instead of reusing the saved review.
                    songIndex = 0;
                    isSubsection = false;
                    ksReviewid = "";
                    state = null;
                    isSubmit = 0;

                    imgPlay.setVisibility(View.GONE);
                    mediaBjPlayer.pause();
                    mediaPlayer.pause();

                    txt.setVisibility(View.GONE);
                    isEvaluation = 0;
                    txtOraldetailEvaluation.setText("开始录音");
                    l1OraldeatailPaly.setEnabled(true);
                    l1OraldetailsSubsection.setEnabled(true);
                    checkOraldeatailPaly.setEnabled(true);
                    checkOraldeatailPaly.setTextColor(Color.parseColor("#ffffff"));
                    txtOraldetailsSubsection.setTextColor(Color.parseColor("#ffffff"));

                    checkOraldeatailPaly.setChecked(false);
                    checkOraldeatailPaly.setText("播放原唱");
                    txtOraldetailsSubsection.setText("分段录音");
                    fl_share.setVisibility(View.GONE);
                }
                break;

            case R.id.l1_oraldetail_evaluation:
                // Once submitted, the button opens the review detail for the saved review id and
                // this item's id.
                if (txtOraldetailEvaluation.getText().toString().equals("查看详情")) {

                    Intent intent = new Intent(getActivity(), NotCommentCompleteDetailActivity.class);
                    intent.putExtra("id", ksReviewid);
                    intent.putExtra("ksId", ksid);
                    startActivity(intent);

                } else {
                    // Before a take, isPlaying is true while no recording runs, so the button
                    // opens the exam/practice picker. Once recording is being set up it is false,
                    // and the button cancels.
                    if (isEvaluation == 0) {
                        if (isPlaying) {
                            showPopRecordTypeWindow(getActivity().getIntent().getIntExtra("bigtype", 0));

                        } else {
                            cancelRecord();
                        }
                    } else if (isEvaluation == 1) {
                        // After a take, playback is stopped and trial users are refused. A confirm
                        // dialog then shows the remaining review count from preferences; with a
                        // count of 0 or less only an error is shown.
                        mediaPlayer.pause();
                        mediaBjPlayer.pause();
                        checkOraldeatailPaly.setChecked(false);
                        if (getActivity().getIntent().getBooleanExtra("istest", false)) {
                            Toast.makeText(getActivity(), "成为VIP才可提交点评", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (SharedPreferenceUtils.getIntValue(getActivity(), "point") > 0) {
                            new CommomDialog(getActivity(), R.style.dialog, "剩余点击次数" + SharedPreferenceUtils.getIntValue(getActivity(), "point") + "次，是否提交点评", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // With no saved review, only a finished take (isSubmit 2)
                                        // is sent, with state "1". The headset test matches the
                                        // one used for replay and chooses between FFmpeg mixing
                                        // and a raw upload.
                                        if (ksReviewid.equals("")) {

                                            if (isSubmit == 2) {

                                                state = "1";
                                                // Mixing is skipped only when no headset is plugged
                                                // now and none was when the take stopped; e.g.
                                                // isHeadset 0 with isHeadsetSuccess 0 goes straight
                                                // to upload with loadType 1.
                                                if (isHeadset == 0) {
                                                    if (isHeadsetSuccess == 1) {
                                                        loadingDialog.setMessage("正在合成").show();

                                                        mQuickAdapter.notifyDataSetChanged();
                                                        extractAudio(mAudioFile.getPath(), fileName);
                                                    } else {
                                                        //提交
                                                        loadType = 1;
                                                        loadingDialog.setMessage("提交中...").show();
                                                        // The raw .m4a take is posted as the multipart part
                                                        // "filePath"; its reply reaches showInfo with
                                                        // loadType 1, which chains the answer save.
                                                        File file = new File(mAudioFile.getPath());
                                                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("filePath", file.getName(), requestFile);
                                                        apiPresenter.loadUpload(filePart);
                                                    }
                                                } else {
                                                    loadingDialog.setMessage("正在合成").show();

                                                    mQuickAdapter.notifyDataSetChanged();
                                                    extractAudio(mAudioFile.getPath(), fileName);
                                                }
                                            }
                                        } else {
                                            // A review is already saved. State "0" means the save
                                            // came from the share button, so a review application
                                            // is sent for that id (loadType 4). Otherwise it was
                                            // saved as a submission and only the label changes.
                                            if (state.equals("0")) {
                                                loadingDialog.setMessage("申请点评中").show();
                                                initApplyReview(ksReviewid);
                                            } else {
                                                txtOraldetailEvaluation.setText("查看详情");
                                            }
                                        }
                                    }
                                }
                            }).setTitle("提示").setPositiveButton("确定").show();
                        } else {
                            Utils.Error(getActivity(), "点评次数不足");
                        }


                    }
                }
                break;

            // Without a stored access token the user goes to login first; otherwise to the VIP
            // list for this item's bigtype.
            case R.id.test_buyVip_tip:
                if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), VipListActivity.class);
                    intent.putExtra("type", getActivity().getIntent().getIntExtra("bigtype", 0));
                    intent.putExtra("typeJump", 0);
                    startActivity(intent);
                }
                break;

            // Trial users go to login or VIP purchase. Others need a saved review: without one,
            // the finished take is uploaded and saved with state "0", and showInfo opens the share
            // sheet when the save returns its id.
            case R.id.fl_share:
                if (getActivity().getIntent().getBooleanExtra("istest", false)) {
                    if (SharedPreferenceUtils.getValue(getActivity(), "access_token").equals("")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), VipListActivity.class);
                        intent.putExtra("type", getActivity().getIntent().getIntExtra("bigtype", 0));
                        intent.putExtra("typeJump", 0);
                        startActivity(intent);
                    }
                } else {
                    if (ksReviewid.equals("")) {
                        state = "0";
                        if (isSubmit == 2) {
                            if (isHeadset == 0) {
                                if (isHeadsetSuccess == 1) {
                                    loadingDialog.setMessage("正在合成").show();
                                    mQuickAdapter.notifyDataSetChanged();
                                    extractAudio(mAudioFile.getPath(), fileName);
                                } else {
                                    //提交
                                    loadType = 1;
                                    loadingDialog.setMessage("提交中...").show();
                                    File file = new File(mAudioFile.getPath());
                                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("filePath", file.getName(), requestFile);
                                    apiPresenter.loadUpload(filePart);
                                }
                            } else {
                                loadingDialog.setMessage("正在合成").show();
                                mQuickAdapter.notifyDataSetChanged();
                                extractAudio(mAudioFile.getPath(), fileName);
                            }
                        }
                    } else {
                        // A review id exists already, so the share sheet can use ksReviewid at
                        // once.
                        showPopwindow();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 开始录制
     *
     * @param filePath
     */
    private void startRecord(final String filePath) {

        // Marks recording as under way (isPlaying false) and enables the finish button that
        // setRecodeWithBackgroundMusic left disabled, so finish works only once the recorder start
        // is queued.
        isPlaying = false;
        viewFinish.setVisibility(View.GONE);
        l1OraldeatailFinish.setEnabled(true);
        // Release and restart run as one task on the single worker, so a new recorder is never
        // prepared while the previous one is still held.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                releaseRecorder();
                recordOperation(filePath);
            }
        });

    }

    /**
     * 释放MediaRecorder
     */
    private void releaseRecorder() {
        // Nulling the field after release turns a second call into a no-op and lets other code
        // test for null before stop().
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Builds and starts a new recorder on the worker thread. The name joins the storage folder,
     * the current milliseconds and the track name; e.g. 123456 and "T完整" give "123456T完整.m4a", so
     * repeated takes get distinct files.
     */
    private void recordOperation(String filePath) {
        mMediaRecorder = new MediaRecorder();
        mAudioFile = new File(mFilePath + System.currentTimeMillis() + filePath + ".m4a");
        // mkdirs creates the folder on first use; its false result when the folder already exists
        // is ignored.
        File dir = mAudioFile.getParentFile();
        dir.mkdirs();
        try {
            mAudioFile.createNewFile();
            // Source, format, encoder and output are set in the order MediaRecorder requires
            // before prepare and start, giving AAC at 44,100 Hz and 96,000 bit/s in an MPEG-4
            // container.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioEncodingBitRate(96000);
            mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // startTime is taken only after start returns; stopRecord measures the take from here.
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消录制
     */
    private void cancelRecord() {

        // Cancel restores the prelude flag so the next attempt plays the prelude again, and puts
        // songIndex and isPlaying back to their idle values.
        if (!TextUtils.isEmpty(koushiBean.getQzmp3())) {
            isQzmp3 = 1;
        } else {
            isQzmp3 = 0;
        }
        songIndex = 0;
        isPlaying = true;
        mediaBjPlayer.stop();
        mediaLuYinHuiFangPlayer.stop();
        mediaRecordingPlayer.stop();
        mediaPlayer.stop();

        // stop may throw when next to nothing was recorded, so the error is swallowed and the
        // recorder is released either way.
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                mMediaRecorder.stop();
            } catch (Exception ex) {
            }
            releaseRecorder();
        }
        // Restores the idle controls: the record button with its start label, and the play
        // checkbox re-enabled in full white with the reference-playback label.
        imgPlay.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        txt.setVisibility(View.GONE);
        l1OraldetailEvaluation.setVisibility(View.VISIBLE);
        viewPlay.setVisibility(View.GONE);
        viewSubsection.setVisibility(View.GONE);
        l1OraldeatailFinish.setVisibility(View.GONE);
        txtOraldetailEvaluation.setText("开始录音");
        l1OraldeatailPaly.setEnabled(true);
        l1OraldetailsSubsection.setEnabled(true);
        FLl1OraldeatailEndPlay.setVisibility(View.GONE);
        l1OraldeatailPaly.setVisibility(View.VISIBLE);
        checkOraldeatailPaly.setEnabled(true);

        imgPlay.setVisibility(View.GONE);
        checkOraldeatailPaly.setTextColor(Color.parseColor("#ffffff"));
        txtOraldetailsSubsection.setTextColor(Color.parseColor("#ffffff"));

        checkOraldeatailPaly.setChecked(false);
        checkOraldeatailPaly.setText("播放原唱");
        txtOraldetailsSubsection.setText("分段录音");
    }

    /**
     * 完成录制
     *
     * @param fileName
     */
    private void stopRecord(String fileName) {
        // Ends the take. The headset state at this moment is copied into isHeadsetSuccess, so
        // replay and submit later know how the take was recorded.
        Toast.makeText(getContext(), "已完成录制", Toast.LENGTH_LONG).show();

        if (isHeadset == 0) {
            isHeadsetSuccess = 0;
        } else {
            isHeadsetSuccess = 1;
        }
        // isPlaying true gives the evaluation button its not-recording meaning again.
        isPlaying = true;
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                mMediaRecorder.stop();
            } catch (Exception ex) {
            }
        }
        //获取结束时间
        endTime = System.currentTimeMillis();
        //时间差统计时间
        time = (int) ((endTime - startTime) / 1000);
        // time holds whole seconds, truncated: a start at 1,000 ms and an end at 96,400 ms give
        // 95. cutSelectMusic trims the backing to this length before mixing.
        if (time < 0) {
            mAudioFile = null;
        }
        Log.e("录音时长", time + "");

        // Released after stop, so the next startRecord builds a new recorder.
        releaseRecorder();

        // Kept for the FFmpeg steps, which name their outputs after it and find the backing by it.
        this.fileName = fileName;

        // In segment mode a row is marked only if its downloaded track is on disk under the title
        // plus row position, the name the row's download used; e.g. title "T" and row 2 check
        // "T2.mp3". Only that row gets solfeggio 1, which shows its replay box.
        if (isFenDuan == 1) {
            if (fileIsExists(getExternalStorageDir(getActivity()) + "/tornetia/" + koushiBean.getTitle() + numberPosition + ".mp3")) {
                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setSolfeggio(0);
                }
                beanList.get(numberPosition).setSolfeggio(1);
                mQuickAdapter.notifyDataSetChanged();
            }
        }


        // Outside segment mode the page enters submit mode: the evaluation button reads "提交点评",
        // the play checkbox becomes take replay, and the subsection button shows the reset label.
        if (!isSubsection) {
            isEvaluation = 1;
            l1OraldetailEvaluation.setVisibility(View.VISIBLE);
            fl_share.setVisibility(View.VISIBLE);
            if (getActivity().getIntent().getBooleanExtra("istest", false)) {
                txt.setText("购买VIP后可分享给我们的好友");
            } else {
                txt.setText("分享给我们的朋友听听");
            }
            viewPlay.setVisibility(View.GONE);
            viewSubsection.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            txt.setVisibility(View.VISIBLE);
            txtOraldetailEvaluation.setText("提交点评");
            l1OraldeatailFinish.setVisibility(View.GONE);
            FLl1OraldeatailEndPlay.setVisibility(View.GONE);
            l1OraldeatailPaly.setVisibility(View.VISIBLE);
            l1OraldeatailPaly.setEnabled(true);
            l1OraldetailsSubsection.setEnabled(true);
            checkOraldeatailPaly.setEnabled(true);
            checkOraldeatailPaly.setTextColor(Color.parseColor("#ffffff"));
            txtOraldetailsSubsection.setTextColor(Color.parseColor("#ffffff"));
            checkOraldeatailPaly.setText("录音回放");
            txtOraldetailsSubsection.setText("重新测评");
        }

    }

    private ExecutorService mExecutorService;
    /**
     * Mix inputs in order: [0] the extracted voice, [1] the trimmed backing. extractAudio creates
     * a new list when it starts, and each step appends one entry.
     */
    private List<String> mMediaPath;
    private FileUtils mFileUtils;
    /**
     * Base folder for the three FFmpeg outputs.
     */
    private String mTargetPath;


    /**
     * Created and registered in onCreateView.
     */
    HeadsetReceiver headsetReceiver;

    /**
     * The shared external storage root, where Utils.writeResponseBodyToDisk puts the downloads
     * that are recorded over. The context argument is not read.
     */
    public static File getExternalStorageDir(Context context) {
        // Since the argument is ignored, the mFilePath field initializer can call this while
        // getActivity() is still null.
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Last FFmpeg step: mixes into audioMusic{fileName}.aac under mTargetPath, then uploads the
     * mix with loadType 1 so the reply chains into the answer save. The arguments reach
     * FFmpegCommands.composeAudio as backing first, voice second.
     */
    public void composeAudioAndMusic(String audioUrl, String musicUrl, final String fileName) {
        final String musicAudioPath = mTargetPath + "/audioMusic" + fileName + ".aac";
        FFmpegRun.execute(FFmpegCommands.composeAudio(musicUrl, audioUrl, musicAudioPath), new FFmpegRun.FFmpegRunListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(int result) {
                loadingDialog.dismiss();
                filePath = musicAudioPath;
                loadType = 1;
                loadingDialog.setMessage("提交中...").show();
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("filePath", file.getName(), requestFile);
                apiPresenter.loadUpload(filePart);
            }

        });
    }


    /**
     * Second step: trims the downloaded backing to time seconds into bgMusic{fileName}.aac,
     * appends it as entry 1, and passes both entries on to the mix.
     */
    private void cutSelectMusic(String musicUrl, final long time, final String fileName) {
        final String musicPath = mTargetPath + "/bgMusic" + fileName + ".aac";
        FFmpegRun.execute(FFmpegCommands.cutIntoMusic(musicUrl, time, musicPath), new FFmpegRun.FFmpegRunListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(int result) {
                mMediaPath.add(musicPath);
                composeAudioAndMusic(mMediaPath.get(0), mMediaPath.get(1), fileName);
            }
        });
    }

    /**
     * First step of the submit chain (extract, trim, mix, upload): converts the .m4a take into
     * audio{fileName}.aac. The loading dialog opened by the caller stays up through all three
     * runs.
     */
    private void extractAudio(String addressPath, final String fileName) {
        final String outAudio = mTargetPath + "/audio" + fileName + ".aac";
        FFmpegRun.execute(FFmpegCommands.extractAudio(addressPath, outAudio), new FFmpegRun.FFmpegRunListener() {
            @Override
            public void onStart() {
                // A new list per chain keeps the [0]/[1] order from mixing with entries of an
                // earlier submit.
                mMediaPath = new ArrayList<>();
            }

            @Override
            public void onEnd(int result) {
                Log.e("outVideo", outAudio);
                mMediaPath.add(outAudio);
                // The backing is read from where the download callback wrote it, the same fileName
                // plus .mp3.
                cutSelectMusic(getExternalStorageDir(getContext()) + "/tornetia/" + fileName + ".mp3", time, fileName);

            }
        });
    }

    /**
     * Messages appear only while a loading dialog is open, so a failed play report, which opens
     * none itself, shows nothing.
     */
    @Override
    public void showErrMsg(String msg) {
        msg.equals("HTTP 467");
        // A failed upload, save or review request closes its dialog and says why.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            Utils.Error(getActivity(), msg);
        }
    }

    /**
     * Routes each JSON reply by loadType; ret 1 is success, any other ret closes the dialog and
     * shows the server's msg. An upload success (1) passes its url to the answer save. A save
     * success (2) stores ksReviewid and then either opens the share sheet (state "0") or marks the
     * item submitted. Success of a review application (4) marks the item submitted, and a play
     * report (3) needs nothing.
     */
    @Override
    public void showInfo(String info) {

        Log.e("string", info);

        try {
            JSONObject jsonObject = new JSONObject(info);
            if (jsonObject.getInt("ret") == 1) {
                if (loadType == 1) {
                    initAnswerSave(ksid, state, jsonObject.getString("url"));
                } else if (loadType == 2) {
                    loadingDialog.dismiss();
                    ksReviewid = jsonObject.getString("ksReviewid");
                    if (state.equals("0")) {
                        showPopwindow();
                    } else {
                        txtOraldetailEvaluation.setText("查看详情");
                        Utils.Error(getActivity(), "提交成功");
                    }

                } else if (loadType == 4) {
                    //提交成功
                    loadingDialog.dismiss();
                    txtOraldetailEvaluation.setText("查看详情");

                }
            } else {
                loadingDialog.dismiss();
                Utils.Error(getActivity(), jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Players and the recorder are released here, once per fragment, so they outlive
     * onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        mediaRecordingPlayer.release();
        mediaBjPlayer.release();
        mediaLuYinHuiFangPlayer.release();
        releaseRecorder();
    }

    /**
     * Saves the uploaded file's url as this item's answer, with trainid fixed at "0"; the reply
     * carries the new ksReviewid.
     */
    private void initAnswerSave(String ksid, String state, String url) {
        loadType = 2;
        Map<String, String> map = new HashMap<>();
        map.put("trainid", "0");
        map.put("ksid", ksid);
        map.put("state", state);
        map.put("hcmp3url", url);

        apiPresenter.loadAnswerSave(map);
    }

    /**
     * Reports that the reference track was played; with loadType 3 a success reply needs no
     * action.
     */
    private void initUserKoushiPlay(String ksid) {
        loadType = 3;
        Map<String, String> map = new HashMap<>();
        map.put("ksid", ksid);
        apiPresenter.loadUserKoushiPlay(map);
    }

    /**
     * Applies for review of an already saved answer; success switches the button label.
     */
    private void initApplyReview(String reviewid) {
        loadType = 4;
        Map<String, String> map = new HashMap<>();
        map.put("reviewid", reviewid);
        apiPresenter.loadApplyReview(map);
    }

    /**
     * Download callback that starts recording. The file is written as fileName.mp3 and its path is
     * queued. With a prelude pending (isQzmp3 1) only the prelude is queued and the full backing
     * is requested, which calls back here again. Otherwise the queue is complete: entry 0 plays at
     * once, and recording starts now without a prelude, or when the prelude ends.
     */
    @Override
    public void showInfo(ResponseBody responseBody, final String fileName) {
        Log.d("0000000000", "1");
        // Written before the path is queued, since playback below reads it from disk.
        Utils.writeResponseBodyToDisk(responseBody, fileName + ".mp3");
        // The finish button stops the recording under the name of the track it was made over.
        this.fileName = fileName;
        // Playback starts from entry 0, the prelude when there is one.
        songIndex = 0;
        i = 1;
        if (isQzmp3 == 1) {
            songArrayList.add(getExternalStorageDir(getContext()) + "/tornetia/" + fileName + ".mp3");
            Log.e("前奏", getExternalStorageDir(getContext()) + "/tornetia/" + fileName + ".mp3");
            // Cleared so that the second callback takes the else branch.
            isQzmp3 = 0;
            if (isKaoshi == 1) {
                downFilePresenter.loadDownLoadFile(koushiBean.getKsbzmp3(), koushiBean.getTitle() + "完整");
            } else {
                downFilePresenter.loadDownLoadFile(koushiBean.getWzbzmp3(), koushiBean.getTitle() + "完整");
            }
        } else {
            songArrayList.add(getExternalStorageDir(getContext()) + "/tornetia/" + fileName + ".mp3");
            Log.e("完整", getExternalStorageDir(getContext()) + "/tornetia/" + fileName + ".mp3");
            songRecordingBjplay();
            //判断是否有前奏

            if (songArrayList.size() > 1) {
                // Two entries mean the prelude plays first, so isQzmp3 is raised again to tell the
                // completion listener to start recording rather than stop it. [prelude, full] has
                // size 2 and recording waits; [full] has size 1 and recording starts now.
                isQzmp3 = 1;
            } else {
                startRecord(fileName);
            }

        }


        // Set again by each download callback, so the last one wins. Each track end starts
        // recording (prelude done, isQzmp3 1) or stops it (isQzmp3 0). nextsong then plays the
        // next entry or empties the queue. Once isEvaluation is 1 only nextsong runs.
        mediaRecordingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                if (isEvaluation == 0) {
                    if (isQzmp3 == 0) {
                        isSubmit = 2;
                        stopRecord(fileName);
                    } else {
                        isQzmp3 = 0;
                        startRecord(fileName);
                    }
                }
                nextsong();

            }
        });

    }

    /**
     * 进度条拖动监听
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        /**
         * Nothing happens per drag step; the seek is made once, on release, at the progress value
         * in milliseconds.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            // The bar shows the take while it is played back, and the reference track otherwise.
            if (mediaLuYinHuiFangPlayer.isPlaying()) {
                mediaLuYinHuiFangPlayer.seekTo(seekBar.getProgress());
            } else {
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        }

    }

    /**
     * Leaving the page stops every player and the recorder. The recorder is not released or nulled
     * here and stopRecord is not called, so the page's flags keep their values.
     */
    @Override
    public void onPause() {
        super.onPause();
        mediaBjPlayer.stop();
        mediaLuYinHuiFangPlayer.stop();
        mediaRecordingPlayer.stop();
        mediaPlayer.stop();

        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                mMediaRecorder.stop();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            } catch (Exception ex) {
            }
        }
    }

    //麦克风权限说明
    private void showMicrophoneRationale(Runnable onContinue) {
        // Non-cancelable explanation dialog; only "继续" runs onContinue, and refusing just closes
        // it.
        new AlertDialog.Builder(getActivity()).setTitle("麦克风权限说明")
                .setMessage("权限名称：麦克风访问权限\n\n使用目的：录制您的演唱音频\n\n使用场景：仅在您主动点击录音按钮时启用\n\n拒绝影响：将无法使用录音功能")
                .setCancelable(false)
                .setPositiveButton("继续", (dialog, which) -> onContinue.run())
                .setNegativeButton("拒绝", null)
                .show();
    }


    /**
     * Index into songArrayList of the entry on mediaRecordingPlayer; nextsong advances it and
     * every new queue resets it to 0.
     */
    private int songIndex = 0;

    /**
     * 播放原唱
     */
    private void songplay(int i) {
        // Plays entry 0 of songArrayList on mediaPlayer whatever songIndex was, after a blocking
        // prepare. Only for i == 0 is the prepared listener set, which starts playback, replaces
        // the poller, seeks to currentPosition and sizes the bar. Failures are only printed.
        try {
            this.i = i;
            songIndex = 0;
            mediaPlayer.reset();
            Log.i("录音", songArrayList.get(songIndex));
            mediaPlayer.setDataSource(songArrayList.get(songIndex));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            if (i == 0) {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        // Poller every 50 ms from the start: the bar's max is the duration in ms,
                        // so a 90 s track gives max 90,000 and progress 45,000 halfway.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (!isSeekBarChanging) {
                                    if (mediaPlayer != null) {
                                        Log.e("CurrentPosition", mediaPlayer.getCurrentPosition() + "");
                                        if (seekBar != null) {
                                            seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                        }
                                    }
                                }
                            }
                        }, 0, 50);
                        mediaPlayer.seekTo(currentPosition);
                        seekBar.setVisibility(View.VISIBLE);
                        seekBar.setMax(mediaPlayer.getDuration());

                    }
                });
            }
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

    /**
     * 播放背景音乐
     */
    private void songBjplay() {
        // Plays entry 0 of songBjArrayList on mediaBjPlayer, started straight after a blocking
        // prepare; it has no poller, since the bar follows the take.
        try {
            songIndex = 0;
            mediaBjPlayer.reset();
            mediaBjPlayer.setDataSource(songBjArrayList.get(songIndex));
            Log.i("0000", songBjArrayList.get(songIndex));
            mediaBjPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaBjPlayer.prepare();
            mediaBjPlayer.start();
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

    /**
     * Holds the one backing URL used under a replay; it is cleared and refilled before each
     * songBjplay.
     */
    private List<String> songBjArrayList = new ArrayList<>();

    /**
     * Replays the take at entry 0 of songArrayList on its own player, started right after prepare.
     * The prepared listener installed afterwards replaces the poller with one reading this player
     * and sizes the bar to the take's length in ms.
     */
    private void songLuYinHuiFangplay() {
        try {
            mediaLuYinHuiFangPlayer.reset();
            mediaLuYinHuiFangPlayer.setDataSource(songArrayList.get(0));
            mediaLuYinHuiFangPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaLuYinHuiFangPlayer.prepare();
            mediaLuYinHuiFangPlayer.start();
            mediaLuYinHuiFangPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!isSeekBarChanging) {
                                if (mediaLuYinHuiFangPlayer != null) {
                                    Log.e("CurrentPosition", mediaLuYinHuiFangPlayer.getCurrentPosition() + "");
                                    if (seekBar != null) {
                                        seekBar.setProgress(mediaLuYinHuiFangPlayer.getCurrentPosition());
                                    }
                                }
                            }
                        }
                    }, 0, 50);
                    mediaPlayer.seekTo(currentPosition);
                    seekBar.setVisibility(View.VISIBLE);
                    seekBar.setMax(mediaLuYinHuiFangPlayer.getDuration());

                }
            });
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

    /**
     * 录音时播放伴奏
     */
    private void songRecordingBjplay() {
        // Plays the entry at songIndex on mediaRecordingPlayer, the track heard while recording;
        // the completion listener from the download callback drives what comes next.
        try {
            mediaRecordingPlayer.reset();
            mediaRecordingPlayer.setDataSource(songArrayList.get(songIndex));
            mediaRecordingPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaRecordingPlayer.prepare();
            mediaRecordingPlayer.start();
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

    /**
     * Shared queue of paths: the reference track for songplay, the take for replay, or the prelude
     * and full backing for recording. Each mode clears it before refilling, so its content depends
     * on the last control used.
     */
    private List<String> songArrayList = new ArrayList<>();

    /**
     * Moves on while entries remain, else empties the queue. With [prelude, full], index 0 moves
     * to 1 and plays the full track; at index 1 the test 1 < 1 fails and the queue is cleared.
     */
    private void nextsong() {
        if (songIndex < songArrayList.size() - 1) {
            songIndex++;
            songRecordingBjplay();

        } else {
            //全部播完了

            songArrayList.clear();
            songIndex = 0;

        }
    }

    /**
     * Full-screen share sheet over the activity's root view; a tap on its backdrop layout closes
     * it. Both icons share one listener, which picks timeline or chat by view id and sends a web
     * page link built from ksReviewid, so it must run after a save has set that id.
     */
    private void showPopwindow() {
        View rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(getActivity(), R.layout.share_pop_menu, null);
        ImageView img_moments = view.findViewById(R.id.img_moments);
        ImageView img_wechat = view.findViewById(R.id.img_wechat);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        final PopupWindow popWindow = new PopupWindow(view, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);

        view.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Constant.wx_api.isWXAppInstalled()) {
                    Utils.Error(getActivity(), "您还未安装微信客户端");
                } else {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "https://www.share-site.example/ksShare/" + ksReviewid;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    // The title prefix follows the intent's bigtype: 4, 5, 6 and 1 each have their
                    // own, and any other value takes the last one.
                    msg.title = getActivity().getIntent().getIntExtra("bigtype", 0) == 4 ? "【中国音乐学院】基本乐科一级音基考试-" + koushiBean.getTitle() + "-乐学堂网"
                            : getActivity().getIntent().getIntExtra("bigtype", 0) == 5 ? "【中国音乐学院】基本乐科二级音基考试-" + koushiBean.getTitle() + "-乐学堂网"
                            : getActivity().getIntent().getIntExtra("bigtype", 0) == 6 ? "【中国音乐学院】基本乐科三级音基考试-" + koushiBean.getTitle() + "-乐学堂网"
                            : getActivity().getIntent().getIntExtra("bigtype", 0) == 1 ? "【中央音乐学院】初级音基考试-" + koushiBean.getTitle() + "-乐学堂网"
                            : "【中央音乐学院】中级音基考试-" + koushiBean.getTitle() + "-乐学堂网";
                    msg.description = SharedPreferenceUtils.getValue(getActivity(), "nickname") + "邀请您进行点评";
                    // The icon is passed through zoomImage to keep the thumbnail under 64 KiB.
                    msg.thumbData = zoomImage(BitmapFactory.decodeResource(getResources(), R.mipmap.share_wechat_url_icon), 100);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    switch (v.getId()) {
                        case R.id.img_moments://朋友圈
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            break;
                        case R.id.img_wechat://微信好友
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            break;
                        default:
                            break;
                    }
                    req.message = msg;
                    Constant.wx_api.sendReq(req);
                }
                // The sheet closes after any icon tap, also when the client is not installed.
                popWindow.dismiss();
            }
        };

        img_moments.setOnClickListener(listener);
        img_wechat.setOnClickListener(listener);

        // 设置背景颜色
        ColorDrawable colorDrawable = new ColorDrawable(0x30000000);
        // The background drawable gives the popup its translucent backdrop.
        popWindow.setBackgroundDrawable(colorDrawable);
        popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 分享图片压缩
     */
    public static byte[] zoomImage(Bitmap bgimage, int quality) {

        // 创建字节输出流对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 压缩位图
        bgimage.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 创建字节数组
        byte[] bytes = baos.toByteArray();
        // 如果图片大于64k,递归压缩
        if (baos.toByteArray().length >= 65536) {
            // 递归压缩
            return zoomImage(bgimage, quality - 10);
        }
        // Reached once a pass fits under 65536 bytes; each larger pass retries 10 quality points
        // lower. E.g. 100 giving 80,000 bytes retries at 90, and 60,000 bytes there is returned.
        return bytes;
    }


    /**
     * False when the path is missing or when the check throws; true otherwise.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * For request code 1, a granted first permission starts recording over the exam or practice
     * backing, chosen by isKaoshi as in the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isKaoshi == 1) {
                    setRecodeWithBackgroundMusic(koushiBean.getKsbzmp3());
                } else {
                    setRecodeWithBackgroundMusic(koushiBean.getWzbzmp3());
                }
            }
        }
    }

    /**
     * Rows of the segment list, bound from beanList. Each row plays its own reference (getYcmp3),
     * records over its own backing (getBzmp3) and replays the take, using the fragment's shared
     * players, queue and timer.
     */
    public class QuickAdapter extends BaseQuickAdapter<ShichangByTypeid.DataBean.KoushiBean.KouShiXmListBean, BaseViewHolder> {

        public QuickAdapter(int layoutResId, List<ShichangByTypeid.DataBean.KoushiBean.KouShiXmListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ShichangByTypeid.DataBean.KoushiBean.KouShiXmListBean item) {
            // Views are looked up from the row; this imgContent hides the fragment field of the
            // same name.
            ImageView imgContent = helper.getConvertView().findViewById(R.id.img_content);

            RelativeLayout rlContent = helper.getConvertView().findViewById(R.id.rl_content);

            Glide.with(mContext).load(item.getYpurl()).into(imgContent);
            final CheckBox check_lianxi = helper.getConvertView().findViewById(R.id.check_lianxi);

            // Only the marked row shows its content.
            if (item.isMark()) {
                rlContent.setVisibility(View.VISIBLE);
            } else {
                rlContent.setVisibility(View.GONE);
            }

            // The replay box shows only when the segment has a backing URL and solfeggio is
            // non-zero, that is once stopRecord has marked this row.
            if (TextUtils.isEmpty(item.getBzmp3())) {
                helper.setVisible(R.id.check_huifang, false);
            } else {
                helper.setVisible(R.id.check_huifang, true);
                if (item.getSolfeggio() == 0) {
                    helper.setVisible(R.id.check_huifang, false);
                } else {
                    helper.setVisible(R.id.check_huifang, true);
                }
            }


            // A click marks this row, unmarks all others and rebinds every row, so only this one
            // is expanded.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setMark(false);
                    }
                    item.setMark(true);
                    QuickAdapter.this.notifyDataSetChanged();
                }
            });

            // Reference playback for the row: its track becomes the only queue entry for songplay,
            // and the row's record button goes back to its start label.
            helper.setOnCheckedChangeListener(R.id.check_paly, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        currentPosition = 0;
                        mediaBjPlayer.stop();
                        mediaLuYinHuiFangPlayer.stop();
                        mediaRecordingPlayer.stop();
                        mediaPlayer.stop();
                        songIndex = 0;
                        songArrayList.clear();
                        songArrayList.add(item.getYcmp3());

                        songplay(0);
                        helper.setText(R.id.check_paly, "停止原唱");

                        helper.setText(R.id.check_lianxi, "开始录音");
                        helper.setChecked(R.id.check_lianxi, false);
                        // At the end this row's play box is unchecked, which runs the stop branch
                        // below.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                helper.setChecked(R.id.check_paly, false);
                                mp.stop();
                                currentPosition = 0;
                                seekBar.setVisibility(View.GONE);
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                        });

                    } else {
                        mediaBjPlayer.stop();
                        mediaLuYinHuiFangPlayer.stop();
                        mediaRecordingPlayer.stop();
                        mediaPlayer.stop();
                        currentPosition = 0;
                        seekBar.setVisibility(View.GONE);
                        if (timer != null) {
                            timer.purge();
                        }
                        helper.setText(R.id.check_paly, "播放原唱");
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            });

            helper.setText(R.id.check_lianxi, "开始录音");
            helper.setChecked(R.id.check_lianxi, false);
            // One handler toggles by label: "开始录音" asks for the mic permission and starts a
            // segment take; any other label stops the recorder and resets the row.
            helper.setOnClickListener(R.id.check_lianxi, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_lianxi.getText().toString().equals("开始录音")) {
                        // requestEach emits one Permission per requested name; with only
                        // RECORD_AUDIO it fires once.
                        RxPermissions.getInstance(getActivity()).requestEach(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Permission>() {
                            @Override
                            public void call(Permission permission) {

                                if (permission.granted) {
                                    // The position is stored before the download, because
                                    // stopRecord marks the row at numberPosition when the backing
                                    // ends.
                                    numberPosition = helper.getAdapterPosition();
                                    helper.setVisible(R.id.check_huifang, false);
                                    mediaBjPlayer.stop();
                                    mediaLuYinHuiFangPlayer.stop();
                                    mediaRecordingPlayer.stop();
                                    mediaPlayer.stop();
                                    helper.setText(R.id.check_paly, "播放原唱");
                                    helper.setText(R.id.check_lianxi, "结束录音");
                                    helper.setChecked(R.id.check_paly, false);
                                    // Segment flags make stopRecord mark the row and skip submit
                                    // mode. isQzmp3 0 means no prelude, so the download callback
                                    // starts recording at once over this segment's backing.
                                    isSubsection = true;
                                    isFenDuan = 1;
                                    songArrayList.clear();
                                    isQzmp3 = 0;
                                    // The download name, title plus position, is the name
                                    // stopRecord later checks on disk.
                                    downFilePresenter.loadDownLoadFile(item.getBzmp3(),
                                            koushiBean.getTitle() + helper.getAdapterPosition());
                                } else {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("权限申请")
                                            .setMessage("请在【设置-应用-乐学堂】中开启麦克风权限，以正常使用录音功能。")
                                            .show();
                                }
                            }
                        });

                    } else {

                        // Manual stop: the recorder is stopped but not released here, and the row
                        // is not marked; only the backing's own end goes through stopRecord.
                        mediaBjPlayer.stop();
                        mediaLuYinHuiFangPlayer.stop();
                        mediaRecordingPlayer.stop();
                        mediaPlayer.stop();
                        if (mMediaRecorder != null) {
                            mMediaRecorder.setOnErrorListener(null);
                            mMediaRecorder.setPreviewDisplay(null);
                            try {
                                mMediaRecorder.stop();
                            } catch (Exception ex) {
                            }
                        }
                        helper.setVisible(R.id.check_huifang, false);
                        helper.setText(R.id.check_lianxi, "开始录音");
                        helper.setChecked(R.id.check_lianxi, false);
                    }

                }
            });

            // Segment replay: the segment's backing plays on mediaBjPlayer under the same headset
            // rule as whole-item replay, then the take plays on its own player.
            helper.setOnCheckedChangeListener(R.id.check_huifang, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        helper.setText(R.id.check_paly, "播放原唱");
                        helper.setChecked(R.id.check_paly, false);

                        mediaBjPlayer.stop();
                        mediaLuYinHuiFangPlayer.stop();
                        mediaRecordingPlayer.stop();
                        mediaPlayer.stop();
                        currentPosition = 0;
                        songIndex = 0;

                        if (isHeadset == 1) {
                            songBjArrayList.clear();
                            songBjArrayList.add(item.getBzmp3());
                            songBjplay();
                        } else {
                            if (isHeadsetSuccess == 1) {
                                songBjArrayList.clear();
                                songBjArrayList.add(item.getBzmp3());
                                songBjplay();
                            }
                        }

                        songArrayList.clear();

                        // Replays mAudioFile, which holds the most recent take of any kind.
                        songArrayList.add(mAudioFile.getPath());

                        helper.setText(R.id.check_huifang, "停止回放");
                        songLuYinHuiFangplay();
                        mediaLuYinHuiFangPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                helper.setChecked(R.id.check_huifang, false);
                                mp.stop();
                                currentPosition = 0;
                                seekBar.setVisibility(View.GONE);
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                        });


                    } else {

                        mediaBjPlayer.stop();
                        mediaLuYinHuiFangPlayer.stop();
                        mediaRecordingPlayer.stop();
                        mediaPlayer.stop();
                        currentPosition = 0;
                        seekBar.setVisibility(View.GONE);
                        if (timer != null) {
                            timer.purge();

                        }
                        helper.setText(R.id.check_huifang, "录音回放");
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                }
            });

        }
    }

    /**
     * 1 when a prelude should play before the next recording; the download callback also uses it
     * as a one-shot sign that the prelude is playing.
     */
    private int isQzmp3 = 0;
    /**
     * 1 when the exam backing (getKsbzmp3) was chosen, 0 for practice (getWzbzmp3); read again for
     * replay and when the full backing follows the prelude.
     */
    private int isKaoshi = 0;
    /**
     * Live headset state from HeadsetReceiver: 1 plugged, 0 unplugged or not yet reported.
     */
    private int isHeadset = 0;
    private int isLianXi = 0;


    /**
     * Banner shown at the top while the system permission dialog is up; dismissed when the result
     * arrives.
     */
    TopPopupWindow mPopupWindow;
    /**
     * 1 only for a segment take: set by a row's record button and cleared when a whole-item
     * recording starts.
     */
    private int isFenDuan = 0;
    /**
     * Copy of isHeadset made in stopRecord, describing how the current take was recorded.
     */
    private int isHeadsetSuccess = 0;

    /**
     * 录音
     */
    private void showPopRecordTypeWindow(int type) {
        // Full-screen picker between exam and practice recording; its tip shows when
        // OralDetailActivity.baseSmallType is "2". A choice sets isKaoshi and starts recording
        // over the matching backing, and the third view wired to the listener only closes the
        // sheet.
        View rootView = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(getActivity(), R.layout.pop_menu_record_type, null);
        LinearLayout linear_lianxi = view.findViewById(R.id.linear_lianxi);
        LinearLayout linear_kaoshi = view.findViewById(R.id.linear_kaoshi);
        LinearLayout linear = view.findViewById(R.id.linear);
        LinearLayout menu_tip = view.findViewById(R.id.menu_tip);

        if (OralDetailActivity.baseSmallType.equals("2")) {
            menu_tip.setVisibility(View.VISIBLE);
        } else {
            menu_tip.setVisibility(View.GONE);
        }

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        final PopupWindow popWindow = new PopupWindow(view, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.linear_kaoshi:
                        isKaoshi = 1;
                        //考试
                        startRecoderWithBackgroundMusicUrl(koushiBean.getKsbzmp3());
                        break;
                    case R.id.linear_lianxi:
                        isKaoshi = 0;
                        //练习
                        startRecoderWithBackgroundMusicUrl(koushiBean.getWzbzmp3());
                        break;
                    default:
                        break;
                }
                popWindow.dismiss();
            }
        };


        linear_lianxi.setOnClickListener(listener);
        linear_kaoshi.setOnClickListener(listener);
        linear.setOnClickListener(listener);
        // 设置背景颜色
        ColorDrawable colorDrawable = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(colorDrawable);
        popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 开始录音
     */
    private void startRecoderWithBackgroundMusicUrl(final String backgroundMusic) {
        // The banner appears only when the mic permission is not granted yet, that is when the
        // system will prompt.
        if (!RxPermissions.getInstance(getActivity()).isGranted("android.permission.RECORD_AUDIO")) {
            mPopupWindow = new TopPopupWindow(getActivity(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindow.showAtTop(getActivity().findViewById(android.R.id.content));
        }

        // request emits one Boolean for all three permissions, true only if each is granted;
        // recording starts only then, otherwise a dialog points to the settings.
        RxPermissions.getInstance(getActivity()).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                if (granted) {
                    setRecodeWithBackgroundMusic(backgroundMusic);
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("权限申请")
                            .setMessage("请在【设置-应用-乐学堂】中开启麦克风权限，以正常使用录音功能。")
                            .show();
                }
            }
        });

    }

    /**
     * Non-cancelable explanation dialog; only "继续" runs onContinue, and refusing just closes it.
     */
    private void showStorageRationale(Runnable onContinue) {
        new AlertDialog.Builder(getActivity()).setTitle("文件存储权限说明")
                .setMessage("权限名称：文件存储访问权限\n\n使用目的：存储您的演唱音频\n\n使用场景：仅在您主动点击录音按钮时启用\n\n拒绝影响：将无法使用录音功能")
                .setCancelable(false)
                .setPositiveButton("继续", (dialog, which) -> onContinue.run())
                .setNegativeButton("拒绝", null)
                .show();
    }


    /**
     * Enters recording mode and starts the download that leads to recording. The finish button is
     * shown but disabled until startRecord runs, and the play and subsection controls are disabled
     * and dimmed.
     */
    private void setRecodeWithBackgroundMusic(final String backgroundMusic) {
        //录音前先停止播放
        isPlaying = false;
        mediaPlayer.stop();
        mediaBjPlayer.stop();
        mediaLuYinHuiFangPlayer.stop();
        currentPosition = 0;
        seekBar.setVisibility(View.GONE);
        // A whole-item recording clears both segment flags, so stopRecord will enter submit mode.
        isSubsection = false;
        isFenDuan = 0;
        imgPlay.setVisibility(View.GONE);
        indicator.setVisibility(View.VISIBLE);
        txt.setVisibility(View.VISIBLE);
        txt.setText("正在录音");
        FLl1OraldeatailEndPlay.setVisibility(View.VISIBLE);
        l1OraldeatailPaly.setVisibility(View.GONE);
        l1OraldetailEvaluation.setVisibility(View.GONE);
        txtOraldetailEvaluation.setText("结束录音");
        l1OraldeatailPaly.setEnabled(false);
        l1OraldetailsSubsection.setEnabled(false);
        checkOraldeatailPaly.setEnabled(false);
        viewPlay.setVisibility(View.VISIBLE);
        viewSubsection.setVisibility(View.VISIBLE);
        viewFinish.setVisibility(View.VISIBLE);
        l1OraldeatailFinish.setEnabled(false);
        l1OraldeatailFinish.setVisibility(View.VISIBLE);
        checkOraldeatailPaly.setTextColor(Color.parseColor("#80ffffff"));
        txtOraldetailsSubsection.setTextColor(Color.parseColor("#80ffffff"));
        // The queue is emptied so the download callback appends the first track at entry 0.
        songArrayList.clear();

        // With a prelude pending the prelude is fetched first under the title plus "前奏"; otherwise
        // the backing passed in, under the title plus "完整".
        if (isQzmp3 == 0) {
            downFilePresenter.loadDownLoadFile(backgroundMusic, koushiBean.getTitle() + "完整");
        } else {
            downFilePresenter.loadDownLoadFile(koushiBean.getQzmp3(), koushiBean.getTitle() + "前奏");
        }
    }

    /**
     * 广播监听耳机插拔状态
     */
    public class HeadsetReceiver extends BroadcastReceiver {

        /**
         * Only state 0 and 1 change isHeadset; a broadcast without the extra, or with any other
         * value, leaves it unchanged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    isHeadset = 0;
                } else if (1 == intent.getIntExtra("state", 0)) {
                    isHeadset = 1;
                }
            }
        }
    }
}
