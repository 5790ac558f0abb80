/*
 * Stores and reads the signed-in user's session data as key-value pairs in the private preference
 * file user_info, while the current lanmu name is kept apart in lanmuName_info. Every getter
 * returns "", 0 or false when its key was never written, so callers cannot tell an unset value
 * from an empty one. Several methods share keys, so saveUser, outLogin and isLogin must agree on
 * nicknm, user_seq_id and verifycode. Most writers use commit, which writes synchronously;
 * outLogin and saveCookieStore use apply, which updates memory at once and disk later.
 */
package com.cn.caldevio.floorpager.login.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.utils.Logs;

import org.apache.http.client.CookieStore;

public class AccHelper {
	public static String getNickName(Context context){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return spt.getString("nicknm", "");
	}
	
	public static void saveNickName(Context context , String nicknm){
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("nicknm", nicknm);
		editor.commit();
	}
	
	/**
	 * 获取平台来源
	 */
	public static String getFromPlatform(Context context){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return spt.getString("platform", "");
	}
	
	/**
	 * 存储平台来源
	 */
	public static void saveFromPlatform(Context context ,String platform){
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("platform", platform);
		editor.commit();
	}
	
	public static void saveVerifycode(Context context , String verifycode){
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("verifycode", verifycode);
		Logs.e(context, "code:-----saved");
		editor.commit();
		// Runs after the commit, so each saved verifycode, including an empty one, starts this
		// task with the new value already written.
		HttpsApi.getAccessTokeTask();
	}
	
	public static String getVerifycode(Context context){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return spt.getString("verifycode", "");
	}
	
	public static void saveAixiYouToken(Context context , String verifycode){
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("token", verifycode);
		editor.commit();
	}
	
	public static String getAixiYouToken(Context context){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return spt.getString("token", "");
	}
	
	
	public static void saveUct(Context context , String uct){
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("uct", uct);
		editor.commit();
	}
	
	public static String getUct(Context context){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return spt.getString("uct", "");
	}
	
	public static void saveJsessionId(Context context , String jsessionId){
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("jsessionId",  jsessionId);
		editor.commit();
	}
	
	public static String getJsessionId(Context context){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return spt.getString("jsessionId", "");
	}
 
	
	/**
	 * Uses the same user_seq_id key that saveUser writes and isLogin checks.
	 */
	public static void saveUserId(Context context , String userId){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	    spt.edit().putString("user_seq_id", userId).commit();
	}
	
	public static String getUserId(Context context){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return spt.getString("user_seq_id", "");
	}
	
	public static String getUserName(Context context){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return spt.getString("user_name", "");
	}
	
	/**
	 * The userPwd argument is never stored: the method only removes user_pwd, so getUserPwd falls
	 * back to its default afterwards.
	 */
	public static void savePwd(Context context , String userPwd){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		spt.edit().remove("user_pwd").commit();
	}
	
	public static String getUserPwd(Context context){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return spt.getString("user_pwd", "");
	}
	
	/**
	 * 检测是否登录
	 */
	public static boolean isLogin(Context context){
		String userId = getUserId(context);
		String nickName = getNickName(context);
		String verifyCode= getVerifycode(context);
		// All three values must be non-empty. For example, an id of 42 and a nickname with the
		// verifycode cleared by outLogin gives false.
		return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(verifyCode);
	}
	
	@SuppressWarnings("deprecation")
	public static void outLogin(Context context){
		// Writes empty strings instead of removing keys, which the getters and isLogin treat like
		// absent keys. uct, jsessionId, token, platform, the head image, the login time and the
		// VIP fields are left as they are.
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = spt.edit();
		editor.putString("nicknm", "");
		editor.putString("user_seq_id", "");
		editor.putString("user_pwd", "");
		editor.putString("user_name", "");
		editor.putString("verifycode","");
		// apply returns before the disk write, but getters in this process see the cleared values
		// at once.
		editor.apply();
		
	}
	
	/**
	 * Both values go in one commit, so they are written together; this overload leaves user_name
	 * and user_pwd untouched.
	 */
	public static void saveUser(Context context , String mNickName , String mUserSeqId){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = spt.edit();
		editor.putString("nicknm", mNickName);
		editor.putString("user_seq_id", mUserSeqId);
		editor.commit();
	}
	
	/**
	 * Also saves the user name; the password argument is not stored, and any old user_pwd is
	 * removed in the same commit.
	 */
	public static void saveUser(Context context , String mNickName , String mUserSeqId , String mUserNameString,String mUserPwd){
		SharedPreferences spt = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = spt.edit();
		editor.putString("nicknm", mNickName);
		editor.putString("user_seq_id", mUserSeqId);
		editor.putString("user_name", mUserNameString);
		editor.remove("user_pwd");
		editor.commit();
	}

	@SuppressWarnings("deprecation")
	public static void saveCookieStore(Context context, CookieStore cookieStore) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Only the text from cookieStore.toString() is saved, under cookie_store.
		editor.putString("cookie_store", cookieStore.toString());
		editor.apply();
	}
	
	public static void saveCurrentLanmu(Context context , String lanmuName){
		// This file is separate from user_info, so outLogin leaves the current lanmu in place.
		SharedPreferences sp = context.getSharedPreferences("lanmuName_info", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("lanmuName", lanmuName);
		edit.commit();
	}
	
	public static String getCurrentLanmu(Context context){
		SharedPreferences sp = context.getSharedPreferences("lanmuName_info", Context.MODE_PRIVATE);
		return sp.getString("lanmuName", "");
	}
	
	
	public static void saveHeadImgUrl(Context context , String url){
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	    Editor editor = sp.edit();
	    editor.putString("headimgurl", url);
	    editor.commit();
	}
	
	public static String getHeadImgUrl(Context context){
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getString("headimgurl", "");
	}
	
	public static void saveUserLoginTime(Context context , long time){
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	    Editor edit = sp.edit();
	    // WeChatLogin passes seconds here, from currentTimeMillis()/1000.
	    edit.putLong("loginTime", time);
		edit.commit();
		
	}
	
	public static long getUserLoginTime(Context context){
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getLong("loginTime", 0);
	}

	/** Whether the signed-in user bought VIP (set after a successful VIP purchase). */
	public static boolean isUserVip(){
		// Uses the application instance, so the VIP methods need no Context argument yet read the
		// same user_info file.
		SharedPreferences sp = AppContext.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("is_vip", false);
	}

	public static void saveUserISVip(boolean isVip){
		SharedPreferences sp = AppContext.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("is_vip", isVip).commit();
	}

	/** End of the VIP membership, in seconds; 0 when none is stored. */
	public static long getVipEndTime(){
		SharedPreferences sp = AppContext.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getLong("vip_end_time", 0);
	}

	public static void saveVipEndTime(long endTime){
		SharedPreferences sp = AppContext.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putLong("vip_end_time", endTime).commit();
	}
}
