package com.tornetia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;

/**
 * Tells that the membership named by the "title" extra has been paid for.
 */
public class PaymentSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle().setText("支付成功");
        ((TextView) findViewById(R.id.txt)).setText("您已成功开通" + getIntent().getStringExtra("title"));
    }
}
