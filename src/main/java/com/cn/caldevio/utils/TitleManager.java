/*
 * Wires a title bar made of three TextViews from the activity's layout: a back button that
 * finishes the activity, and an edit toggle that flips a shared flag and reports it to a
 * registered callback. Which side gets which role depends on whether MyLanguage reports "alb". For
 * "alb", the right view is back and the left view is the edit toggle; otherwise the roles are
 * reversed. The constructor looks up views by id, so the layout holding those ids must already be
 * set on the activity. Otherwise the lookups return null and the first setBackgroundResource call
 * throws.
 */
package com.cn.caldevio.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;

public class TitleManager{

    /**
     * Left and right have no fixed role; initView assigns back and edit to them by language, and
     * every later method repeats the same choice.
     */
    private TextView mLeftTextView,mRightTextView,mTitleTextView;
    private Activity mActivity;
    /**
     * Current edit state. Clicks on the edit view toggle it, and setIsEditText overwrites it; it
     * is public, so callers can read it directly.
     */
    public boolean misEdit;
    /**
     * Stays null until setEditImple is called. Clicks read it at click time, so it may be
     * registered after construction.
     */
    private EditAdapterImple mEditAdapterImple;
    public interface EditAdapterImple{
        public void editimple(boolean ii);
    }
    public TitleManager(Activity activity){
      this.mActivity=activity;
        initView();

    }
    public void setCenterTitle(String str){
        mTitleTextView.setText(str);
    }

    public void setCenterLog(int resId){
        mTitleTextView.setBackgroundResource(resId);
    }
    /**
     * Sets the state and swaps the icon on whichever view holds the edit role, without notifying
     * the callback: the cancel icon while editing, the plain edit icon otherwise.
     */
    public void setIsEditText(boolean edi){
          misEdit=edi;
        if("alb".equals(MyLanguage.getInstance().getLgage())){
            if (misEdit) {
                mLeftTextView.setBackgroundResource(R.drawable.icon_bianji_cancel);
			} else {
                mLeftTextView.setBackgroundResource(R.drawable.icon_bianji);
			}
        }else{
            if (misEdit) {
                mRightTextView.setBackgroundResource(R.drawable.icon_bianji_cancel);
			} else {
                mRightTextView.setBackgroundResource(R.drawable.icon_bianji);
			}
        }

    }
    /**
     * Only the edit-role view is affected; the back view stays clickable.
     */
    public void setEditEable(boolean enable) {
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mLeftTextView.setEnabled(enable);
        }else {
            mRightTextView.setEnabled(enable);
        }
    }
    void initView() {
        mLeftTextView = (TextView)mActivity.findViewById(R.id.upload_left_txt);
        mRightTextView = (TextView)mActivity.findViewById(R.id.upload_right_txt);
        mTitleTextView = (TextView)mActivity.findViewById(R.id.upload_center_txt);
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mRightTextView.setBackgroundResource(R.drawable.selector_language_back_alb);
            mRightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
            mLeftTextView.setBackgroundResource(R.drawable.icon_bianji);
            mLeftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback registered, the click is ignored entirely and misEdit keeps
                    // its value.
                    if (mEditAdapterImple!=null) {
                        if(misEdit){
                            misEdit=false;
                        }else{
                            misEdit=true;
                        }
                        // The callback gets the new state, so false before the click yields true.
                        // The icon is not changed here; callers use setIsEditText for that.
                        mEditAdapterImple.editimple(misEdit);

                    }

                }
            });
        } else {
            mLeftTextView.setBackgroundResource(R.drawable.selector_language_back_slf_lading);
            mLeftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
            mRightTextView.setBackgroundResource(R.drawable.icon_bianji);
            mRightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditAdapterImple!=null) {
                        if(misEdit){
                            misEdit=false;
                        }else{
                            misEdit=true;
                        }
                        mEditAdapterImple.editimple(misEdit);

                    }

                }
            });
        }
    }
    /**
     * Hides only the edit-role view. GONE also frees its layout space.
     */
    public void setEditGone() {
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mLeftTextView.setVisibility(View.GONE);
        } else{
            mRightTextView.setVisibility(View.GONE);
        }

    }
    public void setEditImple(EditAdapterImple editImple){
        mEditAdapterImple=editImple;
    }
}
