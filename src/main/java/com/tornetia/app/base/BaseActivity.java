/*
 * Base screen for AppCompat activities: subclasses give a layout id, and onCreate inflates it,
 * binds the shared header views, styles the system bars and wires the back arrow. The set...
 * getters make a header view visible (or, for the back image, hidden) and return it for the caller
 * to fill. onCreate also points three static manager fields at the one shared ActivityManager
 * instance. It finishes at once, before any view is bound, when the launch intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT.
 */
package com.tornetia.app.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetia.app.R;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * onCreate sets all three of these fields to the same singleton, so they share one registry of
     * activities.
     */
    public static ActivityManager payActivityManager;
    public static ActivityManager recoverPasswordActivityManager;
    public static ActivityManager recoverRegisterActivityManager;

    /**
     * Maps the keys "1" and "2" to fixed address strings, filled by an instance-initializer block
     * in an anonymous HashMap subclass.
     */
    public static HashMap<String, String> baseSmallTypeHashMap = new HashMap<String, String>() {
        {
            put("1", "https://www.app-host.example/short/20");
            put("2", "https://www.app-host.example/short/21");
        }
    };
    public static String baseSmallType = "";

    /**
     * TextUtils.isEmpty is true for null as well as "", so such titles are ignored and the current
     * title text and visibility stay unchanged.
     */
    public void setNavTitle(String title) {
        if (!TextUtils.isEmpty(title))
            setTitle().setText(title);
    }

    protected abstract int getLayoutId(); //返回内容布局的id

    TextView txt_title; //标题
    TextView txt_title_right; //右边标题
    TextView txt_title_triangle; //右边的下拉三角形
    ConstraintLayout l1;
    private ImageView image_back; //返回按钮
    private ImageView image_right; //右边按钮

    /**
     * These accessors need the fields that onCreate binds. Before that, or when onCreate returned
     * early, the fields are null and the call throws. A field is also null when the subclass
     * layout lacks that id.
     */
    public TextView setTitle() {
        txt_title.setVisibility(View.VISIBLE);
        return txt_title;
    }
    /**
     * Hides the back arrow with GONE, so it takes no space in the header, then returns it.
     */
    public ImageView setImage() {
        image_back.setVisibility(View.GONE);
        return image_back;
    }
    public ImageView setImageRight() {
        image_right.setVisibility(View.VISIBLE);
        return image_right;
    }

    public TextView setRightTitle() {
        txt_title_right.setVisibility(View.VISIBLE);
        return txt_title_right;
    }

    public TextView setTitleTriangle() {
        txt_title_triangle.setVisibility(View.VISIBLE);
        return txt_title_triangle;
    }

    public View setView() {
        return l1;
    }

    protected boolean isShowBacking() { //是否显示返回按钮
        return true;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.recoverPasswordActivityManager = ActivityManager.getActivityManager(this);
        this.payActivityManager = ActivityManager.getActivityManager(this);
        recoverRegisterActivityManager = ActivityManager.getActivityManager(this);
        Log.i(TAG,this.toString());

        // This check runs before setContentView and the view binding. Returning here leaves every
        // header field null.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(getLayoutId());

        txt_title = findViewById(R.id.txt_title);
        txt_title_right = findViewById(R.id.txt_title_right);
        txt_title_triangle = findViewById(R.id.txt_title_triangle);
        l1 = findViewById(R.id.l1);
        image_back = findViewById(R.id.image_back);
        image_right = findViewById(R.id.image_right);

        // On API 21 and up, content is laid out behind the status bar and the window draws the bar
        // backgrounds itself. The navigation bar is made transparent and translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        showBack();
    }

    //点击左上角的返回图标
    private void showBack() {
        // The subclass layout must contain image_back. Otherwise findViewById returns null and
        // setOnClickListener throws.
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


}
