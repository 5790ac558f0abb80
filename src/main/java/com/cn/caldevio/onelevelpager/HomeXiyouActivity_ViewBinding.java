/*
 * Fills HomeXiyouActivity's four view fields from the given root view by id.
 * Utils.findRequiredViewAsType fails if a view is missing or of another type. unbind clears the
 * fields so the activity no longer holds its views.
 */
package com.cn.caldevio.onelevelpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.caldevio.R;
import com.cn.caldevio.widget.AlbTextView;

public class HomeXiyouActivity_ViewBinding<T extends HomeXiyouActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeXiyouActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    target.mTabNew = Utils.findRequiredViewAsType(source, R.id.tab_new, "field 'mTabNew'", AlbTextView.class);
    target.mTabHot = Utils.findRequiredViewAsType(source, R.id.tab_hot, "field 'mTabHot'", AlbTextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBackIv = null;
    target.mTabNew = null;
    target.mTabHot = null;
    target.mContainer = null;

    this.target = null;
  }
}
