/*
 * Serializable bean for the detail view of one item, holding nineteen String fields with plain
 * getters and setters. Because it is Serializable, a whole instance can be passed through a Bundle
 * or an Intent extra with putSerializable.
 */
package com.eldero.android.product.application.model.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that id, and instances serialized before the change can no longer be
 * read back.
 */
public class BanshiJiBenEntity implements Serializable{
    /**
     * infoid, appointment, handle and sxbm share names with the listing row entity, but sxbm here
     * is a String while the listing row holds it as an Object. Copying between the two therefore
     * needs a check and conversion.
     */
    private String infoid;
    private String appointment;
    private String handle;
    private String sxbm;
    /**
     * id and name are separate from infoid. Nothing in this class links them, so a caller must
     * fill each one explicitly.
     */
    private String id;
    private String name;
    private String slfw;
    private String bljg;
    private String bgdh;
    private String blsx;
    private String cnqx;
    private String bjlx;
    private String sldd;
    private String slsj;
    private String bllct;
    private String cjwtjd;
    private String blcl;
    private String sbtj;
    /**
     * Every field starts as null and stays null unless its setter is called. Readers should
     * null-check any value before using it.
     */
    private String sfqk;

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getSxbm() {
        return sxbm;
    }

    public void setSxbm(String sxbm) {
        this.sxbm = sxbm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlfw() {
        return slfw;
    }

    public void setSlfw(String slfw) {
        this.slfw = slfw;
    }

    public String getBljg() {
        return bljg;
    }

    public void setBljg(String bljg) {
        this.bljg = bljg;
    }

    public String getBgdh() {
        return bgdh;
    }

    public void setBgdh(String bgdh) {
        this.bgdh = bgdh;
    }

    public String getBlsx() {
        return blsx;
    }

    public void setBlsx(String blsx) {
        this.blsx = blsx;
    }

    public String getCnqx() {
        return cnqx;
    }

    public void setCnqx(String cnqx) {
        this.cnqx = cnqx;
    }

    public String getBjlx() {
        return bjlx;
    }

    public void setBjlx(String bjlx) {
        this.bjlx = bjlx;
    }

    public String getSldd() {
        return sldd;
    }

    public void setSldd(String sldd) {
        this.sldd = sldd;
    }

    public String getSlsj() {
        return slsj;
    }

    public void setSlsj(String slsj) {
        this.slsj = slsj;
    }

    public String getBllct() {
        return bllct;
    }

    public void setBllct(String bllct) {
        this.bllct = bllct;
    }

    public String getCjwtjd() {
        return cjwtjd;
    }

    public void setCjwtjd(String cjwtjd) {
        this.cjwtjd = cjwtjd;
    }

    public String getBlcl() {
        return blcl;
    }

    public void setBlcl(String blcl) {
        this.blcl = blcl;
    }

    public String getSbtj() {
        return sbtj;
    }

    public void setSbtj(String sbtj) {
        this.sbtj = sbtj;
    }

    public String getSfqk() {
        return sfqk;
    }

    public void setSfqk(String sfqk) {
        this.sfqk = sfqk;
    }

    /**
     * The output starts at sxbm and skips infoid, appointment, handle and sfqk. Null fields print
     * as 'null' inside quotes, so they cannot be told apart from the literal text null.
     */
    @Override
    public String toString() {
        return "BanshiJiBenEntity{" +
                "sxbm='" + sxbm + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", slfw='" + slfw + '\'' +
                ", bljg='" + bljg + '\'' +
                ", bgdh='" + bgdh + '\'' +
                ", blsx='" + blsx + '\'' +
                ", cnqx='" + cnqx + '\'' +
                ", bjlx='" + bjlx + '\'' +
                ", sldd='" + sldd + '\'' +
                ", slsj='" + slsj + '\'' +
                ", bllct='" + bllct + '\'' +
                ", cjwtjd='" + cjwtjd + '\'' +
                ", blcl='" + blcl + '\'' +
                ", sbtj='" + sbtj + '\'' +
                '}';
    }
}
