/*
 * Shows the user's channels in two three-column grids and lets them move channels between the two.
 * The top grid is backed by `list`, which holds rows loaded with "2" plus two entries built in
 * code. The bottom grid is backed by `listJian`, which holds rows loaded with "1". The settings
 * button toggles edit mode through the `sign` field and the static `setSignPic` flag of both
 * adapters. While editing, taps move a bean between the shared lists and change its sign in memory
 * only. Leaving edit mode writes every bean's sign back through `DBSqliteDao`, then forces four
 * fixed channel types to "2".
 */
package com.cn.caldevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.adapter.PinDaoDingYueAdapter;
import com.cn.caldevio.adapter.PinDaoWeiDingYueAdapter;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.MyLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能：频道选择页面
 *
 */
public class ChannelActivity extends BaseActivity{
	
	/**
	 * Created in onCreate before initData runs, because initData queries it at once.
	 */
	private DBSqliteDao dbsql; 
	private GridView dingyueGrid;
	private GridView weidingyueGrid;
	/**
	 * The same list object is handed to the top grid's adapter, so in-place changes show after
	 * notifyDataSetChanged.
	 */
	private List<ChannelBean> list;
	private List<ChannelBean> listJian;
	private PinDaoDingYueAdapter pinDaoDingYue;
	private PinDaoWeiDingYueAdapter pinDaoWeiDingYue;
	private View titleLeft,titleRight;
	private TextView backView;
	private TextView setView;
	private TextView dingyue,weidingyue;
	private TextView pointCenter;
	/**
	 * 0 means normal mode and 1 means edit mode; both item-click handlers do nothing unless it is
	 * 1.
	 */
	private int sign = 0;
	@Override
	protected void onResume() {
		super.onResume();
		sign = 0;
	}
 
	/**
	 * 初始化频道信息
	 */
	private void initData(){
		listJian = new ArrayList<ChannelBean>();
		list = new ArrayList<ChannelBean>();
		// The "1"/"2" arguments match the sign values the click handlers assign: moving into
		// listJian sets "1", and moving into list sets "2".
		listJian = dbsql.findAllPoint("alb","1");
		list = dbsql.findAllPoint("alb","2");
		// This entry and otherBean exist only in memory. They have types "000" and "100", and the
		// top grid's click handler refuses to move them.
		ChannelBean existBean = new ChannelBean();
		existBean.setChannelType("000");
		ChannelBean otherBean = null;
		otherBean = new ChannelBean();
		otherBean.setChannelType("100");
		otherBean.setTitle("xiyou");
		// Any language other than "lading" or "slf" falls back to the alb string.
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			existBean.setTitle(getResources().getString(R.string.point_main_alb));
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			existBean.setTitle(getResources().getString(R.string.point_main_lading));
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			existBean.setTitle(getResources().getString(R.string.point_main_slf));
		}else {
			existBean.setTitle(getResources().getString(R.string.point_main_alb));
		}
		// Inserting at index 0 and then 1 keeps existBean first and otherBean second, ahead of
		// every database row.
		list.add(0, existBean);
		list.add(1, otherBean);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hand_pindao_page);
		titleLeft = findViewById(R.id.channel_title_left);
		titleRight = findViewById(R.id.channel_title_right);
		dbsql = new DBSqliteDao(ChannelActivity.this);
		// The preference "lgageType" picks which title bar is visible; "1" and "2" both show
		// titleRight. The three TextViews are looked up inside the visible bar, which carries the
		// same ids as the other.
		final String type =  sp.getString("lgageType", "0");
		if(type.equals("0")){
			titleLeft.setVisibility(View.VISIBLE);
			titleRight.setVisibility(View.GONE);
			setView = (TextView) titleLeft.findViewById(R.id.channel_set_left);
			backView = (TextView)titleLeft.findViewById(R.id.channel_back_right);
			pointCenter = (TextView) titleLeft.findViewById(R.id.ponit_title_center);
		}else if(type.equals("1")){
			titleLeft.setVisibility(View.GONE);
			titleRight.setVisibility(View.VISIBLE);
			setView = (TextView) titleRight.findViewById(R.id.channel_set_left);
			backView = (TextView)titleRight.findViewById(R.id.channel_back_right);
			pointCenter = (TextView) titleRight.findViewById(R.id.ponit_title_center);
		}else if(type.equals("2")){
			titleLeft.setVisibility(View.GONE);
			titleRight.setVisibility(View.VISIBLE);
			setView = (TextView) titleRight.findViewById(R.id.channel_set_left);
			backView = (TextView)titleRight.findViewById(R.id.channel_back_right);
			pointCenter = (TextView) titleRight.findViewById(R.id.ponit_title_center);
		}
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			pointCenter.setText(getResources().getString(R.string.point_manage_alb));
			pointCenter.setGravity(Gravity.CENTER);
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			pointCenter.setText(getResources().getString(R.string.point_manage_lading));
			pointCenter.setGravity(Gravity.CENTER);
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			pointCenter.setText(getResources().getString(R.string.point_manage_slf));
			pointCenter.setGravity(Gravity.CENTER);
		}else {
			pointCenter.setText(getResources().getString(R.string.point_manage_alb));
			pointCenter.setGravity(Gravity.CENTER);
		}
		// Must run before the adapters are built, since they take list and listJian directly.
		initData();
		backView.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// Closing by this button sends two broadcasts, each with a "pointval" extra.
				// Closing with the hardware back key in onKeyDown sends neither.
				Intent intnet = new Intent("android.intent.action.menu");
				intnet.putExtra("pointval", "channel");
				sendBroadcast(intnet);
				Intent intnetMain = new Intent("android.intent.action.quest");
				intnetMain.putExtra("pointval", "maintable");
				sendBroadcast(intnetMain);
				finish();
			}
		});
		setView.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// A tap while editing saves and leaves edit mode; a tap otherwise enters it.
				if(sign != 0){
					// setSignPic is static, so it affects every instance of each adapter class;
					// notifyDataSetInvalidated makes the grids redraw with the new mode.
					PinDaoDingYueAdapter.setSignPic(0);
					pinDaoDingYue.notifyDataSetInvalidated();
					PinDaoWeiDingYueAdapter.setSignPic(0);
					pinDaoWeiDingYue.notifyDataSetInvalidated();
					setView.setBackgroundResource(R.drawable.channel_set_img);
					// The steps run in order: reset all rows, then write each bean's sign by
					// channel type, including the in-memory "000" and "100" entries. The four
					// fixed types are written last so they always end with "2", whatever the lists
					// hold.
					dbsql.updateAllPointSign();
					for(ChannelBean cBean : list){
						dbsql.updatePointSignByChannelType(cBean.getChannelType(), cBean.getSign());
					}
					for(ChannelBean cBean : listJian){
						dbsql.updatePointSignByChannelType(cBean.getChannelType(), cBean.getSign());
					}
					dbsql.updatePointSignByChannelType("01", "2");
					dbsql.updatePointSignByChannelType("05", "2");
					dbsql.updatePointSignByChannelType("99", "2");
					dbsql.updatePointSignByChannelType("98", "2");
					sign = 0;
				}else{
					setView.setBackgroundResource(R.drawable.channel_set_img_press);
					PinDaoDingYueAdapter.setSignPic(1);
					pinDaoDingYue.notifyDataSetInvalidated();
					PinDaoWeiDingYueAdapter.setSignPic(1);
					pinDaoWeiDingYue.notifyDataSetInvalidated();
					sign = 1;
				}
			}
		});
		// Grids must be looked up here before the adapters are attached below.
		initView();
		//订阅
		pinDaoDingYue = new PinDaoDingYueAdapter(this, list, displayWidth);
		dingyueGrid.setAdapter(pinDaoDingYue);
		dingyueGrid.setVerticalSpacing(2);
		dingyueGrid.setHorizontalSpacing(2);
		dingyueGrid.setNumColumns(3);
		//未订阅
		pinDaoWeiDingYue = new PinDaoWeiDingYueAdapter(this, listJian, displayWidth);
		weidingyueGrid.setAdapter(pinDaoWeiDingYue);
		weidingyueGrid.setVerticalSpacing(2);
		weidingyueGrid.setHorizontalSpacing(2);
		weidingyueGrid.setNumColumns(3);

		dingyueGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(sign == 1){
					ChannelBean objInt = (ChannelBean)parent.getItemAtPosition(position);
					if (objInt != null) {
						// Channel types 01, 05, 99, 98 and the two built-in entries cannot be
						// unsubscribed; trim allows for padded type strings. For example, tapping
						// the "000" entry returns at once.
						if(objInt.getChannelType().trim().equals("01")||objInt.getChannelType().trim().equals("05")
								||objInt.getChannelType().trim().equals("99")||objInt.getChannelType().trim().equals("98")
								||objInt.getChannelType().trim().equals("000")||objInt.getChannelType().trim().equals("100")){
							return;
						}
				        // Only the in-memory bean changes here. The database is updated when the
				        // settings button ends edit mode, so closing with back before then drops
				        // the move.
				        objInt.setSign("1");
				        list.remove(objInt);
				        listJian.add(objInt);
				        pinDaoDingYue.notifyDataSetChanged();
						pinDaoWeiDingYue.notifyDataSetChanged();
					}
				}
			}
		});
		
		weidingyueGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(sign == 1){
					ChannelBean objInt = (ChannelBean)parent.getItemAtPosition(position);
					if (objInt != null) {
						// This direction has no guard; the bean is appended after the last item of
						// the top grid.
						objInt.setSign("2");
						listJian.remove(objInt);
				        list.add(objInt);
						pinDaoDingYue.notifyDataSetChanged();
						pinDaoWeiDingYue.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	/**
	 * Label text follows the same language fallback as the title, defaulting to alb.
	 */
	private void initView(){
		dingyueGrid = (GridView) findViewById(R.id.pingdao_gridview_dingyue);
		weidingyueGrid = (GridView) findViewById(R.id.pingdao_gridview_weidingyue);
		dingyue = (TextView)findViewById(R.id.point_dingyue_view);
		weidingyue = (TextView)findViewById(R.id.point_weidingyue_view);
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			dingyue.setText(getResources().getString(R.string.point_dingyue_alb));
			weidingyue.setText(getResources().getString(R.string.point_weidingyue_alb));
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			dingyue.setText(getResources().getString(R.string.point_dingyue_lading));
			weidingyue.setText(getResources().getString(R.string.point_weidingyue_lading));
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			dingyue.setText(getResources().getString(R.string.point_dingyue_slf));
			weidingyue.setText(getResources().getString(R.string.point_weidingyue_slf));
		}else {
			dingyue.setText(getResources().getString(R.string.point_dingyue_alb));
			weidingyue.setText(getResources().getString(R.string.point_weidingyue_alb));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static picture flag is reset to 0 so adapters created later start in normal mode.
		if (pinDaoDingYue != null) {
			PinDaoDingYueAdapter.setSignPic(0);
		   pinDaoDingYue.notifyDataSetInvalidated();
		   pinDaoDingYue = null;
		}
		if (pinDaoWeiDingYue != null) {
			PinDaoWeiDingYueAdapter.setSignPic(0);
		   pinDaoWeiDingYue.notifyDataSetInvalidated();
		   pinDaoWeiDingYue = null;
		}
		System.gc();
		// Clearing also empties the adapters' data, since the adapters hold these same lists.
		if(list != null){
		    list.clear();
		    list = null;
		}
		if(listJian != null){
		    listJian.clear();
		    listJian = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes without the broadcasts the on-screen back button sends.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ChannelActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
