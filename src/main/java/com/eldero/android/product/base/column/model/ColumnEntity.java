/*
 * Row type for the column_info table, which ColumnBlf fills from the server and queries by
 * channel, parent and sort.
 */
package com.eldero.android.product.base.column.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 栏目，xUtils表column_info。parentid为上级栏目id（一级栏目为频道id），sort为服务端给出的顺序
 */
@Table(name = "column_info")
public class ColumnEntity implements Serializable {
    /**
     * Local row key only. The server's own id is resourceId, and ColumnBlf never sets this field.
     */
    @Column(name = "id", isId = true)
    private int id = 0;
    @Column(name = "resourceid")
    private String resourceId = "";
    @Column(name = "resourcename")
    private String resourceName = "";
    /**
     * Only read back through ColumnBlf's selector filter, since the class has a setter but no
     * getter for it.
     */
    @Column(name = "parentid")
    private String parentid = "";
    @Column(name = "channelid")
    private String channelid = "";
    /**
     * Stays empty when the server omits or nulls hudongurl; cateimgUrl below follows the same
     * rule.
     */
    @Column(name = "hudongurl")
    private String hudongUrl = "";
    @Column(name = "cateimgurl")
    private String cateimgUrl = "";
    /**
     * Zero-based position in the server response, used only to order rows in getColInfo.
     */
    @Column(name = "sort")
    private int sort = 0;

    public int getId() {
        return id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public String getCateimgUrl() {
        return cateimgUrl;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
