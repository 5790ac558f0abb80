/*
 * Transliterates Arabic-script text into Latin or Cyrillic letters by running a fixed chain of
 * String.replaceAll passes. getSwitchStr converts for an explicit target. getSwiStringSimple reads
 * the current setting from MyLanguage.getInstance().getLgage() and converts only when it is
 * "lading" or "slf"; otherwise it returns the text as given. The Context overload first loads a
 * string resource and then follows the same path.
 */
package com.cn.caldevio.utils;

import android.content.Context;

import com.cn.caldevio.model.MyLanguage;

public class LanguageSwitchUtil {

	//	1 转斯拉夫维文，2 转拉丁维文
	public static final int SLFLANGUAGE=1;
	/**
	 * Target codes for getSwitchStr: SLFLANGUAGE selects the Cyrillic table and LADINDLANGUAGE the
	 * Latin one.
	 */
	public static final int LADINDLANGUAGE=2;
	
	/**
	 * Returns "" for null or empty input, and also for any tar_lan other than 1 or 2, rather than
	 * the untouched text.
	 */
	public static String getSwitchStr(String uText, int tar_lan){
		String result  = "";
		if(uText != null && uText.length()>0){
			
			switch (tar_lan) {
			case LADINDLANGUAGE:
				// ئ is stripped first, so a pair such as ئا loses its prefix and the remaining ا
				// then becomes "a"; ش likewise yields "sh". Every output is Latin text that no
				// later Arabic-script pattern can match, so the order matters only where patterns
				// overlap. None of the patterns contain regex metacharacters, so each replaceAll
				// acts as a literal replace.
				result = uText.replaceAll("ئ", "")    //拉丁替换
 						   .replaceAll("ا", "a")
 						   .replaceAll("ە", "e")
 						   .replaceAll("ې", "ë")
 						   .replaceAll("ى", "i")
 						   .replaceAll("و", "o")
 						   .replaceAll("ۇ", "u")
 						   .replaceAll("ۆ", "ö")
 						   .replaceAll("ۈ", "ü")
 						   .replaceAll("ش", "sh")
 						   .replaceAll("ڭ", "ng")
 						   .replaceAll("غ", "gh")
 						   .replaceAll("چ", "ch")
 						   .replaceAll("ب", "b")
 						   .replaceAll("د", "d")
 						   .replaceAll("ف", "f")
 						   .replaceAll("گ", "g")
 						   .replaceAll("ھ", "h")
 						   .replaceAll("ج", "j")
 						   .replaceAll("ك", "k")
 						   .replaceAll("ل", "l")
 						   .replaceAll("م", "m")
 						   .replaceAll("ن", "n")
 						   .replaceAll("پ", "p")
 						   .replaceAll("ق", "q")
 						   .replaceAll("ر", "r")
 						   .replaceAll("س", "s")
 						   .replaceAll("ت", "t")
 						   .replaceAll("ۋ", "w")
 						   .replaceAll("ي", "y")
 						   .replaceAll("ز", "z")
 						   .replaceAll("خ", "x")
 						   .replaceAll("؟", "?")
 						   .replaceAll("،", ",")
 						   .replaceAll("؛", ";");
				break;
				
			case SLFLANGUAGE:
				// Two-character pairs that start with ئ are replaced before the single vowels, so
				// ئو becomes one "о" instead of leaving ئ behind. An ئ not followed by one of
				// these vowels has no rule and stays in the output. The spaced variants produce
				// the same letters with the space kept.
				result = uText.replaceAll(" ئا", " а")    //斯拉夫替换
 						   .replaceAll("ئا", "а")
 						   .replaceAll(" ئە", " ә")
 						   .replaceAll("ئە", "ә")
 						   .replaceAll(" ئې", " е")
 						   .replaceAll("ئې", "е")
 						   .replaceAll(" ئى", " и")
 						   .replaceAll("ئى", "и")
 						   .replaceAll(" ئو", " о")
 						   .replaceAll("ئو", "о")
 						   .replaceAll(" ئۇ", " у")
 						   .replaceAll("ئۇ", "у")
 						   .replaceAll(" ئۆ", " ө")
 						   .replaceAll("ئۆ", "ө")
 						   .replaceAll(" ئۈ", " ү")
 						   .replaceAll("ئۈ", "ү")
 						   .replaceAll("ا", "\u0430")
 						   .replaceAll("ە", "ә")
 						   .replaceAll("ې", "е")
 						   .replaceAll("ى", "и")
 						   .replaceAll("و", "о")
 						   .replaceAll("ۇ", "у")
 						   .replaceAll("ۆ", "ө")
 						   .replaceAll("ۈ", "ү")
 						   .replaceAll("ش", "ш")
 						   .replaceAll("ڭ", "ң")
 						   .replaceAll("غ", "ғ")
 						   .replaceAll("چ", "ч")
 						   .replaceAll("ب", "б")
 						   .replaceAll("د", "д")
 						   .replaceAll("ف", "ф")
 						   .replaceAll("گ", "г")
 						   .replaceAll("ھ", "һ")
 						   .replaceAll("ج", "ж")
 						   .replaceAll("ك", "к")
 						   .replaceAll("ل", "л")
 						   .replaceAll("م", "м")
 						   .replaceAll("ن", "н")
 						   .replaceAll("پ", "п")
 						   .replaceAll("ق", "қ")
 						   .replaceAll("ر", "р")
 						   .replaceAll("س", "с")
 						   .replaceAll("ت", "т")
 						   .replaceAll("ۋ", "в")
 						   .replaceAll("ي", "й")
 						   .replaceAll("ز", "з")
 						   .replaceAll("خ", "х")
 						   .replaceAll("ژ", "ж")
 						   .replaceAll("،", ",")
 						   .replaceAll("؟", "?")
 						   .replaceAll("؛", ";");
				break;

			// Unknown targets leave result as "".
			default:
				break;
			}
		}
		
		return result;
	}
	
	
	/**
	 * 
	 * 获取字符串转变之前或者之后 
	 * uText 需要转变的维文 String 
	 * 
	 * */
	public static String getSwiStringSimple(String uText){
		
		String result = "";
		if(uText!=null&&uText.length()>0){
			result = uText;
		}else{
			return result;
		}
		
		// The setting is read on every call, so a language change applies to the next call. Any
		// value other than "lading" or "slf" returns the input unchanged.
		if("lading".equals(MyLanguage.getInstance().getLgage())){
			result = getSwitchStr(uText, LADINDLANGUAGE);
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			result = getSwitchStr(uText,SLFLANGUAGE);
		}
		
		return result;
		
	}

	
	
	
	/**
	 * 
	 * 获取字符串转变之前或者之后 
	 * context 上下文
	 * redId  String文件redid
	 * 
	 * */


	public static String getSwiStringSimple(Context context, int redId){
		// redId must be a valid string resource id; otherwise getString throws
		// Resources.NotFoundException.
		String uText = context.getResources().getString (redId);
		return getSwiStringSimple(uText);
	}
	
	
	
}
