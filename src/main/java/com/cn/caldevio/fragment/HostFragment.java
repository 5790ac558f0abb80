/*
 * Shows a list of files with download and pause buttons and runs downloads through Downloader with
 * a thread count of 4. onCreateView sizes the list from an icon array, and showListView fills data
 * with a file name for each row position. Tapping download runs DownloadTask, which on a
 * background thread gets or creates the Downloader for the URL and reads its LoadInfo. Back on the
 * main thread it adds a progress bar and starts the download. mHandler, given to each Downloader,
 * grows that URL's bar on what == 1 messages and removes the bar and the Downloader once the bar
 * is full.
 */
package com.cn.caldevio.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.caldevio.R;
import com.cn.caldevio.utils.Downloader;
import com.cn.caldevio.utils.LoadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostFragment extends BaseFragment  {
	private ListView listView;
	ListViewAdapter listAdapter;
	/**
	 * Its size sets the number of rows. startDownload and pauseDownload look up data by the same
	 * row position, so each row index shown must exist in data.
	 */
	private List<Drawable> listIcons;                   // listivew的image资源
	List<Map<String,String>> data;
	/**
	 * Set by getDiskCacheDir; if neither branch there applies, the previous value is used again.
	 */
	static String cachePath;
	
	/**
	 * Base joined with a row's file name to make the download URL, which is also the key in
	 * downloaders and ProgressBars.
	 */
	private static final String URL = "http://download.haozip.com/";
	/**
	 * Local directory where each file is saved under its own name.
	 */
	private static String SD_PATH = "/mnt/sdcard/";
	
	@SuppressLint({ "Recycle", "InflateParams" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_host, null);
		listView = (ListView) view.findViewById(R.id.listView);
		
		TypedArray icons = getResources().obtainTypedArray(R.array.host_list_item_icon);
		listIcons = new ArrayList<Drawable>();
		for(int i = 0; i < icons.length(); i ++){
			listIcons.add(icons.getDrawable(i));
		}
		listAdapter = new ListViewAdapter(getActivity(), listIcons);
		listView.setAdapter(listAdapter);
		
		showListView();
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void showListView() {
		data = new ArrayList<Map<String,String>>();
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "haozip_v3.1.exe");
		data.add(map);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("name", "haozip_v3.1_hj.exe");
		data.add(map1);
		Map<String,String> map2=new HashMap<String, String>();
		map2.put("name", "haozip_v2.8_x64_tiny.exe");
		data.add(map2);
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("name", "haozip_v2.8_tiny.exe");
		data.add(map3);
		
	}
	
	/**
	 * Builds rows with a ViewHolder. It keeps position-keyed maps of each row's download button,
	 * pause button and progress layout so the click listeners can reach them.
	 */
	class ListViewAdapter extends BaseAdapter{
		private Context context;
		private List<Drawable> listIcons;
		private ViewHolder holder = null;
		private int content = -1;
		private LayoutInflater inflater;
		private Map<Integer, Object> map;
		private Map<Integer, Object> mapPause;
		private Map<Integer, Object> mapPro;
		
		/**
		 * 创建可伸缩的Map集合，可以根据key值查找value， 既方便查找按钮ID又方便进行点击事件
		 */
		@SuppressLint("UseSparseArrays")
		public ListViewAdapter(Context context, List<Drawable> listIcons){
			this.context = context;
			this.listIcons = listIcons;
			map = new HashMap<Integer, Object>();
			mapPause = new HashMap<Integer, Object>();
			mapPro = new HashMap<Integer, Object>();
		}
		
		public int getCount() {
			return listIcons.size();
		}

		public Object getItem(int position) {
			return listIcons.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView, ViewGroup parent) {

			// The holder is only built when a new row is inflated; reused rows get it back from
			// the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.host_list_item, null);
				holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
				holder.tv_introduce = (TextView)convertView.findViewById(R.id.tv_introduce);
				holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
				holder.bt_dawnload = (TextView)convertView.findViewById(R.id.tv_dawnload);
				holder.tv_pause = (TextView) convertView.findViewById(R.id.tv_pause);
				holder.download_layout = (LinearLayout) convertView.findViewById(R.id.download_layout);
				convertView.setTag(holder);
				// Only reset on fresh inflation, so a reused row keeps its earlier selected state.
				holder.bt_dawnload.setSelected(false);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Buttons are recorded under the row's current position each time it is shown.
			map.put(position, holder.bt_dawnload);
			mapPause.put(position, holder.tv_pause);
			mapPro.put(position, holder.download_layout);
			
			// The listeners use the holder of this row.
			final ViewHolder rowHolder = holder;
			holder.bt_dawnload.setOnClickListener(new View.OnClickListener() {
				
				// Hides the download button, shows pause, and starts the download, with the row's
				// progress layout as the place to put the bar.
				public void onClick(View v) {
					((TextView)map.get(position)).setVisibility(View.GONE);
					
					TextView tv_pause = (TextView) mapPause.get(position);
					tv_pause.setSelected(true);
					tv_pause.setVisibility(View.VISIBLE);
					startDownload(rowHolder.bt_dawnload, (LinearLayout) mapPro.get(position), position);
				}
			});
			
			holder.tv_pause.setOnClickListener(new View.OnClickListener() {
				
				// The reverse of the download click: shows download again, hides pause and pauses
				// the Downloader for this row's URL.
				public void onClick(View v) {
					//使暂停消失
					((TextView)map.get(position)).setVisibility(View.VISIBLE);
					TextView tv_pause = (TextView) mapPause.get(position);
					tv_pause.setSelected(true);
					tv_pause.setVisibility(View.GONE);
					pauseDownload(rowHolder.tv_pause, position);
				}
			});
			
			return convertView;
		}
		public void setContent(int content) {
			this.content = content;
		}

		class ViewHolder {
			private ImageView img_icon;
			private TextView tv_introduce;
			private TextView tv_name;
			private TextView bt_dawnload;
			private TextView tv_pause;
			private LinearLayout download_layout;
		}

		@Override
		public boolean isEnabled(int position) {

			return true;
		}
	}
	
	/**
	 * One Downloader per URL, so repeated taps on the same row reuse it. ProgressBars uses the
	 * same URL keys.
	 */
	private Map<String, Downloader> downloaders = new HashMap<String, Downloader>();
	private Map<String, ProgressBar> ProgressBars = new HashMap<String, ProgressBar>();

	/**
	 * handler中处理
	 */
	private Handler mHandler = new Handler() {
		// Messages carry the URL in obj and the amount to add in arg1. Messages for a URL with no
		// bar are ignored.
		public void handleMessage(Message msg) {
			if (msg.what == 1) { // 正在下载
				String url = (String) msg.obj;
				int length = msg.arg1;
				ProgressBar bar = ProgressBars.get(url);
				if(bar != null){
					bar.incrementProgressBy(length);
					// Completion needs progress to equal the max exactly. The bar is then removed
					// from its layout, delete and reset are called on the Downloader, and it is
					// dropped, so the next tap makes a new one.
					if(bar.getProgress() == bar.getMax()){
						LinearLayout linearLayout = (LinearLayout) bar.getParent();
						Toast.makeText(getActivity(), "下载完成！", Toast.LENGTH_SHORT).show();
						linearLayout.removeView(bar);
						ProgressBars.remove(url);
						
						downloaders.get(url).delete(url);
						downloaders.get(url).reset();
						downloaders.remove(url);
					}
				}
			}
		};
	};
	
	/**
	 * v is the row's download button. The URL, local path and thread count are passed as strings
	 * and parsed back in doInBackground.
	 */
	public void startDownload(View v, LinearLayout layout, int position){
		Log.i("========startDownload=======", "startDownload");
		
		// For a name of "a.exe", urlstr is URL + "a.exe" and localfile is "/mnt/sdcard/a.exe".
		String resouceName = data.get(position).get("name");
		String urlstr = URL + resouceName; // 资源的url地址
		String localfile = SD_PATH + resouceName; // 得到下载资源的保存到本地的文件路径
		String threadcount = "4"; // 开启4个线程进行下载
		
		// 启动子线程进行下载
		DownloadTask downloadTask = new DownloadTask(v, layout);
		downloadTask.execute(urlstr, localfile, threadcount);
	}
	
	/**
	 * Uses the internal cache directory when external storage is not mounted and is removable,
	 * otherwise the external cache directory if the context returns one, then appends uniqueName.
	 */
	private static String getDiskCacheDir(Context context, String uniqueName) {
		// SD卡不存在且可被移除时使用内部缓存目录
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) 
				&& Environment.isExternalStorageRemovable()) {
			// 获取到缓存的目录路径
			cachePath = context.getCacheDir().getPath();
		} else if (context.getExternalCacheDir() != null) {
			// 获取到SD卡对应的存储目录
			cachePath = context.getExternalCacheDir().getPath();
		}
		return cachePath + File.separator + uniqueName;
	}
	
	// -- pauseDownload()
	public void pauseDownload(View v, int position){
		String resouceName = data.get(position).get("name");
		String urlstr = URL + resouceName; // 资源的url地址
		Downloader downloader = downloaders.get(urlstr);
		if (downloader != null) {
			downloader.pause();
		}
	}
	
	/**
	 * doInBackground finds or creates the Downloader and reads its LoadInfo off the main thread;
	 * onPostExecute shows progress and starts the download on the main thread.
	 */
	class DownloadTask extends AsyncTask<String, Integer, LoadInfo>{
		Downloader downloader = null;
		View v = null;
		String urlstr = null;
		LinearLayout layout = null;

		public DownloadTask(View v, LinearLayout layout) {
			super();
			this.v = v;
			this.layout = layout;
		}
		
		protected void onPreExecute() {
			
		}

		@Override
		protected LoadInfo doInBackground(String... params) {
			urlstr = params[0];
			String localfile = params[1];
			int threadcount = Integer.parseInt(params[2]);
			// Creating it on first use and storing it means later starts and pauses for the same
			// URL find this instance.
			downloader = downloaders.get(urlstr);
			if (downloader == null) // 还没有downloader被放到downloaders中
			{
				// 初始化某个url对应的downloader,并将其放入downloaders中
				downloader = new Downloader(urlstr,
						localfile, threadcount, getActivity(),
						mHandler);
				downloaders.put(urlstr, downloader);
			}
			// Returning null when a download is already under way makes onPostExecute skip
			// everything, so a second tap does not start it again.
			if (downloader.isdownloading()) // 如果urlstr的资源正在被下载
				return null;
			return downloader.getDownloaderInfors(); // 得到下载信息
		}
		
		/**
		 * The bar is added before download() so messages that arrive for this URL find it in
		 * ProgressBars.
		 */
		protected void onPostExecute(LoadInfo loadInfo) {
			if (loadInfo != null) {
				showProgress(loadInfo, urlstr, v, layout);
				downloader.download(); // 调用downloader的download() 方法
			}
		}
	}
	
	/**
	 * Creates at most one bar per URL: full width, 5 pixels high, added to the row's download
	 * layout.
	 */
	private void showProgress(LoadInfo loadInfo, String url, View v, LinearLayout layout){
		ProgressBar bar = ProgressBars.get(url);
		if(bar == null){
			bar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
			// Max is the file size and the start value is the amount already done, so a resumed
			// download shows its earlier progress.
			bar.setMax(loadInfo.getFileSize());
			bar.setProgress(loadInfo.getComplete());
			ProgressBars.put(url, bar);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 5);
			layout.addView(bar, linearParams);
		}
	}
	
	
}
