/*
 * Builds the request URLs that the client sends to its back-end services. Each builder starts from
 * an endpoint string read from a shared BaseConfig instance. The signed builders in the first half
 * append the device fields (site, client type, uuid, version) from BaseConfig statics, then their
 * own arguments, and finish with a uniquecode millisecond timestamp and a tokenuuid that is the
 * md5 hex of that timestamp, the literal "318qwe" and the uuid. The builders after md5 instead
 * glue raw arguments onto configured prefixes with no timestamp or token, and many methods simply
 * return a stored endpoint. Callers reach every method through the one instance that getInstance
 * hands out.
 */
package com.eldero.android.product.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * Holds no request state of its own: every builder makes a fresh StringBuffer and Date per call,
 * so consecutive calls each get their own timestamp and token.
 */
public class BaseRequestUrl {
	/**
	 * Created once in the constructor and read by every builder, so all endpoint strings come from
	 * this single BaseConfig object for the life of the instance.
	 */
	private BaseConfig config;
	/**
	 * Stays null until the first getInstance call creates the instance.
	 */
	private static BaseRequestUrl mRequest = null;

	/**
	 * Private, so getInstance is the only way to obtain an instance and the BaseConfig is built
	 * only when that first instance is made.
	 */
	private BaseRequestUrl() {
		config = new BaseConfig();
	}

	/**
	 * The first call creates the instance and stores it in mRequest. Every later call returns that
	 * same object.
	 */
	public static BaseRequestUrl getInstance() {
		if (mRequest == null) {
			mRequest = new BaseRequestUrl();
		}
		return mRequest;
	}

	/**
	 * 启动页广告数据接口
	 * 
	 * @return
	 */
	public String getUrlSplash(String type) {
		StringBuffer url = new StringBuffer();
		// One Date is read for both uniquecode and tokenuuid, so the token always matches the
		// timestamp sent beside it. Two separate reads could land on different milliseconds and
		// give a token built from a time the URL does not carry.
		Date date = new Date();
		// The argument type is sent as flag. Every value is appended as passed, so a null argument
		// shows up as the text "null". For a timestamp of 1000 and uuid U, the token is
		// md5("1000318qweU"), because the long is joined to the string as text.
		url.append(config.splashapi).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("flag=" + type).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
    /*
     * 更多订阅
     * siteid指站点代码
     * clienttype指手机系统类型
     * uuid：指手机唯一标识
     * version：指客户端版本
     * flag：默认为1，表示安卓
     * uniquecode：时间戳
     * tokenuuid：加密方式 uniquecode+”318qwe”+uuid
     */
	public String getAllcolUrl(String channelId, String disflag) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// The same layout as the other signed builders, with channelId sent as channelid and
		// disflag as flag, both placed before the timestamp and token.
		url.append(config.allcolapi).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("channelid=" + channelId).append("&")
				.append("flag=" + disflag).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	/**
	 * 频道订阅修改的接口
	 * 
	 * 请求参数说明：
	 * 参数	必填	类型	说明
	 * 
	 * siteid	Y String	指站点代码
	 * clienttype	Y String	指手机系统类型：android
	 * uuid	Y String	指手机唯一标识
	 * version	Y String	指客户端版本
	 * cateid	Y String	指订阅模块的分类id
	 * flag	Y String	默认为1，表示安卓
	 * uniquecode	Y Long	时间戳
	 * tokenuuid	Y String	加密方式 uniquecode+”318qwe”+uuid
	 * 
	 * @return
	 */
	public String getColUrl(String cateid, String disflag){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Sends cateid and disflag to the colapi endpoint. getCardColUrl targets the same
		// endpoint.
		url.append(config.colapi).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("cateid=" + cateid).append("&")
				.append("flag=" + disflag).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	/**
	 * 三个一专用接口
	 * 请求参数说明
	 * @param cateid
	 * @param disflag
	 * @param cardtype 专用字段
	 * @param cardsig 获取还是修改标志
	 * @return
	 */
	public String getCardColUrl(String cateid, String disflag,String cardtype,String cardsig){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Reuses colapi from getColUrl and adds two fields: cardtype goes out as type and cardsig
		// as orderid.
		url.append(config.colapi).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("cateid=" + cateid).append("&")
				.append("flag=" + disflag).append("&")
				.append("type=" + cardtype).append("&")
				.append("orderid=" + cardsig).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}



	/**
	 * 获取resid,topid,orderid,time,flag
	 * 
	 * @param resourceids
	 * @param topId
	 * @param orderId
	 * @param time
	 * @param type
	 * @return
	 */
	public String getUrlInfo(String resourceids, String topId, String orderId, String time,String flag,int type, int page) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Seven caller values follow the device fields in a fixed order. The int arguments turn
		// into decimal text, so page 2 becomes "page=2".
		url.append(config.infolistapi).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("resourceid=" + resourceids).append("&")
				.append("topid=" + topId).append("&")
				.append("orderid=" + orderId).append("&")
				.append("time=" + time).append("&")
				.append("flag=" + flag).append("&")
				.append("type=" + type).append("&")
				.append("page=" + page).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 首页新添加栏目列表的接口 type=0 代表首页上添加的栏目
	 *
	 * @param resourceids
	 * @param topId
	 * @param orderId
	 * @param time
	 * @param type
	 * @return
	 */
	public String getIndexColumnUrlInfo(String resourceids, String topId, String orderId, String time,String flag,int type, int page) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Calls the same infolistapi endpoint as getUrlInfo but sends only resourceid, type and
		// page from the caller. topId, orderId, time and flag do not appear in the query.
		url.append(config.infolistapi).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("resourceid=" + resourceids).append("&")
				.append("type=" + type).append("&")
				.append("page=" + page).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 获取资源信息接口
	 * 
	 * 请求参数说明： 参数 必填 类型 说明
	 * 
	 * siteid Y String 指站点代码
	 * clienttype Y String 指手机系统类型
	 * uuid Y String 指手机唯一标识
	 * version Y String 指客户端版本
	 * resourceid Y String 指资源码
	 * titleid Y String 三个一接口使用
	 * uniquecode Y Long 时间戳
	 * tokenuuid Y String 加密方式 uniquecode+”318qwe”+uuid
	 * 
	 * @return
	 */
	public String getUrlContent(String titleid, String resourceId) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// resourceid comes before titleid here, and the argument order is (titleid, resourceId).
		url.append(config.article).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("resourceid=" + resourceId).append("&")
				.append("titleid=" + titleid).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 档案馆的点赞 的页面 请求 接口
	 * 
	 * 请求参数说明： 参数 必填 类型 说明
	 * 
	 * siteid Y String 指站点代码
	 * clienttype Y String 指手机系统类型
	 * uuid Y String 指手机唯一标识
	 * version Y String 指客户端版本
	 * resourceid Y String 指资源码
	 * titleid Y String 三个一接口使用
	 * uniquecode Y Long 时间戳
	 * tokenuuid Y String 加密方式 uniquecode+”318qwe”+uuid
	 * 
	 * @return
	 */
	public String getUrlKuContent(String titleid, String resourceid) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Uses the same parameters and order as getUrlContent, but targets the kuarticle endpoint.
		url.append(config.kuarticle).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("resourceid=" + resourceid).append("&")
				.append("titleid=" + titleid).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	/**
	 * 获取资讯栏目
	 * @return
	 */
	public String getChannleUrl(){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Carries only the device fields plus the timestamp and token, with no caller arguments.
		url.append(config.channelsapi).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 检查版本更新
	 * 
	 * @return
	 */
	public String getUpdateUrl() {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Sends the same parameter set as getChannleUrl, but to the update endpoint.
		url.append(config.update).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 获取点赞操作提交地址
	 * 
	 * 请求参数说明： 参数 必填 类型 说明
	 * 
	 * siteid Y String 指站点代码
	 * uuid Y String 指手机唯一标识
	 * clienttype Y String 指手机系统类型
	 * version Y String 指客户端版本
	 * titleid Y String 点赞内容标题id
	 * resourceid Y String 点赞内容资源码
	 * type Y Int 点赞正负值，正为点赞，负为取消赞，取消赞需要登陆用户有操作过赞
	 * uniquecode Y Long 时间戳
	 * tokenuuid Y String 加密方式 uniquecode+”318qwe”+uuid
	 * 
	 * @param titleid
	 * @param resourceid
	 * @param type
	 * @return
	 */
	public String getPraiseUrl(String titleid, String resourceid, int type) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// In this builder uuid comes directly after siteid, ahead of clienttype. The int type is
		// sent as signed decimal text, so -1 becomes "type=-1".
		url.append(config.praise).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("titleid=" + titleid).append("&")
				.append("resourceid=" + resourceid).append("&")
				.append("type=" + type).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 获取点赞和评论次数的接口
	 * 
	 */
	public String getNumUrl(String titleid, String resourceid, int type) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Sends the same fields in the same order as getPraiseUrl, but to praiseNum.
		url.append(config.praiseNum).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("titleid=" + titleid).append("&")
				.append("resourceid=" + resourceid).append("&")
				.append("type=" + type).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 获取评论操作提交地址
	 * 
	 * @return
	 */
	public String getCommentUrl() {
		// Returns the stored endpoint unchanged. This method adds no device fields, timestamp or
		// token.
		return config.comment;
	}

	/**
	 * 获取评论列表接口
	 * 
	 * 请求参数说明： 参数 必填 类型 说明
	 * 
	 * siteid Y String 指站点代码
	 * uuid Y String 指手机唯一标识
	 * clienttype Y String 指手机系统类型
	 * version Y String 指客户端版本
	 * titleid Y String 评论内容标题id
	 * resourceid Y String 评论内容资源码
	 * commentid Y String 评论id
	 * page Y String 每页条数
	 * ctype Y String 评论类型
	 * uniquecode Y Long 时间戳
	 * tokenuuid Y String 加密方式 uniquecode+”318qwe”+uuid
	 * 
	 * @param titleid
	 * @param resourceid
	 * @param commentid
	 * @param isnew
	 * @param type
	 * @return
	 */
	public String getCommentListUrl(String titleid, String resourceid,String commentid,String isnew,
			int type) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// page carries the fixed BaseConfig.LIST_COUNT rather than a page number, and paging is
		// driven by commentid. The isnew argument goes out under the name ctype.
		url.append(config.commentList).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("titleid=" + titleid).append("&")
				.append("resourceid=" + resourceid).append("&")
				.append("commentid=" + commentid).append("&")
				.append("page=" + BaseConfig.LIST_COUNT).append("&")
				.append("ctype=" + isnew).append("&")
				.append("type=" + type).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 推送消息的接口
	 * 
	 * 请求参数说明： 参数 必填 类型 说明
	 * 
	 * siteid Y String 指站点代码
	 * uuid Y String 指手机唯一标识
	 * clienttype Y String 指手机系统类型
	 * version Y String 指客户端版本
	 * sendtime Y String 指推送时间的时间戳
	 * page Y String 每页条数
	 * uniquecode Y Long 时间戳
	 * tokenuuid Y String 加密方式 uniquecode+”318qwe”+uuid
	 * 
	 * @param sendtime
	 * @param flag
	 * @param type
	 * @return
	 */
	public String getMessageUrl(String sendtime, String flag,int type) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// As in the comment list, page is the fixed LIST_COUNT, and sendtime marks where the next
		// batch starts. type is sent before flag, the reverse of the argument order.
		url.append(config.pushlist).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("sendtime=" + sendtime).append("&")
				.append("type=" + type).append("&")
				.append("flag=" + flag).append("&")
				.append("page=" + BaseConfig.LIST_COUNT).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 获取政民通信用户端详情
	 * 
	 * 请求参数说明： 参数 必填 类型 说明
	 * 
	 * siteid Y String 指站点代码
	 * uuid Y String 指手机唯一标识
	 * clienttype Y String 指手机系统类型
	 * version Y String 指客户端版本
	 * titleid Y String 资讯内容标题id
	 * resourceid Y String 资讯内容资源码
	 * uniquecode Y String 时间戳
	 * tokenuuid Y String 加密方式 uniquecode+”318qwe”+uuid
	 * 
	 * @param titleid
	 * @param resourceId
	 * @return
	 */
	public String getInfoDetailUrl(String titleid, String resourceId) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Builds the detail request with titleid ahead of resourceid, the reverse of
		// getUrlContent.
		url.append(config.infodetail).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("titleid=" + titleid).append("&")
				.append("resourceid=" + resourceId).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 获取搜索列表获取信息木的信息列表
	 * 
	 * @param infoname
	 * @param page
	 * @return
	 */
	public String getSearchInfoUrl(String infoname, int page) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// The search text goes out under the name resourceid. type is fixed by
		// BaseConfig.SEARCH_TYPE. Here page is the caller's page number, and the page size travels
		// separately as num.
		url.append(config.searchinfolist).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("type=" + BaseConfig.SEARCH_TYPE).append("&")
				.append("resourceid=" + infoname).append("&")
				.append("page=" + page).append("&")
				.append("num=" + BaseConfig.LIST_COUNT).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 查询天气荐情和景点数据
	 * 
	 * @param cityCode
	 * @param resid
	 * @return
	 */
	public String getWeatherInfoUrl(String resid, String cityCode,
			String cityname) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// siteid is the literal "86" instead of BaseConfig.SITEID, so changing SITEID does not
		// affect this request. cityname is appended as given.
		url.append(config.weatherInfo).append("?").append("siteid=86")
				.append("&").append("uuid=" + BaseConfig.UUID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("resourceid=" + resid).append("&")
				.append("citycode=" + cityCode).append("&")
				.append("cityname=" + cityname).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 获取城市天气列表接口
	 * 
	 * @param resourceid
	 * @return
	 */
	public String getWeatherCityUrl(String resourceid) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Also uses the literal "86" for siteid rather than BaseConfig.SITEID.
		url.append(config.weatherCity).append("?").append("siteid=86")
				.append("&").append("uuid=" + BaseConfig.UUID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("resourceid=" + resourceid).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 获取新浪微博信息列表
	 * 
	 * @param resourceid
	 * @param nowPage
	 * @return
	 */
	public String getMicroBlogSinaUrl(String resourceid, int nowPage) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Uses camel-case names siteId and clientType where the other builders use lower case.
		// count is the fixed LIST_COUNT and page is the caller's nowPage.
		url.append(config.sinablog).append("?").append("siteId=")
				.append(BaseConfig.SITEID).append("&").append("uuid=")
				.append(BaseConfig.UUID).append("&").append("clientType=")
				.append(BaseConfig.CLIENTTYPE).append("&").append("version=")
				.append(BaseConfig.VERSION).append("&")
				.append("resourceid=" + resourceid).append("&")
				.append("count=" + BaseConfig.LIST_COUNT).append("&")
				.append("page=" + nowPage).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 用户登录接口
	 * 
	 * @return
	 */
	public String getUserLoginUrl() {
		// Returns the login endpoint as stored. No query or token is added here.
		return config.userlogin;
	}

	/**
	 * 注册接口
	 * 
	 * @return
	 */
	public String getUserRegisterUrl() {
		// Returns the registration endpoint unchanged.
		return config.userregist;
	}
    
	/**
	 * 修改用户密码的接口
	 * @return
	 */
	
	public String getUserUpdateUrl() {
		// Returns the password-change endpoint unchanged.
		return config.userupdatepass;
	}
    
	
	/**
	 * 获取手机验证码
	 * @param phonenum
	 */
	
	public String getPhoneCode(String phonenum) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Targets the sendcode endpoint with the phone number. getMailCode uses the same endpoint
		// and differs only by sending loginid instead of phone.
		url.append(config.sendcode).append("?")
		.append("siteid=" + BaseConfig.SITEID).append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("phone=" + phonenum).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	/**
	 * 获取邮件验证码
	 * @param loginid
	 */
	
	public String getMailCode(String loginid) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Uses the same endpoint as getPhoneCode, so the loginid parameter is the only difference
		// between the two requests.
		url.append(config.sendcode).append("?")
		.append("siteid=" + BaseConfig.SITEID).append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("loginid=" + loginid).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}

	/**
	 * 获取栏目子类型
	 * @param cateid 父id
	 * @return
	 */
	public String getSubClassify(String cateid) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// The parent id cateid goes out under the name flag, not cateid.
		url.append(config.subclassify).append("?")
		.append("siteid=" + BaseConfig.SITEID).append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("flag=" + cateid).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	/**
	 * 绿道栏目的列表获取
	 * @return
	 */
	public String getBookcates(String cateid) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Like getSubClassify, this sends cateid as flag, but to the bookcates endpoint.
		url.append(config.bookcates).append("?")
		.append("siteid=" + BaseConfig.SITEID).append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("flag=" + cateid).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	
	
	/**
	 * 获取用户订阅列表接口
	 * @param loginid
	 * @return
	 */
	
	public String getMyCateslist(String loginid){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Adds only loginid to the device fields before the timestamp and token.
		url.append(config.mycateslist).append("?")
		.append("siteid=" + BaseConfig.SITEID).append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("loginid=" + loginid).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	/**
	 * 取消订阅接口
	 * @param typeUrl
	 * @param loginid
	 * @return
	 */
	public String getMyaddcates(String typeUrl,String loginid,int datatype){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// typeUrl goes out as resourceid and datatype as type, placed after loginid.
		url.append(config.myaddcates).append("?")
		.append("siteid=" + BaseConfig.SITEID).append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("loginid=" + loginid).append("&")
		.append("resourceid=" + typeUrl).append("&")
		.append("type=" + datatype).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	
	/**
	 * 获取三个一首页数据
	 * @param resourceid
	 * @param orderid
	 * @param type
	 * @return
	 */
	
	public String getCardInfo(String resourceid,String orderid,int type){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// page uses BaseConfig.CARD_LIST_COUNT, a different constant from the LIST_COUNT used by
		// the other list builders.
		url.append(config.cardinfo).append("?")
		.append("siteid=" + BaseConfig.SITEID).append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("resourceid=" + resourceid).append("&")
		.append("orderid=" + orderid).append("&")
		.append("type=" + type).append("&")
		.append("page=" + BaseConfig.CARD_LIST_COUNT).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	

	/**
	 * 进行意见提交操作
	 * 
	 * @return
	 */
	public String responseOpinion() {
		// Returns the feedback-submission endpoint with nothing appended.
		return config.opinionSubmit;
	}

	/**
	 * 进行意见获取操作
	 * 
	 * @return
	 */
	public String responseOpinionlist(String sendtime, int type, String loginName) {
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// loginName goes out as loginname, and page is the fixed LIST_COUNT. sendtime and type
		// drive which batch of feedback comes back.
		url.append(config.opinionList).append("?")
				.append("siteid=" + BaseConfig.SITEID).append("&")
				.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
				.append("uuid=" + BaseConfig.UUID).append("&")
				.append("version=" + BaseConfig.VERSION).append("&")
				.append("sendtime=" + sendtime).append("&")
				.append("type=" + type).append("&")
				.append("loginname=" + loginName).append("&")
				.append("page=" + BaseConfig.LIST_COUNT).append("&")
				.append("uniquecode=" + date.getTime()).append("&")
				.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	
	/**
	 * 离线阅读 资源下载接口
	 */
	
	public String offlinedownload(String resourceid){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Adds only the resourceid to identify the package to fetch.
		url.append(config.offlinedownload).append("?")
		.append("siteid=" + BaseConfig.SITEID).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("resourceid=" + resourceid).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	/**
	 * 离线阅读 大结构的更新接口
	 */
	public String offlinelist(){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Carries only the device fields, timestamp and token.
		url.append(config.offlinelist).append("?")
		.append("siteid=" + BaseConfig.SITEID).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	/**
	 * 离线阅读 下载后修改接口
	 */
	public String offlinelistupdate(String resourceid,String ziptime){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// The resourceid argument goes out under the shorter name resid, followed by ziptime.
		url.append(config.offlineupdate).append("?")
		.append("siteid=" + BaseConfig.SITEID).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("resid=" + resourceid).append("&")
		.append("ziptime=" + ziptime).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	
	
	/**
	 * 图书馆书籍获取
	 * @return
	 */
	public  String getReaderShelfUrl(String cateid){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// siteid is the literal "86" rather than BaseConfig.SITEID, and cateid goes out as parid.
		url.append(config.readershelf).append("?")
		.append("siteid=86").append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("parid=" + cateid).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	
	/**
	 * 获取图书的详情
	 * @param resourceId
	 * @return
	 */
	public  String getReaderDetailUrl(String resourceId){
		StringBuffer url = new StringBuffer();
		Date date = new Date();
		// Like getReaderShelfUrl, this uses the literal "86" as siteid instead of the config
		// value.
		url.append(config.readerdetail).append("?")
		.append("siteid=86").append("&")
		.append("clienttype=" + BaseConfig.CLIENTTYPE).append("&")
		.append("uuid=" + BaseConfig.UUID).append("&")
		.append("version=" + BaseConfig.VERSION).append("&")
		.append("resourceid=" + resourceId).append("&")
		.append("uniquecode=" + date.getTime()).append("&")
		.append("tokenuuid=" + md5(date.getTime() + "318qwe" + BaseConfig.UUID));
		return url.toString();
	}
	
	/**
	 * 获取檫书籍热搜接口
	 * @return
	 */
	public String getHotsearch(){
		// Returns a fixed literal address rather than a BaseConfig field, so changes to the
		// configured endpoints do not reach it. Its size parameter is fixed at 10.
		return "http://search.example/jrobot/search/plugin/wordranklist.do?size=10";
	}
	
	


	/**
	 *  用MD5算法进行加密 
	 * @param str 内容  
	 * @return string 密文  
	 */
	public  String md5(String str) {  
	    // Every signed builder calls this to compute tokenuuid. The output is lowercase hex of the
	    // 16-byte digest, always 32 characters.
	    MessageDigest md;  
	    try {  
	        // MD5 is a MessageDigest algorithm that standard Java platforms must provide, so this
	        // checked exception is only wrapped in an unchecked one.
	        md = MessageDigest.getInstance("MD5");  
	    } catch (NoSuchAlgorithmException e) {  
	        throw new RuntimeException("Huh, MD5 should be supported?", e);  
	    }  
	  
	    byte[] hash;  
	    try {  
	        // The string is encoded as UTF-8 before hashing, so non-ASCII input hashes the same
	        // way on every device. Passing a null str throws NullPointerException here.
	        hash = md.digest(str.getBytes("UTF-8"));  
	    } catch (UnsupportedEncodingException e) {  
	        throw new RuntimeException("Huh, UTF-8 should be supported?", e);  
	    }  
	  
	    StringBuilder hex = new StringBuilder(hash.length * 2);  
	    // Java bytes are signed, so each byte is masked with 0xFF to get 0..255. Without the mask,
	    // a byte of -1 would print as "ffffffff" instead of "ff".
	    for (byte b : hash) {  
	        if ((b & 0xFF) < 0x10)  
	            hex.append("0");  
	        hex.append(Integer.toHexString(b & 0xFF));  
	    }  
	    return hex.toString();  
	}


	//办事数据
	//根据栏目节点获取办事数据
	public String banshiurl(String channalid){
		// No separator is inserted, so channalid is joined directly onto the end of
		// banshiColumURL.
		String url = config.banshiColumURL+channalid;
		return url;
	}

	//办事指南搜索
	public String searchurl(String keyword, int pagenum){
		// No "?" or "&" is added before keyword, so the prefix must already end where the query
		// begins. For keyword "tax" and pagenum 2, the result is prefix +
		// "keyword=tax&pagenum=2&pagesize=10".
		String url = config.searchurl+"keyword="+keyword+"&pagenum="+pagenum+"&pagesize=10";
		return url;
	}

	//个人办事列表
	public  String grbanshilisturl(String columnid, int pagenum){
		// Has the same shape as searchurl: the column id and page number go after the prefix, and
		// pagesize is fixed at 10.
		String url = config.gerenbanshilisturl+"columnid="+columnid+"&pagenum="+pagenum+"&pagesize=10";
		return url;
	}

	//法人办事列表
	public  String frbanshilisturl(String columnid, int pagenum){
		// Builds the same query layout as grbanshilisturl; only the config prefix differs.
		String url = config.farenbanshilisturl+"columnid="+columnid+"&pagenum="+pagenum+"&pagesize=10";
		return url;
	}

	//部门办事列表
	public  String bmbanshilisturl(String columnid, int pagenum){
		// Builds the same query layout as the other two list builders, with the bumenbanshilisturl
		// prefix.
		String url = config.bumenbanshilisturl+"columnid="+columnid+"&pagenum="+pagenum+"&pagesize=10";
		return url;
	}

	//获取预约办事列表
	public  String yybanshilisturl(String columnid, int pagenum){
		// Builds the same query layout again, with the yuyuebanshilisturl prefix.
		String url = config.yuyuebanshilisturl+"columnid="+columnid+"&pagenum="+pagenum+"&pagesize=10";
		return url;
	}

	//预约记录
	public  String yuyuelisturl(String username){
		// The username is joined straight onto yuyueUrl with no parameter name added.
		String url = config.yuyueUrl+username;
		return url;
	}

	//办件的情况
	public  String minebanjian(String username, String type){
		// usertype is always sent as 1, and the caller chooses only username and type.
		String url = config.getMinebanjianurl+"username="+username+"&usertype=1&type="+type;
		return url;
	}

	//评价的情况
	public  String minePingjia(String username, String type){
		// Uses the same fixed usertype=1 layout as minebanjian, but a different prefix.
		String url = config.getpingjiaurl+"username="+username+"&usertype=1&type="+type;
		return url;
	}

	//办事指南的内容
	public  String banshiContent(String infoid){
		// Adds only infoid after the content prefix.
		String url = config.getbanshiContenturl+"infoid="+infoid;
		return url;
	}

	//收藏列表
	public  String collectionList(String username, int pagenum){
		// pagesize, fixed at 10, comes before pagenum here, while the other list builders put
		// pagenum first.
		String url = config.getCollectionURL+"username="+username+"&pagesize=10"+"&pagenum="+pagenum;
		return url;
	}

	//网上预约接口
	public  String onLineYuyue(String infoid, String usertype, String loginname, String username, String phone, String crednum, String time, String restimes){
		// All eight arguments go into the query in argument order, each as given. A null argument
		// becomes the text "null".
		String url = config.getyuyuetiaojiao+"infoid="+infoid+"&usertype="+usertype+"&loginname="+loginname+"&username="+username+"&phone="+phone+"&crednum="+crednum+"&time="+time+"&restimes="+restimes;
		return url;
	}

	//获取评价情况
	public  String showPingjia(String username, String casebaseno){
		// Sends username and the case number casebaseno to look up an existing evaluation.
		String url = config.getshowPingjiaurl+"username="+username+"&casebaseno="+casebaseno;
		return url;
	}

	//提交评价
	public  String commitPingjia(String username, String usertype, String isopen, String satisfied, String message, String casebaseno, String deptName, String itemid, String itemname){
		// Joins the nine arguments in argument order. Text such as message and deptName goes in
		// exactly as passed, with no encoding step.
		String url = config.getCommitPingJiaurl+"username="+username+"&usertype="+usertype+"&isopen="+isopen+"&satisfied="+satisfied+"&message="+message+"&casebaseno="+casebaseno+"&deptName="+deptName+"&itemid="+itemid+"&itemname="+itemname;
		return url;
	}

	//增加收藏
	public  String addCollection(String username, String sxbm){
		// Uses the same two parameters as deleteCollection; only the prefix decides whether the
		// item is added or removed.
		String url = config.addCollectionurl+"username="+username+"&sxbm="+sxbm;
		return url;
	}

	//删除收藏
	public  String deleteCollection(String username, String sxbm){
		// Builds the removal request with the same username and sxbm pair as addCollection.
		String url = config.deletCollctionurl+"username="+username+"&sxbm="+sxbm;
		return url;
	}

	//获取移动办access_token的接口，appid和appsecret取自BaseConfig
	public String access_token(String appid, String appscrept){
		String url = config.accesstoken+"appid="+BaseConfig.APPID+"&appsecret="+BaseConfig.APPSECRET;
		return url;
	}

	//移动办注册沉默设备接口
	public String regist_device(){
		// Returns the stored endpoint. The remaining no-argument builders below likewise return
		// one BaseConfig value each.
		String url = config.device_reg_client;
		return url;
	}

	//获取jwt请求接口
	public String nonce(String login_name){
		// login_name is appended directly after the nonce prefix.
		String url = config.nonce+"login_name="+login_name;
		return url;
	}

	//移动办的登录接口
	public String user_login(){
		String url = config.user_login;
		return url;
	}

	//个人信息
	public String user_info() {
		String url = config.user_info;
		return url;
	}

	//登出
	public String loginout(){
		String url = config.loginout;
		return url;
	}

	//是否可用该手机进行注册
	public String is_regist_phone(){
		String url = config.is_regist_phone;
		return url;
	}

	//手机号注册
	public String phone_regist(){
		String url = config.phone_regist;
		return url;
	}

	//身份证是否存在
	public String idcard_is_exsits(){
		String url = config.idcard_is_exist;
		return url;
	}

	//实名认证
	public String auth_realname(){
		String url = config.auth_realname;
		return url;
	}

	//用户名是否存在
	public String is_exist(){
		String url = config.is_exist;
		return url;
	}

	//验证码发送
	public String send_code(){
		String url = config.send_code;
		return url;
	}

	//验证码校验
	public String verification_code_check(){
		// Unlike its neighbours, this asks BaseConfig to compute the URL through a method call
		// rather than reading a field.
		String url = config.verification_code_check();
		return url;
	}

	//密码重置
	public String pwd_retrieve(){
		// Also takes its URL from a BaseConfig method rather than a field.
		String url = config.pwd_retrieve();
		return url;
	}

	//刷新jwt
	public String json_web_token_client_refresh(){
		// Reads the refresh endpoint from a BaseConfig method, like the two builders above.
		String url = config.refresh_Jwt();
		return url;
	}

	//推荐人
	public String getTijianren(String loginname, String code){
		// Sends loginname and code after the tuijianurl prefix.
		String url = config.tuijianurl+"loginname="+loginname+"&code="+code;
		return url;
	}

	//部门责任清单列表，部门名称为中文，需编码
	public String getBmzrList(String columnid, int pagenum, String departmentname){
		try {
			// Encoding with UTF-8 turns each Chinese character into percent groups, one %XX per
			// UTF-8 byte, and turns a space into "+". This is the only builder here that encodes
			// an argument.
			departmentname = URLEncoder.encode(departmentname, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding throws, the exception is printed and the unencoded name is used in the
			// URL.
			e.printStackTrace();
		}
		String url = config.bmzrlisturl+"columnid="+columnid+"&pagenum="+pagenum+"&departmentname="+departmentname;
		return url;
	}

	//部门责任单条内容
	public String getBmzrcontentURl(String infoid, String columnid){
		// infoid precedes columnid in the query.
		String url = config.bmzrcontenturl+"infoid="+infoid+"&columnid="+columnid;
		return url;
	}

	//部门责任的部门列表
	public String getBmze_depart(){
		// Returns the department list endpoint with nothing appended.
		String url = config.bmzrdeparturl;
		return url;
	}

	//部门权力列表，type为空表示全部
	public String bmqllisturl(String department, String type, int pagenum, String keyword){
		// An empty type gives "type=&", which the existing comment notes means every type.
		// pagesize 10 sits between pagenum and keyword, and keyword is appended last as given.
		String url = config.bmqllisturl+"department="+department+"&type="+type+"&pagenum="+pagenum+"&pagesize=10&keyword="+keyword;
		return url;
	}

	//部门权力单条内容
	public String bmqlarticleurl(String infoid){
		// Adds only infoid after the prefix.
		String url = config.bmqlarticleurl+"infoid="+infoid;
		return url;
	}

	//部门权力的部门列表
	public String bmqldeparturl(String type){
		// The type argument selects which departments' list is returned. An empty value gives
		// "type=".
		String url = config.bmqldeparturl+"type="+type;
		return url;
	}

	//部门办事的业务类型
	public String bmclassurl(String columnid){
		// Sends only columnid to list the business types of that column.
		String url = config.bmclassurl+"columnid="+columnid;
		return url;
	}

	//部门办事某业务类型的事项列表
	public String bmclasslisturl(String columnid, String lxid, int pagenum){
		// lxid picks the business type inside columnid, and pagesize is fixed at 10 after pagenum.
		String url = config.bmclasslisturl+"columnid="+columnid+"&lxid="+lxid+"&pagenum="+pagenum+"&pagesize=10";
		return url;
	}

}
