/*
 * Mirror of XJTV_Time_sort: returns a2 - a1, so 5 and 9 give 4 and 9 sorts first; a non-numeric
 * substring makes parseInt throw NumberFormatException.
 */
package com.cn.caldevio.model;

import com.cn.caldevio.utils.UCNTVUtils;

import java.util.Comparator;

public class XJTV_Time_sort1 implements Comparator<ProItemData> {
	/*
	 * The data is arrange by lastest time
	 */
	@Override
	public int compare(ProItemData lhs, ProItemData rhs) {
		int a1 = Integer.parseInt(UCNTVUtils.subString(lhs.getTimeperiod()));
		int a2 = Integer.parseInt(UCNTVUtils.subString(rhs.getTimeperiod()));
		return a2 - a1;
	}

}
