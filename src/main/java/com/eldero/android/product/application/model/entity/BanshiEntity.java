/*
 * Carries one listing row between parsing and the xUtils database layer, which reads and writes
 * the annotated fields through the matching getters and setters. Apart from those accessors, the
 * only behavior is the toString formatting at the end.
 */
package com.eldero.android.product.application.model.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Plain holder for one listing row. infofrom, qllx, zhuxbm, zixbm and sxbm are typed Object, so
 * readers must check the runtime type before casting. toString prints them unquoted, and a null
 * prints as "null".
 * Rows of the BM service lists are cached in table bm_banshi by columnid, lxid and pagenum; the
 * Object fields are not stored.
 */
@Table(name = "bm_banshi")
public class BanshiEntity {
    /**
     * The isId flag makes iid the row identifier in bm_banshi; every other column is a plain value
     * with no key role.
     */
    @Column(name = "iid", isId = true)
    private int iid;
    @Column(name = "columnid")
    private String columnid;
    @Column(name = "lxid")
    private String lxid;
    /**
     * pagenum is a primitive int, so a row whose page was never set is stored and cached as page
     * 0, not as null.
     */
    @Column(name = "pagenum")
    private int pagenum;
    @Column(name = "isfrom")
    private String isfrom;
    @Column(name = "infoid")
    private String infoid;
    @Column(name = "infoname")
    private String infoname;
    private Object infofrom;
    /**
     * appointment and handle are kept as raw strings; no parsing or validation happens here, so
     * any interpretation is up to the reader.
     */
    @Column(name = "appointment")
    private String appointment;
    @Column(name = "handle")
    private String handle;
    private Object qllx;
    private Object zhuxbm;
    private Object zixbm;
    private Object sxbm;

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getLxid() {
        return lxid;
    }

    public void setLxid(String lxid) {
        this.lxid = lxid;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public String getIsfrom() {
        return isfrom;
    }

    public void setIsfrom(String isfrom) {
        this.isfrom = isfrom;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getInfoname() {
        return infoname;
    }

    public void setInfoname(String infoname) {
        this.infoname = infoname;
    }

    public Object getInfofrom() {
        return infofrom;
    }

    public void setInfofrom(Object infofrom) {
        this.infofrom = infofrom;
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

    public Object getQllx() {
        return qllx;
    }

    public void setQllx(Object qllx) {
        this.qllx = qllx;
    }

    public Object getZhuxbm() {
        return zhuxbm;
    }

    public void setZhuxbm(Object zhuxbm) {
        this.zhuxbm = zhuxbm;
    }

    public Object getZixbm() {
        return zixbm;
    }

    public void setZixbm(Object zixbm) {
        this.zixbm = zixbm;
    }

    public Object getSxbm() {
        return sxbm;
    }

    public void setSxbm(Object sxbm) {
        this.sxbm = sxbm;
    }

    /**
     * The printout leaves out iid, columnid, lxid, pagenum and isfrom, so two rows with the same
     * infoid that are cached for different columns or pages print identically.
     */
    @Override
    public String toString() {
        return "BanshiEntity{" +
                "infoid='" + infoid + '\'' +
                ", infoname='" + infoname + '\'' +
                ", infofrom=" + infofrom +
                ", appointment='" + appointment + '\'' +
                ", handle='" + handle + '\'' +
                ", qllx=" + qllx +
                ", zhuxbm=" + zhuxbm +
                ", zixbm=" + zixbm +
                ", sxbm=" + sxbm +
                '}';
    }
}
