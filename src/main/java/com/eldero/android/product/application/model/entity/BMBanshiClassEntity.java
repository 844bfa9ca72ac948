/*
 * Maps one row of the xUtils database table "bm_class", holding an id, the values leixing and
 * lxid, and a column id. It is Serializable, so it can be passed between components.
 */
package com.eldero.android.product.application.model.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "bm_class")
public class BMBanshiClassEntity implements Serializable {
    /**
     * iid is the table's id column and defaults to 0.
     */
    @Column(name = "iid", isId = true)
    private int iid = 0;
    /**
     * The string columns default to "" rather than null, so reads before any set never return
     * null.
     */
    @Column(name = "leixing")
    private String leixing = "";
    @Column(name = "lxid")
    private String lxid = "";

    /**
     * The Java field is columnId, but it is stored under the column name "columnid".
     */
    @Column(name = "columnid")
    private String columnId = "";

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getLxid() {
        return lxid;
    }

    public void setLxid(String lxid) {
        this.lxid = lxid;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
