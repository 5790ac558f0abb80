/*
 * Sorts ProItemData ascending by the integer parsed from UCNTVUtils.subString of each timeperiod;
 * values 5 and 9 give -4, so 5 sorts first.
 */
package com.cn.caldevio.model;

import com.cn.caldevio.utils.UCNTVUtils;

import java.util.Comparator;

/*
 * The data is arrange by recent time
 */
public class XJTV_Time_sort implements Comparator<ProItemData> {
	@Override
	public int compare(ProItemData lhs, ProItemData rhs) {
		int a1 = Integer.parseInt(UCNTVUtils.subString(lhs.getTimeperiod()));
		int a2 = Integer.parseInt(UCNTVUtils.subString(rhs.getTimeperiod()));
		return a1 - a2;
	}
}
