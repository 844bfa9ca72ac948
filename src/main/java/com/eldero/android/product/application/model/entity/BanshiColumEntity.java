package com.eldero.android.product.application.model.entity;

/**
 * 办事栏目。Fields start as "" because the adapters call equals on them and the Blfs set only
 * keys that are present.
 */
public class BanshiColumEntity {
    private String columnid = "";
    private String columnname = "";
    private String columnimage = "";

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getColumnimage() {
        return columnimage;
    }

    public void setColumnimage(String columnimage) {
        this.columnimage = columnimage;
    }
}
