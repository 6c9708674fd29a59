/*
 * Shows one oral-exam review fetched by the "id" extra, plays its audio comment and shares a link
 * to it through WeChat. onCreate sends the detail request through ApiPresenter, and the reply
 * comes back to showInfo. showInfo parses the JSON into ksReviewDetail, fills the bound views and
 * stores playUrl. It then sets loadType to 2 and issues a second request, whose reply showInfo
 * only logs. The play checkbox drives the single MediaPlayer, which onPause stops and onDestroy
 * releases. The share icon opens a full-screen popup whose two buttons build a webpage message
 * from ksReviewDetail and send it through the static Constant.wx_api.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.KsReviewDetail;
import com.tornetia.app.http.Constant;
import com.tornetia.app.utils.DateUtils;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NotCommentCompleteDetailActivity extends BaseActivity implements ApiConstract.view {

    @BindView(R.id.img_avater)
    CircleImageView imgAvater;
    @BindView(R.id.txt_commentName)
    TextView txtCommentName;
    @BindView(R.id.txt_titles)
    TextView txtTitles;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.check_paly)
    CheckBox checkPaly;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.txt_lianxi)
    TextView txt_lianxi;


    /**
     * Built with this activity as its view, so replies arrive in showInfo and showErrMsg.
     */
    private ApiPresenter apiPresenter = new ApiPresenter(this);

    /**
     * Null until the first reply is parsed; the share icon's click handler checks this before
     * opening the popup, whose buttons then read it freely.
     */
    private KsReviewDetail ksReviewDetail;

    /**
     * A single player for the activity's whole life. Each play resets it and prepares it again,
     * and onDestroy releases it, after which it must not be touched.
     */
    MediaPlayer player = new MediaPlayer();
    private String path = "";
    /**
     * Empty until showInfo copies the review's hcmp3url into it.
     */
    private String playUrl = "";

    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields, which every listener registered below uses.
        ButterKnife.bind(this);
        String id = getIntent().getStringExtra("id");
        // Starts the detail request; its reply reaches showInfo, which fills the views and sets
        // playUrl.
        initHttp(id);
        setTitle().setText("口试点评");
        // Kept in the static Constant field, which the popup's share handler reads to check
        // installation and send requests.
        Constant.wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true); // 初始化微信api
        Constant.wx_api.registerApp("YOUR_WECHAT_APP_ID"); // 注册appId
        Glide.with(this).load(R.mipmap.notcommnet_share_icon).into(setImageRight());
        setImageRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to share until the review has loaded.
                if (ksReviewDetail != null) {
                    showPopwindow();
                }
            }
        });
        // The checked state tracks playback: checking plays playUrl, unchecking stops it, and the
        // completion listener unchecks the box when the audio ends.
        checkPaly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Every check resets the player and prepares playUrl again. prepare() blocks
                    // until the source is ready.
                    try {
                        player.reset();
                        player.setDataSource(playUrl);
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.prepare();
                        player.start();
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Unchecking calls this same listener again with isChecked false,
                                // which stops the player and restores the "播放" label.
                                checkPaly.setChecked(false);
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
                // Checking has already started playback above; unchecking only stops it.
                if (isChecked) {
                    checkPaly.setText("停止");
                    player.start();
                } else {
                    player.setOnErrorListener(null);
                    try {
                        // stop() throws IllegalStateException when the player never reached a
                        // prepared state, for example after the catch blocks above swallowed a
                        // failed prepare. The exception is ignored so the label still resets.
                        player.stop();
                    } catch (Exception e) {
                    }
                    checkPaly.setText("播放");
                }
            }
        });
        txt_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotCommentCompleteDetailActivity.this, MyOralListActivity.class);
                // Forwards the "ksId" extra this activity was started with, not the review id, to
                // the list screen.
                intent.putExtra("id", getIntent().getStringExtra("ksId"));
                startActivity(intent);
            }
        });
    }

    private void initHttp(String id) {
        // Marks the pending reply as the review detail so that showInfo takes its parsing branch.
        loadType = 1;
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        apiPresenter.loadKsReviewDetail(params);
    }

    /**
     * Tells showInfo which request the next reply answers: 1 for the review detail, 2 once the
     * follow-up request has been sent.
     */
    private int loadType = 1;   //1:点评内容

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notcommentcompletedetail;
    }

    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    public void showInfo(String data) {
        Log.e("dd",data);
        Gson gson=new Gson();
        if (loadType==1){
            ksReviewDetail=gson.fromJson(data,KsReviewDetail.class);
            txtTitles.setText(ksReviewDetail.getKouShi().getTitle());
            txtName.setText(ksReviewDetail.getKsReview().getUsername());
            // Formats createtime with minute precision on a 24-hour clock, for example 2024-03-05
            // 14:07.
            txtTime.setText(DateUtils.getDateToString(ksReviewDetail.getKsReview().getCreatetime(), "yyyy-MM-dd HH:mm"));
            txtCommentName.setText(ksReviewDetail.getKsReview().getLastnickname() + "点评：");
            // The review's own dpimg image is shown when present; otherwise the exam's wzyp image
            // is used. The cast requires dpimg to hold a String or null.
            if (TextUtils.isEmpty((String) ksReviewDetail.getKsReview().getDpimg())) {
                Glide.with(this).load(ksReviewDetail.getKouShi().getWzyp()).into(imgContent);
            } else {
                Glide.with(this).load(ksReviewDetail.getKsReview().getDpimg()).into(imgContent);
            }
            Glide.with(this).load(ksReviewDetail.getKsReview().getAvatar()).into(imgAvater);

            title=ksReviewDetail.getKouShi().getTitle();

            playUrl = (String) ksReviewDetail.getKsReview().getHcmp3url();
            txtScore.setText((String) ksReviewDetail.getKsReview().getLastcontent());
            // Set before the second request goes out, so that request's reply skips the parsing
            // branch above.
            loadType=2;
            apiPresenter.loadMyTotalNoFix();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unchecking afterwards makes the checkbox listener call stop() a second time and reset
        // the label. Calling stop() on a stopped player is a valid state transition.
        if (player != null && player.isPlaying()) {
            player.stop();
            checkPaly.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // onPause always runs before onDestroy, so playback has already stopped by the time
            // the player is released.
            player.release();
        }
    }

    /**
     * 显示popWindow
     */
    private void showPopwindow() {
        // The first child of the content frame is used only as the anchor view for showAtLocation.
        final View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.share_pop_menu, null);
        imgMoments = view.findViewById(R.id.img_moments);
        imgWechat = view.findViewById(R.id.img_wechat);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Spans the whole screen so the translucent background dims everything; tapping the rl
        // view dismisses the popup.
        final PopupWindow popWindow = new PopupWindow(view, screenWidth, screenHeight);

        // 设置popWindow的显示和消失动画
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.setFocusable(true);

        popWindow.setOutsideTouchable(false);
        view.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When WeChat is not installed, only the Utils.Error message is shown. In both
                // cases the popup is dismissed at the end.
                if (Constant.wx_api.isWXAppInstalled()) {
                    // 初始化一个WXWebpageObject对象
                    WXWebpageObject webpageObj = new WXWebpageObject();
                    webpageObj.webpageUrl = "https://www.share-site.example/ksShare/"+ksReviewDetail.getKsReview().getId();

                    // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage(webpageObj);
                    // The title prefix depends on the exam's bigtype. 4, 5 and 6 pick the first,
                    // second and third level texts, and 1 picks another. Any other value, for
                    // example 2, falls through to the last text. Every variant appends the exam
                    // title and the same suffix.
                    msg.title = ksReviewDetail.getKouShi().getBigtype()==4?"【中国音乐学院】基本乐科一级音基考试-"+ksReviewDetail.getKouShi().getTitle()+"-示例乐理网":
                            ksReviewDetail.getKouShi().getBigtype()==5?"【中国音乐学院】基本乐科二级音基考试-"+ksReviewDetail.getKouShi().getTitle()+"-示例乐理网":
                                    ksReviewDetail.getKouShi().getBigtype()==6?"【中国音乐学院】基本乐科三级音基考试-"+ksReviewDetail.getKouShi().getTitle()+"-示例乐理网":
                            ksReviewDetail.getKouShi().getBigtype()==1?"【中央音乐学院】初级音基考试-"+ksReviewDetail.getKouShi().getTitle()+"-示例乐理网":"【中央音乐学院】中级音基考试-"+ksReviewDetail.getKouShi().getTitle()+"-示例乐理网";
                    // The invitation text begins with the "nickname" value read from shared
                    // preferences.
                    msg.description = SharedPreferenceUtils.getValue(NotCommentCompleteDetailActivity.this, "nickname")+"邀请您进行点评";
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.mipmap.share_wechat_url_icon );
                    // Starts at quality 100 and lowers it until the thumbnail's JPEG bytes are
                    // under 64 KiB.
                    msg.thumbData = zoomImage(thumb, 100);

                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The clicked view sets the scene: the moments button posts to the timeline,
                    // the WeChat button to a chat. This listener is attached only to these two
                    // views, so one of the cases always applies.
                    switch (v.getId()) {
                        case R.id.img_moments:
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;// 朋友圈
                            break;
                        case R.id.img_wechat:
                            req.scene = SendMessageToWX.Req.WXSceneSession; // 微信
                            break;
                    }
                    req.message = msg;
                    // 发送的数据对象
                    Constant.wx_api.sendReq(req);


                } else {
                    Utils.Error(NotCommentCompleteDetailActivity.this, "您还未安装微信客户端");
                }
                popWindow.dismiss();
            }
        };
        imgMoments.setOnClickListener(onClickListener);
        imgWechat.setOnClickListener(onClickListener);
        // 设置popupwindow背景颜色
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // Shown at the bottom centre of the anchor with no offset, using the AnimBottom animation
        // set above.
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Reassigned each time showPopwindow inflates a new popup, so these fields refer to the most
     * recent popup's buttons.
     */
    private ImageView imgWechat, imgMoments;

    /**
     * Compresses to JPEG at the given quality (0–100). If the result is 64 KiB (65536 bytes) or
     * larger it retries 10 quality points lower, e.g. 100, then 90, then 80, until the bytes fit.
     */
    public static byte[] zoomImage(Bitmap bitmap, int quality) {
        // Every call compresses the original bitmap again at the new quality rather than
        // re-encoding earlier output, so the quality loss does not stack.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] b = baos.toByteArray();
        // For example, a 70000-byte result at quality 100 recurses with 90, and a 50000-byte
        // result at 90 is then returned.
        if (baos.toByteArray().length >= (64 * 1024)) {
            return zoomImage(bitmap, quality - 10);
        }
        return b;
    }
}
