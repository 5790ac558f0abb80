/*
 * Builds the seven yyyyMMdd date strings of the Sunday-to-Saturday week that contains today.
 * getDate finds today's weekday and maps it to the array index that today should occupy.
 * jisuanDays fills the shared static strDate array around that index, using getAfterTime and
 * getBackTime to parse a yyyy-MM-dd string with StringToDate and shift it by whole days. Index 0
 * holds the week's Saturday and index 6 its Sunday.
 */
package com.cn.caldevio.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期关系辅助类型
 * */
public class DateUtil {
	/**
	 * One array is shared by every call. Each call to jisuanDays overwrites it and returns this
	 * same instance, so a caller holding an earlier result sees it change.
	 */
	static String[] strDate=new String[7];
	/**
	 * 获取星期
	 * 
	 * @return
	 */
	public static String[] getDate() {
		Calendar cd = Calendar.getInstance();
		int year=cd.get(Calendar.YEAR);
		int month=cd.get(Calendar.MONTH)+1;
		int day=cd.get(Calendar.DATE);
		Calendar cal=Calendar.getInstance();
		// Rebuilds a calendar for today's date alone; only its day of week is used.
		cal.set(year, month-1, day);
		
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so entry 0 of the name table is only a
		// blank placeholder.
		int number=cal.get(Calendar.DAY_OF_WEEK);
		String[] dayOfWeekChinese = {"", "星期日", "星期一", "星期二", "星期三",
				"星期四", "星期五", "星期六"};
		System.out.println(dayOfWeekChinese[number]);
		// The number passed is the index that today takes: Saturday 0, Friday 1, down to Monday 5,
		// and Sunday 6. For Wednesday (3), index 3 is today, index 0 is the Saturday three days
		// later and index 6 is the Sunday three days earlier.
		if("星期一".equals(dayOfWeekChinese[number])){
			return jisuanDays(5);
		}else if("星期二".equals(dayOfWeekChinese[number])){
			return jisuanDays(4);
		}else if("星期三".equals(dayOfWeekChinese[number])){
			return jisuanDays(3);
		}else if("星期四".equals(dayOfWeekChinese[number])){
			return jisuanDays(2);
		}else if("星期五".equals(dayOfWeekChinese[number])){
			return jisuanDays(1);
		}else if("星期六".equals(dayOfWeekChinese[number])){
			return jisuanDays(0);
		}else if("星期日".equals(dayOfWeekChinese[number])){
			return jisuanDays(6);
		}else 
			{
			return null;
		    }
	}
	
	/**
	 * In every case, index k gets today shifted by (indexVal - k) days, with the dashes removed to
	 * give yyyyMMdd. Later days land at lower indexes and earlier days at higher ones. An indexVal
	 * outside 0..6 leaves the array as the previous call left it, or all null on the first call.
	 */
	public static String[] jisuanDays(int indexVal){
		 Date nowtime = new Date();
	     SimpleDateFormat logSF = new SimpleDateFormat("yyyy-MM-dd");
	     // Today is formatted and then re-parsed by the helpers, so every shift starts from
	     // midnight of the current date.
	     String timeVal = logSF.format(nowtime);
	     switch (indexVal) {
		case 0:
			strDate[0]=timeVal.replaceAll("-", "");
			strDate[1]=getBackTime(timeVal, 1).replaceAll("-", "");
			strDate[2] =getBackTime(timeVal, 2).replaceAll("-", "");
			strDate[3] =getBackTime(timeVal, 3).replaceAll("-", "");
			strDate[4] =getBackTime(timeVal, 4).replaceAll("-", "");
			strDate[5] =getBackTime(timeVal, 5).replaceAll("-", "");
			strDate[6] =getBackTime(timeVal, 6).replaceAll("-", "");
			for (int i = 0; i < strDate.length; i++) {
				System.out.println(strDate[i]);
			}
			break;
		case 1:
			strDate[0]=getAfterTime(timeVal, 1).replaceAll("-", "");
			strDate[1] =timeVal.replaceAll("-", "");
			strDate[2] =getBackTime(timeVal, 1).replaceAll("-", "");
			strDate[3] =getBackTime(timeVal, 2).replaceAll("-", "");
			strDate[4] =getBackTime(timeVal, 3).replaceAll("-", "");
			strDate[5] =getBackTime(timeVal, 4).replaceAll("-", "");
			strDate[6] =getBackTime(timeVal, 5).replaceAll("-", "");
			for (int i = 0; i < strDate.length; i++) {
				System.out.println(strDate[i]);
			}
			break;
		case 2:
			strDate[0]=getAfterTime(timeVal, 2).replaceAll("-", "");
			strDate[1] =getAfterTime(timeVal, 1).replaceAll("-", "");
			strDate[2] =timeVal.replaceAll("-", "");
			strDate[3] =getBackTime(timeVal, 1).replaceAll("-", "");
			strDate[4] =getBackTime(timeVal, 2).replaceAll("-", "");
			strDate[5] =getBackTime(timeVal, 3).replaceAll("-", "");
			strDate[6] =getBackTime(timeVal, 4).replaceAll("-", "");
			for (int i = 0; i < strDate.length; i++) {
				System.out.println(strDate[i]);
			}
			break;
		case 3:
			// These slots are assigned in a different order, but each still follows the same
			// indexVal - k rule.
			strDate[5]=getBackTime(timeVal, 2).replaceAll("-", "");
			strDate[4]= getBackTime(timeVal, 1).replaceAll("-", "");
			strDate[3]=timeVal.replaceAll("-", "");
			strDate[2] =getAfterTime(timeVal, 1).replaceAll("-", "");
			strDate[1] =getAfterTime(timeVal, 2).replaceAll("-", "");
			strDate[0] =getAfterTime(timeVal, 3).replaceAll("-", "");
			strDate[6] =getBackTime(timeVal, 3).replaceAll("-", "");
			for (int i = 0; i < strDate.length; i++) {
				System.out.println(strDate[i]);
				Log.e("xingqi", strDate[i]);
			}
			break;
		case 4:
			strDate[0]=getAfterTime(timeVal, 4).replaceAll("-", "");
			strDate[1] =getAfterTime(timeVal, 3).replaceAll("-", "");
			strDate[2] =getAfterTime(timeVal, 2).replaceAll("-", "");
			strDate[3] =getAfterTime(timeVal, 1).replaceAll("-", "");
			strDate[4] =timeVal.replaceAll("-", "");
			strDate[5] =getBackTime(timeVal, 1).replaceAll("-", "");
			strDate[6] =getBackTime(timeVal, 2).replaceAll("-", "");
			for (int i = 0; i < strDate.length; i++) {
				System.out.println(strDate[i]);
			}
			break;
		case 5:
			strDate[0]=getAfterTime(timeVal, 5).replaceAll("-", "");
			strDate[1] =getAfterTime(timeVal, 4).replaceAll("-", "");
			strDate[2] =getAfterTime(timeVal, 3).replaceAll("-", "");
			strDate[3] =getAfterTime(timeVal, 2).replaceAll("-", "");
			strDate[4] =getAfterTime(timeVal, 1).replaceAll("-", "");
			strDate[5] =timeVal.replaceAll("-", "");
			strDate[6] =getBackTime(timeVal, 1).replaceAll("-", "");
			for (int i = 0; i < strDate.length; i++) {
				System.out.println(strDate[i]);
			}
			break;
		case 6:
			strDate[0]=getAfterTime(timeVal, 6).replaceAll("-", "");
			strDate[1] =getAfterTime(timeVal, 5).replaceAll("-", "");
			strDate[2] =getAfterTime(timeVal, 4).replaceAll("-", "");
			strDate[3] =getAfterTime(timeVal, 3).replaceAll("-", "");
			strDate[4] =getAfterTime(timeVal, 2).replaceAll("-", "");
			strDate[5] =getAfterTime(timeVal, 1).replaceAll("-", "");
			strDate[6] =timeVal.replaceAll("-", "");
			for (int i = 0; i < strDate.length; i++) {
				System.out.println(strDate[i]);
			}
			break;

		default:
			break;
		}
	   return strDate;
	}
	
	/**
	 * Adds whole calendar days, so a daylight-saving shift does not change the resulting day.
	 */
	public static String getAfterTime(String time, long backday) {
        // Calendar.add carries across month and year ends: adding one day to a month's last day
        // gives the first of the next month.
        Date now = StringToDate(time,"yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        long backTime = backday; // 天数
        cal.add(Calendar.DATE, (int) backTime);
        long times = cal.getTimeInMillis();   // 当前日期的毫秒数
        Date getDate = new Date(times);
        return sdf.format(getDate);
    }
	
	
	/**
	 * Mirrors getAfterTime but subtracts backday whole days. backday is cast to int, so a value
	 * beyond the int range wraps.
	 */
	public static String getBackTime(String time, long backday) {
        Date now = StringToDate(time,"yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        long backTime = backday; // 天数
        cal.add(Calendar.DATE, (int) -backTime);
        long times = cal.getTimeInMillis();   // 当前日期的毫秒数
        Date getDate = new Date(times);
        return sdf.format(getDate);
    }
	
	
	/**
     *功能：将指定格式的日期字符串转换为java.util.Date
     *@param dateStr 指定的日期字符串
     *@param formatStr 指定的日期格式化字符串
     **/
	public static Date StringToDate(String dateStr, String formatStr) {
        DateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
        	 // A string that does not match formatStr is logged and null is returned.
        	 // SimpleDateFormat's default leniency accepts out-of-range fields such as month 13 by
        	 // rolling them over into the next year.
        	 date = sdf.parse(dateStr);;
        } catch (Exception e) {
       
            e.printStackTrace();
        }
        return date;
    }

}
