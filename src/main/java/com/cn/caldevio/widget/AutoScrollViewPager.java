/*
 * A main-looper handler reposts mScrollTask every INTERVAL while auto-scroll is on. A touch pauses
 * it on finger down and restarts a full interval on up or cancel, and an up with almost no
 * movement counts as a tap on the current page. Reflection swaps ViewPager's private scroller for
 * a FactorScroller, so page animations can be stretched.
 */
package com.cn.caldevio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Carousel pager: moves to the next page every few seconds (back to the first after the last)
 * while started, slows the page animation by a factor, and reports taps on a page.
 */
public class AutoScrollViewPager extends ViewPager {

    public interface OnPageClickListener {
        void onPageClick(AutoScrollViewPager viewPager, int position);
    }

    /** Time a page stays before the next one. */
    private static final long INTERVAL = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 pages nothing moves, but the task still reposts itself, so scrolling
            // resumes once more pages arrive.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                // For example, with 4 pages, index 3 gives next = 4, which wraps to 0, and the
                // jump back is animated.
                setCurrentItem(next >= getAdapter().getCount() ? 0 : next, true);
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };
    /**
     * Set only by startAutoScroll. After a touch, the timer restarts only while this is true, so
     * stopAutoScroll stays in effect.
     */
    private boolean mAutoScroll;
    private OnPageClickListener mOnPageClickListener;
    private FactorScroller mScroller;
    private float mDownX;
    private float mDownY;
    /**
     * Finger movement under this platform slop, between down and up, counts as a tap.
     */
    private final int mTouchSlop;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        try {
            // The replacement scroller reuses ViewPager's own interpolator, so easing stays the
            // same. If either field lookup fails, the pager keeps its own scroller and
            // setScrollFactgor has no visible effect.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            mScroller = new FactorScroller(context, (Interpolator) interpolator.get(null));
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        // Removing first leaves a single pending task, so repeated starts do not speed up the
        // carousel.
        mHandler.removeCallbacks(mScrollTask);
        mAutoScroll = true;
        // The first move comes a full interval after the start.
        mHandler.postDelayed(mScrollTask, INTERVAL);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    /**
     * Page animations last factor times their normal length.
     */
    public void setScrollFactgor(double factor) {
        if (mScroller != null) {
            // For example, factor 3 turns a 200 ms page animation into 600 ms. The product is
            // truncated to int, and later scrolls use the new factor.
            mScroller.mFactor = factor;
        }
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // a finger on the carousel pauses it
                mHandler.removeCallbacks(mScrollTask);
                break;
            case MotionEvent.ACTION_UP:
                // Movement on both axes must stay under the slop. The listener gets the page shown
                // at that moment, before ViewPager sees the up event.
                if (mOnPageClickListener != null && Math.abs(ev.getX() - mDownX) < mTouchSlop
                        && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
                    mOnPageClickListener.onPageClick(this, getCurrentItem());
                }
                // After the finger lifts, the next move waits a whole interval.
                if (mAutoScroll) {
                    startAutoScroll();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mAutoScroll) {
                    startAutoScroll();
                }
                break;
        }
        // Every event still reaches ViewPager, so swiping works as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // mAutoScroll stays true here. After reattaching, scrolling resumes only on
        // startAutoScroll or when a touch ends.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * Only the startScroll overload that takes a duration is scaled. Calls without a duration keep
     * the default length.
     */
    private static class FactorScroller extends Scroller {
        double mFactor = 1;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * mFactor));
        }
    }
}
