/*
 * Builds the "mine" settings page. initView looks up the nine text rows, the logout button and the
 * avatar. initListener makes this fragment the click listener for the rows and the button. The
 * presenter fills in row texts and share strings through the MineView setters. onResume switches
 * between a logged-in look (nickname, logout button, round avatar when a URL exists, name not
 * clickable) and a logged-out look (login prompt, clickable). showShsareWindow passes the stored
 * share strings to a SharePopupwindow.
 */
package com.cn.caldevio.onelevelpager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cn.base.BaseMvpFragment;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.onelevelpager.modle.MineModule;
import com.cn.caldevio.onelevelpager.modle.MinePersenter;
import com.cn.caldevio.onelevelpager.modle.MineView;
import com.cn.caldevio.share.SharePopupwindow;
import com.cn.caldevio.utils.GlideCircleTransform;
import com.cn.caldevio.widget.AlbTextView;

public class MineFragment extends BaseMvpFragment<MineView, MineModule, MinePersenter> implements MineView {


    private AlbTextView mLogin;
    private AlbTextView mHistory;
    private AlbTextView mCollect;
    private AlbTextView mUploadingVideo;
    private AlbTextView mUpdateLaguage;
    private AlbTextView mShare;
    private AlbTextView mClearCache;
    private AlbTextView mAboutUs;
    private AlbTextView mUpdateVersions;
    /**
     * Share title and content come in through separate setters (setShareData and setShareContent)
     * and are read only when the share window opens, so they stay null until set.
     */
    private String mShareTitle;
    private String mShareConent;
    //退出登录的按钮;
    private AlbTextView mButton;
    //点击登陆后的头像按钮
    private ImageView mLoginImg;
    /**
     * Texts passed to the popup for the clean, complete and error cases; they are filled by
     * setShareData.
     */
    private String mshareClean;
    private String mShareError;
    private String mShareComplete;

    @Override
    public int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        super.initView();
        mLogin = findView(R.id.mine_login_tv);
        mLoginImg = findView(R.id.head_img);
        mHistory = findView(R.id.mine_history_tv);
        mCollect = findView(R.id.mine_collect_tv);
        mUploadingVideo = findView(R.id.mine_uploading_vide_tv);
        mUpdateLaguage = findView(R.id.mine_update_language_tv);
        mShare = findView(R.id.mine_share_tv);
        mClearCache = findView(R.id.mine_clear_cache_tv);
        mAboutUs = findView(R.id.mine_about_us_tv);
        mUpdateVersions = findView(R.id.mine_update_versions_tv);
        mButton = findView(R.id.btnDenglu_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty stored nickname counts as logged in; the mLogin check skips this block when
        // initView has not run yet.
        if (mLogin != null && !TextUtils.isEmpty(AccHelper.getNickName(mContext))) {
            mLogin.setText(AccHelper.getNickName(mContext));
            mButton.setVisibility(View.VISIBLE);
            mLogin.setClickable(false);
            // With no avatar URL, the image keeps whatever visibility it had before.
            if (!TextUtils.isEmpty(AccHelper.getHeadImgUrl(mContext))) {
                mLoginImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(AccHelper.getHeadImgUrl(mContext))
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                        .into(mLoginImg);
            }
        } else {
            mButton.setVisibility(View.GONE);
            mLoginImg.setVisibility(View.GONE);
            mLogin.setClickable(true);
            // The prompt is the Chinese string when the current language is "china"; otherwise it
            // is the Arabic string passed through LanguageSwitchUtil.getSwiStringSimple.
            mLogin.setText("china".equals(MyLanguage.getInstance().getLgage()) ? mContext.getResources().getString(R.string.zh_login_register) :
                    LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_login_register)));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mLogin.setOnClickListener(this);
        mHistory.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mUploadingVideo.setOnClickListener(this);
        mUpdateLaguage.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mUpdateVersions.setOnClickListener(this);
        mButton.setOnClickListener(this);
    }

    @Override
    public MinePersenter initPresenter() {
        return new MinePersenter();
    }

    @Override
    public void setShareData(String shareTitle, String shareClean, String shareComplete, String shareError) {
        this.mShareTitle = shareTitle;
        this.mshareClean = shareClean;
        this.mShareError = shareError;
        this.mShareComplete = shareComplete;
    }

    @Override
    public void showShsareWindow(View v, boolean isFullPlay) {
        // The anchor view is made unclickable before the popup opens, and nothing in this class
        // makes it clickable again.
        v.setClickable(false);
        // Title, link and image are fixed; the strings from the presenter fill the rest and are
        // null if not yet supplied.
        new SharePopupwindow(mContext, v, isFullPlay)
                .setShareTitle(mShareTitle)
                .setShareClean(mshareClean)
                .setShareComplete(mShareComplete)
                .setShareErroe(mShareError)
                .setTitle("CALDEVIO")
                .setUrl("http://www.tvshare.example/appstore/mobile/index.shtml")
                .setImags("http://img.tvcdn.example/uploadimg/2017/09/22/1506079411677459.png")
                .setContent(mShareConent)
                .show();
    }

    @Override
    public void setLoginText(String text) {
        // A non-empty login text restores the logged-out look: clickable prompt, hidden logout
        // button and hidden avatar. Empty or null text changes nothing.
        if (!TextUtils.isEmpty(text)) {
            mLogin.setText(text);
            mLogin.setClickable(true);
            mButton.setVisibility(View.GONE);
            mLoginImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHistoryText(String text) {
        // Like the other row setters, this ignores null or empty text, so the row keeps its
        // current string.
        if (!TextUtils.isEmpty(text)) {
            mHistory.setText(text);
        }
    }

    @Override
    public void setColllectText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mCollect.setText(text);
        }
    }

    @Override
    public void setUpLoadingVideoText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mUploadingVideo.setText(text);
        }
    }

    @Override
    public void setUpdateLaguage(String text) {
        if (!TextUtils.isEmpty(text)) {
            mUpdateLaguage.setText(text);
        }
    }

    @Override
    public void setShareText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mShare.setText(text);
        }
    }

    @Override
    public void setClearCacheText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mClearCache.setText(text);
        }
    }

    @Override
    public void setAboutUsText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mAboutUs.setText(text);
        }
    }

    @Override
    public void setUpdateVersionsText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mUpdateVersions.setText(text);
        }
    }

    @Override
    public void setArabLayout() {
        // Drawables are given as left, top, right, bottom. Rows with a next arrow get it on the
        // left and their icon on the right, and rows get right gravity.
        mHistory.setGravity(Gravity.RIGHT);
        mHistory.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next),
                null, getResources().getDrawable(R.drawable.mine_history), null);
        mCollect.setGravity(Gravity.RIGHT);
        mCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next),
                null, getResources().getDrawable(R.drawable.mine_collect), null);
        mUploadingVideo.setGravity(Gravity.RIGHT);
        mUploadingVideo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next),
                null, getResources().getDrawable(R.drawable.mine_uploading_video), null);
        mUpdateLaguage.setGravity(Gravity.RIGHT);
        mUpdateLaguage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next),
                null, getResources().getDrawable(R.drawable.mine_update_language), null);

        mShare.setGravity(Gravity.RIGHT);
        // Share and clear cache get only their right-side icon, with no arrow.
        mShare.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.mine_share), null);
        mClearCache.setGravity(Gravity.RIGHT);
        mClearCache.setCompoundDrawablesWithIntrinsicBounds(null,
                null, getResources().getDrawable(R.drawable.mine_clear_cache), null);

        mAboutUs.setGravity(Gravity.RIGHT);
        mAboutUs.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next),
                null, getResources().getDrawable(R.drawable.mine_about_us), null);
        mUpdateVersions.setGravity(Gravity.RIGHT);
        mUpdateVersions.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next),
                null, getResources().getDrawable(R.drawable.mine_update_versions), null);
    }

    @Override
    public void setNoArabLayout() {

    }

    @Override
    public void setShareContent(String shareContent) {
        this.mShareConent = shareContent;
    }

    @Override
    public void startActivity(Class activity) {
        Intent intent = new Intent(mContext, activity);
        startActivity(intent);
    }

    @Override
    public void setLoginOutTitle(String title) {
        // The null check allows this call before initView has found the button; an empty title
        // keeps the current text.
        if (mButton != null && !TextUtils.isEmpty(title)) {
            mButton.setText(title);
        }
    }
}
