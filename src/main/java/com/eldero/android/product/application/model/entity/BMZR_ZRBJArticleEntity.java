/*
 * Holds one department-responsibility detail, filled by BmzrBlf.getArticle from the object nested
 * under the outer articleContent key. Each field is set only when its key is present and not JSON
 * null, so the rest stay null. The fields are public and also have getters and setters, so they
 * can be read either way. It is Serializable, so it can be passed between components.
 */
package com.eldero.android.product.application.model.entity;

import java.io.Serializable;

/**
 * desc   :   部门责任清单      列表   单条数据
 */

public class BMZR_ZRBJArticleEntity implements Serializable {

    /**
     * Most fields take their JSON key's name, except that zzfg comes from xgbmjzzfg, xgsx from
     * xgyj, and jgfs from the literal key "jgfs.cxjcs".
     */
    public String glsx;
    public String zzfg;
    public String xgsx;
    public String al;
    public String sxmc;
    public String jgdx;
    public String jgnr;
    public String jgfs;
    /**
     * This is the inner articleContent key inside the nested object, not the outer articleContent
     * text that holds that object.
     */
    public String articleContent;
    public String jtgzsx;
    public String cbjg;
    public String lxdh;
    public String fwsx;
    public String zynr;

    public String getGlsx() {
        return glsx;
    }

    public void setGlsx(String glsx) {
        this.glsx = glsx;
    }

    public String getZzfg() {
        return zzfg;
    }

    public void setZzfg(String zzfg) {
        this.zzfg = zzfg;
    }

    public String getAl() {
        return al;
    }

    public void setAl(String al) {
        this.al = al;
    }

    public String getXgsx() {
        return xgsx;
    }

    public void setXgsx(String xgsx) {
        this.xgsx = xgsx;
    }

    public String getSxmc() {
        return sxmc;
    }

    public void setSxmc(String sxmc) {
        this.sxmc = sxmc;
    }

    public String getJgdx() {
        return jgdx;
    }

    public void setJgdx(String jgdx) {
        this.jgdx = jgdx;
    }

    public String getJgnr() {
        return jgnr;
    }

    public void setJgnr(String jgnr) {
        this.jgnr = jgnr;
    }

    public String getJgfs() {
        return jgfs;
    }

    public void setJgfs(String jgfs) {
        this.jgfs = jgfs;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getJtgzsx() {
        return jtgzsx;
    }

    public void setJtgzsx(String jtgzsx) {
        this.jtgzsx = jtgzsx;
    }

    public String getCbjg() {
        return cbjg;
    }

    public void setCbjg(String cbjg) {
        this.cbjg = cbjg;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getZynr() {
        return zynr;
    }

    public void setZynr(String zynr) {
        this.zynr = zynr;
    }
    public String getFwsx() {
        return fwsx;
    }

    public void setFwsx(String fwsx) {
        this.fwsx = fwsx;
    }
  /**
   * This prints ten of the fourteen fields; cbjg, lxdh, fwsx and zynr do not appear in its output.
   */
  @Override
    public String toString() {
        return "BMZR_ZRBJArticleEntity{" +
                "glsx='" + glsx + '\'' +
                ", zzfg='" + zzfg + '\'' +
                ", xgsx='" + xgsx + '\'' +
                ", al='" + al + '\'' +
                ", sxmc='" + sxmc + '\'' +
                ", jgdx='" + jgdx + '\'' +
                ", jgnr='" + jgnr + '\'' +
                ", jgfs='" + jgfs + '\'' +
                ", articleContent='" + articleContent + '\'' +
                ", jtgzsx='" + jtgzsx + '\'' +
                '}';
    }
}
