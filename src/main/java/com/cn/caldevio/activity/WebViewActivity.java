/*
 * Shows one web address with a title bar, a progress bar, a close button and a share button; the
 * title bar follows the page's own title only when no title was passed. The share texts are chosen
 * by the current language before the buttons' listeners are built. Back steps through the page
 * history before closing, and onDestroy dismisses the share popup and destroys the WebView.
 */
package com.cn.caldevio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.share.SharePopupwindow;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;

/**
 * 网页: shows the address of the "url" extra (a String from launch, a Uri from a push message) with
 * the "title" extra (the page's own title when none is given), a close and a share button.
 */
public class WebViewActivity extends AppCompatActivity {
    /**
     * Holds the share texts, set in initShareText according to the language.
     */
    SharePopupwindow mPopupwindow;
    String mShareTitle;
    String mshareClean;
    String mShareComplete;
    String mShareError;

    private WebView mWebView;
    private AlbTextView mTitleTv;
    private ProgressBar mProgress;

    /**
     * Outside an Activity the start needs FLAG_ACTIVITY_NEW_TASK, as Android requires for a
     * context with no task of its own.
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initShareText();
        // Reading the raw extra and calling toString accepts both a String and a Uri; a missing
        // extra gives an empty path.
        Object url = getIntent().getExtras() == null ? null : getIntent().getExtras().get("url");
        final String path = url == null ? "" : url.toString();
        String title = getIntent().getStringExtra("title");

        mTitleTv = (AlbTextView) findViewById(R.id.web_title);
        mProgress = (ProgressBar) findViewById(R.id.web_progress);
        mWebView = (WebView) findViewById(R.id.web_view);
        mTitleTv.setText(title == null ? "" : title);
        // Null and empty both count as no title, so the page title may fill it in.
        final boolean ownTitle = TextUtils.isEmpty(title);

        ((ImageView) findViewById(R.id.web_close)).setOnClickListener(new WebViewCloseClickListener(this));
        ((ImageView) findViewById(R.id.web_share)).setOnClickListener(
                new WebViewSharePopupClickListener(this, title, path));

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                // The bar stays visible below 100 and disappears once loading completes.
                mProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (ownTitle && pageTitle != null) {
                    mTitleTv.setText(pageTitle);
                }
            }
        });
        mWebView.loadUrl(path);
    }

    private void initShareText() {
        // The Chinese texts are used as they are, while the others go through LanguageSwitchUtil.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mShareTitle = getString(R.string.zh_share_title);
            mshareClean = getString(R.string.zh_clean);
            mShareComplete = getString(R.string.zh_share_complete);
            mShareError = getString(R.string.zh_share_error);
        } else {
            mShareTitle = LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_share_title));
            mshareClean = LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_clean));
            mShareComplete = LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_share_complete));
            mShareError = LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_share_error));
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves only when there is none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the popup and destroying the WebView before the activity goes keeps neither tied
        // to a dead window.
        if (mPopupwindow != null) {
            mPopupwindow.dismiss();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
