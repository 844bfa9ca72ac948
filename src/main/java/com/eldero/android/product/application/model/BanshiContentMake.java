/*
 * Turns the string fields of a BanshiJiBenEntity into HTML pages for an Android WebView, one
 * static method per page. Each entity-based method first normalizes its fields, treating an empty
 * string or the literal text "null" as absent and showing 无 instead, then splices them into a
 * fixed template. getJibenContent builds the main detail page with tappable rows and phone links.
 * The other three share one zoomable single-paragraph template whose line height and font size
 * come from BaseConfig.
 */
package com.eldero.android.product.application.model;

import com.eldero.android.product.application.model.entity.BanshiJiBenEntity;
import com.eldero.android.product.config.BaseConfig;

/**
 * Stateless helper; every method is static and builds a fresh string per call, so calls may come
 * in any order.
 */
public class BanshiContentMake {

	/**
	 * Every getter used here must return a non-null string, because equals, contains or split is
	 * called on each result directly.
	 */
	public static String getJibenContent(BanshiJiBenEntity banshiJiBenEntity) {
		String blmc = banshiJiBenEntity.getName();
		// Both the empty string and the text "null" count as missing, so a name arriving as "null"
		// is shown as 无 rather than the word null.
		if (blmc.equals("") || blmc.equals("null")) {
			blmc = "无";
		}
		String bansdx = banshiJiBenEntity.getSlfw();
		// Codes "1" to "6" become the matching audience label and "0" becomes an empty cell. Any
		// other non-empty value, such as "7", is shown unchanged.
		if (!bansdx.equals("") && !bansdx.equals("null")) {
			if (bansdx.equals("0")) {
				bansdx = "";
			} else if (bansdx.equals("1")) {
				bansdx = "个人";
			} else if (bansdx.equals("2")) {
				bansdx = "法人";
			} else if (bansdx.equals("3")) {
				bansdx = "个人及法人";
			} else if (bansdx.equals("4")) {
				bansdx = "其他组织";
			} else if (bansdx.equals("5")) {
				bansdx = "法人和其他组织";
			} else if (bansdx.equals("6")) {
				bansdx = "个人，法人及其他组织";
			}
		} else {
			bansdx = "无";
		}

		String bljg = banshiJiBenEntity.getBljg();
		if (bljg.equals("") || bljg.equals("null")) {
			bljg = "无";
		}

		// Collects the phone numbers as tel: anchors, so a tap on the rendered page can start a
		// call.
		String lxdh = "";

		if (!banshiJiBenEntity.getBgdh().equals("") && !banshiJiBenEntity.getBgdh().equals("null")) {
			// Separators are tried in a fixed order: ";" first, then "、", then "/". For example,
			// "123;456" yields two anchors, each followed by a line break, and any "/" inside
			// those parts is left as it is.
			if (banshiJiBenEntity.getBgdh().contains(";")) {
				String[] lxdhList = banshiJiBenEntity.getBgdh().split(";");

				for (int i1 = 0; i1 < lxdhList.length; i1++) {
					lxdh = lxdh + "<a href=\"tel:" + lxdhList[i1] + "\">" + lxdhList[i1] + "</a></br>";
				}
			} else if (banshiJiBenEntity.getBgdh().contains("、")) {
				String[] lxdhList = banshiJiBenEntity.getBgdh().split("、");

				for (int i1 = 0; i1 < lxdhList.length; i1++) {
					lxdh = lxdh + "<a href=\"tel:" + lxdhList[i1] + "\">" + lxdhList[i1] + "</a></br>";
				}
			} else if (banshiJiBenEntity.getBgdh().replace("<p>", "").replace("</p>", "").contains("/")) {
				String[] lxdhList = banshiJiBenEntity.getBgdh().replace("<p>", "").replace("</p>", "").split("/");

				for (int i1 = 0; i1 < lxdhList.length; i1++) {
					lxdh = lxdh + "<a href=\"tel:" + lxdhList[i1] + "\">" + lxdhList[i1] + "</a></br>";
				}
			} else if (!banshiJiBenEntity.getBgdh().equals("") && !banshiJiBenEntity.getBgdh().equals("null")) {
				// A single number gets one anchor with no trailing line break, unlike the split
				// cases above.
				lxdh = "<a href=\"tel:" + banshiJiBenEntity.getBgdh() + "\">" + banshiJiBenEntity.getBgdh() + "</a>";
			} else {
				lxdh = "无";
			}

		} else {

			lxdh = "无";
		}
		String blsx = banshiJiBenEntity.getBlsx();

		if (blsx.equals("") || blsx.equals("null")) {
			blsx = "无";
		}

		String cnsj = banshiJiBenEntity.getCnqx();
		if (cnsj.equals("") || cnsj.equals("null")) {
			cnsj = "无";
		}
		String bllx = banshiJiBenEntity.getBjlx();
		if (bllx.equals("") || bllx.equals("null") || bllx.equals("0")) {

		} else if (bllx.equals("1")) {

		} else if (bllx.equals("2")) {
		}
		String sfsf = banshiJiBenEntity.getSfqk();
		// Only "1" is mapped to 收费. Empty, "null" and "0" become 不收费, and any other value is shown
		// verbatim.
		if (sfsf.equals("") || sfsf.equals("null") || sfsf.equals("0")) {
			sfsf = "不收费";
		} else if (sfsf.equals("1")) {
			sfsf = "收费";
		}
		String yuyuelb = "";
		if (banshiJiBenEntity.getAppointment().equals("1")) {
			yuyuelb = "<table width=\"94%\" align=\"center\" "
					+ "style=\"line-height:40px; height:40px; font-size:16px; font-family:'微软雅黑'; border-bottom: 1px " +
					"solid#e7e7e7; color:#676767; \">\n"
					+ "<tr onclick=\"location='http://openweb3'\">\n"
					+ "<td width=\"120px;\" height=\"40\" style=\"text-align:left;\">在线预约" + "</td>\n"
					+ "<td width=\"10px;\" height=\"40\" style=\"text-align:right;\">"
					+ "<img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td>\n" + "</tr>\n"
					+ "</table>\n";
		}

		String onlinelb = "";

		// The online-handling row appears whenever handle is anything other than the literal
		// "null", including an empty string.
		if (!banshiJiBenEntity.getHandle().equals("null")) {
			onlinelb = "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px;"
					+ " font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \">\n"
					+ "<tr onclick=\"location='http://openweb4'\">\n"
					+ "<td width=\"120px;\" height=\"40\" style=\"text-align:left;\">在线办理" + "</td>\n"
					+ "<td width=\"10px;\" height=\"40\" style=\"text-align:right;\">"
					+ "<img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td>\n" + "</tr>\n"
					+ "</table>\n";
		}

		// The page layout runs in this order: a title table holding blmc, then a grey block with
		// five label/value rows (agency, audience, fee, legal time limit, promised time limit).
		// Next comes a tappable place/time row that goes to openweb0, then the phone row holding
		// lxdh. Process-chart and FAQ rows follow, going to openweb1 and openweb2. The optional
		// yuyuelb and onlinelb tables are appended at the end, in that order.
		return "\n" + "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" "
				+ "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n"
				+ "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" + "<head>\n"
				+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n"
				+ "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0\">\n"
				+ "<meta name=\"format-detection\" content=\"telephone=yes\">\n"
				+ "<title>无标题文档</title>\n" + "<style type=\"text/css\">\n" + "body {\n" + "\tmargin-left: 0px;\n"
				+ "\tmargin-top: 0px;\n" + "\tmargin-right: 0px;\n" + "\tmargin-bottom: 0px;\n" + "}\n"
				+ "</style>\n" + "</head>\n" + "\n" + "<body>\n"
				+ "<table width=\"100%\" align=\"center\" style=\"line-height:40px; height:60px; font-size:16px; "
				+ "font-family:'微软雅黑'; \">\n"
				+ "<tr>\n"
				+ "<td style=\"text-align:center; font-size:18px;font-family:'微软雅黑';\">\n"
				+ blmc + "</td>\n"
				+ "</tr>\n"
				+ "</table>\n"
				+ "\n"
				+ "<div style=\"background:#f3f3f3; border-top:1px solid #e7e7e7; border-bottom:1px solid #e7e7e7;\">\n"
				+ "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; color:#676767;font-family:'微软雅黑';\">\n"
				+ "<tr>\n"
				+ "<td style=\" text-align: left;\">"
				+ "实施机关</td>\n"
				+ "<td style=\"text-align:right;\" width=\"60%\">"
				+ bljg + "</td>\n"
				+ "</tr>\n"
				+ "<tr>\n"
				+ "<td style=\" text-align: left;\">办事对象</td>\n"
				+ "<td style=\"text-align:right;\" width=\"60%\">"
				+ bansdx + "</td>\n"
				+ "</tr>\n"
				+ "<tr>\n"
				+ "<td style=\" text-align: left;\">收费情况</td>\n"
				+ "<td style=\"text-align:right;\" width=\"60%\">"
				+ sfsf + "</td>\n"
				+ "</tr>\n"
				+ "<tr>\n"
				+ "<td style=\" text-align: left;\">法定期限</td>\n"
				+ "<td style=\"text-align:right;\" width=\"60%\">"
				+ blsx + "</td>\n"
				+ "</tr>\n"
				+ "<tr>\n"
				+ "<td style=\" text-align: left;\">承诺期限</td>\n"
				+ "<td style=\"text-align:right;\" width=\"60%\">"
				+ cnsj + "</td>\n"
				+ "</tr>\n"
				+ "</table>\n" + "</div>\n"
				+ "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; "
				+ "font-family:'微软雅黑'; border-bottom: 1px solid #e7e7e7; color:#676767; \">\n"
				+ "<tr onclick=\"location='http://openweb0'\">\n"
				+ "<td width=\"30\" height=\"40\">"
				+ "<img src=\"file:///android_asset/zjzw_zb.png\" width=\"20\" height=\"20\" /></td>\n"
				+ "<td width=\"120px;\" height=\"40\">受理地点/时间</td>\n" + "<td></td>\n"
				+ "<td width=\"10px;\" height=\"40\">"
				+ "<img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td>\n" + "</tr>\n"
				+ "</table>\n"
				+ "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px;"
				+ " font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \">\n"
				+ "<tr>\n"
				+ "<td width=\"30\" height=\"40\">"
				+ "<img src=\"file:///android_asset/zjzw_tel.png\" width=\"20\" height=\"20\" /></td>\n"
				+ "<td width=\"120px;\" height=\"40\">咨询电话</td>\n"
				+ "<td >"
				+ "<table width=\"100%\"><tr><td align=\"right\">"
				+ lxdh
				+ "</td></tr></table></td>" + "<td width=\"10px;\" height=\"40\">"
				+ "<img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td>\n"
				+ "</tr>\n"
				+ "</table>\n"
				+ "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; font-size:16px; "
				+ "font-family:'微软雅黑';  border-bottom: 1px solid#e7e7e7; color:#676767;\">\n"
				+ "<tr onclick=\"location='http://openweb1'\">\n"
				+ "<td width=\"120px;\" height=\"40\" style=\"text-align:left;\">"
				+ "办理流程图" + "</td>\n"
				+ "<td width=\"10px;\" height=\"40\" style=\"text-align:right;\">"
				+ "<img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td>\n" + "</tr>\n"
				+ "</table>\n" + "\n" + "<table width=\"94%\" align=\"center\" style=\"line-height:40px; height:40px; "
				+ "font-size:16px; font-family:'微软雅黑'; border-bottom: 1px solid#e7e7e7; color:#676767; \">\n"
				+ "<tr onclick=\"location='http://openweb2'\">\n"
				+ "<td width=\"120px;\" height=\"40\" style=\"text-align:left;\">" + "常见问题解答" + "</td>\n"
				+ "<td width=\"10px;\" height=\"40\" style=\"text-align:right;\">"
				+ "<img src=\"file:///android_asset/zjzw_jt.png\" width=\"12\" height=\"20\" /></td>\n" + "</tr>\n"
				+ "</table>\n" + yuyuelb + onlinelb;
	}

	/**
	 * Builds the conditions page, with the same empty and "null" check as above. The embedded
	 * doZoom function sets the font size of the div with id zoom, so whoever loads the page can
	 * resize the text by calling doZoom with a CSS size.
	 */
	public static String getShoulitiaojian(BanshiJiBenEntity banshiJiBenEntity) {
		String sbtj = banshiJiBenEntity.getSbtj();
		if (sbtj.equals("null") || sbtj.equals("")) {
			sbtj = "无";
		}
		// The line height and font size are spliced into the CSS as they stand, so the BaseConfig
		// values must already be valid CSS values including units.
		return "<html><head><meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0"
				+ ", user-scalable=yes??target-densitydpi= device-width'>"
				+ "<script type=\"text/javascript\">function doZoom(fontSize){ var divNode = document.getElementById('zoom');divNode.style.fontSize=fontSize;}</script><style type=\"text/css\">body {margin: 0px;line-height: "
				+ BaseConfig.GOL_TEXT_LINEHEIGHT
				+ ";font-family: KannadaSangamMN;font-color: #333333;word-wrap: break-word;overflow: auto;background: #F6F6F6; }a {text-decoration: none;}* {-webkit-tap-highlight-color: rgba(0,0,0,0);}</style></head><body><div id='zoom' style='color: #333333;text-align:justify;text-justify:distribute-all-lines;text-align-last:justify;-moz-text-align-last:justify;-webkit-text-align-last:justify;position: relative;width: inherit;font-size: "
				+ BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
				+ ";  padding-top:8px;padding-right:8px; padding-left: 8px; position: relative;  width: inherit;'>"
				+ "<p>"
				+ sbtj
				+ "</p></div></body></html>";
	}

	/**
	 * Builds the materials page from the same template as getShoulitiaojian, with the material
	 * text from getBlcl in place of the conditions.
	 */
	public static String getBanlicailiao(BanshiJiBenEntity banshiJiBenEntity) {
		String blcl = banshiJiBenEntity.getBlcl();
		if (blcl.equals("") || blcl.equals("null")) {
			blcl = "无";
		}
		return "<html><head><meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'><script type=\"text/javascript\">function doZoom(fontSize){ var divNode = document.getElementById('zoom');divNode.style.fontSize=fontSize;}</script><style type=\"text/css\">body {margin: 0px;line-height: "
				+ BaseConfig.GOL_TEXT_LINEHEIGHT
				+ ";font-family: KannadaSangamMN;font-color: #333333;word-wrap: break-word;overflow: auto;background: #F6F6F6; }a {text-decoration: none;}* {-webkit-tap-highlight-color: rgba(0,0,0,0);}</style></head><body><div id='zoom' style='color: #333333;text-align:justify;text-justify:distribute-all-lines;text-align-last:justify;-moz-text-align-last:justify;-webkit-text-align-last:justify;position: relative;width: inherit;font-size: "
				+ BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
				+ "; padding-top:8px;padding-right:8px; padding-left: 8px; position: relative;  width: inherit;'>"
				+ "<p>"
				+ blcl
				+ "</p></div></body></html>";
	}

	/**
	 * Wraps arbitrary text in the same zoomable template, but without the viewport meta tag and
	 * without the 无 substitution. By Java string concatenation, a null allInfo would appear as the
	 * text "null" on the page.
	 */
	public static String getjibenxingxicontent(String allInfo) {
		return "<html><head><script type=\"text/javascript\">function doZoom(fontSize){ var divNode = document.getElementById('zoom');divNode.style.fontSize=fontSize;}</script><style type=\"text/css\">body {margin: 0px;line-height: "
				+ BaseConfig.GOL_TEXT_LINEHEIGHT
				+ ";font-family: KannadaSangamMN;font-color: #333333;word-wrap: break-word;overflow: auto;background: #F6F6F6; }a {text-decoration: none;}* {-webkit-tap-highlight-color: rgba(0,0,0,0);}</style></head><body><div id='zoom' style='color: #333333;text-align:justify;text-justify:distribute-all-lines;text-align-last:justify;-moz-text-align-last:justify;-webkit-text-align-last:justify;position: relative;width: inherit;font-size: "
				+ BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
				+ "; padding-top:8px;padding-right:8px; padding-left: 8px; position: relative;  width: inherit;'>"
				+ "<p>"
				+ allInfo
				+ "</p></div></body></html>";
	}

}
