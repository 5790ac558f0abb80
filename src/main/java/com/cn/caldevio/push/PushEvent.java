/*
 * Carries one push message's fields from the notification to the screen that handles it, and
 * chooses which activity that screen should open. It is Parcelable so it can travel as an Intent
 * extra. writeToParcel and the Parcel constructor must use the same field order. Five getters turn
 * null into an empty string, while getShareUrl and getImage can return null. getTarget chooses by
 * type and by whether any activity is alive, storing its choice in target, which is parceled too.
 */
package com.cn.caldevio.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.cn.zalsavex.ActitvityManageUtil;
import com.cn.caldevio.activity.MainActivity;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.floorpager.live.activity.LiveActivity;
import com.cn.caldevio.floorpager.live.activity.LiveFullActivity;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.splash.activity.SplashActivity;

public class PushEvent implements Parcelable {
    /**
     * Last class chosen by getTarget; it is parceled, so a copy rebuilt from a Parcel keeps an
     * earlier choice.
     */
    private Class<?> target;
    private String mType;
    private String mId;
    private String mIsAiXiYou;
    private String mTitle;
    private String mIsMobileWebcast;
    private String mShareUrl;
    private String mImage;

    /**
     * Parameter order puts title before isAiXiYou, which differs from the field order.
     */
    public PushEvent(String type, String id, String title, String isAiXiYou, String IsMobileWebcast, String shareUrl, String image) {
        mType = type;
        mId = id;
        mTitle = title;
        mIsAiXiYou = isAiXiYou;
        mIsMobileWebcast = IsMobileWebcast;
        mShareUrl = shareUrl;
        mImage = image;
    }
    public String getType() {
        // Null becomes "" because a switch on a null String throws NullPointerException; in
        // getTarget, "" falls into the same case as "0".
        return mType == null ? "" : mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getId() {
        return mId == null ? "" : mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getIsAiXiYou() {
        return mIsAiXiYou == null ? "" : mIsAiXiYou;
    }

    public void setIsAiXiYou(String IsAiXiYou) {
        this.mIsAiXiYou = IsAiXiYou;
    }


    public String getTitle() {
        return mTitle == null ? "" : mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getIsMobileWebcast() {
        return mIsMobileWebcast == null ? "" : mIsMobileWebcast;
    }

    public void setIsMobileWebcast(String isMobileWebcast) {
        mIsMobileWebcast = isMobileWebcast;
    }

    public String getShareUrl() {
        // Unlike most getters, this one and getImage return null when the key was absent.
        return mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    /**
     * Only the non-splash branch stores its result in target. Types outside 0 to 4 keep the
     * earlier target, which starts out null. A missing type opens the main screen, like type 0.
     */
    public Class<?> getTarget() {
        Class<?> c;

        // No activity alive: start from the splash screen without remembering it as target
        if(ActitvityManageUtil.getInstance().getActivitySize()==0){
            c = SplashActivity.class;

        }else {
            // getType never returns null, which a switch on a String requires.
            switch (getType()) {
                case "":
                case "0":
                    target = MainActivity.class;
                    break;
                case "1":
                    target = VodActivity.class;
                    break;
                case "2":
                    // Full-screen live opens only when isMobileWebcast is exactly "1"; null or any
                    // other value gives LiveActivity.
                    if ("1".equals(mIsMobileWebcast)) {
                        target = LiveFullActivity.class;
                    } else {
                        target = LiveActivity.class;
                    }
                    break;
                case "3":
                    target = VodActivity.class;
                    break;
                case "4":
                    target = WebViewActivity.class;
                    break;
            }
            c = target;
        }

        return c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Class object is Serializable, so target is written with writeSerializable, and a null
        // target is written as null.
        dest.writeSerializable(this.target);
        dest.writeString(this.mType);
        dest.writeString(this.mId);
        dest.writeString(this.mIsAiXiYou);
        dest.writeString(this.mTitle);
        dest.writeString(this.mIsMobileWebcast);
        dest.writeString(this.mShareUrl);
        dest.writeString(this.mImage);
    }

    public static final Parcelable.Creator<PushEvent> CREATOR = new Parcelable.Creator<PushEvent>() {
        @Override
        public PushEvent createFromParcel(Parcel source) {
            return new PushEvent(source);
        }

        @Override
        public PushEvent[] newArray(int size) {
            return new PushEvent[size];
        }
    };

    protected PushEvent(Parcel in) {
        // Reads follow the exact write order; a new field must be added at the same position in
        // both methods.
        this.target = (Class<?>) in.readSerializable();
        this.mType = in.readString();
        this.mId = in.readString();
        this.mIsAiXiYou = in.readString();
        this.mTitle = in.readString();
        this.mIsMobileWebcast = in.readString();
        this.mShareUrl = in.readString();
        this.mImage = in.readString();
    }

}
