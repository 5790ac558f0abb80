package com.cn.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cn.caldevio.model.MyLanguage;

/**
 * Presenter of an MVP screen. The screen attaches itself (attachView), which creates the module
 * (getMoudel), picks the language texts (onZhLanguage for "china", noZhLanguage otherwise), then,
 * once the screen's views are set up, init() and start() run in that order.
 */
public abstract class BasePersenter<V extends BaseView, M extends BaseModule> {

    protected V mView;
    protected M mMoudle;
    protected Context mContext;
    protected Activity mActivity;
    /** The intent of the hosting activity. */
    protected Intent mIntent;
    /** The arguments of the hosting fragment (null for an activity). */
    protected Bundle mBundle;

    public abstract M getMoudel();

    /** Reads the screen's input and pushes the fixed texts; runs before start. */
    public abstract void init();

    /** Starts loading the screen's content. */
    public abstract void start();

    /** Clicks on the screen's views are forwarded here. */
    public abstract void onClickListenr(View v);

    public void onZhLanguage() {
    }

    public void noZhLanguage() {
    }

    public void attachView(V view, Activity activity, Bundle bundle) {
        mView = view;
        mActivity = activity;
        // mContext is the same activity, so both are null together.
        mContext = activity;
        mIntent = activity != null ? activity.getIntent() : null;
        mBundle = bundle;
        // The module is made after mView and the rest are set, so getMoudel may use them. The
        // language hook then runs, before init and start.
        mMoudle = getMoudel();
        // Exact, case-sensitive match on "china". Any other value, null included, takes
        // noZhLanguage.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            onZhLanguage();
        } else {
            noZhLanguage();
        }
    }

    public void detachView() {
        if (mMoudle != null) {
            mMoudle.onDestroy();
        }
        // Only mView is cleared, so module callbacks arriving later see a null view.
        mView = null;
    }
}
