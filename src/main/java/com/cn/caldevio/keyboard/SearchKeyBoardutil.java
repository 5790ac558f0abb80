/*
 * Custom keyboard for a search field that reports back through two callback interfaces instead of
 * sending the request itself. The constructor loads the letter and symbol layouts into the
 * activity's KeyboardView and attaches the listener. onKey edits the EditText, switches layouts,
 * passes the trimmed text to keyBoardSearchCallBack on the search key, or hands input to the
 * system soft keyboard. showKeyboard and hideKeyboard fire KeyBoardVisibleCallBack only when they
 * change visibility. isSystemKeyboard records a switch to the system keyboard, so that the next
 * showKeyboard hides the system keyboard first.
 */
package com.cn.caldevio.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cn.caldevio.R;

import java.util.List;

public class SearchKeyBoardutil {

	 /**
	  * Package-private and optional; every call site checks it for null first.
	  */
	 KeyBoardVisibleCallBack keyBoardVisibleCallBack;
	
	/**
	 * Set when the -1574 key hands input to the system keyboard, and cleared at the end of every
	 * showKeyboard call.
	 */
	public boolean isSystemKeyboard=false;
	/**
	 * Snapshot of the field's trimmed text, taken at the start of every key event before that key
	 * is applied, so the search key sends the text as it stood.
	 */
	private String search_text;
	private Activity act; 
	private Context ctx; 
	private EditText edit; 
	private KeyboardView keyboardView;  
	private Keyboard symbolKeyboard;  
	private Keyboard qwertyKeyboard;  
	public boolean isnun = false; 
	public boolean isupper = false; 

	/**
	 * Must be set before the search key is pressed, because onKey calls it without a null check.
	 */
	private keyBoardSearchCallBack callBack=null;

	public void setCallBack(keyBoardSearchCallBack callBack){
		this.callBack=callBack;
	}

	public SearchKeyBoardutil(Activity act, Context ctx, EditText edit) { 
		this.act = act; 
		this.ctx = ctx;  
		this.edit = edit; 
		qwertyKeyboard = new Keyboard(ctx, R.xml.qwerty);//普通键盘
		symbolKeyboard = new Keyboard(ctx, R.xml.symbols);//数字键盘
		// Requires R.id.keyboard_view in the activity layout; a null result makes the following
		// calls throw.
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view); 
		keyboardView.setKeyboard(qwertyKeyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true); 
		keyboardView.setOnKeyboardActionListener(listener); 
		edit.setCursorVisible(true);
	} 

	/**
	 * 键盘监听
	 */
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
		public void swipeUp() {
		} 

		public void swipeRight() { 
		} 

		public void swipeLeft() {
			
		} 

		public void swipeDown() {
		} 

		public void onText(CharSequence text) {
		} 

		public void onRelease(int primaryCode) { 
			Log.e("swipe","onRelease");
		} 
		
		public void onPress(int primaryCode) {
			Log.e("swipe","onPress");
			// Forwards to onRelease on the same listener, so every press logs both lines at once.
			listener.onRelease(primaryCode); 
		}
		
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = edit.getText();
			search_text=editable.toString().trim();
			
			int start = edit.getSelectionStart();
			// Here 5110 only hides the view, while -3 hides it and also passes the snapshot to
			// callBack.
			if(primaryCode==5110){//隐藏
				hideKeyboard();
			}
			else if (primaryCode==-3){//搜索
				hideKeyboard();
				callBack.keyBoardSearch(search_text);
			}
			else if (primaryCode == -5) {//退格
				if (editable != null && editable.length() > 0) {
					// Deletes the single char before the cursor; at position 0 nothing happens.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
			} else if (primaryCode == -1) {//大小写转换键
				//键盘大小写转换
				changeKey();
				// Setting the same layout again lets the view show the icons that changeKey just
				// swapped.
				keyboardView.setKeyboard(qwertyKeyboard);
			} else if (primaryCode == -2) {//数字转换键
				if (isnun) {
					isnun = false;
					keyboardView.setKeyboard(qwertyKeyboard);
				} else {
					isnun = true;
					keyboardView.setKeyboard(symbolKeyboard);
				}
			} 
			else if (primaryCode == 57419){  //Go left
				if(start>0){  
					edit.setSelection(start-1);  
				}  
			} else if (primaryCode == 57421){ //Go right
				if(start<edit.length()){  
					edit.setSelection(start+1);  
				}  
			}
			else if(primaryCode==-1574){//系统键盘
				// Hides the custom view first, which fires hideKeyboardCallBack if it was visible,
				// then toggles the system soft input and reports showSystemKeyboardCallBack.
				hideKeyboard();
				isSystemKeyboard=true;
				edit.setFocusable(true);
				InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
				//切换系统软键盘
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				if(keyBoardVisibleCallBack!=null){
					keyBoardVisibleCallBack.showSystemKeyboardCallBack();
				}

			}

			else {
				// Other codes are narrowed to a single char and inserted at the cursor.
				editable.insert(start, Character.toString((char) primaryCode));
			}
			
		}
	};

	/**
	 * 大小写切换
	 */
	private void changeKey() {
		// Matches keys by their current first code rather than by label, and swaps the icon as
		// well. The offsets pair up across branches: 1583 + 105 = 1688, which the other branch
		// finds and takes back by 105 to 1583; likewise 1575 + 26 = 1601.
		List<Keyboard.Key> keylist = qwertyKeyboard.getKeys();
		if (isupper) {//大写切换小写
			isupper = false;
			for (Keyboard.Key key : keylist) {
				// Each test sees the code after any earlier change in the same pass; no shifted
				// code equals a later test value, so each key moves at most once.
				if(key.codes[0]==1688){
					key.icon=ctx.getResources().getDrawable(R.drawable.b03);
					key.codes[0] = key.codes[0]-105;
				}
				if(key.codes[0]==1601){
					key.icon=ctx.getResources().getDrawable(R.drawable.b04);
					key.codes[0] = key.codes[0]-26;
				}
				if(key.codes[0]==1711){
					key.icon=ctx.getResources().getDrawable(R.drawable.b05);
					key.codes[0] = key.codes[0] + 38;
				}
				if(key.codes[0]==1582){
					key.icon=ctx.getResources().getDrawable(R.drawable.b06);
					key.codes[0] = key.codes[0]+27;
				}
				if(key.codes[0]==1580){
					key.icon=ctx.getResources().getDrawable(R.drawable.b07);
					key.codes[0] = key.codes[0]+22;
				}
				if(key.codes[0]==1734){
					key.icon=ctx.getResources().getDrawable(R.drawable.b08);
					key.codes[0] = key.codes[0]-131;
				}
			}
		} else {
			isupper = true;
			for (Keyboard.Key key : keylist) {
				if (key.codes[0] == 1583) {
					key.icon=ctx.getResources().getDrawable(R.drawable.d01);
					key.codes[0] = key.codes[0]+105;
				}
				//ا
				if(key.codes[0]==1575){
					key.icon=ctx.getResources().getDrawable(R.drawable.d02);
					key.codes[0] = key.codes[0]+26;
				}
				//ە
				if(key.codes[0]==1749){
					key.icon=ctx.getResources().getDrawable(R.drawable.d03);

					key.codes[0] = key.codes[0] - 38;
				}
				//ى 
				if(key.codes[0]==1609){
					key.icon=ctx.getResources().getDrawable(R.drawable.d04);
					key.codes[0] = key.codes[0]-27;
				}
				//ق
				if(key.codes[0]==1602){
					key.icon=ctx.getResources().getDrawable(R.drawable.d05);
					key.codes[0] = key.codes[0]-22;
				}
				//ك
				if(key.codes[0]==1603){
					key.icon=ctx.getResources().getDrawable(R.drawable.d06);
					key.codes[0] = key.codes[0]+131;
				}
			}
		}
	}

	// 控制键盘的显示与隐藏
	/**
	 * 显示键盘
	 */

	public void showKeyboard() {
		// Hides the system input method first when it was the active one, so both keyboards are
		// not on screen together.
		if(isSystemKeyboard){
			InputMethodManager imm = (InputMethodManager) act  
					.getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);//隐藏系统键盘 
		}
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			
			keyboardView.setVisibility(View.VISIBLE);
			
			//加载动画 键盘自底部升起
			Animation animation = AnimationUtils.loadAnimation(act, R.anim.keyboard_slow_in_bottom);
			// The slide-in animation and showCustomKeyboardCallBack run only when the view was
			// hidden, not on repeated calls.
			keyboardView.startAnimation(animation);
			if(keyBoardVisibleCallBack!=null){
				keyBoardVisibleCallBack.showCustomKeyboardCallBack();
			}
		}
		// Reset on every call, even when the view was already visible.
		isSystemKeyboard=false;
	}
	
	

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		int visibility = keyboardView.getVisibility();
		// The callback fires only on an actual change from VISIBLE to GONE; an INVISIBLE view is
		// left as it is.
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
			if(keyBoardVisibleCallBack!=null){
				keyBoardVisibleCallBack.hideKeyboardCallBack();
			}
		}

	} 

	public void setKeyBoardVisibleCallBack(KeyBoardVisibleCallBack keyBoardVisibleCallBack) {
		this.keyBoardVisibleCallBack = keyBoardVisibleCallBack;
	}

	/**
	 * 键盘回调
	 */
	public interface keyBoardSearchCallBack {
		/**
		 * Receives the trimmed field text captured before the search key was applied.
		 */
		public void keyBoardSearch(String search);
	}
	
	/**
	 * Visibility events, each called from this class only after a null check on the registered
	 * instance.
	 */
	public interface KeyBoardVisibleCallBack {
	    void showCustomKeyboardCallBack();
	    void showSystemKeyboardCallBack();
	    void hideKeyboardCallBack();
	}
}
