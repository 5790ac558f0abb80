/*
 * Drives the VIP page: it loads plan and privilege data through the module, fills the view with
 * labels in the active language, reflects the stored login and VIP state on each resume, and turns
 * clicks into login, VIP purchase or single-video purchase. The language callbacks fill the label
 * fields that init and onResume later read. Module results come back through onRequestSuccess and
 * onRequestError keyed by "data", "vip" or "video", and a finished purchase can end the activity
 * with a result code.
 */
package com.cn.caldevio.floorpager.mevip.perwenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.zalsavex.RxTimeUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.login.LoginActivity;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.floorpager.mevip.entity.VipEntity;
import com.cn.caldevio.floorpager.mevip.moudle.MeVipMoudle;
import com.cn.caldevio.floorpager.mevip.view.MeVipView;

public class MeVipPersenter extends BasePersenter<MeVipView, MeVipMoudle> implements BaseListener<Object> {
    /**
     * Result codes returned to the starting activity: 9001 after a VIP purchase, 9002 after a
     * single-video purchase.
     */
    private final int VOD_RESULE_CODE = 9001;
    private final int VOD_PURCHASE_VIDEO_RESULT_CODE = 9002;
    /**
     * Cached by onResume and read by the click handler, so clicks act on the login and VIP state
     * as of the last resume.
     */
    private boolean isLogin;
    private boolean isVip;
    private String mPrice,mVideoId,mVideoTitile,mVideoImage;
    private String mVipLogin, mVipMember,mVipPrivilege,mVipPurchaseHint,mVipEndTime,mVipTitle,mVipPurchase;
    private String mVipRenew ;
    private String mTitle,mSingleVideoLayoutTitle,mVideoPurchase,mErrorMessage;
    /**
     * Index of the chosen plan in mVipEntity's charge list; it starts at 0, matching the purchase
     * adapter's default highlight.
     */
    private int mPurchaseIndex = 0;
    /**
     * Set only when the "data" response arrives; the VIP purchase button reads its plan from here.
     */
    private VipEntity mVipEntity;

    @Override
    public MeVipMoudle getMoudel() {
        // Passes this presenter as the module's listener, so every module result lands in
        // onRequestError or onRequestSuccess below.
        return new MeVipMoudle(this);
    }

    @Override
    public void start() {
        if (mMoudle != null) {
            mView.showLoading();
            mMoudle.onVipData();
        }
    }

    @Override
    public void onZhLanguage() {
        super.onZhLanguage();
        mErrorMessage =mContext.getResources().getString(R.string.zh_system_error_wei);
        mVipMember = mContext.getResources().getString(R.string.zh_vip_title);
        mVipPrivilege = mContext.getResources().getString(R.string.zh_vip_privilege);
        mSingleVideoLayoutTitle = mContext.getResources().getString(R.string.zh_single_video_layout_title);
        mVideoPurchase = mContext.getResources().getString(R.string.zh_video_charge);
        mVipLogin = mContext.getResources().getString(R.string.zh_login_register);
        mVipPurchaseHint = mContext.getResources().getString(R.string.zh_vip_purchase_hint);
        mVipEndTime = mContext.getResources().getString(R.string.zh_vip_ent_time);
        // Non-VIP users see the same text as the page title that heads the VIP section.
        mTitle = mVipMember;
        mVipRenew = mContext.getResources().getString(R.string.zh_vip_renew);
        mVipTitle = mContext.getResources().getString(R.string.zh_me_vip);
        mVipPurchase = mContext.getResources().getString(R.string.zh_purchase_vip);
    }

    @Override
    public void noZhLanguage() {
        super.noZhLanguage();
        // Same labels as onZhLanguage, but read from the ar_ resources and each passed through
        // LanguageSwitchUtil.getSwiStringSimple.
        mErrorMessage =LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_system_error_wei));
        mVipMember = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vip_title));
        mVipPrivilege = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vip_privilege));
        mSingleVideoLayoutTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_single_video_layout_title));
        mVipLogin = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_login_register));
        mVipPurchaseHint = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vip_purchase_hint));
        mVipEndTime = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vip_ent_time));
        mVideoPurchase =LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_video_charge));
        mTitle = mVipMember;
        mVipRenew= LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vip_renew));
        mVipTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_me_vip));
        mVipPurchase = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_purchase_vip));
    }

    @Override
    public void init() {
        // The labels used below are null unless onZhLanguage or noZhLanguage has already run.
        if (mView != null) {
            mPrice = mIntent.getStringExtra("price");
            mVideoId = mIntent.getStringExtra("chargeVideoId");
            mVideoTitile = mIntent.getStringExtra("videoTitle");
            mVideoImage = mIntent.getStringExtra("videoImage");
            // The single-video block is filled only when chargeVideoId is non-empty; a price extra
            // of "6" is shown as the currency string, a space, then 6.
            if(!TextUtils.isEmpty(mVideoId)){
                mView.onSingleLayoutVisibility();
                mView.setSingleVideoTitle(mVideoTitile);
                mView.setSingleVideoImage(mVideoImage);
                mView.setSingleVideoPrice(mContext.getResources().getString(R.string.money)+" "+mPrice);
                mView.setSingleVideoPurchase(mVideoPurchase);
            }
            mView.setSingleLayoutTitle(mSingleVideoLayoutTitle);
            mView.setVipLayoutTitle(mVipMember);
            mView.setVipPrivilegeLayoutTitle(mVipPrivilege);
            mView.SetVipPurchase(mVipPurchase);
        }
    }

    /**
     * A logged-in VIP gets the VIP title, the end-time label plus formatted end time and colour
     * text_color_1. A logged-in non-VIP gets the default title, the purchase hint and
     * text_color_4. A logged-out user gets the same as a non-VIP, but with the login label in
     * place of the nickname.
     */
    public void onResume() {
        isLogin = AccHelper.isLogin(AppContext.getInstance());
        isVip = AccHelper.isUserVip();
        if (isLogin) {
            mView.setVipName(AccHelper.getNickName(mContext));
            if (isVip) {
                mView.setTitle(mVipTitle);
                // The stored end time is turned into a string before RxTimeUtils.timedate formats
                // it.
                mView.setVipEndTime(mVipEndTime + RxTimeUtils.timedate(""+AccHelper.getVipEndTime()));
                mView.setVipNameColor(mContext.getResources().getColor(R.color.text_color_1));
            } else {
                mView.setTitle(mTitle);
                mView.setVipNameColor(mContext.getResources().getColor(R.color.text_color_4));
                mView.setVipEndTime(mVipPurchaseHint);
            }
        } else {
            mView.setTitle(mTitle);
            mView.setVipNameColor(mContext.getResources().getColor(R.color.text_color_4));
            mView.setVipName(mVipLogin);
            mView.setVipEndTime(mVipPurchaseHint);
        }
    }

    /**
     * Must match the highlighted row of the purchase list, since the purchase button sends the
     * plan at this index.
     */
    public void setPurchaseIndex(int index){
        this.mPurchaseIndex =index;
    }

    @Override
    public void onClickListenr(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.me_vip_name:
                // Tapping the name opens login only when logged out; a logged-in tap does nothing.
                if (!isLogin) {
                    intent = new Intent(mContext, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.single_videi_purchase_:
                if(isLogin){
                    mView.showLoading();
                    mMoudle.purchaseVideo(mVideoId);
                }else{
                    intent = new Intent(mContext, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.vip_purchase_btn:
                if(isLogin){
                    // Sends the chosen plan's month as text; for example, a plan at index 1 with
                    // month 12 sends type "12".
                    mMoudle.purchaseVip(""+mVipEntity.getData().getChargeList().get(mPurchaseIndex).getMonth());
                }else{
                    intent = new Intent(mContext, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Every error hides the loading indicator and shows the same message.
     */
    @Override
    public void onRequestError(Throwable t, String status) {
        // The throwable and status are ignored, so the user only ever sees mErrorMessage in the
        // active language.
        if(mView!=null){
            mView.hideLoading();
            mView.showToast(mErrorMessage);
        }
    }

    @Override
    public void onRequestSuccess(Object response, String status) {
        if (mView != null) {
            mView.hideLoading();
            switch (status) {
                case "data":
                    mVipEntity =(VipEntity)response;
                    // Each list reaches the view only when non-null and non-empty, so an empty
                    // list leaves the previous rows in place.
                    if(mVipEntity.getData().getChargeList()!=null&&mVipEntity.getData().getChargeList().size()>0)
                        ((MeVipView)mView).setVipPurchaseData(mVipEntity.getData().getChargeList());
                    if(mVipEntity.getData().getVipMiseList()!=null&&mVipEntity.getData().getVipMiseList().size()>0)
                        ((MeVipView)mView).setVipPrivileData(mVipEntity.getData().getVipMiseList());
                    break;
                case "vip":
                    AccHelper.saveUserISVip(true);
                    // The VIP flag is saved either way, but the page closes with code 9001 only
                    // when AppContext.isMineStart() is false; otherwise it stays open.
                    if(!AppContext.getInstance().isMineStart()){
                        mActivity.setResult(VOD_RESULE_CODE);
                        mActivity.finish();
                    }
                    break;
                case "video":
                    // A successful video purchase always closes the page with code 9002.
                    mActivity.setResult(VOD_PURCHASE_VIDEO_RESULT_CODE);
                    mActivity.finish();
                    break;
            }
        }
    }
}
