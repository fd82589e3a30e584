/*
 * Shows the VIP package id from the vip_id extra and starts payment for it when the pay button is
 * tapped. A true result from PayService.pay shows a success toast and closes the screen. A false
 * result keeps the screen open with an unfinished-payment note, so the user can tap again.
 */
package com.blog.www.kamin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import billing.PayService;

import com.blog.www.kamin.R;
import com.blog.www.kamin.utils.ToastUtil;

/**
 * 支付VIP
 */
public class PayActivity extends Activity {
    private String vip_id;
    private TextView pay_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        vip_id = getIntent().getStringExtra("vip_id");
        ((TextView) findViewById(R.id.pay_goods)).setText("购买VIP会员，套餐编号：" + vip_id);
        pay_state = (TextView) findViewById(R.id.pay_state);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.pay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is read inside the click handler, which runs on the UI thread.
                if (PayService.pay(vip_id)) {
                    ToastUtil.showMessage("支付成功");
                    finish();
                } else {
                    pay_state.setText("支付未完成");
                }
            }
        });
    }
}
