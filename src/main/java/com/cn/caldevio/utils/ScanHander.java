/*
 * Handles the result Intent from a code scan. A type 1 text that starts with http opens in the web
 * view. Any other type 1 text is read as JSON into a ScanBean and handled like a home item click.
 * Type 2 shows an unrecognised-code toast.
 */
package com.cn.caldevio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.listener.HomeItemOnClickListener;

import utils.JsonUtils;

public class ScanHander {

    public static void onScanResult(Intent data, Context context) {
        if (data != null) {
            try {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        // The prefix test also accepts https links. A missing result string throws
                        // here, and the catch shows the toast.
                        if (result.startsWith("http")) {
                            Uri uri = Uri.parse(result);
                            WebViewActivity.launch(context, "", uri.toString());
                        } else {
                            ScanBean mBean = JsonUtils.toBean(ScanBean.class, result);
                            // Malformed JSON throws into the catch below, which shows the same
                            // toast as type 2.
                            new HomeItemOnClickListener(context, null).eventClick(mBean, "");
                        }
                        Log.e("解析结果:", result);
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(context, "未识别的二维码", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(context, "未识别的二维码", Toast.LENGTH_LONG).show();
            }
        }
    }

}
