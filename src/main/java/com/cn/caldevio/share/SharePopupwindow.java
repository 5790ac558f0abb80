/*
 * Builds a full-screen share sheet at the bottom of a parent view and shares the configured title,
 * link, text and image to whichever platform button is tapped. Callers chain the setters, which
 * replace null or empty input with defaults, and then call show, which inflates the layout, routes
 * every button to onClick and displays the popup. onClick turns the tapped view id into a platform
 * name, starts a silent share, and always dismisses the popup. Share results reach mListener,
 * which toasts the configured text; with full-screen play, dismiss posts a delayed message whose
 * handler hides the navigation bar.
 */
package com.cn.caldevio.share;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.vkontakte.VKontakte;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cn.caldevio.R;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cn.caldevio.onekeyshare.OnekeyShare;

import java.util.HashMap;

@NBSInstrumented
public class SharePopupwindow implements View.OnClickListener {

    private String mTitle;
    private String mUrl;
    private String mContent;
    private View mParent;
    private PopupWindow mPopWindow;

    private Context mContext;
    private String mImags;
    private String mShareTitle;
    private String mshareClean;
    private String mShareComplete;
    private String mShareError;
    //全屏的时候延迟隐藏虚拟按键
    private boolean mIsFullPlay;

    /**
     * Only stores references; no view is inflated until show, so the setters should run first.
     */
    public SharePopupwindow(Context context, View parent, boolean isFullPlay) {
        this.mParent = parent;
        this.mContext = context;
        this.mIsFullPlay = isFullPlay;
    }

    /**
     * An empty or null title falls back to "CALDEVIO", so the share always carries a non-empty title.
     */
    public SharePopupwindow setTitle(String title) {
        this.mTitle = TextUtils.isEmpty(title) ? "CALDEVIO" : title;
        return this;
    }

    /**
     * A null or empty image address is replaced by a fixed default image address, so the share
     * always carries an image.
     */
    public SharePopupwindow setImags(String imags) {
        this.mImags = TextUtils.isEmpty(imags) ? "http://img.share.example/uploadimg/default_share" +
                ".png" : imags;
        return this;
    }

    /**
     * A null or empty link is replaced by a fixed default page address.
     */
    public SharePopupwindow setUrl(String url) {
        this.mUrl = TextUtils.isEmpty(url) ? "http://www.tvapp.example/appstore/mobile/index.shtml" : url;
        return this;
    }

    /**
     * Normalizes null to an empty string, so the share text is never null.
     */
    public SharePopupwindow setContent(String content) {
        this.mContent = TextUtils.isEmpty(content) ? "" : content;
        return this;
    }

    /**
     * Unlike setTitle, an empty string is kept as it is; only null becomes empty.
     */
    public SharePopupwindow setShareTitle(String shareTitle) {
        this.mShareTitle = (shareTitle == null ? "" : shareTitle);
        return this;
    }

    /**
     * Supplies the label of the cancel button in the sheet.
     */
    public SharePopupwindow setShareClean(String shareClean) {
        this.mshareClean = shareClean == null ? "" : shareClean;
        return this;
    }

    /**
     * This text is toasted by mListener when a share succeeds.
     */
    public SharePopupwindow setShareComplete(String shareComplete) {
        this.mShareComplete = shareComplete == null ? "" : shareComplete;
        return this;
    }

    /**
     * This text is toasted by mListener when a share fails.
     */
    public SharePopupwindow setShareErroe(String shareErroe) {
        this.mShareError = shareErroe == null ? "" : shareErroe;
        return this;
    }

    public void show() {
        //初始化view
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.share_dialog, null);
        // Width and height of -1 make the popup fill the window, and the true flag lets it take
        // input focus.
        mPopWindow = new PopupWindow(contentView, -1, -1, true);
        AlbTextView share_title = contentView.findViewById(R.id.share_title);
        share_title.setText(mShareTitle);
        Button share_clean = contentView.findViewById(R.id.share_clean);
        share_clean.setText(mshareClean);
        contentView.findViewById(R.id.share_sing_weibo).setOnClickListener(this);
        contentView.findViewById(R.id.share_weixin).setOnClickListener(this);
        contentView.findViewById(R.id.share_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.share_facebook).setOnClickListener(this);
        contentView.findViewById(R.id.share_twitter).setOnClickListener(this);
        contentView.findViewById(R.id.share_vk).setOnClickListener(this);
        // The cancel button shares this listener but matches no branch in onClick, so tapping it
        // only dismisses.
        share_clean.setOnClickListener(this);
        mPopWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.share_sing_weibo) {
            showShare(SinaWeibo.NAME);

        } else if (id == R.id.share_weixin) {
            showShare(Wechat.NAME);

        } else if (id == R.id.share_wechat) {
            showShare(WechatMoments.NAME);

        } else if (id == R.id.share_facebook) {
            showShare(Facebook.NAME);

        } else if (id == R.id.share_twitter) {
            showShare(Twitter.NAME);

        } else if (id == R.id.share_vk) {
            showShare(VKontakte.NAME);

        }
        // Runs for every click, after any share has been started, so the sheet closes whichever
        // button was tapped.
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    public void dismiss() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            // Makes the parent clickable again once the popup is gone.
            mParent.setClickable(true);
            if (mIsFullPlay) {
                // The message code is not checked by mHandler; the 200 ms delay lets the popup
                // close before the bars are hidden.
                mHandler.sendEmptyMessageDelayed(1000, 200);
            }
        }
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so this object
     * must be created on a thread that has one, such as the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //全屏时播放时隐藏导航栏
            hideNavKey(mContext);
        }
    };


    /**
     * onCancel is empty, so a cancelled share shows no toast.
     */
    PlatformActionListener mListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(mContext, mShareComplete, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(mContext, mShareError, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    // 开始分享,name为平台
    private void showShare(String name) {
        // A fresh share helper is built for each tap, so no settings carry over between shares.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // 指定分享平台，和slient一起使用可以直接分享到指定的平台
        if (name != null) {
            oks.setPlatform(name);
        }
        oks.setTitle(mTitle);
        oks.setUrl(mUrl);
        // text是分享文本
        oks.setText(mContent);
        // imageUrl是图片的网络路径
        oks.setImageUrl(mImags);
        oks.setSilent(true);
        // 启动分享GUI
        oks.setCallback(mListener);
        oks.show(mContext);
    }

    //屏幕变成全屏时隐藏底部导航栏
    private void hideNavKey(Context ctx) {
        // From API 19 the immersive flag keeps the navigation bar hidden until the user swipes;
        // older versions only hide it until the next touch. ctx must be an Activity or the cast
        // fails.
        if (Build.VERSION.SDK_INT >= 19) {
            ((Activity) ctx).getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        } else {
            ((Activity) ctx).getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }
}
