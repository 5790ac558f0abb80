/*
 * Fills LiveChinaFragment's tab strip, pager and more-type button from the fragment's root view by
 * id. Utils.findRequiredViewAsType fails if any of them is absent or of another type. unbind nulls
 * the fields, and a second call throws because target is already cleared.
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

public class LiveChinaFragment_ViewBinding<T extends LiveChinaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveChinaFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.livechina_tab, "field 'mTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.livechina_pager, "field 'mViewPager'", ViewPager.class);
    target.mMoreType = Utils.findRequiredViewAsType(source, R.id.more_type, "field 'mMoreType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTab = null;
    target.mViewPager = null;
    target.mMoreType = null;

    this.target = null;
  }
}
