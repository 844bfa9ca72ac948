/*
 * Assembles three HTML documents from one BMZR_ZRBJArticleEntity, each a run of labelled sections
 * inside a shared page shell. Each public builder passes its fields through item, which
 * substitutes "无" for empty values and wraps the label and value in styled divs. It then hands the
 * joined sections to page, which adds the head, viewport and body styles. getfwsx also turns the
 * phone field into tel links before wrapping it.
 */
package com.eldero.android.product.application.model;

import com.eldero.android.product.application.model.entity.BMZR_ZRBJArticleEntity;
import com.eldero.android.product.config.BaseConfig;

/**
 * Builds the HTML pages of the duty tabs 2 to 4 from a BMZR_ZRBJArticleEntity. Field values are
 * inserted as HTML; a null, empty or "null" field shows as "无".
 */
public class BMZR_Article_MakeContent {

	/**
	 * 职责边界：关联事项、相关部门及职责分工、相关依据、案例
	 */
	public static String getbmbj(BMZR_ZRBJArticleEntity entity) {
		return page(item("关联事项", entity.getGlsx())
				+ item("相关部门及职责分工", entity.getZzfg())
				+ item("相关依据", entity.getXgsx())
				+ item("案例", entity.getAl()));
	}

	/**
	 * 监管制度：事项名称、监管对象、监管内容、监管方式
	 */
	public static String getjgzd(BMZR_ZRBJArticleEntity entity) {
		return page(item("事项名称", entity.getSxmc())
				+ item("监管对象", entity.getJgdx())
				+ item("监管内容", entity.getJgnr())
				+ item("监管方式", entity.getJgfs()));
	}

	/**
	 * 服务事项：服务事项、主要内容、承办机构、联系电话（可拨打）
	 */
	public static String getfwsx(BMZR_ZRBJArticleEntity entity) {
		String lxdh = entity.getLxdh();
		// Only a real value is split; an empty or "null" field skips this and is replaced by "无"
		// in item.
		if (!isEmpty(lxdh)) {
			// Several numbers may be separated by ";", "；", "、" or "/"; each becomes a tel link.
			String links = "";
			// split drops trailing empty pieces, so "a;" gives one link, while "a;;b" gives three
			// with an empty middle one; each piece is trimmed for both href and text.
			for (String tel : lxdh.split("[;；、/]")) {
				links = links + "<a href=\"tel:" + tel.trim() + "\">" + tel.trim() + "</a></br>";
			}
			// The links replace the raw text, so item receives markup and puts it into the page as
			// is.
			lxdh = links;
		}
		return page(item("服务事项", entity.getFwsx())
				+ item("主要内容", entity.getZynr())
				+ item("承办机构", entity.getCbjg())
				+ item("联系电话", lxdh));
	}

	private static boolean isEmpty(String value) {
		// The text "null" counts as empty as well as null and "".
		return value == null || value.equals("") || value.equals("null");
	}

	private static String item(String label, String value) {
		if (isEmpty(value)) {
			value = "无";
		}
		return "<div style=\"border-left:4px solid #004d8e; padding-left:8px; margin-top:12px; font-weight:bold;\">"
				+ label + "</div>\n"
				+ "<div style=\"padding:8px; text-align:justify;\">" + value + "</div>\n";
	}

	private static String page(String body) {
		// Line height and font size come from BaseConfig, so every duty page follows the app-wide
		// article text settings.
		return "<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0\">"
				+ "<style type=\"text/css\">body {margin: 0px; padding: 8px; line-height: "
				+ BaseConfig.GOL_TEXT_LINEHEIGHT + "; font-size: " + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
				+ "; color: #333333; word-wrap: break-word;} a {text-decoration: none;}</style></head>\n"
				+ "<body>\n" + body + "</body></html>";
	}
}
