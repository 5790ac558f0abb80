/*
 * Ties LiveTvFragment's three view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind. The constructor fails at once, through findRequiredViewAsType, when
 * an id is missing or has the wrong type, and names the field in the message.
 */
package com.cn.caldevio.onelevelpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.caldevio.R;
import com.cn.caldevio.widget.smart.SmartTabLayout;

public class LiveTvFragment_ViewBinding<T extends LiveTvFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveTvFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.livechina_tab, "field 'mTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.livechina_pager, "field 'mViewPager'", ViewPager.class);
    target.mMoreType = Utils.findRequiredViewAsType(source, R.id.more_type, "field 'mMoreType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    // LiveTvFragment.onDestroyView unbinds once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab = null;
    target.mViewPager = null;
    target.mMoreType = null;

    this.target = null;
  }
}
