/*
 * Renders a programme schedule as rows that each hold a start–end time and a programme title. Rows
 * are laid out for the current app language and highlighted while the programme is on air. getView
 * reads each JieMuDanModel's st, et and t and formats times through timeC. It then picks text
 * sides, gravity and fonts by language and by the liveChannel given to the constructor.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.JieMuDanModel;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.WordsChangeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class JieMuAdapter extends BaseAdapter {
	private List<JieMuDanModel> listPro;
	private Context context;
	private boolean flag;
	private String liveChannel ;
	
	/**
	 * Channel codes whose titles use the ALKATIPBasmaTom font outside the "alb" layout and skip
	 * getSwiStringSimple.
	 */
	private static final String XJTV3 = "tsxjtv3";
	private static final String XJTV8 = "tsxjtv8";

	public JieMuAdapter(Context context, List<JieMuDanModel> listPro,String liveChannel) {
		this.context = context;
		this.listPro = listPro;
		this.liveChannel = liveChannel;
	}

	@Override
	public int getCount() {
		return listPro.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Log.e("here", "............here...do........");
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pro_list, parent, false);
			holder.pro_left_txt = (TextView) convertView
					.findViewById(R.id.pro_left_txt);
			holder.pro_right_txt = (TextView) convertView
					.findViewById(R.id.pro_right_txt);
			holder.pro_list_item = (LinearLayout) convertView.findViewById(R.id.pro_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// st and et are epoch seconds. Values that are not purely digits are not parsed, and the
		// row then shows no time.
		boolean timed = listPro.get(position).getSt().matches("\\d+") && listPro.get(position).getEt().matches("\\d+");
		long startDate = timed ? Long.parseLong(listPro.get(position).getSt()) : 0;
		long endDate = timed ? Long.parseLong(listPro.get(position).getEt()) : 0;
		String timeVal = timed ? timeC(startDate) + " - " + timeC(endDate) : "";
		
		// Title text passes through WordsChangeUtil for every language before any layout choice.
		String introVal = WordsChangeUtil.convertToChinese(listPro.get(position).getT());
		
		// "alb" puts the title in the left view and the time in the right, with right gravity;
		// other languages swap the two and align left.
		if ("alb".equals(MyLanguage.getInstance().getLgage())){
			holder.pro_list_item.setGravity(Gravity.RIGHT);
			holder.pro_left_txt.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
			if (introVal != null && introVal.length()>0) {
				holder.pro_left_txt.setText(introVal);
			}
			holder.pro_right_txt.setText(timeVal);
		}else {
			holder.pro_list_item.setGravity(Gravity.LEFT);
			if (liveChannel.equals(XJTV3) || liveChannel.equals(XJTV8)) {
				holder.pro_right_txt.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
			}else {
				holder.pro_right_txt.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Arial.ttf"));
				introVal = LanguageSwitchUtil.getSwiStringSimple(introVal);
			}
			// An empty converted title leaves the view's current text unchanged.
			if (introVal != null && introVal.length()>0) {
				holder.pro_right_txt.setText(introVal);
			}
			holder.pro_left_txt.setText(timeVal);
		}
		
		long currentTime=System.currentTimeMillis();
		// Highlights the row while the current time lies strictly between st and et, compared in
		// milliseconds. With st=1000 and et=2000, the row is highlighted for times between
		// 1,000,000 and 2,000,000 ms.
		if (listPro.get(position).getSt().matches("\\d+")&& listPro.get(position).getEt().matches("\\d+")) {
			if(currentTime>Long.parseLong(listPro.get(position).getSt())*1000&&currentTime<Long.parseLong(listPro.get(position).getEt())*1000){
				convertView.setBackgroundResource(R.color.live_list_item_bg);
			}else {
				convertView.setBackgroundResource(R.color.white);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView pro_left_txt;
		TextView pro_right_txt;
		LinearLayout pro_list_item;
	}

	/**
	 * Converts epoch seconds to an HH:mm string in the device's default time zone; for example,
	 * 3600 becomes 01:00 when that zone is UTC.
	 */
	private String timeC(long time) {
		Calendar cal = Calendar.getInstance();
		long t = time * 1000;
		cal.setTimeInMillis(t);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		String now = formatter.format(cal.getTime());
		return now;
	}
}
