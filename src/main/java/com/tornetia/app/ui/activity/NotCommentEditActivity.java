/*
 * Lets the user draw or place text over an image named by the "url" extra, then save the result. A
 * CustomSurfaceView is created for that url and added to the ll container. The toolbar switches it
 * between state 3 (brush) and state 4 (typeface), and the back image undoes the last step. When
 * the surface calls startDrawText, the text box is cleared and the keyboard shown, and every later
 * change to the box is pushed to the surface. Tapping the right-hand image takes the surface
 * bitmap, returns to state 3 and writes the picture to icon.png under saveDirPath.
 */
package com.tornetia.app.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.utils.CustomSurfaceView;
import com.tornetia.app.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

public class NotCommentEditActivity extends BaseActivity implements CustomSurfaceView.SurfaceListener, TextWatcher {
    CustomSurfaceView surfaceView;
    LinearLayout ll;
    ImageView imgPaintBrush;
    ImageView imgTypeface;
    EditText inputText;
    ImageView imgBack;

    private File myFile;
    private String saveDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tornetia";
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notcomment_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        // ButterKnife.bind must run first, because the surface is added to the bound ll container.
        surfaceView = new CustomSurfaceView(NotCommentEditActivity.this, url, false);
        ll.addView(surfaceView);
        // The editor opens in state 3, the same state the brush button selects.
        surfaceView.setState(3);
        setImageRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = surfaceView.getBitmap();
                surfaceView.setState(3);
                // State 3 is set before saving, so a tap during text entry also leaves text mode.
                SavaImage(bitmap);
            }
        });
        surfaceView.setSurfaceListener(this);
        inputText.addTextChangedListener(this);
    }

    /**
     * Toolbar click handler: img_back calls revocation() on the surface instead of leaving the
     * screen, and ids other than these three are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                surfaceView.revocation();
                break;
            case R.id.img_paint_brush:
                surfaceView.setState(3);
                break;
            case R.id.img_typeface:
                surfaceView.setState(4);
                break;
        }
    }

    @Override
    public void startDrawText() {
        // Clearing the box fires onTextChanged with empty content, so the surface gets "" before
        // any new typing.
        inputText.setText("");
        showKeyboard();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is sent on every change, not only the changed range.
        String content = inputText.getText().toString();
        surfaceView.inputText(content);
    }

    /**
     * 显示输入法
     */
    protected void showKeyboard() {
        try {
            // The box is made focusable before requestFocus so that the focus request and the soft
            // keyboard can take effect; any exception is only printed.
            inputText.setFocusable(true);
            inputText.setFocusableInTouchMode(true);
            inputText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(inputText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SavaImage(Bitmap bitmap) {
        // The name is fixed, so each save replaces the previous file. The bitmap is written
        // JPEG-compressed at quality 100.
        myFile = new File(saveDirPath + "/icon.png");
        if (!myFile.exists()) {
            // When the file does not exist yet, the tornetia directory is created so that the
            // stream can open.
            myFile.getParentFile().mkdirs();
        }
        Log.e("msg", myFile.getName() + "文件长度 " + myFile.getAbsolutePath());
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(myFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            // On failure the trace is printed and an error message is shown; nothing is returned
            // to the caller.
            e.printStackTrace();
            Utils.Error(this, "保存失败");
        }
    }

    private boolean ExistSDCard() {
        // True only when external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
