/*
 * Shows a payment chooser over a dimmed window, with a cancel text and two payment icons that all
 * go to one click handler. Cancel sets result code 1 with no data and closes the screen. Either
 * icon passes its own payment name to finishWithDataChange, which closes the screen. The first
 * back key press is kept from the default handling, so the screen is meant to close through these
 * controls.
 */
package com.cn.caldevio.floorpager.pay.acitvity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectPaymentActivity extends AppCompatActivity implements View.OnClickListener {
    TextView cancel;
    private ImageView alipay, wxpay;
    final int RESULT_CODE = 101;
    public static final String PAYMENT = "payment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0x7F000000 is ARGB black at about half alpha, so the screen underneath stays visible but
        // dimmed.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x7F000000));
        setContentView(R.layout.activity_choose_payment);

        initViews();
    }

    private void initViews() {
        cancel = (TextView) findViewById(R.id.cancel);
        alipay = (ImageView) findViewById(R.id.alipay);
        wxpay = (ImageView) findViewById(R.id.wxpay);

        cancel.setOnClickListener(this);
        alipay.setOnClickListener(this);
        wxpay.setOnClickListener(this);
    }


    public  void finishWithDataChange(String payment){
        finish();
    }

    @Override
    public void onClick(View view) {
        // The tracing agent's enter and exit calls wrap the whole switch, so every branch,
        // including unmatched ids, runs between them.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.cancel:
                setResult(1, null);
                finish();
                break;
            case R.id.alipay:
                final String payment1 = "alipay";
                finishWithDataChange(payment1);
                break;
            case R.id.wxpay:
                final String payment = "wxpay";
                finishWithDataChange(payment);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
