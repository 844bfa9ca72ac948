/*
 * Holds the central client settings: static constants for identity, paging and display, and
 * instance fields for every server endpoint. SERVER is read when the class loads. Each instance
 * field copies SERVER plus its path when a BaseConfig is constructed, whereas the three account
 * methods read SERVER at call time. UUID is also fixed at class load through deviceUuid, so
 * Constant.context must already be set when BaseConfig is first touched.
 */
package com.eldero.android.product.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.platform.config.Constant;

/**
 * 客户端配置：接口地址与常量
 * Every address is built from one server root, which the system property "eldero.server" may
 * override. Fields ending in "?" or "&" take "key=value" pairs; the others are complete.
 */
public class BaseConfig {
	/**
	 * Read once at class load. A later assignment reaches instance endpoint fields only in
	 * BaseConfig objects built afterwards, but reaches the three methods at once.
	 */
	public static String SERVER = System.getProperty("eldero.server", "http://127.0.0.1:8090/");

	public static String SITEID = "1";
	// 手机唯一标识，首次生成后保存，不再改变
	public static String UUID = deviceUuid();
	/**
	 * CheckVersion.isNewer compares this with the server version segment by segment, so it must
	 * stay dot-separated integers such as 1.0.
	 */
	public static String VERSION = "1.0";
	public static String CLIENTTYPE = "android";
	public static int LIST_COUNT = 10;
	public static int CARD_LIST_COUNT = 10;
	public static String SEARCH_TYPE = "1";
	public static String APPID = "eldero_app";
	public static String APPSECRET = "eldero_app_secret";
	// 密码加密域，需与登录时一致
	public static String domain = "public.example";
	/**
	 * Despite the name, this holds an Activity's fully qualified class name, not an address.
	 */
	public static String HOME_PACKAGE_URL = "com.eldero.android.product.application.control.activity.HomeActivity";
	// 夜间模式亮度
	public static int NIGHTVALUE = 60;
	/**
	 * The message code ColumnBlf sends when a column request fails.
	 */
	public static int REQUEST_FAIL = 500;
	public static String GOL_TEXT_LINEHEIGHT = "1.6";
	public static String GOL_ARTICALTEXT_M_FONTSIZE = "16px";

	// 门户接口
	public String splashapi = SERVER + "portal/splash";
	public String allcolapi = SERVER + "portal/allcolumns";
	public String colapi = SERVER + "portal/columns";
	public String infolistapi = SERVER + "portal/infolist";
	public String article = SERVER + "portal/article";
	public String kuarticle = SERVER + "portal/kuarticle";
	public String channelsapi = SERVER + "portal/channels";
	public String update = SERVER + "portal/version";
	public String praise = SERVER + "portal/praise";
	public String praiseNum = SERVER + "portal/praisenum";
	public String comment = SERVER + "portal/comment";
	public String commentList = SERVER + "portal/commentlist";
	public String pushlist = SERVER + "portal/pushlist";
	public String infodetail = SERVER + "portal/infodetail";
	public String searchinfolist = SERVER + "portal/searchinfolist";
	public String weatherInfo = SERVER + "portal/weatherinfo";
	public String weatherCity = SERVER + "portal/weathercity";
	public String sinablog = SERVER + "portal/sinablog";
	public String userlogin = SERVER + "portal/userlogin";
	public String userregist = SERVER + "portal/userregist";
	public String userupdatepass = SERVER + "portal/userupdatepass";
	public String sendcode = SERVER + "portal/sendcode";
	public String subclassify = SERVER + "portal/subclassify";
	public String bookcates = SERVER + "portal/bookcates";
	public String mycateslist = SERVER + "portal/mycateslist";
	public String myaddcates = SERVER + "portal/myaddcates";
	public String cardinfo = SERVER + "portal/cardinfo";
	public String opinionSubmit = SERVER + "portal/opinionsubmit";
	public String opinionList = SERVER + "portal/opinionlist";
	public String offlinedownload = SERVER + "portal/offlinedownload";
	public String offlinelist = SERVER + "portal/offlinelist";
	public String offlineupdate = SERVER + "portal/offlineupdate";
	public String readershelf = SERVER + "portal/readershelf";
	public String readerdetail = SERVER + "portal/readerdetail";

	// 办事指南接口
	public String banshiColumURL = SERVER + "guide/columns?channelid=";
	public String searchurl = SERVER + "guide/search?";
	public String gerenbanshilisturl = SERVER + "guide/list/2?";
	public String farenbanshilisturl = SERVER + "guide/list/3?";
	public String bumenbanshilisturl = SERVER + "guide/list/1?";
	public String yuyuebanshilisturl = SERVER + "guide/list/4?";
	public String yuyueUrl = SERVER + "guide/yuyuelist?username=";
	public String getMinebanjianurl = SERVER + "guide/banjian?";
	public String getpingjiaurl = SERVER + "guide/pingjia?";
	public String getbanshiContenturl = SERVER + "guide/content?";
	public String getCollectionURL = SERVER + "guide/collection/list?";
	public String getyuyuetiaojiao = SERVER + "guide/yuyue?";
	public String getshowPingjiaurl = SERVER + "guide/pingjia/show?";
	public String getCommitPingJiaurl = SERVER + "guide/pingjia/commit?";
	public String addCollectionurl = SERVER + "guide/collection/add?";
	public String deletCollctionurl = SERVER + "guide/collection/delete?";
	public String tuijianurl = SERVER + "guide/tuijian?";
	public String bmzrlisturl = SERVER + "guide/bmzr/list?";
	public String bmzrcontenturl = SERVER + "guide/bmzr/content?";
	/**
	 * Unlike its neighbours, this one has no trailing ? and is used as it stands.
	 */
	public String bmzrdeparturl = SERVER + "guide/bmzr/depart";
	public String bmqllisturl = SERVER + "guide/bmql/list?";
	public String bmqlarticleurl = SERVER + "guide/bmql/article?";
	public String bmqldeparturl = SERVER + "guide/bmql/depart?";
	public String bmclassurl = SERVER + "guide/bmbs/class?";
	public String bmclasslisturl = SERVER + "guide/bmbs/list?";

	// 移动办账号接口
	public String accesstoken = SERVER + "account/access_token?";
	/**
	 * Unlike accesstoken and nonce, these account endpoints take no query string.
	 */
	public String device_reg_client = SERVER + "account/device_reg_client";
	public String nonce = SERVER + "account/nonce?";
	public String user_login = SERVER + "account/user_login";
	public String user_info = SERVER + "account/user_info";
	public String loginout = SERVER + "account/loginout";
	public String is_regist_phone = SERVER + "account/is_regist_phone";
	public String phone_regist = SERVER + "account/phone_regist";
	public String idcard_is_exist = SERVER + "account/idcard_is_exist";
	public String auth_realname = SERVER + "account/auth_realname";
	public String is_exist = SERVER + "account/is_exist";
	public String send_code = SERVER + "account/send_code";

	/**
	 * Built on each call, so it follows SERVER even if SERVER changes after this object was
	 * created.
	 */
	public String verification_code_check() {
		return SERVER + "account/verification_code_check";
	}

	public String pwd_retrieve() {
		return SERVER + "account/pwd_retrieve";
	}

	public String refresh_Jwt() {
		return SERVER + "account/refresh_jwt";
	}

	/**
	 * The id is made once and kept in "device_info", so it stays the same across launches.
	 */
	private static String deviceUuid() {
		// The tests read json_web_token and refresh_token from this same device_info preferences
		// file.
		SharedPreferences preferences = Constant.context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
		String uuid = preferences.getString("uuid", "");
		// An absent key comes back as the default, which triggers creating and storing a new
		// random UUID.
		if ("".equals(uuid)) {
			uuid = java.util.UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before class loading finishes.
			preferences.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}
}
