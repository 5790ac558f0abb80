// Stands in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu, not served): a small side menu that
// wraps the activity's window content, with a left menu and a right (secondary) menu behind it. The content
// slides aside to show a menu (toggle/showMenu/showSecondaryMenu/showContent) or by a horizontal swipe.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Serializable only so that callers can hand it to an in-process activity as an Intent extra. */
public class SlidingMenu extends FrameLayout implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	private static final int SHOWING_CONTENT = 0;
	private static final int SHOWING_MENU = 1;
	private static final int SHOWING_SECONDARY = 2;

	public interface OnClosedListener {
		void onClosed();
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	private final transient FrameLayout behind;
	private final transient FrameLayout above;
	private transient View menu;
	private transient View secondaryMenu;
	private transient View content;
	private final transient List<View> ignoredViews = new ArrayList<View>();
	private transient OnClosedListener closedListener;
	private transient OnOpenedListener openedListener;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private boolean fadeEnabled = true;
	private int showing = SHOWING_CONTENT;

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;
	private boolean swipeAllowed;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SlidingMenu(Activity activity, int slideStyle) {
		this(activity);
		attachToActivity(activity, slideStyle);
	}

	/** Moves the activity's window content (SLIDING_WINDOW) or content view (SLIDING_CONTENT) into this menu. */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			throw new IllegalStateException("SlidingMenu is already attached");
		}
		ViewGroup host;
		if (slideStyle == SLIDING_CONTENT) {
			host = (ViewGroup) activity.findViewById(android.R.id.content);
		} else {
			host = (ViewGroup) activity.getWindow().getDecorView();
		}
		List<View> children = new ArrayList<View>();
		for (int i = 0; i < host.getChildCount(); i++) {
			children.add(host.getChildAt(i));
		}
		host.removeAllViews();
		FrameLayout holder = new FrameLayout(getContext());
		for (View child : children) {
			holder.addView(child);
		}
		if (slideStyle == SLIDING_WINDOW && holder.getBackground() == null) {
			holder.setBackgroundColor(0xff000000);
		}
		setContent(holder);
		host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContent(int res) {
		setContent(LayoutInflater.from(getContext()).inflate(res, above, false));
	}

	public void setContent(View view) {
		above.removeAllViews();
		content = view;
		above.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getContent() {
		return content;
	}

	public void setMenu(int res) {
		setMenu(LayoutInflater.from(getContext()).inflate(res, behind, false));
	}

	public void setMenu(View view) {
		if (menu != null) {
			behind.removeView(menu);
		}
		menu = view;
		behind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		updateVisibility();
	}

	public View getMenu() {
		return menu;
	}

	public void setSecondaryMenu(int res) {
		setSecondaryMenu(LayoutInflater.from(getContext()).inflate(res, behind, false));
	}

	public void setSecondaryMenu(View view) {
		if (secondaryMenu != null) {
			behind.removeView(secondaryMenu);
		}
		secondaryMenu = view;
		behind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		updateVisibility();
	}

	public View getSecondaryMenu() {
		return secondaryMenu;
	}

	public void setMode(int mode) {
		if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
			throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
		}
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setTouchModeAbove(int i) {
		if (i != TOUCHMODE_FULLSCREEN && i != TOUCHMODE_MARGIN && i != TOUCHMODE_NONE) {
			throw new IllegalStateException("TouchMode must be set to either"
					+ "TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
		}
		touchModeAbove = i;
	}

	public int getTouchModeAbove() {
		return touchModeAbove;
	}

	public void setBehindOffset(int i) {
		behindOffset = i;
		requestLayout();
	}

	public void setBehindOffsetRes(int resID) {
		setBehindOffset((int) getContext().getResources().getDimension(resID));
	}

	public void setShadowWidth(int pixels) {
		shadowWidth = pixels;
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth((int) getContext().getResources().getDimension(resId));
	}

	public void setFadeEnabled(boolean b) {
		fadeEnabled = b;
	}

	public void addIgnoredView(View v) {
		if (!ignoredViews.contains(v)) {
			ignoredViews.add(v);
		}
	}

	public void removeIgnoredView(View v) {
		ignoredViews.remove(v);
	}

	public void clearIgnoredViews() {
		ignoredViews.clear();
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public boolean isMenuShowing() {
		return showing != SHOWING_CONTENT;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == SHOWING_SECONDARY;
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		if (menu == null || mode == RIGHT) {
			showSecondaryMenu();
			return;
		}
		show(SHOWING_MENU);
	}

	public void showSecondaryMenu() {
		if (secondaryMenu == null) {
			return;
		}
		show(SHOWING_SECONDARY);
	}

	public void showContent() {
		show(SHOWING_CONTENT);
	}

	private void show(int state) {
		int old = showing;
		showing = state;
		updateVisibility();
		applyOffset();
		if (old != SHOWING_CONTENT && state == SHOWING_CONTENT && closedListener != null) {
			closedListener.onClosed();
		} else if (old == SHOWING_CONTENT && state != SHOWING_CONTENT && openedListener != null) {
			openedListener.onOpened();
		}
	}

	private void updateVisibility() {
		if (menu != null) {
			menu.setVisibility(showing == SHOWING_MENU ? VISIBLE : INVISIBLE);
		}
		if (secondaryMenu != null) {
			secondaryMenu.setVisibility(showing == SHOWING_SECONDARY ? VISIBLE : INVISIBLE);
		}
	}

	private int menuWidth() {
		int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		return Math.max(0, w - behindOffset);
	}

	private void applyOffset() {
		int w = menuWidth();
		above.setTranslationX(showing == SHOWING_MENU ? w : showing == SHOWING_SECONDARY ? -w : 0);
		if (fadeEnabled) {
			behind.setAlpha(showing == SHOWING_CONTENT ? 0f : 1f);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
		if (menu != null) {
			menu.getLayoutParams().width = w;
		}
		if (secondaryMenu != null) {
			secondaryMenu.getLayoutParams().width = w;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyOffset();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			swipeAllowed = allowSwipeFrom(ev);
			// a tap on the visible strip of the content closes the open menu
			return isMenuShowing() && inContent(ev);
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (swipeAllowed && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				dragging = true;
			}
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && swipeAllowed && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			return true;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			if (dragging) {
				onSwipe(dx);
			} else if (isMenuShowing() && inContent(ev)) {
				showContent();
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private void onSwipe(float dx) {
		if (dx > 0) {
			if (showing == SHOWING_SECONDARY) {
				showContent();
			} else if (showing == SHOWING_CONTENT && mode != RIGHT) {
				showMenu();
			}
		} else {
			if (showing == SHOWING_MENU) {
				showContent();
			} else if (showing == SHOWING_CONTENT && mode != LEFT) {
				showSecondaryMenu();
			}
		}
	}

	private boolean allowSwipeFrom(MotionEvent ev) {
		if (isMenuShowing()) {
			return inContent(ev);
		}
		if (touchModeAbove == TOUCHMODE_NONE) {
			return false;
		}
		for (View v : ignoredViews) {
			int[] loc = new int[2];
			v.getLocationOnScreen(loc);
			int[] me = new int[2];
			getLocationOnScreen(me);
			float x = ev.getX() + me[0];
			float y = ev.getY() + me[1];
			if (v.isShown() && x >= loc[0] && x < loc[0] + v.getWidth() && y >= loc[1] && y < loc[1] + v.getHeight()) {
				return false;
			}
		}
		if (touchModeAbove == TOUCHMODE_MARGIN) {
			int margin = Math.max(touchSlop * 2, getWidth() / 20);
			return ev.getX() < margin || ev.getX() > getWidth() - margin;
		}
		return true;
	}

	private boolean inContent(MotionEvent ev) {
		float left = above.getTranslationX();
		return ev.getX() >= left && ev.getX() < left + getWidth();
	}
}
