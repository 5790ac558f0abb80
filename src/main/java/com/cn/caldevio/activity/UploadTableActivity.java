/*
 * Collects a title, description, category, an optional activity and an agreement tick for one file
 * upload, then hands the job to a background service. onCreate builds the views, sets their texts
 * for the current language, and reads the access token and file path from the launching intent.
 * The activity list is fetched on a worker thread and shown in a dialog through the handler. The
 * category list is fixed and also shown in a dialog. The sure button runs toUpload, which
 * validates the fields, broadcasts a start action, records a task id in shared preferences, starts
 * DownloadService with the fields as extras, and closes the screen. The screen has two parallel
 * widget sets, suffixed _alb and _slf_lading: initData shows one set depending on the language
 * value, and the selection handlers write into the set that matches that value.
 */
package com.cn.caldevio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.adapter.OneTextViewAdapter;
import com.cn.caldevio.adapter.UploadFenleiAdapter;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.HuodongBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.UploadFenleiBean;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.service.DownloadService;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.TitleManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class UploadTableActivity extends Activity implements View.OnClickListener {
	/**
	 * Action of the broadcast sent by toUpload just before the service starts; a receiver must
	 * register this exact string to see it.
	 */
	private static final String ACTION_UPDATE_START ="ACTION_UPDATE_START";// action指向
	private RelativeLayout xieyiLayout_alb;// 协议整体layout
	private LinearLayout xieyiTxt_alb;
	private TextView xieTextView_alb;
	private RelativeLayout xieyiLayout_slf_lading;// 协议整体layout
	private LinearLayout xieyiTxt_slf_lading;
	private TextView xieTextView_slf_lading;
	private TextView huadongTextView_slf_lading;
	private TextView fenleiTextView_slf_lading;
	private TextView huadongTextView_alb;
	private TextView fenleiTextView_alb;
	private EditText titleEditText;
	private EditText descriEditText;
	private Button btnSure;
	private Button btnCancel;
	private String access_token;
	/**
	 * msg.what used only for messages whose obj is a non-empty parsed activity list.
	 */
	private static final int GET_HUODONG_SUCCESS = 1;
	private List<HuodongBean> huodongList;
	private boolean isChooseHuodong;
	/**
	 * Set to true once a category row is tapped; toUpload refuses to submit while it is false.
	 */
	private boolean isChooseFenlei;
	private String bitmapPath;// 获取当前图片的路径
	/**
	 * cId of the picked category, passed to the service as "categoryid".
	 */
	private String fenleiId;
	private LoadingDialog lodingLayout;
	/**
	 * eid of the picked activity; it stays null when no activity is chosen, and the "eid" extra is
	 * then left out.
	 */
	private String huodongId;
	private CheckBox checkBox_alb;
	private CheckBox checkBox_slf_lading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData writes to the fields that initView
		// fills. A missing extra leaves access_token or bitmapPath null, and that value is passed
		// to the service unchanged.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_table);
		initView();
		initData();
		Intent intent = this.getIntent();
		access_token = intent.getStringExtra("access_token");
		String bitmap = intent.getStringExtra("previewbitmap");
		bitmapPath = bitmap;
	}

	/**
	 * Picks the visible widget set and its texts from MyLanguage. The "slf" and "lading" branches
	 * show the _slf_lading widgets and pass mode 1 or 2 to LanguageSwitchUtil.getSwitchStr. Those
	 * two branches differ only in that number.
	 */
	private void initData() {
		TitleManager tm = new TitleManager(this);
		tm.setEditGone();
		if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			tm.setCenterTitle(LanguageSwitchUtil.getSwitchStr(getResources()
					.getString(R.string.video_to_upload), 1));// 上传视频
			titleEditText.setHint(LanguageSwitchUtil.getSwitchStr("نامى", 1));// 名
			huadongTextView_alb.setVisibility(View.GONE);
			huadongTextView_slf_lading.setVisibility(View.VISIBLE);
			fenleiTextView_alb.setVisibility(View.GONE);
			fenleiTextView_slf_lading.setVisibility(View.VISIBLE);

			huadongTextView_slf_lading.setText(LanguageSwitchUtil
					.getSwitchStr("پائالىيەت", 1));
			fenleiTextView_slf_lading.setText(LanguageSwitchUtil.getSwitchStr(
					"تۈرى", 1));
			descriEditText.setHint(LanguageSwitchUtil.getSwitchStr(
					"چۈشەندۈرۈلۈشى", 1));
			xieyiLayout_alb.setVisibility(View.GONE);
			xieyiLayout_slf_lading.setVisibility(View.VISIBLE);
			xieTextView_slf_lading.setText(LanguageSwitchUtil.getSwitchStr(
					"يوقىرقى كېلىشىمنى ئوقۇدۇم قوشۇلىمەن", 1));
			btnCancel.setText(LanguageSwitchUtil.getSwitchStr(getResources()
					.getString(R.string.weiyu_cachecancel), 1));
			btnSure.setText(LanguageSwitchUtil.getSwitchStr(getResources()
					.getString(R.string.weiyu_cachesure), 1));

		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			tm.setCenterTitle(LanguageSwitchUtil.getSwitchStr(getResources()
					.getString(R.string.video_to_upload), 2));// 上传视频
			titleEditText.setHint(LanguageSwitchUtil.getSwitchStr("نامى", 2));// 名
			huadongTextView_alb.setVisibility(View.GONE);
			huadongTextView_slf_lading.setVisibility(View.VISIBLE);

			fenleiTextView_alb.setVisibility(View.GONE);
			fenleiTextView_slf_lading.setVisibility(View.VISIBLE);

			huadongTextView_slf_lading.setText(LanguageSwitchUtil
					.getSwitchStr("پائالىيەت", 2));
			fenleiTextView_slf_lading.setText(LanguageSwitchUtil.getSwitchStr(
					"تۈرى", 2));
			descriEditText.setHint(LanguageSwitchUtil.getSwitchStr(
					"چۈشەندۈرۈلۈشى", 2));
			xieyiLayout_alb.setVisibility(View.GONE);
			xieyiLayout_slf_lading.setVisibility(View.VISIBLE);
			xieTextView_slf_lading.setText(LanguageSwitchUtil.getSwitchStr(
					"يوقىرقى كېلىشىمنى ئوقۇدۇم قوشۇلىمەن", 2));
			btnCancel.setText(LanguageSwitchUtil.getSwitchStr(getResources()
					.getString(R.string.weiyu_cachecancel), 2));
			btnSure.setText(LanguageSwitchUtil.getSwitchStr(getResources()
					.getString(R.string.weiyu_cachesure), 2));
		

		} else {
			// Any other language value, including null, lands here: the _alb widgets are shown and
			// the literal strings are set without conversion.
			tm.setCenterTitle(this.getResources().getString(
					R.string.video_to_upload));// 上传视频
			titleEditText.setHint("نامى");// 名
			huadongTextView_alb.setVisibility(View.VISIBLE);
			huadongTextView_slf_lading.setVisibility(View.GONE);

			fenleiTextView_alb.setVisibility(View.VISIBLE);
			fenleiTextView_slf_lading.setVisibility(View.GONE);

			huadongTextView_alb.setText("پائالىيەت");
			fenleiTextView_alb.setText("تۈرى");
			descriEditText.setHint("چۈشەندۈرۈلۈشى");
			xieyiLayout_alb.setVisibility(View.VISIBLE);
			xieyiLayout_slf_lading.setVisibility(View.GONE);
			xieTextView_alb.setText("يوقىرقى كېلىشىمنى ئوقۇدۇم قوشۇلىمەن");
			btnSure.setText(getResources().getString(R.string.weiyu_cachesure));
			btnCancel.setText(getResources().getString(
					R.string.weiyu_cachecancel));
		}
	}

	private void initView() {
		// The loading widget is a view overlay, not a window. The empty click listener makes it
		// clickable, so taps on it while it is visible are absorbed.
		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
		lodingLayout.setVisibility(View.GONE);
		lodingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		// Both widget sets are found and wired to this same listener, so either side works no
		// matter which one initData leaves visible.
		xieyiLayout_slf_lading = (RelativeLayout) findViewById(R.id.xieyi_layout_right);
		xieyiTxt_slf_lading = (LinearLayout) findViewById(R.id.xieyi_txt_right);
		xieTextView_slf_lading = (TextView) findViewById(R.id.xieyi_textviw_right);
		xieyiTxt_slf_lading.setOnClickListener(this);

		xieyiLayout_alb = (RelativeLayout) findViewById(R.id.xieyi_layout_left);
		xieyiTxt_alb = (LinearLayout) findViewById(R.id.xieyi_txt_left);
		xieTextView_alb = (TextView) findViewById(R.id.xieyi_textviw_left);
		xieyiTxt_alb.setOnClickListener(this);

		huadongTextView_slf_lading = (TextView) findViewById(R.id.upload_huodong_right);
		huadongTextView_alb = (TextView) findViewById(R.id.upload_huodong_left);
		fenleiTextView_slf_lading = (TextView) findViewById(R.id.upload_fenlei_right);
		fenleiTextView_alb = (TextView) findViewById(R.id.upload_fenlei_left);
		titleEditText = (EditText) findViewById(R.id.upload_title);
		descriEditText = (EditText) findViewById(R.id.upload_descri);

		huadongTextView_slf_lading.setOnClickListener(this);
		fenleiTextView_slf_lading.setOnClickListener(this);

		huadongTextView_alb.setOnClickListener(this);
		fenleiTextView_alb.setOnClickListener(this);

		btnSure = (Button) findViewById(R.id.xieyi_sure);
		btnCancel = (Button) findViewById(R.id.xieyi_cancel);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// toUpload checks only one of these boxes, chosen by the same language test the selection
		// handlers use.
		checkBox_alb =(CheckBox) findViewById(R.id.xieyi_check_left);
		checkBox_slf_lading =( CheckBox) findViewById(R.id.xieyi_check_right);
	}

	/**
	 * 解析json
	 */
	private List<HuodongBean> parseJson(String string) {
		Gson g = new Gson();

		List<HuodongBean> options;
		try {
			// The anonymous TypeToken subclass keeps the List<HuodongBean> element type at
			// runtime. Without it, Gson could not build HuodongBean elements.
			options = g.fromJson(string,
					new TypeToken<List<HuodongBean>>() {
					}.getType());
		} catch (JsonParseException e) {
			// Malformed JSON yields null. The caller then hides the overlay and opens no dialog.
			return null;
		}
		return options;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_huodong_right:
		case R.id.upload_huodong_left:// 加载活动列表并选择
			// Without a network only a toast is shown, and the overlay is never made visible.
			boolean k = CommonUtils
					.isConnected(UploadTableActivity.this);
			if (!k) {
				CommonUtils.not_netToast(UploadTableActivity.this);
			} else {
				lodingLayout.setVisibility(View.VISIBLE);
				// The request runs off the main thread; results reach the UI only through the
				// handler. On a null response or an empty list the loading overlay is hidden
				// without showing a list.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String url = "http://app.media.example/special/weiyu/axyzt/0001/index.json";
						final String string = HttpApi
								.sendDataByHttpClientGet(url);
						if (string != null) {
							// This local shadows the field. The field itself is assigned only in
							// the handler, on the main thread.
							final List<HuodongBean> huodongList = parseJson(string);
							if (huodongList != null && huodongList.size() > 0) {
								Message msg = Message.obtain();
								msg.obj = huodongList;
								msg.what = GET_HUODONG_SUCCESS;
								handler.sendMessage(msg);
								// Returning here skips the post below, because the
								// GET_HUODONG_SUCCESS case hides the overlay itself.
								return;
							}

						}
						// The posted runnable runs on the main thread, the thread the handler was
						// created on, so it may touch the overlay.
						handler.post(new Runnable() {
							@Override
							public void run() {
								lodingLayout.setVisibility(View.GONE);
							}
						});
					}
				}).start();
			}
			break;
		case R.id.upload_fenlei_right:
		case R.id.upload_fenlei_left:// 选择分类
			toFenLeiChoose();
			break;
		case R.id.xieyi_txt_right:// 协议
		case R.id.xieyi_txt_left:
			Intent intent =new Intent(UploadTableActivity.this, XieyiActivity.class);
			startActivity(intent);
			break;
		case R.id.xieyi_cancel:
			// Cancel closes the form without storing anything or starting the service.
			this.finish();
			break;
		case R.id.xieyi_sure:
			// 提交上传
			toUpload();
			break;

		default:
			break;
		}
	}


    //选择分类
	public void toFenLeiChoose() {
		// Builds a new dialog on every call, reusing the layout of the activity dialog. Each bean
		// pairs a category id with its title, and the id becomes fenleiId. For example, tapping
		// the first row sets fenleiId to "105".
		View itemView = View.inflate(UploadTableActivity.this,
				R.layout.view_huodong, null);
		TextView titleTextView = (TextView) itemView
				.findViewById(R.id.huodong_zhiyi);
		titleTextView.setText(LanguageSwitchUtil.getSwiStringSimple(this
				.getResources().getString(R.string.chooose_fenlei)));
		ListView fenleiView = (ListView) itemView
				.findViewById(R.id.huodong_zhiyi_list);
		List<UploadFenleiBean> uploadFenleiBeans = new LinkedList<UploadFenleiBean>();
		uploadFenleiBeans.add(new UploadFenleiBean("105", "ئىجادىي"));
		uploadFenleiBeans.add(new UploadFenleiBean("180", "ئەتراپىمىزدىكى ئىشلار"));
		uploadFenleiBeans.add(new UploadFenleiBean("178", "تالانت"));
		uploadFenleiBeans.add(new UploadFenleiBean("176", "يۇمۇرىستىك"));
		uploadFenleiBeans.add(new UploadFenleiBean("98", "كىنو-فىلىم"));
		uploadFenleiBeans.add(new UploadFenleiBean("107", "ھايۋانات"));
		uploadFenleiBeans.add(new UploadFenleiBean("96", "خەۋەر"));
		uploadFenleiBeans.add(new UploadFenleiBean("97", "كۆڭۈل ئېچىش"));
		uploadFenleiBeans.add(new UploadFenleiBean("102", "تەنتەربىيە"));
		uploadFenleiBeans.add(new UploadFenleiBean("106", "مودا"));
		uploadFenleiBeans.add(new UploadFenleiBean("109", "تۇرمۇش"));
		uploadFenleiBeans.add(new UploadFenleiBean("100", "مۇزىكا"));
		uploadFenleiBeans.add(new UploadFenleiBean("128", "ماشىنا"));
		uploadFenleiBeans.add(new UploadFenleiBean("104", "پەن-مائارىپ"));
		uploadFenleiBeans.add(new UploadFenleiBean("108", "ئانا-بالىلار"));
		uploadFenleiBeans.add(new UploadFenleiBean("130", "مەكتەپ"));
		uploadFenleiBeans.add(new UploadFenleiBean("173", "ھۆججەتلىك"));
		uploadFenleiBeans.add(new UploadFenleiBean("101", "كارتون"));
		uploadFenleiBeans.add(new UploadFenleiBean("103", "بايلىق"));
		uploadFenleiBeans.add(new UploadFenleiBean("110", "ئويۇن"));
		uploadFenleiBeans.add(new UploadFenleiBean("111", "باشقا"));

		UploadFenleiAdapter fenleiAdapter = new UploadFenleiAdapter(
				UploadTableActivity.this, uploadFenleiBeans);
		fenleiView.setAdapter(fenleiAdapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				UploadTableActivity.this);
		// The view is set with zero spacing before show, so the list fills the whole dialog.
		final AlertDialog dialog = builder.create();
		dialog.setView(itemView, 0, 0, 0, 0);
		dialog.setCanceledOnTouchOutside(true);
		fenleiView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The cast relies on UploadFenleiAdapter returning the bean list items from
				// getItem.
				UploadFenleiBean hb = (UploadFenleiBean) parent
						.getItemAtPosition(pos);
				// When the value is "alb", the title goes to the _alb text view unconverted. Any
				// other value writes the _slf_lading view through getSwiStringSimple. The new text
				// colour marks that a choice was made.
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					fenleiTextView_alb.setText(hb.title);
					isChooseFenlei = true;
					fenleiTextView_alb.setTextColor(getResources().getColor(
							R.color.gray1));
					fenleiId = hb.cId;
				} else {
					fenleiTextView_slf_lading.setText(LanguageSwitchUtil
							.getSwiStringSimple(hb.title));
					fenleiId = hb.cId;
					isChooseFenlei = true;
					fenleiTextView_slf_lading.setTextColor(getResources()
							.getColor(R.color.gray1));
				}
				// Tapping outside cancels the dialog instead, which leaves the earlier choice and
				// isChooseFenlei unchanged.
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * Created on the main thread together with the activity, so handleMessage runs on the UI
	 * thread and may update views and open dialogs.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_HUODONG_SUCCESS:
				lodingLayout.setVisibility(View.INVISIBLE);
				// The unchecked cast holds because only the worker thread in onClick sends this
				// what, always with a List<HuodongBean> as obj.
				huodongList = (List<HuodongBean>) msg.obj;
				Log.i("DevLog", "" + huodongList.toString());
				View itemView = View.inflate(UploadTableActivity.this,
						R.layout.view_huodong, null);
				TextView titleTextView = (TextView) itemView
						.findViewById(R.id.huodong_zhiyi);
				titleTextView
						.setText(LanguageSwitchUtil
								.getSwiStringSimple(UploadTableActivity.this
										.getResources().getString(
												R.string.chooose_huodong)));
				ListView huodongView = (ListView) itemView
						.findViewById(R.id.huodong_zhiyi_list);
				OneTextViewAdapter adapter = new OneTextViewAdapter(
						UploadTableActivity.this, huodongList);
				huodongView.setAdapter(adapter);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UploadTableActivity.this);
				final AlertDialog dialog = builder.create();
				dialog.setView(itemView, 0, 0, 0, 0);
				dialog.setCanceledOnTouchOutside(true);
				// The response can arrive after the user has left, so the dialog is shown only
				// while the activity is not finishing. The item listener is attached right after
				// show, which is still before any tap can reach it.
				if (!UploadTableActivity.this.isFinishing())
					dialog.show();
				huodongView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						HuodongBean hb = (HuodongBean) parent
								.getItemAtPosition(pos);
						
						if ("alb".equals(MyLanguage.getInstance().getLgage())) {
							huadongTextView_alb.setText(hb.title);
							// This eid becomes the service's "eid" extra. Picking again overwrites
							// it.
							huodongId = hb.eid;
							huadongTextView_alb.setTextColor(getResources()
									.getColor(R.color.gray1));
							isChooseHuodong = true;
						} else{
							huodongId = hb.eid;
							huadongTextView_slf_lading
									.setText(LanguageSwitchUtil
											.getSwiStringSimple(hb.title));
							huadongTextView_slf_lading.setTextColor(getResources()
									.getColor(R.color.gray1));
							isChooseHuodong = true;
						} 
						dialog.dismiss();

					}
				});
				break;
		
			default:
				break;
			}
		}
	};

	/**
	 * 上传服务器
	 */
	public void toUpload() {
		// Checks run in this order: network, non-empty title, chosen category, non-empty
		// description, agreement box. The first failure shows a toast and stops. Values are
		// trimmed, so a title of only spaces counts as empty.
		Log.i("DevLog", "toupload");
		boolean k = CommonUtils.isConnected(UploadTableActivity.this);
		if (!k) {
			CommonUtils.not_netToast(UploadTableActivity.this);
		} else {

			String title = titleEditText.getText().toString().trim();// 标题
			huadongTextView_slf_lading.getText().toString().trim();
			fenleiTextView_slf_lading.getText().toString().trim();

			String descri = descriEditText.getText().toString().trim();// 详细描述
			if (TextUtils.isEmpty(title)) {
				CommonUtils
						.toast_string(
								UploadTableActivity.this,
								LanguageSwitchUtil
										.getSwiStringSimple(getResources()
												.getString(
														R.string.titlle_is_not)));

			} else if (! isChooseFenlei) {
				CommonUtils
						.toast_string(
								UploadTableActivity.this,
								LanguageSwitchUtil
										.getSwiStringSimple(getResources()
												.getString(
														R.string.fenlei_is_not)));
			} else if (TextUtils.isEmpty(descri)) {
				CommonUtils
						.toast_string(
								UploadTableActivity.this,
								LanguageSwitchUtil
										.getSwiStringSimple(getResources()
												.getString(
														R.string.descri_is_not)));
			} else {
				// The agreement box is picked by the same language test as the selection handlers.
				// Only the box on the visible side matters.
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					if (!checkBox_alb.isChecked()) {
						CommonUtils
								.toast_string(
										UploadTableActivity.this,
										LanguageSwitchUtil
												.getSwiStringSimple(getResources()
														.getString(
																R.string.ensure_xieyi)));
						return;
					}
					
				} else {
					if (!checkBox_slf_lading.isChecked()) {
						CommonUtils
								.toast_string(
										UploadTableActivity.this,
										LanguageSwitchUtil
												.getSwiStringSimple(getResources()
														.getString(
																R.string.ensure_xieyi)));
						return;
					}
				}
                //任务id为时间+title，记录到上传列表
				String threadId = System.currentTimeMillis()+":"+title;
		
				// Only the thread id travels with this broadcast; the other fields reach the
				// service through its own intent.
				Intent it = new Intent(ACTION_UPDATE_START);
				it.putExtra("threadid", threadId);
				this.sendBroadcast(it);
				
				// The private file "UploadTaskShare" holds the ids of the uploads started here
				// under the key "uploadlist"; any reader must use both names.
				SharedPreferences sharedPreferences = getSharedPreferences(
						"UploadTaskShare", Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = sharedPreferences.edit();
				Set<String> list = sharedPreferences.getStringSet("uploadlist",null);
				// The first upload creates the set, holding only this id.
				if (list == null) {
					list = new HashSet<String>();
					list.add(threadId);
					edit.putStringSet("uploadlist", list);
				} else {
					Set<String> list1 = sharedPreferences.getStringSet("uploadlist",
							null);
					if(list1!=null){
					   // 返回的集合不能直接修改，复制后再写回
					   list1 = new HashSet<String>(list1);
					   list1.add(threadId);
					}
					edit.putStringSet("uploadlist", list1);
				}
				// commit writes synchronously, so the id is stored before the service is started
				// below.
				edit.commit();
				// 后台异步上传
				Intent intent = new Intent(UploadTableActivity.this,
						DownloadService.class);
				intent.putExtra("threadid", threadId);
				// Without a chosen activity the "eid" extra is absent rather than null.
				if (huodongId != null)
					intent.putExtra("eid", huodongId);
				intent.putExtra("categoryid", fenleiId);
				intent.putExtra("description", descri);
				intent.putExtra("title", title );
				intent.putExtra("access_token",access_token);
				intent.putExtra("upload_file", bitmapPath);
				

				// The upload runs in the service, so finishing the activity right away does not
				// stop it.
				startService(intent);
				this.finish();
			}

		}
	}
}
