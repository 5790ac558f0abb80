/*
 * Binds the views of a LoginActivity layout to that activity's fields and later clears them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id
 * under the given root view and stores it in the matching field of the target. unbind nulls those
 * same fields and drops the target reference. Each instance can be unbound only once: a second
 * call finds target null and throws.
 */
package com.cn.caldevio.floorpager.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.caldevio.R;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.zalrefen.AlbButton;
import com.cn.zalrefen.AlbEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held from construction until unbind. Null afterwards marks that the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws if the id is absent under source
   * or the view is not of the given class, and the message names the field. A layout that loses an
   * id therefore fails here, not later with a null field.
   */
  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", AlbTextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", AlbTextView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.txCard, "field 'mCard'", AlbTextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mUserLoginNameEditText = Utils.findRequiredViewAsType(source, R.id.etYongHU, "field 'mUserLoginNameEditText'", AlbEditText.class);
    target.mUserLoginPassEditText = Utils.findRequiredViewAsType(source, R.id.etMiMa, "field 'mUserLoginPassEditText'", AlbEditText.class);
    target.mForgotPwd = Utils.findRequiredViewAsType(source, R.id.phone_forgot_pwd, "field 'mForgotPwd'", AlbTextView.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.register, "field 'mRegister'", AlbTextView.class);
    target.mThird = Utils.findRequiredViewAsType(source, R.id.third_party, "field 'mThird'", AlbTextView.class);
    target.mBtnDenglu = Utils.findRequiredViewAsType(source, R.id.btnDenglu, "field 'mBtnDenglu'", AlbButton.class);
    target.mAccLoginTecent = Utils.findRequiredViewAsType(source, R.id.acc_login_tecent, "field 'mAccLoginTecent'", LinearLayout.class);
    target.mAccLoginWeix = Utils.findRequiredViewAsType(source, R.id.acc_login_weix, "field 'mAccLoginWeix'", LinearLayout.class);
    target.weiboLayout = Utils.findRequiredViewAsType(source, R.id.acc_login_sina, "field 'weiboLayout'", LinearLayout.class);
    // Bound without a type check, so loginServer receives a plain View of whatever class the
    // layout uses.
    target.loginServer = Utils.findRequiredView(source, R.id.acc_login_server, "field 'loginServer'");
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one so that these fields still get cleared.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the activity from keeping references to the views once bindings
    // are released.
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mCard = null;
    target.mTitleLayout = null;
    target.mUserLoginNameEditText = null;
    target.mUserLoginPassEditText = null;
    target.mForgotPwd = null;
    target.mRegister = null;
    target.mThird = null;
    target.mBtnDenglu = null;
    target.mAccLoginTecent = null;
    target.mAccLoginWeix = null;
    target.weiboLayout = null;
    target.loginServer = null;
    target.mProgressLayout = null;

    this.target = null;
  }
}
