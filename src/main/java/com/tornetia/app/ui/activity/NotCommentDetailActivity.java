/*
 * Shows one oral-exam review record, fetched by the "id" intent extra, and lets the reviewer play
 * its recording, annotate its image in a graffiti editor, rate five star bars, write a remark and
 * submit. Both presenters answer through the same callbacks, so the loadType field records which
 * request was sent last and showInfo(String) branches on it: 1 for the detail load, 3 for the
 * image upload, 2 for the save. The detail reply fills the views and stores url, title and
 * playUrl. The right-hand image downloads the picture, and showInfo(ResponseBody, String) opens
 * the editor, whose result sets path. On submit, a non-empty path is uploaded first and its reply
 * chains into the save. Otherwise the save is sent directly with the original image url.
 */
package com.tornetia.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.hzw.graffiti.GraffitiActivity;
import cn.hzw.graffiti.GraffitiParams;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.idlestar.ratingstar.RatingStarView;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.api.DownFileConstract;
import com.tornetia.app.api.DownFilePresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.KsReviewDetail;
import com.tornetia.app.utils.DateUtils;
import com.tornetia.app.utils.LoadingDialog;
import com.tornetia.app.utils.Utils;
import com.tornetia.app.view.CommomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NotCommentDetailActivity extends BaseActivity implements ApiConstract.view, DownFileConstract.view {
    /**
     * Both presenters are built with this activity as their view, so their replies and errors
     * arrive in showInfo and showErrMsg.
     */
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    private DownFilePresenter downFilePresenter = new DownFilePresenter(this);
    private KsReviewDetail ksReviewDetail;
    /**
     * Starts at 1 for the detail request. initHttpUpload sets it to 3 and initHttpSaveTalk sets it
     * to 2 before each sends its request, so only the kind of the latest request is known when a
     * reply comes in.
     */
    private int loadType = 1;
    ScrollView scrollView;
    TextView txtTitle;
    ImageView imgContent;
    CircleImageView imgAvater;
    TextView txtName;
    TextView txtTime;
    EditText editContent;
    CheckBox check_paly;
    RatingStarView rsvSongname;
    RatingStarView rsvSound;
    RatingStarView rsvRhythm;
    RatingStarView rsvPerformance;
    RatingStarView rsvProficiency;

    private String url;
    private String title;
    MediaPlayer player = new MediaPlayer();
    /**
     * Directory where the graffiti editor looks for the downloaded picture; showInfo(ResponseBody,
     * String) appends the file name, title + ".png", to it.
     */
    private String mFilePath = Environment.getExternalStorageDirectory().
            getAbsolutePath() + "/tornetia/";
    public static final int REQ_CODE_GRAFFITI = 101;
    /**
     * Empty until the graffiti editor returns an image path. While it is set, submitting uploads
     * that file before saving.
     */
    private String path = "";
    private LoadingDialog loadingDialog;
    /**
     * Filled from the detail reply's hcmp3url. Until then playback is given an empty source.
     */
    private String playUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_comment_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        scrollView.smoothScrollBy(0, 0);
        // The id extra is forwarded unchanged; its reply is handled by showInfo while loadType is
        // still 1.
        initHttp(getIntent().getStringExtra("id"));
        setTitle().setText("口试点评");
        Glide.with(this).load(R.mipmap.notcommentdetail_icon).into(setImageRight());
        setImageRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail reply arrives, url and title are still null. The file name
                // passed here comes back as fileName in showInfo(ResponseBody, String).
                initHttpDownFile(url, title+".png");
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommomDialog(NotCommentDetailActivity.this, R.style.dialog, "是否提交点评", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirming does nothing until the detail has loaded, because the save
                        // needs the review id, the title and the image url from ksReviewDetail.
                        if (confirm && ksReviewDetail != null) {
                            if (path != "") {
                                loadingDialog.setMessage("提交中...").show();
                                initHttpUpload(path);
                            } else {
                                // Any star bar above zero makes this a graded review. The grade is
                                // the sum of the five ratings, each truncated to int. For example,
                                // ratings 3, 4, 5, 2, 1 give grade "15", and the content lists
                                // each score before the remark text.
                                if (rsvSongname.getRating() > 0 || rsvSound.getRating() > 0 || rsvRhythm.getRating() > 0
                                        || rsvPerformance.getRating() > 0 || rsvProficiency.getRating() > 0) {
                                    int grade=(int)rsvSongname.getRating() + (int)rsvSound.getRating() + (int)rsvRhythm.getRating() +
                                            (int)rsvPerformance.getRating() + (int)rsvProficiency.getRating();
                                    String content = "(唱名：" + (int)rsvSongname.getRating() + "分,音准："
                                            + (int)rsvSound.getRating() + "分,节奏："
                                            + (int)rsvRhythm.getRating() + "分,音乐表现："
                                            + (int)rsvPerformance.getRating() + "分,熟练度："
                                            + (int)rsvProficiency.getRating() + "分)评语：" + editContent.getText().toString();
                                    loadingDialog.setMessage("提交中...").show();
                                    initHttpSaveTalk(ksReviewDetail.getKsReview().getId() + "", ksReviewDetail.getKsReview().getTitle(),
                                            content, ksReviewDetail.getKouShi().getWzyp(), grade + "");
                                } else {
                                    // Without ratings the remark is required. Content equal to the
                                    // bare prefix means the edit box was empty, and in that case
                                    // nothing is sent.
                                    String content = "评语：" + editContent.getText().toString();
                                    if (content.equals("评语：")) {
                                        Utils.Error(NotCommentDetailActivity.this, "请填写评语");
                                    } else {
                                        loadingDialog.setMessage("提交中...").show();
                                        // With no annotated image, dpimg is the original image url
                                        // from the detail, and the grade is sent as "0".
                                        initHttpSaveTalk(ksReviewDetail.getKsReview().getId() + "", ksReviewDetail.getKsReview().getTitle(),
                                                content, ksReviewDetail.getKouShi().getWzyp(), 0 + "");
                                    }
                                }
                            }
                        }
                    }
                }).setTitle("提示").setPositiveButton("确定").show();
            }
        });
        check_paly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        // The source is reset and prepared again on every check, so playback always
                        // restarts from the beginning. prepare() runs synchronously on this thread.
                        player.reset();
                        player.setDataSource(playUrl);
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.prepare();
                        player.start();
                        // Unchecking the box on completion runs this listener again with isChecked
                        // false, which stops the player and restores the label.
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (check_paly.isChecked()) {
                                    check_paly.setChecked(false);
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
                // Unchecking only stops the player; it is prepared again on the next check.
                if (isChecked) {
                    check_paly.setText("停止");
                    player.start();
                } else {
                    player.stop();
                    check_paly.setText("播放");
                }
            }
        });
    }


    @Override
    public void showErrMsg(String errMsg) {
        // Errors from either presenter land here; the loading dialog is dismissed because a submit
        // may have shown it.
        Log.e("msg", errMsg);
        loadingDialog.dismiss();
        Utils.Warning(NotCommentDetailActivity.this, errMsg);
    }

    @Override
    public void showInfo(String data) {
        Log.e("ssssss", data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Only ret == 1 counts as success. Any other value dismisses the dialog and shows the
            // server's msg.
            if (jsonObject.getInt("ret") == 1) {
                if (loadType == 1) {
                    ksReviewDetail = new Gson().fromJson(data, KsReviewDetail.class);
                    txtTitle.setText(ksReviewDetail.getKouShi().getTitle());
                    txtName.setText(ksReviewDetail.getKsReview().getUsername() + " · "
                            + "第" + ksReviewDetail.getKsReview().getBrowsecount() + "次练习");
                    txtTime.setText(DateUtils.getDateToString(ksReviewDetail.getKsReview().getCreatetime(), "yyyy-MM-dd HH:mm"));
                    Glide.with(this).load(ksReviewDetail.getKouShi().getWzyp()).into(imgContent);
                    Glide.with(this).load(ksReviewDetail.getKsReview().getAvatar()).into(imgAvater);
                    // url and title feed the download button; they stay null until this point.
                    url = ksReviewDetail.getKouShi().getWzyp();
                    title = ksReviewDetail.getKouShi().getTitle();
                    playUrl = (String) ksReviewDetail.getKsReview().getHcmp3url();
                } else if (loadType == 2) {
                    // loadType 2 means the save succeeded, so the screen closes and a toast
                    // confirms it.
                    loadingDialog.dismiss();
                    finish();
                    Toast.makeText(NotCommentDetailActivity.this, "点评成功", Toast.LENGTH_SHORT).show();
                } else if(rsvSongname.getRating() > 0 || rsvSound.getRating() > 0 || rsvRhythm.getRating() > 0
                        || rsvPerformance.getRating() > 0 || rsvProficiency.getRating() > 0){
                    int grade=(int)rsvSongname.getRating() + (int)rsvSound.getRating() + (int)rsvRhythm.getRating() +
                            (int)rsvPerformance.getRating() + (int)rsvProficiency.getRating();
                    String content = "(唱名：" + (int)rsvSongname.getRating() + "分,音准："
                            + (int)rsvSound.getRating() + "分,节奏："
                            + (int)rsvRhythm.getRating() + "分,音乐表现："
                            + (int)rsvPerformance.getRating() + "分,熟练度："
                            + (int)rsvProficiency.getRating() + "分)评语：" + editContent.getText().toString();
                    initHttpSaveTalk(ksReviewDetail.getKsReview().getId() + "", ksReviewDetail.getKsReview().getTitle(),
                            content, jsonObject.getString("url"), grade + "");
                }else {
                    String content = "评语：" + editContent.getText().toString();
                    if (content.equals("评语：")) {
                        // An empty remark after a successful upload stops here: the dialog is
                        // dismissed and no save is sent.
                        loadingDialog.dismiss();
                        Utils.Error(NotCommentDetailActivity.this, "请填写评语");
                    } else {
                        initHttpSaveTalk(ksReviewDetail.getKsReview().getId() + "", ksReviewDetail.getKsReview().getTitle(),
                                content, jsonObject.getString("url"), 0 + "");
                    }
                }
            } else {
                loadingDialog.dismiss();
                Utils.Warning(NotCommentDetailActivity.this, jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initHttp(String id) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("id", id);
        apiPresenter.loadKsReviewDetail(stringMap);
    }

    /**
     * The fileName passed here is handed back unchanged with the downloaded body.
     */
    private void initHttpDownFile(String url, String fileName) {
        downFilePresenter.loadDownLoadFile(url, fileName);
    }

    private void initHttpUpload(String imgPath) {
        // Set before sending, so that the upload reply is routed to the save-chaining branch of
        // showInfo.
        loadType = 3;
        File imgFile = new File(imgPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        // The file is sent as the multipart part "filePath", under its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("filePath", imgFile.getName(), requestFile);
        apiPresenter.loadUpload(part);
    }

    private void initHttpSaveTalk(String keyid, String title, String contents, String dpimg, String grade) {
        // Set to 2 so that the reply closes the screen. keyname "review" and parentid "0" are
        // fixed, and every value, the grade included, is sent as a string.
        loadType = 2;
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("keyname", "review");
        stringMap.put("keyid", keyid);
        stringMap.put("title", title);
        stringMap.put("contents", contents);
        stringMap.put("parentid", "0");
        stringMap.put("dpimg", dpimg);
        stringMap.put("grade", grade);
        apiPresenter.loadSaveTalk(stringMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_GRAFFITI) {
            // A result without data, such as a cancelled editor, leaves path and the image
            // unchanged.
            if (data == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                String imgPath = data.getStringExtra(GraffitiActivity.KEY_IMAGE_PATH);
                if (TextUtils.isEmpty(imgPath)) {
                    return;
                }
                // Keeps the edited file so the next submit uploads it, and shows it in place of
                // the original picture.
                path = imgPath;
                Glide.with(this).load(imgPath).into(imgContent);
            } else if (resultCode == GraffitiActivity.RESULT_ERROR) {
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showInfo(ResponseBody responseBody, String fileName) {
        // fileName is the one given to loadDownLoadFile. The editor opens only if the write
        // reports success.
        if (Utils.writeResponseBodyToDisk(responseBody, fileName)) {
            GraffitiParams params = new GraffitiParams();
            // The editor is pointed at mFilePath plus the same file name that was just written.
            params.mImagePath = mFilePath + fileName;
            params.mPaintSize = 5;
            GraffitiActivity.startActivityForResult(NotCommentDetailActivity.this, params, REQ_CODE_GRAFFITI);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Releases the player created with the activity; after this it cannot be started
            // again.
            player.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
