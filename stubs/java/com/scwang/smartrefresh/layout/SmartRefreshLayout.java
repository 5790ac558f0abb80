// Stand-in for SmartRefreshLayout 1.0.x's SmartRefreshLayout (old "Loadmore" names): a ViewGroup hosting one content
// child; pulling down at the top refreshes, pulling up at the end (or scrolling to the end, with auto load-more) loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mLoadmoreFinished;
    private float mDragRate = 0.5f;

    private boolean mRefreshing;
    private boolean mLoading;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    private int mDragDirection; // 1 pulling down, -1 pulling up, 0 none
    private float mDragOffset;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadmore && mContent != null && mContent.canScrollVertically(-1)
                    && !mContent.canScrollVertically(1)) {
                autoLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull must reach a fixed 60dp to trigger, whereas the library takes the threshold
        // from the header's or footer's height.
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
                // Header and footer stay GONE until a refresh or load starts, unlike the library,
                // which lays them out just outside the content and reveals them as the user drags.
                child.setVisibility(GONE);
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
                child.setVisibility(GONE);
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshInternal)) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            mContent = null;
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        replaceInternal(mHeader, header);
        mHeader = header;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        replaceInternal(mFooter, footer);
        mFooter = footer;
        return this;
    }

    private void replaceInternal(RefreshInternal old, RefreshInternal now) {
        if (old != null) {
            removeView(old.getView());
        }
        if (now != null) {
            View v = now.getView();
            v.setVisibility(GONE);
            addView(v, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    // ---- settings ----

    @Override
    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    // ---- states ----

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        showInternal(mHeader, true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mLoadmoreFinished || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        showInternal(mFooter, false);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore(2000);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing) {
                    mRefreshing = false;
                    hideInternals();
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLoading) {
                    mLoading = false;
                    hideInternals();
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean isLoadmoreFinished() {
        return mLoadmoreFinished;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private void showInternal(RefreshInternal internal, boolean top) {
        int shift = 0;
        if (internal != null) {
            View v = internal.getView();
            v.setVisibility(VISIBLE);
            if (v.getMeasuredHeight() == 0 && getWidth() > 0) {
                v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            shift = v.getMeasuredHeight();
        }
        if (mContent != null) {
            // The content jumps straight to the header's or footer's measured height, where the
            // library animates the spinner to that offset.
            mContent.setTranslationY(top ? shift : -shift);
        }
        requestLayout();
    }

    private void hideInternals() {
        if (mHeader != null) {
            mHeader.getView().setVisibility(GONE);
        }
        if (mFooter != null) {
            mFooter.getView().setVisibility(GONE);
        }
        if (mContent != null) {
            mContent.setTranslationY(0);
        }
        requestLayout();
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            w = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            h = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
        int innerW = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mContent && child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(innerW, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (mContent != null && mContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
        }
        if (mHeader != null && mHeader.getView().getVisibility() != GONE) {
            View v = mHeader.getView();
            v.layout(left, top, right, top + v.getMeasuredHeight());
        }
        if (mFooter != null && mFooter.getView().getVisibility() != GONE) {
            View v = mFooter.getView();
            v.layout(left, bottom - v.getMeasuredHeight(), right, bottom);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- auto load-more when the content is scrolled to its end ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                mDragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing || mLoading || mContent == null) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1)) {
                    mDragDirection = 1;
                    mDownY = ev.getY();
                    return true;
                }
                if (dy < -mTouchSlop && mEnableLoadmore && !mLoadmoreFinished && !mContent.canScrollVertically(1)) {
                    mDragDirection = -1;
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    return onInterceptTouchEvent(ev);
                }
                float offset = (ev.getY() - mDownY) * mDragRate;
                mDragOffset = mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
                if (mContent != null) {
                    // Only the content moves while dragging, and the header or footer stays hidden
                    // until release, unlike the library, which drags it into view along with the
                    // content.
                    mContent.setTranslationY(mDragOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mDragDirection;
                boolean reached = Math.abs(mDragOffset) >= mTriggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mDragDirection = 0;
                mDragOffset = 0;
                if (mContent != null) {
                    // The content snaps back to 0 at once, where the library animates it back; if
                    // the pull reached the trigger, autoRefresh or autoLoadmore then shifts it out
                    // again.
                    mContent.setTranslationY(0);
                }
                if (reached) {
                    if (direction > 0) {
                        autoRefresh();
                    } else if (direction < 0) {
                        autoLoadmore();
                    }
                }
                return direction != 0;
            default:
                return false;
        }
    }
}
