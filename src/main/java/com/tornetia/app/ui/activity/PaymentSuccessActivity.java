package com.tornetia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.call.CallUnit;

/**
 * Tells that the membership named by the "title" extra has been paid for.
 */
public class PaymentSuccessActivity extends BaseActivity {

    /**
     * A payment of the membership named title went through, by Alipay or WeChat: opens this screen,
     * closes the pay screens and answers a page that waits for the result.
     */
    public static void paid(Context context, String title) {
        Intent intent = new Intent(context, PaymentSuccessActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
        BaseActivity.payActivityManager.exit();
        // The CallUnit result callback fires only when its isCall flag is set.
        if (CallUnit.getInstance().isCall) {
            CallUnit.getInstance().callResult();
        }
    }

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
