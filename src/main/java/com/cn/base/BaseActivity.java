/*
 * Subclasses supply the layout and the set-up hooks. The base also implements the screen's view
 * contract: title and right text, a spinner dialog built on first use, and toasts. A connectivity
 * receiver registered in onCreate calls onNetConnected on each later change that leaves a network
 * available. onDestroy dismisses the dialog, unregisters the receiver and removes the screen from
 * the registry.
 */
package com.cn.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.caldevio.R;
import com.cn.zalsavex.ActitvityManageUtil;
import com.cn.zalsavex.RxNetUtils;

/**
 * Base of the current generation's screens. onCreate sets getContentView() and then runs
 * initView, initData and initListener in that order. A layout that includes
 * base_title_layout gets the back button (back_iv, finishes), the title (title_tv) and the right
 * text (right_tv, clicks reach onClick). Every open screen is registered in ActitvityManageUtil.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseView {

    private TextView mTitleTv;
    private TextView mRightTv;
    /**
     * Built on the first showLoading call and reused afterwards.
     */
    private Dialog mLoadingDialog;
    private BroadcastReceiver mNetReceiver;

    public abstract int getContentView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registered after getContentView: MainActivity's getContentView finishes every registered screen
        setContentView(getContentView());
        ActitvityManageUtil.getInstance().addActivity(this);
        // Views and data are set up before the network receiver exists.
        onViewCreated();
        registerNetReceiver();
    }

    /** Runs the set-up steps once the content view is set. */
    protected void onViewCreated() {
        // initView runs first, because initData and initListener may use the views it and its
        // overrides find.
        initView();
        initData();
        initListener();
    }

    /** Finds the title bar views; subclasses call super first, then look up their own views. */
    public void initView() {
        View back = findViewById(R.id.back_iv);
        // Layouts without the title bar give null here, and the bar is skipped.
        if (back != null) {
            back.setOnClickListener(this);
        }
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        if (mRightTv != null) {
            mRightTv.setOnClickListener(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked: a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // right_tv clicks arrive here too; overrides should call super so back_iv still finishes
        // the screen.
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    public void setTitle(String title) {
        // A null title is ignored rather than shown as empty.
        if (mTitleTv != null && title != null) {
            mTitleTv.setText(title);
        }
    }

    @Override
    public void setRight(String right) {
        // right_tv is made visible only once it gets a non-empty text; an empty text leaves it as
        // it was.
        if (mRightTv != null && !TextUtils.isEmpty(right)) {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(right);
        }
    }

    @Override
    public void setRightTextColor(int color) {
        if (mRightTv != null) {
            mRightTv.setTextColor(color);
        }
    }

    @Override
    public void showLoading() {
        // No dialog is shown for a screen that is finishing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            // An untitled, transparent window holding only a spinner; a touch outside does not
            // cancel it.
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCanceledOnTouchOutside(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Repeated calls reuse the one dialog instead of stacking new ones.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Called when the device gets a network connection. */
    public void onNetConnected(RxNetUtils.NetType type) {
    }

    private void registerNetReceiver() {
        mNetReceiver = new BroadcastReceiver() {
            // Per receiver: only its very first delivery can be the sticky one.
            private boolean mFirst = true;

            @Override
            public void onReceive(Context context, Intent intent) {
                // the sticky broadcast delivered on registering is the current state, not a change
                if (mFirst) {
                    mFirst = false;
                    if (isInitialStickyBroadcast()) {
                        return;
                    }
                }
                // Only connections are reported; losing the network calls nothing.
                if (RxNetUtils.isAvailable(context)) {
                    onNetConnected(RxNetUtils.getNetType(context));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 on, the flag marks the receiver as not exported; system broadcasts such as
        // this one still reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mNetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNetReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window is destroyed, so the dialog does not outlive its activity.
        hideLoading();
        if (mNetReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is ignored.
                unregisterReceiver(mNetReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            mNetReceiver = null;
        }
        // Removed only here, so a screen stays in the registry until it is destroyed.
        ActitvityManageUtil.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
