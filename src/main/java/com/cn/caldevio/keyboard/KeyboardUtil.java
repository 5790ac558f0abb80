/*
 * Drives an on-screen KeyboardView found in the activity layout and feeds its key presses into one
 * EditText. The constructor loads the letter and symbol layouts and attaches the listener. The
 * listener's onKey inserts characters at the cursor, deletes, moves the cursor, switches layouts,
 * or hides the view. Hiding also builds a query from the field's trimmed text, sends it through
 * HttpApi to Constant.searchUrl and returns the response string. changeKey flips isupper and
 * rewrites labels and codes of the shared letter layout in place.
 */
package com.cn.caldevio.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cn.caldevio.R;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 自定义虚拟键盘
 */
public class KeyboardUtil {
	private Activity act; 
	private Context ctx; 
	private EditText edit; 
	/**
	 * Static, so isShow works without an instance; each constructor call overwrites it with the
	 * view from the activity it was given.
	 */
	private static KeyboardView keyboardView;  
	private Keyboard symbolKeyboard;  
	private Keyboard qwertyKeyboard;  
	/**
	 * True while the symbol layout is shown; the -2 key reads and flips it.
	 */
	public boolean isnun = false; 
	/**
	 * True while the shifted letter labels are in place; each changeKey call flips it.
	 */
	public boolean isupper = false; 

	
	/**
	 * Requires the activity layout to contain R.id.keyboard_view; if it does not, findViewById
	 * returns null and the calls on keyboardView below throw.
	 */
	public KeyboardUtil(Activity act, Context ctx, EditText edit) { 
		this.act = act; 
		this.ctx = ctx;  
		this.edit = edit; 
		qwertyKeyboard = new Keyboard(ctx, R.xml.qwerty);//普通键盘
		symbolKeyboard = new Keyboard(ctx, R.xml.symbols);//数字键盘
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view); 
		keyboardView.setKeyboard(qwertyKeyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true); 
		// listener is a field initializer, so it is already assigned when the constructor body
		// reaches this line.
		keyboardView.setOnKeyboardActionListener(listener); 
		edit.setCursorVisible(true);
	} 

	/**
	 * 键盘监听
	 */
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
		public void swipeUp() {
			Toast.makeText(ctx, "点击软键盘按钮swipeUp", Toast.LENGTH_LONG).show();
		}
		
		public void swipeRight() { 
			Toast.makeText(ctx, "点击软键盘按钮swipeRight", Toast.LENGTH_LONG).show();
		} 

		public void swipeLeft() {
			Toast.makeText(ctx, "点击软键盘按钮swipeLeft", Toast.LENGTH_LONG).show();
		} 

		public void swipeDown() {
			Toast.makeText(ctx, "点击软键盘按钮swipeDown", Toast.LENGTH_LONG).show();
		} 

		public void onText(CharSequence text) {
			Toast.makeText(ctx, "点击软键盘按钮onText", Toast.LENGTH_LONG).show();
		} 

		public void onRelease(int primaryCode) {
			Log.i("点击软键盘按钮","点击软键盘按钮onRelease");
		} 

		public void onPress(int primaryCode) {
			Log.i("点击软键盘按钮","点击软键盘按钮onPress");
		}
		//这里处理点击监听时间
		public void onKey(int primaryCode, int[] keyCodes) {
			Log.i("点击软键盘按钮","点击软键盘按钮onKey");
			// The Editable is the field's live text, so the edits below change the field directly;
			// start is the cursor or the selection start.
			Editable editable = edit.getText();
			int start = edit.getSelectionStart();
			Log.i("点击软键盘按钮","点击软键盘按钮"+primaryCode);
			// Both -4 and -3 go through hideKeyboard, which also sends the search request; its
			// returned string is discarded here.
			if(primaryCode==-4){//隐藏
				hideKeyboard();
				Log.i("点击隐藏","点击隐藏");
			}
			else if (primaryCode==-3){//搜索
				hideKeyboard();
			}
			else if (primaryCode == -5) {//退格
				if (editable != null && editable.length() > 0) {
					// Removes only the one char before the cursor; at position 0 nothing happens,
					// and a selected range is not deleted as a whole.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
			} else if (primaryCode == -1) {
				//键盘大小写转换
				changeKey();
				// Setting the same layout again makes the view take up the labels that changeKey
				// just altered.
				keyboardView.setKeyboard(qwertyKeyboard);
			} else if (primaryCode == -2) {
				//数字键盘切换
				if (isnun) {
					isnun = false;
					keyboardView.setKeyboard(qwertyKeyboard);
				} else {
					isnun = true;
					keyboardView.setKeyboard(symbolKeyboard);
				}
			} 
			else if (primaryCode == 57419){  //Go left
				// The cursor moves one place and stays within 0 and the text length.
				if(start>0){  
					edit.setSelection(start-1);  
				}  
			} else if (primaryCode == 57421){ //Go right
				if(start<edit.length()){  
					edit.setSelection(start+1);  
				}  
			}
			else {
				// Any other code is narrowed to one char, so codes above 65535 lose their high
				// bits.
				editable.insert(start, Character.toString((char) primaryCode));
			}
			
		}
	};

	/**
	 * 大小写切换
	 */
	private void changeKey() {
		// Mutates the keys of the shared letter layout, so the change lasts until the next call;
		// the symbol layout is not touched.
		List<Keyboard.Key> keylist = qwertyKeyboard.getKeys();
		if (isupper) {//大写切换小写
			isupper = false;
			for (Keyboard.Key key : keylist) {
				// Keys without a label are skipped. Each offset reverses the one applied to the
				// same pair in the other branch, e.g. +105 going up and -105 coming back, so two
				// calls restore the original codes.
				if (key.label != null && key.label!= null) {
					if(key.label.toString().contains("ژ")){
						key.label = "د";
						key.codes[0] = key.codes[0]-105;
					}
					if(key.label.toString().contains("ف")){
						key.label = "ا";
						key.codes[0] = key.codes[0]-26;
					}
					if(key.label.toString().contains("گ")){
						key.label = "ە";
						key.codes[0] = key.codes[0] + 38;
					}
					if(key.label.toString().contains("خ")){
						key.label = "ى";
						key.codes[0] = key.codes[0]+27;
					}
					if(key.label.toString().contains("ج")){
						key.label = "ق";
						key.codes[0] = key.codes[0]+22;
					}
					if(key.label.toString().contains("ۆ")){
						key.label = "ك";
						key.codes[0] = key.codes[0]-131;
					}
				}
			}
		} else {
			isupper = true;
			for (Keyboard.Key key : keylist) {
				if (key.label != null) {
					//د
					if(key.label.toString().contains("د")){
						key.label = "ژ";
						key.codes[0] = key.codes[0]+105;
					}
					//ا
					if(key.label.toString().contains("ا")){
						key.label = "ف";
						key.codes[0] = key.codes[0]+26;
					}
					//ە
					if(key.label.toString().contains("ە")){
						key.label = "گ";
						key.codes[0] = key.codes[0] - 38;
					}
					//ى 
					if(key.label.toString().contains("ى")){
						key.label = "خ";
						key.codes[0] = key.codes[0]-27;
					}
					//ق
					if(key.label.toString().contains("ق")){
						key.label = "ج";
						key.codes[0] = key.codes[0]-22;
					}
					//ك
					if(key.label.toString().contains("ك")){
						key.label = "ۆ";
						key.codes[0] = key.codes[0]+131;
					}
				}
			}
		}
	}

	// 控制键盘的显示与隐藏
	/**
	 * 显示键盘
	 */
	public void showKeyboard() {
		// Only GONE or INVISIBLE is changed; an already visible view is left as it is.
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 键盘显示时将其隐藏并返回true
	 */
	public static boolean isShow() {
		// Returns true only when this call actually hid the view.
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 隐藏键盘并发送搜索请求
	 */
	public String hideKeyboard() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
		}

		// The GET parameters are qtext, holding the field's trimmed text, plus fixed language and
		// light values.
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		//参数定义
		BasicNameValuePair qtype = new BasicNameValuePair("qtext",edit.getText().toString().trim());	
		BasicNameValuePair languageType = new BasicNameValuePair("language","uyghur");
		BasicNameValuePair uyghurtype = new BasicNameValuePair("light","2");

		params.add(qtype);
		params.add(languageType);
		params.add(uyghurtype);

		String searchString = HttpApi.sendDataByHttpClientGet(Constant.searchUrl,params);
		return searchString;
	} 

	/**
	 * True when the lower-cased string occurs in the a-z run, so any single Latin letter passes,
	 * as does a contiguous run such as "abc"; a null argument throws.
	 */
	private boolean isword(String str){
		String wordstr = "abcdefghijklmnopqrstuvwxyz";
		if(wordstr.indexOf(str.toLowerCase())>-1){
			return true;
		}else{
			return false;
		}
	}
}
