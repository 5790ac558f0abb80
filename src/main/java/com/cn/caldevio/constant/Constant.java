/*
 * Holds app-wide constants: integer codes, language keys, font asset paths, endpoint addresses and
 * third-party app identifiers. Language checks elsewhere compare the current language with ALB,
 * LADING and SLF, as WifiChangeReciiver does. The int constants, the language keys and the font
 * paths are static final. The language, cache, URL and key Strings and the login/respCode pair are
 * plain static fields, so any code can reassign them at runtime and later readers see the new
 * value.
 */
package com.cn.caldevio.constant;

/**
 * 存放常量
 * 
 */
public class Constant {

	public static final int MAIN_NUM_TWO = 2;
	public static final int MAIN_NUM_ZERO = 1;
	public static final int MAIN_NUM_THREE = 4;

	public static final int SPLASH_NUM = 0;
	public static final int SPLASH_NUM_ONE = 3;
	public static final int MEDIA_TIME = 5;
	/**
	 * alb 语言
	 */
	public static final String ALB = "alb";
	/**
	 * lading 拉丁语
	 */
	public static final String LADING = "lading";
	/**
	 * 斯拉夫语
	 */
	public static final String SLF = "slf";

	/**
	 * These language codes are the strings "0", "1" and "2". They are separate from the ALB,
	 * LADING and SLF keys above, so code must know which of the two forms it is comparing.
	 */
	public static final String LANGUAGE_WEIYU = "0";
	public static final String LANGUAGE_LADING = "1";
	public static final String LANGUAGE_HAYU = "2";
	/**
	 * 字体路径
	 */
	public static final String FONTS_ALB = "fonts/ALKATIPBasmaTom.ttf";
	/**
	 * 字体路径
	 */
	public static final String FONTS_Slf_LD = "fonts/Arial.ttf";
	/**
	 * 图片获取成功标志
	 */
	public static final int IMG_GET_SUCCES = 100;
	/**
	 * 返回父界面
	 */
	public static final int MSG_BACK_TO_PARENT = 101;
	/**
	 * 登录失败的标志
	 */
	public static final int MSG_LOGIN_IN_ERROR = 102;
	/**
	 * DLNA的通知
	 */
	public static final int DLNAHANDER = 104;
	/**
	 * Every int code in this class has a different value, including 100–104 above and the small
	 * counts at the top, so any of them can be told apart in one switch.
	 */
	public static final int AD_RESPONSE = 7;
	/**
	 * 登录成功
	 */
	public static final int MSG_LOGIN_IN_SUCCES = 103;
	public static final int POINT_DATA = 31;
	public static final int POINT_ITEM = 51;
	public static final int POINT_ITEM_VIDA = 52;
	public static final int SEARCH_ONE = 41;
	public static final int LIVE_ONE = 21;
	public static final int MEDIA_ITEM_VIDA = 61;
	public static final int MEDIA_PID = 62;
	public static final int MEDIA_SHARE = 63;
	public static final int MEDIA_SHARE1 = 64;
	public static final int MEDIA_SHARE2 = 65;
	public static final int MAIN_TAB_H = 71;
	public static final int MAIN_TAB_L = 72;
	public static final int MAIN_TAB_W = 73;

	/**
	 * Two seconds in milliseconds: 2 * 1000 = 2000.
	 */
	public static final int startTime = 2 * 1000;
	public static String language = "language";
	/**
	 * An absolute path fixed under this package's data directory, not one obtained from a Context
	 * at runtime.
	 */
	public static String cache = "/data/data/com.cn.caldevio/cache";

	/**
	 * Each of these feed addresses points at an index.json resource over plain http.
	 */
	public static String ggUrl = "http://app.tvportal.example/special/2012/xml/PAGE1401874083948976/index.json";
 	public static String mainUrl = "http://app.tvportal.example/special/2012/xml/PAGE1400046700610722/index.json";
	public static String zbUrl = "http://app.tvportal.example/special/2012/xml/PAGE1400220358432978/index.json";
	public static String zbDFUrl = "http://app.tvportal.example/special/2012/xml/PAGE1416387174057511/index.json";
	public static String dbUrl = "http://app.tvportal.example/special/2012/xml/PAGE1400220388492101/index.json";
	public static String proUrl = "http://app.tvportal.example/special/2012/xml/PAGE1400219416943673/index.json";
	public static String hotUrl = "http://www.tvportal.example/jiekou/sp/index.json";
	public static String hotplaylistUrl = "http://www.tvportal.example/jiekou/spj/index.json";
	/**
	 * videoUrl, dbVDNurl and vodMediaUr hold the same prefix ending in "pid=", so a program id can
	 * be appended directly to the string.
	 */
	public static String videoUrl = "http://vdn.tvportal.example/api/getHttpVideoInfo.do?pid=";
	public static String searchUrl = "http://search.tvportal.example/service/videos_language_mobile.php";
	public static String dbVDNurl = "http://vdn.tvportal.example/api/getHttpVideoInfo.do?pid=";

	public static String videoAlbumUrl = "http://api.tvportal.example/multilingual/videoAlbum";
	public static String videoListUrl = "http://api.tvportal.example/multilingual/videoList";
	public static String wordsChangeUrl = "http://api.tvportal.example/multilingual/wordsChange";
	public static String JIEMUDANURL = "http://api.tvportal.example/epg/epginfo";
	public static String POINTNEWSIGNURL = "http://app.tvportal.example/special/2012/xml/PAGE1430875037896879/index.json";

	/**
	 * 更新接口
	 */
	public static String updateInterface = "http://203.0.113.10/index.php?action=release-GetNewVersions&applyName=1408439419";
	/**
	 * 广告接口地址
	 */
	public static String AD_URL = "http://app.tvportal.example/special/2012/xml/PAGE1431593787328371/index.json";
	/**
	 * 直播详情标题URL
	 */
	public static String liveDetailTitleURL = "http://api.tvportal.example/epg/nowepg?serviceId=cbox&c=";
	/**
	 * 视频点播URL
	 */
	public static String vodMediaUr = "http://vdn.tvportal.example/api/getHttpVideoInfo.do?pid=";
	public static String VODSEREXTR = "demoSerExtra";
	/**
	 * 直播URL的前缀
	 */
	public static String lIVEURLPRE = "http://live.tvportal.example/api2/live.do?client=androidapp&channel=pa://cctv_p2p_hd";
	public static String XiYouTabURL = "http://api.videoshare.example/general/getcategory?client_id=YOUR_CLIENT_ID&format=json&lang=zh_cn&type=video";

	public static String WEI_XIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	public static String WEIBO_REDIRECT_URL = "http://www.tvportal.example";
	/**
	 * 非普通权限申请
	 */
	public static String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	/**
	 * 微信登录: set while a WeChat sign-in is under way; respCode is the code its answer brings
	 * back, read (and cleared) by LoginActivity.onResume.
	 */
	public static boolean login;
	/**
	 * Both fields are static, so their values are shared by every activity and last only as long
	 * as the process.
	 */
	public static String respCode;

}
