/*
 * Runs one practice or simulated exam: it fetches a question list from the server, shows one
 * question at a time with its options, picture and audio, records each pick in a local table, and
 * on the last question submits every recorded pick as JSON. ApiPresenter answers both requests
 * through showInfo, and the loadType field tells that callback whether it is reading the question
 * list or the submit result. The position field is the shared cursor: initAdapter draws the
 * question at it, and the adapter handlers, the audio queue and the countdown all read it when
 * they act. In simulation mode (intent extra isSimulation equal to 0) clips play as a queue
 * through songplay and nextsong. When the queue ends, simulationTime starts a countdown whose
 * finish either replays the clip for type B or records the question as wrong.
 */
package com.tornetia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.yancy.gallerypick.utils.ScreenUtils;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.base.GreenDaoManager;
import com.tornetia.app.bean.Anaser;
import com.tornetia.app.bean.SaveTestScore;
import com.tornetia.app.bean.SaveTestScoreData;
import com.tornetia.app.bean.SaveTestScoreDataDao;
import com.tornetia.app.bean.TrainInfo;
import com.tornetia.app.utils.LoadingDialog;
import com.tornetia.app.utils.MyDecoration;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TestQuestionsActivity extends BaseActivity implements ApiConstract.view {

    private static final String TAG = "TestQuestionsActivity";

    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_left_questions)
    ImageView imgLeftQuestions;
    @BindView(R.id.radioPlay)
    CheckBox radioPlay;
    @BindView(R.id.linear_answer)
    LinearLayout linearAnswer;
    @BindView(R.id.txt_answer)
    TextView txtAnswer;
    @BindView(R.id.linear_answer_error)
    LinearLayout linearAnswerError;
    @BindView(R.id.linear_answer_error_desc)
    LinearLayout linearAnswerErrorDESC;
    @BindView(R.id.txt_answer_content)
    TextView txtAnswerContent;
    @BindView(R.id.txt_time)
    TextView txtTime;
    /**
     * Index into shitiListBeenList of the question on screen; the adapter handlers, nextsong and
     * the countdown read it when they run, not when they were created.
     */
    private int position = 0;

    /**
     * Has to be set before each request is sent, since showInfo has only this value to tell a
     * question list from a submit result.
     */
    private int loadType = 1;//1:试题信息 2:提交答案
    /**
     * Questions in server order; each bean's choose value also serves as the answered flag for the
     * rest of this screen.
     */
    private List<TrainInfo.ShitiListBean> shitiListBeenList = new ArrayList<>();
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /**
     * Option rows for the question on screen, rebuilt in place by initAdapter and handed to each
     * new QuickAdapter.
     */
    private List<Anaser> list = new ArrayList<>();
    private QuickAdapter mQuickAdapter;
    /**
     * Result of the latest pick or timeout as the string 1 or 0, written just before each answer
     * row is inserted.
     */
    private String isright;
    private String shitiid;

    private LoadingDialog loadingDialog;
    /**
     * Table holding one row per recorded answer; emptied on open and after a successful submit,
     * and read in full to build the submit JSON.
     */
    private SaveTestScoreDataDao saveTestScoreDataDao;

    /**
     * The question screen now open, set in onCreate here and in ExaminationDetailsActivity;
     * initAdapter passes it to Glide and TestResultActivity closes it.
     */
    public static Activity activity;

    /**
     * Stored answers from any earlier run are deleted before the question list is requested, so
     * the submit JSON holds only picks made on this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText(getIntent().getStringExtra("title"));
        loadingDialog = new LoadingDialog(this);
        // Has to be set before the first initAdapter, which loads the question picture through
        // this static reference.
        activity = this;
        saveTestScoreDataDao = GreenDaoManager.getInstance().getmDaoSession().getSaveTestScoreDataDao();
        saveTestScoreDataDao.deleteAll();
        // The question list arrives later through showInfo with loadType 1, which draws question
        // 0.
        initTrainInfo(getIntent().getStringExtra("id"));
    }

    /**
     * 试题信息
     *
     * @param trainid
     */
    private void initTrainInfo(String trainid) {
        loadType = 1;
        apiPresenter.loadTrainInfo(trainid);
    }

    /**
     * 提交答案
     *
     * @param trainid
     * @param testjson
     */
    private void initSaveTestScore(String trainid, String testjson) {
        loadType = 2;
        Map<String, String> map = new HashMap<>();
        map.put("trainid", trainid);
        map.put("testjson", testjson);
        apiPresenter.loadSaveTestScore(map);
    }

    /**
     * Both request types answer here and loadType picks how info is parsed; in the submit branch a
     * response that is not valid JSON is only printed.
     */
    @Override
    public void showInfo(String info) {
        Log.e("string", info);
        loadingDialog.dismiss();
        Gson gson = new Gson();
        if (loadType == 1) {//试题信息
            TrainInfo trainInfo = gson.fromJson(info, TrainInfo.class);
            // Questions are appended rather than replacing the list, so a second question-list
            // response would lengthen it.
            shitiListBeenList.addAll(trainInfo.getShitiList());
            initAdapter(0);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(info);
                if (jsonObject.getInt("ret") == 1) {
                    Log.e("详情", info);
                    saveTestScoreDataDao.deleteAll();
                    // The content from a submit response is kept only when none is held yet;
                    // onActivityResult replaces it with the value the result screen returns.
                    if (TextUtils.isEmpty(content)) {
                        content = jsonObject.getString("content");
                    }
                    Intent intent = new Intent(TestQuestionsActivity.this, TestResultActivity.class);
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    intent.putExtra("content", content);
                    // Request code 1 pairs with the check in onActivityResult, where result code 2
                    // restarts the test at question 0.
                    startActivityForResult(intent, 1);
                } else {
                    Utils.Error(this, jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failure of either request ends here; loadType keeps its value.
     */
    @Override
    public void showErrMsg(String msg) {
        loadingDialog.dismiss();
        Utils.Error(this, msg);
    }

    private String content;

    /**
     * Redraws everything for one question: hides the answer panels, sets text and picture,
     * rebuilds the option rows with a fresh adapter, stops old audio, then builds and starts the
     * new audio queue. index is captured by the replay listener while the adapter reads position,
     * so every caller sets position first.
     */
    private void initAdapter(final int index) {
        list.clear();
        linearAnswer.setVisibility(View.GONE);
        linearAnswerError.setVisibility(View.GONE);
        linearAnswerErrorDESC.setVisibility(View.GONE);
        // Questions are numbered from 1, so index 0 shows "1、".
        txtContent.setText((index + 1) + "、" + shitiListBeenList.get(index).getTitle());
        txtTime.setText("");
        txtTime.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(shitiListBeenList.get(index).getTestpic())) {
            imgContent.setVisibility(View.VISIBLE);
            // The bitmap is loaded at full size so its own width and height give the aspect ratio.
            Glide.with(activity).load(shitiListBeenList.get(index).getTestpic()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int h = resource.getHeight();
                    int w = resource.getWidth();
                    // Height keeps the aspect ratio at screen width: with a 1080-pixel screen and
                    // an 800 by 600 bitmap it is 1080 * 600 / 800 = 810, the product taken before
                    // the integer division.
                    int scaledHeight = ScreenUtils.getScreenWidth(TestQuestionsActivity.this) * h / w;
                    ViewGroup.LayoutParams layoutParams = imgContent.getLayoutParams();
                    layoutParams.height = scaledHeight;
                    layoutParams.width = ScreenUtils.getScreenWidth(TestQuestionsActivity.this);
                    imgContent.setImageBitmap(resource);
                }
            });
        } else {
            imgContent.setVisibility(View.GONE);
        }
        // Each option becomes an unmarked Anaser holding its letter, content and type id; convert
        // shows the content as text when the type is 0 and as a picture otherwise.
        for (int i = 0; i < shitiListBeenList.get(index).getShitiOptions().size(); i++) {
            Anaser anaser = new Anaser();
            anaser.setLetter(shitiListBeenList.get(index).getShitiOptions().get(i).getOptiontype());
            anaser.setContent(shitiListBeenList.get(index).getShitiOptions().get(i).getContent());
            anaser.setType(shitiListBeenList.get(index).getShitiOptions().get(i).getTypeid());
            anaser.setMark(false);
            list.add(anaser);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuickAdapter = new QuickAdapter(R.layout.item_answer, list);
        mRecyclerView.setAdapter(mQuickAdapter);
        // The divider is added only once, since the RecyclerView and its decorations outlive each
        // new adapter.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));
        }
        // If the toggle was checked, unchecking it fires the previous question's listener, which
        // resets the player before the new listener is attached below.
        radioPlay.setChecked(false);
        // Audio from the previous question, playing or still buffering, is stopped before the new
        // playlist is built.
        mediaPlayer.reset();
        if (index > 0) {
            imgLeftQuestions.setVisibility(View.VISIBLE);
        } else {
            imgLeftQuestions.setVisibility(View.GONE);
        }
        // The queue restarts at its first clip for every question.
        songIndex = 0;
        songArrayList.clear();
        // Branches on whether the question has its own clip (testmp3) and a spoken title
        // (titlemp3). Without testmp3 the queue holds at most the number clip and the title, and
        // when the title is missing in simulation mode the countdown starts here at once, because
        // a one-clip queue never reaches nextsong.
        if (TextUtils.isEmpty(shitiListBeenList.get(index).getTestmp3().trim())) {
            if (!TextUtils.isEmpty(shitiListBeenList.get(index).getTitlemp3().trim())) {
                if (getIntent().getIntExtra("isSimulation", -1) == 0) {
                    String num = "";
                    // The number clip is zero-padded to two digits: index 0 gives "01", index 8
                    // gives "09", index 9 gives "10".
                    if (index < 9) {
                        num = "0" + (index + 1);
                    } else {
                        num = "" + (index + 1);
                    }
                    songArrayList.add("https://audio.quizhost.example/sing/num/" + num + ".mp3");
                }
                // With the number clip and the title the queue has two clips, so onCompletion
                // reaches nextsong, which starts the countdown after the title; outside simulation
                // mode only the title plays and nothing follows.
                songArrayList.add(shitiListBeenList.get(index).getTitlemp3());
                songplay();
            } else {
                if (getIntent().getIntExtra("isSimulation", -1) == 0) {
                    String num = "";
                    if (index < 9) {
                        num = "0" + (index + 1);
                    } else {
                        num = "" + (index + 1);
                    }
                    songArrayList.add("https://audio.quizhost.example/sing/num/" + num + ".mp3");
                    songplay();
                }
                if (getIntent().getIntExtra("isSimulation", -1) == 0) {
                    if (shitiListBeenList.get(index).getTesttype().equals("A")) {
                        // Type B passes degree 3, so when this countdown ends onFinish goes
                        // straight to revealing the answer instead of replaying a clip.
                        simulationTime(24 * 1000, 0);
                    } else if (shitiListBeenList.get(index).getTesttype().equals("B")) {
                        simulationTime(10 * 1000, 3);
                    } else if (shitiListBeenList.get(index).getTesttype().equals("C")) {
                        simulationTime(15 * 1000, 0);
                    } else if (shitiListBeenList.get(index).getTesttype().equals("D")) {
                        simulationTime(10 * 1000, 0);
                    } else if (shitiListBeenList.get(index).getTesttype().equals("E")) {
                        simulationTime(10 * 1000, 0);
                    }
                }
            }
        } else {
            // With testmp3 present the queue starts the same way, number clip in simulation mode
            // and then the title, and the question clip follows according to type.
            if (!TextUtils.isEmpty(shitiListBeenList.get(index).getTitlemp3().trim())) {
                if (getIntent().getIntExtra("isSimulation", -1) == 0) {
                    String num = "";
                    if (index < 9) {
                        num = "0" + (index + 1);
                    } else {
                        num = "" + (index + 1);
                    }
                    songArrayList.add("https://audio.quizhost.example/sing/num/" + num + ".mp3");
                }
                songArrayList.add(shitiListBeenList.get(index).getTitlemp3());
            } else {
                if (getIntent().getIntExtra("isSimulation", -1) == 0) {
                    String num = "";
                    if (index < 9) {
                        num = "0" + (index + 1);
                    } else {
                        num = "" + (index + 1);
                    }
                    songArrayList.add("https://audio.quizhost.example/sing/num/" + num + ".mp3");
                }
            }
            // In simulation mode the clip count depends on type: A and C play it once, E twice and
            // D three times, each repeat after a prompt clip. B plays it once here, and its second
            // and third plays come from onFinish after timed pauses.
            if (getIntent().getIntExtra("isSimulation", -1) == 0) {
                if (getIntent().getIntExtra("isSimulation", -1) == 0) {
                    if (shitiListBeenList.get(index).getTesttype().equals("B")) {
                        songArrayList.add("https://audio.quizhost.example/again/1.mp3");
                        if (TextUtils.isEmpty(shitiListBeenList.get(index).getTestmp3())) {
                            radioPlay.setVisibility(View.GONE);
                        } else {
                            radioPlay.setVisibility(View.VISIBLE);
                            songArrayList.add(shitiListBeenList.get(index).getTestmp3());
                        }
                    } else if (shitiListBeenList.get(index).getTesttype().equals("D") || shitiListBeenList.get(index).getTesttype().equals("E")) {
                        songArrayList.add("https://audio.quizhost.example/again/1.mp3");
                        if (TextUtils.isEmpty(shitiListBeenList.get(index).getTestmp3())) {
                            radioPlay.setVisibility(View.GONE);
                        } else {
                            radioPlay.setVisibility(View.VISIBLE);
                            songArrayList.add(shitiListBeenList.get(index).getTestmp3());
                        }
                        songArrayList.add("https://audio.quizhost.example/again/2.mp3");
                        if (TextUtils.isEmpty(shitiListBeenList.get(index).getTestmp3())) {
                            radioPlay.setVisibility(View.GONE);
                        } else {
                            radioPlay.setVisibility(View.VISIBLE);
                            songArrayList.add(shitiListBeenList.get(index).getTestmp3());
                        }
                        if (shitiListBeenList.get(index).getTesttype().equals("D")) {
                            songArrayList.add("https://audio.quizhost.example/again/3.mp3");
                            if (TextUtils.isEmpty(shitiListBeenList.get(index).getTestmp3())) {
                                radioPlay.setVisibility(View.GONE);
                            } else {
                                radioPlay.setVisibility(View.VISIBLE);
                                songArrayList.add(shitiListBeenList.get(index).getTestmp3());
                            }
                        }
                    } else if (shitiListBeenList.get(index).getTesttype().equals("A")) {
                        if (TextUtils.isEmpty(shitiListBeenList.get(index).getTestmp3())) {
                            radioPlay.setVisibility(View.GONE);
                        } else {
                            radioPlay.setVisibility(View.VISIBLE);
                            songArrayList.add(shitiListBeenList.get(index).getTestmp3());
                        }
                    } else if (shitiListBeenList.get(index).getTesttype().equals("C")) {
                        if (TextUtils.isEmpty(shitiListBeenList.get(index).getTestmp3())) {
                            radioPlay.setVisibility(View.GONE);
                        } else {
                            radioPlay.setVisibility(View.VISIBLE);
                            songArrayList.add(shitiListBeenList.get(index).getTestmp3());
                        }
                    }
                }
            } else {
                // Outside simulation mode the queue is at most the title followed by the question
                // clip, with no number clip and no countdown.
                if (TextUtils.isEmpty(shitiListBeenList.get(index).getTestmp3())) {
                    radioPlay.setVisibility(View.GONE);
                } else {
                    radioPlay.setVisibility(View.VISIBLE);
                    songArrayList.add(shitiListBeenList.get(index).getTestmp3());
                }
            }
            // A queue of one clip plays and stops, because onCompletion only calls nextsong when
            // there is more than one clip.
            songplay();
        }

        // The replay toggle clears the queue and plays only the clip of the question at the
        // captured index. When that clip ends, onCompletion unchecks the toggle instead of calling
        // nextsong, so replays never advance the countdown chain; unchecking by hand resets the
        // player.
        radioPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    songArrayList.clear();
                    songIndex = 0;
                    if (!TextUtils.isEmpty(shitiListBeenList.get(index).getTestmp3())) {
                        songArrayList.add(shitiListBeenList.get(index).getTestmp3());
                    }
                    songplay();
                } else {
                    mediaPlayer.reset();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testquestions;
    }

    /**
     * Left moves back one question with no answer check. Right moves on, needs a pick in
     * simulation mode except on the last question, and on the last question submits or shows the
     * popup.
     */
    @OnClick({R.id.img_left_questions, R.id.img_right_questions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left_questions:
                Log.i(TAG, "img_left_questions");
                // At question 0 the left arrow is hidden and this guard keeps position from going
                // below 0.
                if (position > 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Pre-decrement so position is updated before initAdapter and the adapter read
                    // it.
                    initAdapter(--position);
                }
                break;
            case R.id.img_right_questions:
                Log.i(TAG, "img_right_questions");
                // Resetting degree restarts the type B repeat count for the next question. The
                // running countdown is cancelled so its onFinish cannot act on the new position.
                // A move refused below for want of a choice keeps both.
                if (position == shitiListBeenList.size() - 1 || getIntent().getIntExtra("isSimulation", -1) != 0
                        || !TextUtils.isEmpty(shitiListBeenList.get(position).getChoose())) {
                    degree = 0;
                    if (timer != null) {
                        timer.cancel();
                    }
                }
                if (position < shitiListBeenList.size() - 1) {
                    // Outside simulation mode the right arrow moves on with or without a pick; in
                    // simulation mode an unanswered question shows an error and stays on screen.
                    if (getIntent().getIntExtra("isSimulation", -1) == 0) {
                        if (TextUtils.isEmpty(shitiListBeenList.get(position).getChoose())) {
                            Utils.Error(this, "请选择答案");
                        } else {
                            initAdapter(++position);
                        }
                    } else {
                        initAdapter(++position);
                    }
                } else {
                    // Submitting needs more than three questions; with three or fewer, for example
                    // 3, the purchase popup opens instead.
                    if (shitiListBeenList.size() > 3) {
                        // Every stored row goes into the JSON, one per recorded pick or timeout,
                        // in the order loadAll returns them.
                        List<SaveTestScoreData> testScoreDataList = saveTestScoreDataDao.loadAll();
                        List<SaveTestScore> testScoreList = new ArrayList<>();
                        for (int i = 0; i < testScoreDataList.size(); i++) {
                            SaveTestScore saveTestScore = new SaveTestScore(testScoreDataList.get(i).getIsright(), testScoreDataList.get(i).getShitiid(), testScoreDataList.get(i).getOptionval());
                            testScoreList.add(saveTestScore);
                        }
                        String testjson = new Gson().toJson(testScoreList);
                        System.out.println(testjson);
                        // The dialog is dismissed by showInfo or showErrMsg when the request
                        // returns.
                        loadingDialog.setMessage("正在提交").show();
                        initSaveTestScore(getIntent().getStringExtra("id"), testjson);
                    } else {
                        showPopwindow();
                    }
                }
                break;
        }
    }

    // 处理错误答案的解析
    private void showErrorConent(String analysis) {
        // The explanation panels are shown only when there is text; with none they keep the gone
        // state initAdapter gave them.
        if (!TextUtils.isEmpty(analysis))

        {
            linearAnswerError.setVisibility(View.VISIBLE);
            linearAnswerErrorDESC.setVisibility(View.VISIBLE);
            txtAnswerContent.setText(analysis);
        } else {
            Log.i(TAG, "error content is empty");
        }
    }

    /**
     * Binds one option row. A pick is stored in the question bean's choose value, so rebinding a
     * row after a pick, after a timeout or on a return to an answered question redraws the same
     * result.
     */
    public class QuickAdapter extends BaseQuickAdapter<Anaser, BaseViewHolder> {

        public QuickAdapter(int layoutResId, List<Anaser> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Anaser item) {
            helper.setText(R.id.mRadio, item.getLetter());
            final ImageView img = helper.getConvertView().findViewById(R.id.img);
            final TextView contentText = helper.getConvertView().findViewById(R.id.txt_content);
            final ImageView contentImage = helper.getConvertView().findViewById(R.id.img_content);
            final RadioButton mRadio = helper.getConvertView().findViewById(R.id.mRadio);

            // The radio button and the whole row get the same handler, so a tap on either records
            // the pick.
            mRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter reads the current question through the activity's position
                    // field, not the index passed to initAdapter. The first pick on a question is
                    // final because choose is then non-empty.
                    if (TextUtils.isEmpty(shitiListBeenList.get(position).getChoose())) {
                        // Disabling this row and its radio stops a second tap on it; the other
                        // rows stay enabled, but their taps go to the else branch because choose
                        // is now set.
                        helper.itemView.setEnabled(false);
                        mRadio.setEnabled(false);
                        helper.setChecked(R.id.mRadio, true);
                        img.setVisibility(View.VISIBLE);
                        shitiListBeenList.get(position).setChoose(item.getLetter());
                        linearAnswer.setVisibility(View.VISIBLE);
                        // Comparing the tapped letter with the answer decides correctness and sets
                        // isright for the row inserted below.
                        if (shitiListBeenList.get(position).getAnswer().equals(item.getLetter())) {
                            txtAnswer.setText("回答正确");
                            isright = "1";
                            Glide.with(mContext).load(R.mipmap.duishiti_icon).into(img);
                        } else {
                            String html = "请看仔细哦~正确答案是: <font color='#50dabc'>" + shitiListBeenList.get(position).getAnswer() + "</font>";
                            txtAnswer.setText(Html.fromHtml(html));
                            isright = "0";
                            Glide.with(mContext).load(R.mipmap.errorshiti_icon).into(img);

                            showErrorConent(shitiListBeenList.get(position).getAnalysis());
                        }
                        // One row per first pick, with the question id converted to a string.
                        SaveTestScoreData saveTestScoreData = new SaveTestScoreData();
                        saveTestScoreData.setIsright(isright);
                        saveTestScoreData.setOptionval(item.getLetter());
                        saveTestScoreData.setShitiid(shitiListBeenList.get(position).getId() + "");
                        saveTestScoreDataDao.insert(saveTestScoreData);
                    } else {
                        // A later tap on another option leaves it unchecked and disabled, so the
                        // first pick stands.
                        helper.itemView.setEnabled(false);
                        mRadio.setEnabled(false);
                        helper.setChecked(R.id.mRadio, false);
                    }
                }
            });
            // Content is loaded into the image view for every option, skipping the memory cache
            // and keeping all disk caching; the type check below decides which of the two views is
            // visible.
            Glide.with(TestQuestionsActivity.this).load(item.getContent()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(contentImage);
            contentText.setText(item.getContent());
            if (item.getType() == 0) {
                contentText.setVisibility(View.VISIBLE);
                contentImage.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(shitiListBeenList.get(position).getChoose())) {
                linearAnswer.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
            } else {
                // E is the value the countdown writes when time runs out with no pick; the result
                // panel stays visible and every row is disabled.
                if (shitiListBeenList.get(position).getChoose().equals("E")) {
                    linearAnswer.setVisibility(View.VISIBLE);
                    helper.itemView.setEnabled(false);
                    mRadio.setEnabled(false);
                }
            }
            // The row whose letter was picked redraws as checked with its right or wrong mark and
            // explanation, so the result survives scrolling and a move back to an answered
            // question.
            if (item.getLetter().equals(shitiListBeenList.get(position).getChoose())) {
                helper.setChecked(R.id.mRadio, true);
                helper.itemView.setEnabled(false);
                mRadio.setEnabled(false);
                linearAnswer.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
                if (shitiListBeenList.get(position).getAnswer().equals(item.getLetter())) {
                    txtAnswer.setText("回答正确");
                    Glide.with(mContext).load(R.mipmap.duishiti_icon).into(img);
                } else {
                    String html = "请看仔细哦~正确答案是: <font color='#50dabc'>" + shitiListBeenList.get(position).getAnswer() + "</font>";
                    txtAnswer.setText(Html.fromHtml(html));
                    Glide.with(mContext).load(R.mipmap.errorshiti_icon).into(img);
                    showErrorConent(shitiListBeenList.get(position).getAnalysis());
                }
            } else {
                helper.setChecked(R.id.mRadio, false);
            }
            // Same steps as the radio handler above, for taps on the rest of the row.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(shitiListBeenList.get(position).getChoose())) {
                        helper.itemView.setEnabled(false);
                        mRadio.setEnabled(false);
                        helper.setChecked(R.id.mRadio, true);
                        img.setVisibility(View.VISIBLE);
                        shitiListBeenList.get(position).setChoose(item.getLetter());
                        linearAnswer.setVisibility(View.VISIBLE);
                        if (shitiListBeenList.get(position).getAnswer().equals(item.getLetter())) {
                            txtAnswer.setText("回答正确");
                            isright = "1";
                            Glide.with(mContext).load(R.mipmap.duishiti_icon).into(img);
                        } else {
                            String html = "请看仔细哦~正确答案是: <font color='#50dabc'>" + shitiListBeenList.get(position).getAnswer() + "</font>";
                            txtAnswer.setText(Html.fromHtml(html));
                            isright = "0";
                            Glide.with(mContext).load(R.mipmap.errorshiti_icon).into(img);

                            showErrorConent(shitiListBeenList.get(position).getAnalysis());
                        }
                        SaveTestScoreData saveTestScoreData = new SaveTestScoreData();
                        saveTestScoreData.setIsright(isright);
                        saveTestScoreData.setOptionval(item.getLetter());
                        saveTestScoreData.setShitiid(shitiListBeenList.get(position).getId() + "");
                        saveTestScoreDataDao.insert(saveTestScoreData);
                    } else {
                        helper.itemView.setEnabled(false);
                        mRadio.setEnabled(false);
                        helper.setChecked(R.id.mRadio, false);
                    }
                }
            });
        }
    }

    /**
     * Covers the whole display with a popup inflated from pop_vip, anchored at the bottom centre
     * of the root content view.
     */
    private void showPopwindow() {
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.pop_vip, null);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popWindow = new PopupWindow(view, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Outside touches only dismiss the popup when a background drawable is set, which happens
        // below.
        popWindow.setOutsideTouchable(true);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.txt_quxiao:
                        // Cancel closes the whole question screen, not only the popup.
                        finish();
                        break;
                    case R.id.txt_goumai:
                        Intent intent = new Intent(TestQuestionsActivity.this, VipListActivity.class);
                        // The VIP list receives the stored viptype as its type extra; this popup
                        // is not dismissed when it opens.
                        intent.putExtra("type", SharedPreferenceUtils.getIntValue(TestQuestionsActivity.this, "viptype"));
                        startActivity(intent);
                        break;
                }
            }
        };
        view.findViewById(R.id.txt_quxiao).setOnClickListener(clickListener);
        view.findViewById(R.id.txt_goumai).setOnClickListener(clickListener);
        ColorDrawable cd = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(cd);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * One player reused for every clip; reset before each new source and released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Index in songArrayList of the clip playing or buffering.
     */
    private int songIndex = 0;

    /**
     * Number of timed pauses a type B question has gone through: nextsong raises it to 1, 2 and
     * then 3, and the right arrow sets it back to 0.
     */
    private int degree = 0;

    // 依次播放的音频列表
    private ArrayList<String> songArrayList = new ArrayList<>();

    /**
     * Plays the clip at songIndex: the player is reset, given the source and prepared
     * asynchronously, and starts in onPrepared. A setup exception is printed and the queue stops
     * there, since no completion follows it.
     */
    private void songplay() {
        try {
            // reset returns the player to idle, which setDataSource requires after any earlier
            // playback or stop. With an empty list no source is set, prepareAsync throws
            // IllegalStateException, and nothing plays.
            mediaPlayer.reset();
            if (songArrayList.size() > 0) {
                mediaPlayer.setDataSource(songArrayList.get(songIndex));
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The source buffers off the UI thread; playback starts once it is prepared.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();//缓冲
            // Setting this after prepareAsync is enough, since completion can only follow the
            // start in onPrepared.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // A checked toggle means a manual replay has just ended; unchecking it fires
                    // its listener, which resets the player.
                    if (radioPlay.isChecked()) {
                        radioPlay.setChecked(false);
                    } else {
                        if (songArrayList.size() > 0) {
                            if (songArrayList.size() > 1) {
                                nextsong();
                            }
                        }
                    }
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
     * Runs when a clip ends in a queue of two or more: moves on to the next clip, or after the
     * last one starts the simulation countdown for the question at position and empties the queue.
     */
    private void nextsong() {
        if (songIndex < songArrayList.size() - 1) {
            songIndex = songIndex + 1;
            songplay();
        } else {
            long timeout = 0;
            if (getIntent().getIntExtra("isSimulation", -1) == 0) {
                if (shitiListBeenList.get(position).getTesttype().equals("A")) {
                    // After the last clip a type A question waits 25 s, C waits 15 s, and D and E
                    // wait 10 s.
                    timeout = 25 * 1000;

                } else if (shitiListBeenList.get(position).getTesttype().equals("B")) {
                    // Type B counts its pauses: the first lasts 5 s, the second and third 10 s; if
                    // degree is already 3 the timeout stays 0.
                    if (degree < 3) {
                        ++degree;
                        if (degree == 1) {
                            timeout = 5 * 1000;
                        } else if (degree == 2 || degree == 3) {
                            timeout = 10 * 1000;
                        }
                    }
                } else if (shitiListBeenList.get(position).getTesttype().equals("C")) {
                    timeout = 15 * 1000;
                } else if (shitiListBeenList.get(position).getTesttype().equals("D")) {
                    timeout = 10 * 1000;
                } else if (shitiListBeenList.get(position).getTesttype().equals("E")) {
                    timeout = 10 * 1000;
                }
                // degree tells onFinish which type B replay comes next; onFinish only reads it for
                // type B.
                simulationTime(timeout, degree);
            }
            // The queue is emptied once it has played through; for a type B replay onFinish builds
            // a new one.
            songArrayList.clear();
            songIndex = 0;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the result screen restarts at question 0 and keeps the returned
        // content for the next submit. The beans keep their choose values, so questions answered
        // earlier come back shown as answered.
        if (resultCode == 2 && requestCode == 1) {
            content = data.getStringExtra("content");
            position = 0;
            initAdapter(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps onFinish from running once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        songArrayList.clear();
        // With the queue empty, songplay only resets the player and sets no source, so release is
        // called on an idle player.
        songplay();
        mediaPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // reset also drops a clip that is still buffering, so it cannot start while the screen is
        // away. Playback then needs a new source, which songplay supplies.
        mediaPlayer.reset();
    }

    /**
     * The countdown started last; each simulationTime call replaces this reference, and the arrows
     * and onDestroy cancel it.
     */
    private CountDownTimer timer;

    /**
     * 模拟考试倒计时
     *
     * @param time
     * @param degree
     */
    private void simulationTime(long time, final int degree) {
        if (getIntent().getIntExtra("isSimulation", -1) == 0) {
            txtTime.setVisibility(View.VISIBLE);
            timer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 9,500 ms left shows 9s.
                    txtTime.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    txtTime.setVisibility(View.GONE);
                    if (shitiListBeenList.get(position).getTesttype().equals("B")) {
                        songArrayList.clear();
                        songIndex = 0;
                        // After the first pause the second prompt and the clip play, and their end
                        // calls nextsong, which raises degree to 2 and starts the next pause;
                        // after the second pause the third prompt leads to degree 3 the same way.
                        if (degree == 1) {
                            songArrayList.add("https://audio.quizhost.example/again/2.mp3");
                            songArrayList.add(shitiListBeenList.get(position).getTestmp3());
                            songplay();
                        } else if (degree == 2) {
                            songArrayList.add("https://audio.quizhost.example/again/3.mp3");
                            songArrayList.add(shitiListBeenList.get(position).getTestmp3());
                            songplay();
                        } else {
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (TextUtils.isEmpty(shitiListBeenList.get(position).getChoose())) {//若没选答案显示答案
                                String html = "请看仔细哦~正确答案是: <font color='#50dabc'>" + shitiListBeenList.get(position).getAnswer() + "</font>";
                                txtAnswer.setText(Html.fromHtml(html));
                                isright = "0";
                                // The recorded option is a letter other than the answer, one
                                // letter on with D wrapping to A, so the row counts as a miss; an
                                // answer outside A to D leaves it empty.
                                String optionVal = "";
                                if (shitiListBeenList.get(position).getAnswer().equals("A")) {
                                    optionVal = "B";
                                } else if (shitiListBeenList.get(position).getAnswer().equals("B")) {
                                    optionVal = "C";
                                } else if (shitiListBeenList.get(position).getAnswer().equals("C")) {
                                    optionVal = "D";
                                } else if (shitiListBeenList.get(position).getAnswer().equals("D")) {
                                    optionVal = "A";
                                }
                                showErrorConent(shitiListBeenList.get(position).getAnalysis());
                                // E marks the question as timed out: convert then shows the answer
                                // panel and disables every row, and the right arrow accepts it as
                                // a pick.
                                shitiListBeenList.get(position).setChoose("E");
                                SaveTestScoreData saveTestScoreData = new SaveTestScoreData();
                                saveTestScoreData.setIsright(isright);
                                saveTestScoreData.setOptionval(optionVal);
                                saveTestScoreData.setShitiid(shitiListBeenList.get(position).getId() + "");
                                saveTestScoreDataDao.insert(saveTestScoreData);
                                // Rebinding the rows draws the timed-out state on the list on
                                // screen.
                                mQuickAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // All other types come here after their single pause, with the same
                        // timeout handling as the final type B pause.
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (TextUtils.isEmpty(shitiListBeenList.get(position).getChoose())) {//若没选答案显示答案
                            String html = "请看仔细哦~正确答案是: <font color='#50dabc'>" + shitiListBeenList.get(position).getAnswer() + "</font>";
                            txtAnswer.setText(Html.fromHtml(html));
                            isright = "0";
                            String optionVal = "";
                            if (shitiListBeenList.get(position).getAnswer().equals("A")) {
                                optionVal = "B";
                            } else if (shitiListBeenList.get(position).getAnswer().equals("B")) {
                                optionVal = "C";
                            } else if (shitiListBeenList.get(position).getAnswer().equals("C")) {
                                optionVal = "D";
                            } else if (shitiListBeenList.get(position).getAnswer().equals("D")) {
                                optionVal = "A";
                            }
                            shitiListBeenList.get(position).setChoose("E");
                            showErrorConent(shitiListBeenList.get(position).getAnalysis());
                            SaveTestScoreData saveTestScoreData = new SaveTestScoreData();
                            saveTestScoreData.setIsright(isright);
                            saveTestScoreData.setOptionval(optionVal);
                            saveTestScoreData.setShitiid(shitiListBeenList.get(position).getId() + "");
                            saveTestScoreDataDao.insert(saveTestScoreData);
                            mQuickAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }.start();
        }
    }
}
