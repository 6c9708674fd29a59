/*
 * Base screen for FragmentActivity subclasses, set up the same way as BaseActivity. It inflates
 * the subclass layout, binds the header views, styles the system bars on API 21 and up, and sends
 * taps on the back arrow to onBackPressed. Unlike BaseActivity, it uses no activity manager, binds
 * no right-hand image, and does not finish early for brought-to-front launches.
 */
package com.tornetia.app.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetia.app.R;

public abstract class BaseFragmentActivity extends FragmentActivity {
    private static final String TAG = "BaseFragmentActivity";

    protected abstract int getLayoutId(); //返回内容布局的id

    TextView txt_title; //标题

    TextView txt_title_right; //右边标题

    TextView txt_title_triangle; //右边的下拉三角形

    ConstraintLayout l1;

    ImageView image_back; //返回按钮

    /**
     * Each accessor works only after onCreate has bound the views, and only if the layout has that
     * id. Otherwise the field is null and the call throws.
     */
    public TextView setTitle() {
        txt_title.setVisibility(View.VISIBLE);
        return txt_title;
    }
    /**
     * Hides the back arrow with GONE and returns it.
     */
    public ImageView setImage() {
        image_back.setVisibility(View.GONE);
        return image_back;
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
        // The layout has to be set before the findViewById calls below, because they search the
        // inflated content.
        setContentView(getLayoutId());

        txt_title = findViewById(R.id.txt_title);
        txt_title_right = findViewById(R.id.txt_title_right);
        txt_title_triangle = findViewById(R.id.txt_title_triangle);
        l1 = findViewById(R.id.l1);
        image_back = findViewById(R.id.image_back);
        Log.i(TAG,this.toString());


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
        // image_back must be in the layout. Otherwise findViewById returns null and
        // setOnClickListener throws.
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
