/*
 * Runs each server exchange through one ApiPresenter and routes each showInfo reply by loadType.
 * Opening the screen loads the user and then the picture wall, and saving checks the nickname
 * before editing it. A wall picture goes straight to changePortrait. A picked device picture is
 * first copied to the cache and uploaded, and the url the upload returns is passed to
 * changePortrait. avatarUrl carries the chosen url from the request to its success reply, which
 * then shows it in imgAvatar.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.UserInfo;
import com.tornetia.app.utils.DisplayUtil;
import com.tornetia.app.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料: changes the nickname (when no one else has it) and the portrait, picked from the
 * server's picture wall or uploaded from a picture on the device.
 */
public class UserInfoActivity extends BaseActivity implements ApiConstract.view {
    /**
     * Request code for the picture picker, matched in onActivityResult.
     */
    private static final int PICK_PICTURE = 1;

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.edit_nickname)
    EditText editNickname;
    @BindView(R.id.txt_iphone)
    TextView txtIphone;
    @BindView(R.id.linear_portrait)
    LinearLayout linearPortrait;

    private ApiPresenter apiPresenter = new ApiPresenter(this);
    /**
     * Which reply comes next: 1 user info, 2 picture wall, 3 hasNickname, 4 editUser, 5 upload,
     * 6 changePortrait.
     */
    private int loadType = 0;
    /**
     * Set by changePortrait before the request so the success reply knows which picture to show;
     * it stays null until a portrait is chosen.
     */
    private String avatarUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("个人资料");
        // Step 1 is set before the request so that its reply is read as user info; that reply in
        // turn starts step 2.
        loadType = 1;
        apiPresenter.loadUserInfo();
    }

    @OnClick({R.id.txt_save, R.id.txt_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_save:
                // A blank nickname stops here; otherwise the step 3 reply, if successful, goes on
                // to save it.
                if (nickname().equals("")) {
                    Utils.Warning(this, "请输入昵称");
                    break;
                }
                Map<String, String> map = new HashMap<>();
                map.put("nickname", nickname());
                loadType = 3;
                apiPresenter.loadHasNickname(map);
                break;
            case R.id.txt_upload:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PICTURE);
                break;
        }
    }

    private String nickname() {
        return editNickname.getText().toString().trim();
    }

    /** The picked picture is copied to the cache folder and uploaded as the part "filePath". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a result without a Uri are ignored.
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The same cache file is reused, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "portrait");
        // try-with-resources closes both streams before the upload, so the whole picture is on
        // disk when RequestBody reads the file.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in chunks of 8192 bytes until read returns -1 at the end of the stream,
            // writing only the n bytes each read filled.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy warns and stops before any request, leaving loadType as it was.
            Utils.Warning(this, "图片读取失败");
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        loadType = 5;
        // The part is named "filePath" with the file name "portrait"; the reply at step 5 must
        // carry the uploaded picture's "url".
        apiPresenter.loadUpload(MultipartBody.Part.createFormData("filePath", file.getName(), requestFile));
    }

    /**
     * Both wall taps and uploads end here, so both finish at step 6.
     */
    private void changePortrait(String url) {
        avatarUrl = url;
        Map<String, String> map = new HashMap<>();
        map.put("avatarUrl", url);
        loadType = 6;
        apiPresenter.loadChangePortrait(map);
    }

    @Override
    public void showErrMsg(String err) {
        Utils.Warning(this, err);
    }

    @Override
    public void showInfo(String datas) {
        try {
            JSONObject jsonObject = new JSONObject(datas);
            if (jsonObject.getInt("ret") != 1) {
                Utils.Warning(this, jsonObject.getString("msg"));
                return;
            }
            if (loadType == 1) {
                UserInfo.DataBean user = new Gson().fromJson(datas, UserInfo.class).getData();
                editNickname.setText(user.getNickname());
                txtIphone.setText(user.getMobile());
                Glide.with(this).load(user.getAvatarUrl()).into(imgAvatar);
                loadType = 2;
                apiPresenter.loadRadnomPortrait();
            } else if (loadType == 2) {
                JSONArray urls = jsonObject.getJSONArray("data");
                // Each thumbnail is a square of 64dp converted to pixels, with a right margin of
                // an eighth of that size; at 128 px the margin is 16 px.
                int size = DisplayUtil.dip2px(this, 64);
                for (int i = 0; i < urls.length(); i++) {
                    final String url = urls.getString(i);
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.rightMargin = size / 8;
                    imageView.setLayoutParams(params);
                    imageView.setBackgroundResource(R.color.portrait_empty);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener keeps its own picture's url, and tapping the picture
                            // changes the portrait at once, without confirmation.
                            changePortrait(url);
                        }
                    });
                    Glide.with(this).load(url).into(imageView);
                    linearPortrait.addView(imageView);
                }
            } else if (loadType == 3) {
                Map<String, String> map = new HashMap<>();
                map.put("nickname", nickname());
                loadType = 4;
                apiPresenter.loadEditUser(map);
            } else if (loadType == 4) {
                Utils.Warning(this, "昵称已修改");
            } else if (loadType == 5) {
                // getString throws if "url" is absent, and the exception is only printed, so the
                // portrait stays unchanged.
                changePortrait(jsonObject.getString("url"));
            } else if (loadType == 6) {
                // Shows the url kept by changePortrait, since this reply is read only for ret.
                Glide.with(this).load(avatarUrl).into(imgAvatar);
                Utils.Warning(this, "头像已更换");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
