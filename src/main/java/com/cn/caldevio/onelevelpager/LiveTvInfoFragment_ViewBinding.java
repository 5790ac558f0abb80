/*
 * Wires the fragment's RecyclerView from the inflated view on construction and clears it on
 * unbind. The binding holds the fragment only between those two calls.
 */
package com.cn.caldevio.onelevelpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.caldevio.R;

/**
 * Binds the channel grid; the id is required in fragment_live_tv_info.
 */
public class LiveTvInfoFragment_ViewBinding<T extends LiveTvInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveTvInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecycleView = null;

    this.target = null;
  }
}
