package com.cn.caldevio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Test shadows for the older generation's tab frame: Robolectric's own TabHost/TabActivity shadows
 * never start a tab's activity, so these (given with RealTabHost and RealTabHost.Spec) let TabHost,
 * TabActivity and ActivityGroup run their real code, and start each tab's activity (created and
 * resumed, with the tab frame as its parent) where the platform's LocalActivityManager would.
 */
public final class OldRealTabs {

	private OldRealTabs() {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends org.robolectric.shadows.ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends org.robolectric.shadows.ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class TabActivityManager {

		@RealObject
		private LocalActivityManager real;
		/**
		 * Controllers are kept per tab id, so selecting a tab again returns the existing window
		 * instead of building a new activity.
		 */
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<String, ActivityController<? extends Activity>>();

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			ActivityController<? extends Activity> c = started.get(id);
			if (c == null) {
				// mParent is the activity owning this manager. Setting it as parent lets the tab's
				// activity reach the tab frame through getParent.
				Activity parent = ReflectionHelpers.getField(real, "mParent");
				Class<? extends Activity> cls;
				try {
					cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				} catch (ClassNotFoundException e) {
					// Rethrown unchecked because the shadowed startActivity declares no checked
					// exception.
					throw new IllegalArgumentException(e);
				}
				c = Robolectric.buildActivity(cls, intent);
				shadowOf(c.get()).setParent(parent);
				// Runs the lifecycle in platform order up to resumed before the window is
				// returned.
				c.create().start().postCreate(null).resume();
				started.put(id, c);
			}
			return c.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> c = started.get(id);
			// Returns null for an id that was never started.
			return c == null ? null : c.get();
		}
	}
}
