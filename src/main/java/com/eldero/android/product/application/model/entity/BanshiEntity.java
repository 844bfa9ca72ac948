package com.eldero.android.product.application.model.entity;

/**
 * Plain holder for one listing row. infofrom, qllx, zhuxbm, zixbm and sxbm are typed Object, so
 * readers must check the runtime type before casting. toString prints them unquoted, and a null
 * prints as "null".
 */
public class BanshiEntity {
    private String infoid;
    private String infoname;
    private Object infofrom;
    private String appointment;
    private String handle;
    private Object qllx;
    private Object zhuxbm;
    private Object zixbm;
    /**
     * sxbm is an Object here but a String in BanshiJiBenEntity, so copying it between the two
     * needs a conversion.
     */
    private Object sxbm;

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
