/*
 * Runs a practice screen for one item taken from the intent: the user plays the original, records
 * a whole take or one take per segment over a downloaded backing track, and plays takes back with
 * the backing track mixed in. Starting a take only asks the download presenter for the backing
 * track. showInfo saves it and starts playback, the play listener's onPlay starts the recorder,
 * and onStop stops it and posts a message to mHandler, which resets the controls. The listeners,
 * the adapter rows and the handler all share the int flags isSoundRecording, isFenDuan, isQzmp3
 * and numberPosition. Each button sets them before it starts or stops playback, so the callbacks
 * take the right branch. Takes live under external storage /tornetia/ with names rebuilt from the
 * title in several places, so those paths must agree.
 */
package com.tornetia.app.ui.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doublewave.DoubleWaveView;
import com.elvetia.audiohandle.play.AudioPlayListener;
import com.elvetia.audiohandle.play.AudioPlayManager;
import com.elvetia.audiohandle.play.AudioPlayMode;
import com.elvetia.audiohandle.recoder.AudioRecoderManager;
import com.elvetia.audiohandle.recoder.DefaultRecoderBuilder;
import com.elvetia.audiohandle.recoder.RecoderBuilder;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.DownFileConstract;
import com.tornetia.app.api.DownFilePresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.ShichangByTypeid;
import com.tornetia.app.utils.MyDecoration;
import com.tornetia.app.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Acts as the view for both the API presenter and the download presenter, but only the download
 * callback showInfo(ResponseBody, String) does any work; the other view callbacks are empty.
 */
public class SoundRecordingActivity extends BaseActivity implements ApiConstract.view, DownFileConstract.view {
    @BindView(R.id.check_yuanchang)
    CheckBox checkYuanchang;
    @BindView(R.id.check_huifang)
    CheckBox checkHuifang;
    @BindView(R.id.check_luyin)
    CheckBox checkLuyin;
    @BindView(R.id.check_quxiao)
    CheckBox checkQuxiao;
    @BindView(R.id.check_tijiao)
    CheckBox checkTijiao;
    @BindView(R.id.l1_share)
    LinearLayout l1Share;
    @BindView(R.id.linear_bottom)
    LinearLayout linearBottom;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.txt)
    TextView txt;
    @BindView(R.id.check_fenduan)
    CheckBox checkFenduan;
    @BindView(R.id.txt_guanbi_fengduan)
    TextView txtGuanbiFengduan;
    @BindView(R.id.wave_view)
    DoubleWaveView waveView;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.relative_sound)
    RelativeLayout relativeSound;
    @BindView(R.id.m_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_play)
    RelativeLayout relativePlay;

    /**
     * Plays every take, original and backing track on this screen, and its listener set in
     * onCreate starts and stops the recorder.
     */
    private AudioPlayManager audioPlayManager;
    private AudioPlayManager audioPlayBjManager;
    /**
     * Path of the whole take; a new whole take deletes it first, and checkHuifang plays it back.
     */
    private String wzSoundRecordingPath;
    /**
     * Local path of the most recently downloaded backing track, set in showInfo and played again
     * by onStop once a lead-in ends.
     */
    private String wzBzPath;
    private AudioRecoderManager audioRecoderManager;
    private ShichangByTypeid.DataBean.KoushiBean koushiBean;
    /**
     * Is 1 while a lead-in track must still play before the backing track; onStop clears it when
     * the lead-in ends, so the next onPlay starts the recorder.
     */
    private int isQzmp3 = 0;
    private DownFilePresenter downFilePresenter = new DownFilePresenter(this);
    private QuickAdapter mQuickAdapter;
    private List<ShichangByTypeid.DataBean.KoushiBean.KouShiXmListBean> beanList = new ArrayList<>();
    /**
     * Is 0 while a take is being recorded and 1 while the user is only listening; onPlay records
     * only at 0, and onStop stops the recorder only at 0. It starts at 0.
     */
    private int isSoundRecording = 0;
    /**
     * Adapter position of the segment row being recorded, fixed when its practice box is checked;
     * it names the segment file in onPlay and picks the row in message 2.
     */
    private int numberPosition;
    /**
     * Is 0 for whole mode and 1 for segment mode; it picks the save path in onPlay and the message
     * that onStop posts.
     */
    private int isFenDuan = 0;
    /**
     * Plays the backing track under a take during playback; songplay reuses it through reset, and
     * onDestroy releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_soundrecording;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Only the first element's koushi is used, so the extra must hold a non-empty list or
        // get(0) throws.
        ArrayList<ShichangByTypeid.DataBean> list = (ArrayList<ShichangByTypeid.DataBean>) getIntent().getSerializableExtra("content");

        koushiBean = list.get(0).getKoushi();
        txtTitle.setText(koushiBean.getTitle());
        audioPlayManager = AudioPlayManager.getInstance();
        audioPlayBjManager = AudioPlayManager.getInstance();
        // 录音模块初始化
        audioRecoderManager = AudioRecoderManager.getInstance();
        // 完整录音的保存路径
        wzSoundRecordingPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tornetia/AUDIO_" + koushiBean.getTitle() + ".aac";
        // 播放组件初始化
        audioPlayManager.init(this).setPlayListener(new AudioPlayListener() {
            @Override
            public void onPlay(String audioPath) {
                // Listening sessions fire onPlay as well, so the recorder starts only when
                // isSoundRecording is 0.
                if (isSoundRecording == 0) {
                    if (isFenDuan == 0) {
                        // With a lead-in pending, this onPlay belongs to the lead-in and nothing
                        // is recorded; recording starts on the onPlay of the backing track that
                        // onStop plays next.
                        if (isQzmp3 == 0) {
                            RecoderBuilder builder = new DefaultRecoderBuilder()
                                    .setMIN_LENGTH(500)
                                    .setSAMPLEING_RATE(200)
                                    .setSaveFilePath(wzSoundRecordingPath);

                            audioRecoderManager.setAudioRecoderData(builder.create());
                            // Audio record start
                            audioRecoderManager.start(SoundRecordingActivity.this);
                        }
                    } else {
                        // Segment takes are saved as AUDIO_ + title + position. For example, title
                        // "Lesson" and position 3 give .../tornetia/AUDIO_Lesson3.aac. The list
                        // rows and the practice box rebuild this same path, so they must all
                        // change together.
                        RecoderBuilder builder = new DefaultRecoderBuilder()
                                .setMIN_LENGTH(500)
                                .setSAMPLEING_RATE(200)
                                .setSaveFilePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tornetia/AUDIO_" + koushiBean.getTitle() + numberPosition + ".aac");

                        audioRecoderManager.setAudioRecoderData(builder.create());
                        // Audio record start
                        audioRecoderManager.start(SoundRecordingActivity.this);
                    }
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {
                // These branches carry whole mode through two tracks: the end of the lead-in plays
                // the backing track, and the end of the backing track stops the recorder.
                if (isSoundRecording == 0) {
                    if (isFenDuan == 0) {
                        if (isQzmp3 == 1) {
                            // isQzmp3 is cleared after this call, so the backing track's own
                            // onStop later takes the else branch and ends the take.
                            audioPlayManager.play(wzBzPath, SoundRecordingActivity.this, AudioPlayMode.MEGAPHONE);
                            isQzmp3 = 0;
                        } else {
                            audioRecoderManager.stop(SoundRecordingActivity.this);
                            // The view reset is posted to the handler's queue rather than called
                            // directly, which lets a new take cancel a stale message with
                            // removeMessages.
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        audioRecoderManager.stop(SoundRecordingActivity.this);
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }

                } else {
                    if (isFenDuan == 0) {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFail(Exception e, String errorMsg) {

            }

            @Override
            public void onProgress(int currentTime, int maxTime) {
            }
        });
        checkYuanchang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Listening mode is set before play so that onPlay does not record; when the
                    // original ends, onStop posts message 1 because isFenDuan is 0 unless a
                    // segment take ran last.
                    isSoundRecording = 1;
                    checkYuanchang.setText("停止原唱");
                    audioPlayManager.play(koushiBean.getWzmp3(), SoundRecordingActivity.this, AudioPlayMode.MEGAPHONE);
                } else {
                    checkYuanchang.setText("播放原唱");
                    audioPlayManager.stop();
                }
            }
        });
        checkHuifang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSoundRecording = 1;
                    checkHuifang.setText("停止播放");
                    // The whole take plays through audioPlayManager while songplay starts the
                    // whole backing track on mediaPlayer, so the two are heard together;
                    // unchecking stops both.
                    audioPlayManager.play(wzSoundRecordingPath, SoundRecordingActivity.this, AudioPlayMode.MEGAPHONE);
                    songplay(koushiBean.getWzbzmp3());// 完整音频
                } else {
                    checkHuifang.setText("录音播放");
                    audioPlayManager.stop();
                    mediaPlayer.stop();
                }
            }
        });
        checkLuyin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFenDuan = 0;
                    isSoundRecording = 0;
                    audioPlayManager.stop();
                    mHandler.removeMessages(1); // the stop's onStop posted it, and it would end this take
                    checkYuanchang.setText("播放原唱");
                    checkYuanchang.setChecked(false);
                    checkYuanchang.setEnabled(false);
                    checkFenduan.setEnabled(false);
                    // A non-empty lead-in URL routes the download result through the lead-in
                    // first; an empty or null URL gives 0, and the backing track starts at once.
                    if (!TextUtils.isEmpty(koushiBean.getQzmp3())) {
                        isQzmp3 = 1;
                    } else {
                        isQzmp3 = 0;
                    }
                    File file = new File(wzSoundRecordingPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    checkLuyin.setText("结束录音");
                    // Nothing plays here yet: playback, and through onPlay the recording, begins
                    // only when the download reaches showInfo. The file is named title plus 完整, so
                    // the title Lesson saves Lesson完整.mp3.
                    downFilePresenter.loadDownLoadFile(koushiBean.getWzbzmp3(), koushiBean.getTitle() + "完整");
                } else {
                    checkLuyin.setText("开始录音");
                    checkYuanchang.setEnabled(true);
                    checkFenduan.setEnabled(true);
                    // Listening mode is set before the stops, so the onStop they cause posts
                    // message 1 instead of stopping the recorder again, and a manual stop still
                    // shows the playback panel.
                    isSoundRecording = 1;
                    audioRecoderManager.stop(SoundRecordingActivity.this);
                    audioPlayManager.stop();
                }
            }
        });
        Glide.with(this).load(koushiBean.getWzyp()).into(imgContent);
        beanList.addAll(koushiBean.getKouShiXmList());
        // Only index 0 is marked, so the first segment row starts expanded.
        for (int i = 0; i < beanList.size(); i++) {
            if (i == 0) {
                beanList.get(i).setMark(true);
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new QuickAdapter(R.layout.item_oral_detail, beanList);
        mRecyclerView.setAdapter(mQuickAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));
    }

    /**
     * Message 1 ends a whole take: it restores the record controls and swaps to the playback
     * panel. Message 2 ends a segment take: it flags only the row at numberPosition with solfeggio
     * 1 and gives back the whole-mode record label that the take set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Unchecking checkLuyin runs its listener's else branch if it was still
                    // checked, which stops the recorder and playback as well.
                    checkLuyin.setChecked(false);
                    checkLuyin.setText("开始录音");
                    checkYuanchang.setEnabled(true);
                    checkFenduan.setEnabled(true);
                    relativePlay.setVisibility(View.VISIBLE);
                    relativeSound.setVisibility(View.GONE);
                    break;
                case 2:
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setSolfeggio(0);
                    }
                    // numberPosition must still be a valid index into beanList, or get throws.
                    beanList.get(numberPosition).setSolfeggio(1);
                    mQuickAdapter.notifyDataSetChanged();
                    checkLuyin.setText("开始录音");
                    break;
            }
        }
    };

    /**
     * Binds one segment row: its expanded state comes from mark, plus a player for the original
     * clip, a practice box that records this segment, and playback of the saved take.
     */
    public class QuickAdapter extends BaseQuickAdapter<ShichangByTypeid.DataBean.KoushiBean.KouShiXmListBean, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<ShichangByTypeid.DataBean.KoushiBean.KouShiXmListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final ShichangByTypeid.DataBean.KoushiBean.KouShiXmListBean item) {
            ImageView segmentImage = helper.getConvertView().findViewById(R.id.img_content);
            RelativeLayout layout = helper.getConvertView().findViewById(R.id.rl_content);
            CheckBox check_paly = helper.getConvertView().findViewById(R.id.check_paly);
            Glide.with(mContext).load(item.getYpurl()).into(segmentImage);
            CheckBox checkLianxi = helper.getConvertView().findViewById(R.id.check_lianxi);
            CheckBox check_huifang = helper.getConvertView().findViewById(R.id.check_huifang);
            // mark decides which row shows its controls; the row click clears every mark before
            // setting one, so after a click exactly one row is expanded.
            if (item.isMark()) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < beanList.size(); i++) {
                        beanList.get(i).setMark(false);
                    }
                    item.setMark(true);
                    notifyDataSetChanged();
                }
            });
            helper.setOnCheckedChangeListener(R.id.check_paly, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isSoundRecording = 1;
                        helper.setText(R.id.check_paly, "停止原唱");
                        // Row originals use the same listening flag as the whole original; when
                        // one ends, onStop posts message 1 or 2 according to the isFenDuan value
                        // left by the last take.
                        audioPlayManager.play(item.getYcmp3(), SoundRecordingActivity.this, AudioPlayMode.MEGAPHONE);
                    } else {
                        helper.setText(R.id.check_paly, "播放原唱");
                        audioPlayManager.stop();
                    }
                }
            });
            // Rebuilt from the bound position, so it matches the path onPlay used when
            // numberPosition held this row's position.
            String soundRecordingPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tornetia/AUDIO_" + koushiBean.getTitle() + helper.getAdapterPosition() + ".aac";
            File file = new File(soundRecordingPath);
            // Playback of a segment take is wired and enabled only when its file exists on disk.
            // Otherwise the button is disabled.
            if (file.exists()) {
                check_huifang.setEnabled(true);
                helper.setOnCheckedChangeListener(R.id.check_huifang, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            isSoundRecording = 1;
                            helper.setText(R.id.check_huifang, "停止播放");
                            audioPlayManager.play(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tornetia/AUDIO_" + koushiBean.getTitle() + helper.getAdapterPosition() + ".aac", SoundRecordingActivity.this, AudioPlayMode.MEGAPHONE);
                            songplay(item.getBzmp3());
                        } else {
                            helper.setText(R.id.check_huifang, "录音回放");
                            audioPlayManager.stop();
                            mediaPlayer.stop();
                        }
                    }
                });
            }else{
                check_huifang.setEnabled(false);
            }
            helper.setOnCheckedChangeListener(R.id.check_lianxi, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isSoundRecording = 0;
                        // isQzmp3 is cleared and then set again from the lead-in URL; in segment
                        // mode onPlay ignores it, and showInfo plays the backing track directly.
                        isQzmp3 = 0;
                        isFenDuan = 1;
                        audioPlayManager.stop();
                        mHandler.removeMessages(2); // the stop's onStop posted it, and it would end this take
                        // Captured before the download so that onPlay, which runs later from
                        // showInfo, saves to this row's path.
                        numberPosition = helper.getAdapterPosition();
                        helper.setText(R.id.check_paly, "播放原唱");
                        helper.setChecked(R.id.check_paly, false);
                        helper.setText(R.id.check_lianxi, "结束录音");
                        check_paly.setEnabled(false);
                        check_huifang.setEnabled(false);
                        if (!TextUtils.isEmpty(koushiBean.getQzmp3())) {
                            isQzmp3 = 1;
                        } else {
                            isQzmp3 = 0;
                        }
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tornetia/AUDIO_" + koushiBean.getTitle() + helper.getAdapterPosition() + ".aac");
                        if (file.exists()) {
                            file.delete();
                        }
                        checkLuyin.setText("结束录音");
                        // Downloads this row's backing track as title plus position, for example
                        // Lesson3.mp3 for row 3, which showInfo then plays and onPlay records
                        // over.
                        downFilePresenter.loadDownLoadFile(item.getBzmp3(), koushiBean.getTitle() + helper.getAdapterPosition());
                    } else {
                        check_paly.setEnabled(true);
                        check_huifang.setEnabled(true);
                        // Listening mode is set first, so the onStop from stopping playback posts
                        // message 2 rather than stopping the recorder a second time.
                        isSoundRecording = 1;
                        audioRecoderManager.stop(SoundRecordingActivity.this);
                        audioPlayManager.stop();
                    }
                }
            });
            // Every bind ends with all three boxes unchecked and their labels back to the idle
            // text, so rows redrawn by notifyDataSetChanged show no running state.
            helper.setText(R.id.check_lianxi, "开始录音");
            helper.setChecked(R.id.check_lianxi, false);
            helper.setChecked(R.id.check_paly, false);
            helper.setText(R.id.check_paly, "播放原唱");
            helper.setChecked(R.id.check_huifang, false);
            helper.setText(R.id.check_huifang, "录音回放");

        }
    }

    @Override
    public void showErrMsg(String errMsg) {

    }

    @Override
    public void showInfo(String data) {

    }

    @Override
    public void showInfo(ResponseBody responseBody, String fileName) {
        // wzBzPath is built from the same fileName, so it matches the downloaded file only while
        // Utils writes into /tornetia/.
        Utils.writeResponseBodyToDisk(responseBody, fileName + ".mp3");
        wzBzPath = Environment.getExternalStorageDirectory() + "/tornetia/" + fileName + ".mp3";
        // Whole mode with a lead-in plays it first and reaches the backing track through onStop.
        // Otherwise it goes straight to the backing track.
        if (isFenDuan == 0 && isQzmp3 == 1) {
            audioPlayManager.play(koushiBean.getQzmp3(), SoundRecordingActivity.this, AudioPlayMode.MEGAPHONE);
        } else {
            audioPlayManager.play(wzBzPath, SoundRecordingActivity.this, AudioPlayMode.MEGAPHONE);
        }
    }

    /**
     * check_fenduan and check_quxiao do the same thing: they stop both players, reset the original
     * button and show the segment list in place of the whole-mode image and record panel.
     */
    @OnClick({R.id.check_fenduan, R.id.txt_guanbi_fengduan, R.id.check_quxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_fenduan:
                checkYuanchang.setText("播放原唱");
                checkYuanchang.setChecked(false);
                imgContent.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                relativeSound.setVisibility(View.GONE);
                txtGuanbiFengduan.setVisibility(View.VISIBLE);
                audioPlayManager.stop();
                mediaPlayer.stop();
                break;
            case R.id.check_quxiao:
                checkYuanchang.setText("播放原唱");
                checkYuanchang.setChecked(false);
                imgContent.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                relativeSound.setVisibility(View.GONE);
                txtGuanbiFengduan.setVisibility(View.VISIBLE);
                audioPlayManager.stop();
                mediaPlayer.stop();
                break;
            case R.id.txt_guanbi_fengduan:
                imgContent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                relativeSound.setVisibility(View.VISIBLE);
                txtGuanbiFengduan.setVisibility(View.GONE);
                audioPlayManager.stop();
                // Rebuilds the list from the item, clears solfeggio, leaves only row 0 marked and
                // attaches a fresh adapter, so every row rebinds from this state.
                beanList.clear();
                beanList.addAll(koushiBean.getKouShiXmList());
                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setSolfeggio(0);
                    beanList.get(i).setMark(false);
                    if (i == 0) {
                        beanList.get(i).setMark(true);
                    }
                }
                mQuickAdapter = new QuickAdapter(R.layout.item_oral_detail, beanList);
                mRecyclerView.setAdapter(mQuickAdapter);
                mQuickAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Resets the shared player so a new source can be set whatever its state, then prepares it
     * synchronously, which blocks until the source, often a URL, is ready. Each caught exception
     * is only printed and the method returns, and the take already started on audioPlayManager
     * plays without the backing track.
     */
    private void songplay(String urlpath) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(urlpath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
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
     * Leaving the screen stops the player, the recorder and the backing player together, so no
     * take keeps running in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        audioPlayManager.stop();
        audioRecoderManager.stop(SoundRecordingActivity.this);
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The backing player is released only here, and after release it cannot be used again.
        mediaPlayer.release();
    }
}
