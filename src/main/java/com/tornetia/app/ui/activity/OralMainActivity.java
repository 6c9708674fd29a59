/*
 * Maps each of six buttons to a bigtype and smalltype pair and opens SolfeggioMianActivity with
 * them. ButterKnife binds the clicks in onCreate, so no listener is set by hand.
 */
package com.tornetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;

/**
 * Sight-singing (smalltype "1") and imitation singing ("2") of each level (bigtype 1 to 3); a
 * choice opens its categories.
 */
public class OralMainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oral_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle().setText("视唱/模唱");
    }

    @OnClick({R.id.txt_chuji_shichang, R.id.txt_chuji_mochang, R.id.txt_zhongji_shichang,
            R.id.txt_zhongji_mochang, R.id.txt_gaoji_shichang, R.id.txt_gaoji_mochang})
    public void onViewClicked(View view) {
        // The id prefix chooses bigtype 1, 2 or 3 in the order chuji, zhongji, gaoji, and the
        // suffix shichang or mochang chooses smalltype "1" or "2"; tapping txt_zhongji_mochang,
        // for example, calls openTypes(2, "2").
        switch (view.getId()) {
            case R.id.txt_chuji_shichang:
                openTypes(1, "1");
                break;
            case R.id.txt_chuji_mochang:
                openTypes(1, "2");
                break;
            case R.id.txt_zhongji_shichang:
                openTypes(2, "1");
                break;
            case R.id.txt_zhongji_mochang:
                openTypes(2, "2");
                break;
            case R.id.txt_gaoji_shichang:
                openTypes(3, "1");
                break;
            case R.id.txt_gaoji_mochang:
                openTypes(3, "2");
                break;
        }
    }

    private void openTypes(int bigtype, String smalltype) {
        Intent intent = new Intent(this, SolfeggioMianActivity.class);
        intent.putExtra("bigtype", bigtype);
        intent.putExtra("smalltype", smalltype);
        // bigtype goes as an int and smalltype as a String, so the receiver must read each with
        // the matching getter; schoolType is always 1 from this screen.
        intent.putExtra("schoolType", 1);
        startActivity(intent);
    }
}
