/*
 * Gives each fragment a FrameLayout holder around its inflated layout, so an overlay text can be
 * stacked over the content without the layout having to provide a place for it. The BaseView calls
 * from a presenter are skipped while the title views, the context or the host activity are absent.
 * The loading dialog and the overlay text are built on first use and dropped in onDestroyView, so
 * a recreated view builds fresh ones. BaseMvpFragment overrides onSetUp to attach its presenter
 * before the set-up steps run.
 */
package com.cn.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.caldevio.R;

/**
 * Base of the current generation's fragments. The view of getContentView() is mRootView; once it
 * exists initView, initData and initListener run in that order. showNotData lays a text over the
 * content (tapping it calls onNoDataClick); hideNotNewWorkAndData removes it.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, BaseView {

    /**
     * Set in onAttach and null until then, which is why showToast checks it.
     */
    protected Context mContext;
    protected View mRootView;
    /**
     * The view actually returned to the fragment manager; mRootView is its first child and the
     * overlay text its second.
     */
    private FrameLayout mContainer;
    private TextView mNoDataView;
    private TextView mTitleTv;
    private TextView mRightTv;
    private Dialog mLoadingDialog;

    public abstract int getContentView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainer = new FrameLayout(inflater.getContext());
        // Inflating against mContainer with attach false gives the root FrameLayout layout params;
        // it is then added by hand as the first child.
        mRootView = inflater.inflate(getContentView(), mContainer, false);
        mContainer.addView(mRootView);
        return mContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onSetUp();
    }

    /** Runs the set-up steps once the view exists. */
    protected void onSetUp() {
        initView();
        initData();
        initListener();
    }

    /** Finds the title bar views if the layout has them; subclasses call super first. */
    public void initView() {
        // Each title bar id is optional: findViewById returns null when the layout lacks it, and
        // the setters below then do nothing.
        View back = mRootView.findViewById(R.id.back_iv);
        if (back != null) {
            back.setOnClickListener(this);
        }
        mTitleTv = (TextView) mRootView.findViewById(R.id.title_tv);
        mRightTv = (TextView) mRootView.findViewById(R.id.right_tv);
        if (mRightTv != null) {
            mRightTv.setOnClickListener(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the whole host activity, not only this fragment.
        if (v.getId() == R.id.back_iv && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Shows msg over the content; a tap on it calls onNoDataClick. */
    public void showNotData(String msg) {
        // Before onCreateView there is no holder yet, so the call is ignored.
        if (mContainer == null) {
            return;
        }
        // Created once per view and reused; later calls only replace the text.
        if (mNoDataView == null) {
            mNoDataView = new TextView(mContainer.getContext());
            mNoDataView.setGravity(Gravity.CENTER);
            mNoDataView.setTextColor(Color.DKGRAY);
            mNoDataView.setBackgroundColor(Color.WHITE);
            mNoDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNoDataClick();
                }
            });
            // Added after mRootView, so it is drawn on top; at full size with an opaque background
            // it hides the content and takes the taps.
            mContainer.addView(mNoDataView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mNoDataView.setText(msg);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    public void hideNotNewWorkAndData() {
        if (mNoDataView != null) {
            // GONE keeps the view, so the next showNotData reuses it.
            mNoDataView.setVisibility(View.GONE);
        }
    }

    /** Tap on the no-data text; subclasses retry here. */
    public void onNoDataClick() {
        hideNotNewWorkAndData();
    }

    @Override
    public void setTitle(String title) {
        // A null title leaves the old text, while an empty one clears it.
        if (mTitleTv != null && title != null) {
            mTitleTv.setText(title);
        }
    }

    @Override
    public void setRight(String right) {
        // Null or empty input leaves the right text untouched, including its visibility.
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
        Activity activity = getActivity();
        // A Dialog needs a live activity window, so nothing is shown while detached or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(activity);
            mLoadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            mLoadingDialog.setContentView(new ProgressBar(activity));
            mLoadingDialog.setCanceledOnTouchOutside(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // The isShowing check makes repeated calls show a single dialog.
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
        if (mContext != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing before dropping the reference keeps the dialog from outliving the view;
        // clearing both fields makes the next view build its own dialog and overlay.
        hideLoading();
        mLoadingDialog = null;
        mNoDataView = null;
        super.onDestroyView();
    }
}
