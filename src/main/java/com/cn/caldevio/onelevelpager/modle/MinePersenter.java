/*
 * Drives the "mine" screen: it resolves all the screen's labels in the current language, pushes
 * them to MineView, and routes clicks on its entries. init reads each string resource, using the
 * zh_ resources for "china" and, for any other language, the ar_ resources passed through
 * LanguageSwitchUtil.getSwiStringSimple. start then hands those fields to the view, so init has to
 * run before start or the view receives null texts. onClickListenr refuses every click while
 * offline. The clear-cache entry opens a confirmation dialog that is built once and reused; its
 * confirm button wipes the app caches and the Glide disk cache.
 */
package com.cn.caldevio.onelevelpager.modle;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.cache.DataCleanManager;
import com.cn.caldevio.floorpager.about.activity.AboutActivity;
import com.cn.caldevio.floorpager.collect.activity.CollectActivity;
import com.cn.caldevio.floorpager.history.activity.HistoryActivity;
import com.cn.caldevio.floorpager.login.LoginActivity;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.floorpager.switchoverlanuage.SwitchoverLanuageActivity;
import com.cn.caldevio.floorpager.upload.UploadActivity;
import com.cn.caldevio.utils.SystemUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import utils.NetUtils;

public class MinePersenter extends BasePersenter<MineView, MineModule> implements BaseListener<String> {
    /**
     * These label and share texts are filled by init and read by start; all of them stay null
     * until init runs.
     */
    private String mshareContent;
    private String mLoginAndRegister;
    private String mHistory;
    private String mCollect;
    private String mUploadingVideo;
    private String mUpdateVersions;
    private String mShareError;
    private String mShareComplete;
    private String mShare;
    private String mAboutUs;
    private String mUpdateLaguage;
    private String mClearCache;
    private String mLoginOut;
    private String mShareTitle;
    private String mshareClean;
    /**
     * The clear-cache confirmation dialog is created on first use by showNetworkChangeDialgo, then
     * shown again on later clicks without being rebuilt.
     */
    private Dialog mInternetDialog;

    /**
     * Each call builds a new MineModule and passes this presenter to it as its
     * BaseListener<String>.
     */
    @Override
    public MineModule getMoudel() {
        return new MineModule(this);
    }

    @Override
    public void start() {
        // Only the "alb" language switches the view to the Arabic layout; other values leave the
        // layout unchanged here.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mView.setArabLayout();
        }
        mView.setLoginText(mLoginAndRegister);
        mView.setHistoryText(mHistory);
        mView.setColllectText(mCollect);
        mView.setUpLoadingVideoText(mUploadingVideo);
        mView.setUpdateLaguage(mUpdateLaguage);
        mView.setShareText(mShare);
        mView.setClearCacheText(mClearCache);
        mView.setAboutUsText(mAboutUs);
        mView.setUpdateVersionsText(mUpdateVersions);
        mView.setLoginOutTitle(mLoginOut);
        // The share popup receives its title, clean, complete and error texts together, in the
        // parameter order declared by MineView.setShareData.
        mView.setShareData(mShareTitle,mshareClean,mShareComplete,mShareError);
        mView.setShareContent(mshareContent);
    }

    @Override
    public void init() {
        // Any language value other than "china", including null, takes the else branch.
        // "china".equals(null) is false, so a null language yields the ar_ strings.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mLoginAndRegister = mContext.getResources().getString(R.string.zh_login_register);
            mHistory = mContext.getResources().getString(R.string.zh_history);
            mCollect = mContext.getResources().getString(R.string.zh_collect);
            mUploadingVideo = mContext.getResources().getString(R.string.zh_uploading_vide);
            mUpdateLaguage = mContext.getResources().getString(R.string.zh_update_language);
            mShare = mContext.getResources().getString(R.string.zh_share);
            mClearCache = mContext.getResources().getString(R.string.zh_clear_cache);
            mAboutUs = mContext.getResources().getString(R.string.zh_about_us);
            mUpdateVersions = mContext.getResources().getString(R.string.zh_update_versions);
            mShareTitle = mContext.getResources().getString(R.string.zh_share_title);
            mshareClean = mContext.getResources().getString(R.string.zh_clean);
            mShareComplete = mContext.getResources().getString(R.string.zh_share_complete);
            mShareError = mContext.getResources().getString(R.string.zh_share_error);
            mshareContent = mContext.getResources().getString(R.string.zh_share_app_content);
            mLoginOut = mContext.getResources().getString(R.string.login_out);
        } else {
            // Each ar_ resource is read first and then passed through getSwiStringSimple; start
            // shows that result, not the raw resource.
            mLoginAndRegister = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_login_register));
            mHistory = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_history));
            mCollect = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_collect));
            mUploadingVideo = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_uploading_vide));
            mUpdateLaguage = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_update_language));
            mShare = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share));
            mClearCache = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_clear_cache));
            mAboutUs = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_about_us));
            mUpdateVersions = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_update_versions));
            mShareTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_title));
            mshareClean = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_clean));
            mShareComplete = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_complete));
            mShareError = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_error));
            mshareContent = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_app_content));
            mLoginOut = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_login_out));
        }
    }

    @Override
    public void onClickListenr(View v) {
        // The network check comes before the switch, so while offline every entry (including
        // About, language switching and logout) only shows a toast and does nothing else.
        if (!NetUtils.isNetworkConnected(mContext)) {
            // The toast text follows the same rule as init: zh_network_exception for "china", and
            // the converted ar_network_exception for anything else.
            ToastTools.showShort(mContext, "china".equals(MyLanguage.getInstance().getLgage()) ? mContext.getResources().getString(R.string
                    .zh_network_exception) : LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_network_exception)));
            return;
        }
        // Ids not listed below fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.mine_about_us_tv:
                mView.startActivity(AboutActivity.class);
                break;
            // Cache clearing is not done directly; it waits for confirmation in the dialog.
            case R.id.mine_clear_cache_tv:
                showNetworkChangeDialgo();
                break;
            case R.id.mine_collect_tv:
                mView.startActivity(CollectActivity.class);
                break;
            // Logout clears the account through AccHelper, then resets the login entry to the
            // login-and-register label.
            case R.id.btnDenglu_out:
                AccHelper.outLogin(mContext);
                mView.setLoginText(mLoginAndRegister);
                break;
            case R.id.mine_history_tv:
                mView.startActivity(HistoryActivity.class);
                break;
            case R.id.mine_login_tv:
                mView.startActivity(LoginActivity.class);
                break;
            case R.id.mine_share_tv:
                // The false argument is passed as finishActivity, as MineView.showShsareWindow
                // declares it.
                mView.showShsareWindow(v,false);
                break;
            case R.id.mine_update_language_tv:
                mView.startActivity(SwitchoverLanuageActivity.class);
                break;
            case R.id.mine_update_versions_tv:
                // mContext is cast to Activity here, so this entry throws ClassCastException if
                // the presenter's context is not an Activity.
                SystemUtil.initUpDataView(((Activity)mContext),true);
                break;
            case R.id.mine_uploading_vide_tv:
                UploadActivity.launch(mContext);
                break;
        }
    }

    @Override
    public void onRequestError(Throwable e) {

    }

    @Override
    public void onRequestSuccess(String data, String tag) {

    }

    /**
     * 清除缓存的确认框
     */
    private void showNetworkChangeDialgo() {
        // The dialog is built only on the first call, and its texts use the language in effect at
        // that moment. A later language change therefore does not relabel a cached dialog.
        if (mInternetDialog == null) {
            View view = View.inflate(mActivity, R.layout.dialog_internet_tishi, null);
            AlbTextView msg = (AlbTextView) view.findViewById(R.id.play_continue_content);
            TextView tishiCancel = (TextView) view.findViewById(R.id.play_continue_cancel);
            TextView tishiSure = (TextView) view.findViewById(R.id.play_continue_sure);
            // The confirm button is colored red before any text is set; both branches below only
            // set text, so the red color applies in either language.
            tishiSure.setTextColor(Color.RED);
            if ("china".equals(MyLanguage.getInstance().getLgage())) {
                msg.setText(AppContext.getInstance().getResources().getString(R.string.zh_yes_clear_cache));
                tishiCancel.setText(AppContext.getInstance().getResources().getString(R.string.zh_no));
                tishiSure.setText(AppContext.getInstance().getResources().getString(R.string.zh_yes));
            } else {
                msg.setText(LanguageSwitchUtil.getSwiStringSimple(AppContext.getInstance().getResources().getString(R.string.ar_yes_clear_cache)));
                tishiCancel.setText(LanguageSwitchUtil.getSwiStringSimple(AppContext.getInstance().getResources().getString(R.string.ar_no)));
                tishiSure.setText(LanguageSwitchUtil.getSwiStringSimple(AppContext.getInstance().getResources().getString(R.string.ar_yes)));
            }
            // The dialog uses mActivity for inflation and as its owner, while the cache clearing
            // below uses mContext.
            mInternetDialog = new Dialog(mActivity, R.style.dialog_half_dard);
            mInternetDialog.setContentView(view);
            // Touching outside does not dismiss the dialog; it closes through one of its two
            // buttons, or through the back key, which this line leaves enabled.
            mInternetDialog.setCanceledOnTouchOutside(false);
            tishiCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mInternetDialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tishiSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Confirming first clears the app caches through DataCleanManager, then starts
                    // Glide disk clearing, then closes the dialog. The result of
                    // clearCacheDiskSelf is ignored.
                    DataCleanManager.clearIntExtCache(mContext);
                    clearCacheDiskSelf();
                    mInternetDialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        mInternetDialog.show();
    }

    /**
     * Glide requires clearDiskCache to run off the main thread, so on the main looper the call
     * moves to a new thread; otherwise it is made in place.
     */
    public  boolean clearCacheDiskSelf() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(AppContext.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(AppContext.getInstance()).clearDiskCache();
            }
            // On the main-thread path, true only means the thread was started. The clearing
            // finishes later, and an exception inside that thread is not caught by this try.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
