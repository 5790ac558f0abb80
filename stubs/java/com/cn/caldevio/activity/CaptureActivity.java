// Stand-in for the QR code scanner screen (a camera device): instead of decoding camera frames it
// takes the code's text from an input field and answers as the scanner does: result_type 1 with
// result_string, or result_type 2 when nothing could be read.
package com.cn.caldevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    public static final int RESULT_TYPE_OK = 1;
    public static final int RESULT_TYPE_FAILED = 2;

    private EditText mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCode = new EditText(this);
        mCode.setHint("QR");
        Button scan = new Button(this);
        scan.setText("OK");
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(mCode.getText().toString().trim());
            }
        });
        root.addView(mCode);
        root.addView(scan);
        setContentView(root);
    }

    /** Ends the scan with the decoded text; empty text counts as an unreadable code. */
    public void answer(String text) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(text)) {
            bundle.putInt("result_type", RESULT_TYPE_FAILED);
            bundle.putString("result_string", "");
        } else {
            bundle.putInt("result_type", RESULT_TYPE_OK);
            bundle.putString("result_string", text);
        }
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
