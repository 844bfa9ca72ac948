/*
 * Carries one evaluation record as ten String fields behind plain accessors. PingjiaAdapter shows
 * itemname, or name in its place, together with resource, time and handlestate. No field has a
 * default, so every getter returns null until it is set.
 */
package com.eldero.android.product.application.model.entity;

import java.io.Serializable;

/**
 * 我的评价。Serializable, since it is passed to CommitPingjiaActivity as an extra.
 */
public class PingjiaEntity implements Serializable {
    private String name;
    private String time;
    private String resource;
    private String handlestate;
    private String sbh;
    private String pjzt;
    private String itemid;
    private String deptid;
    private String isEval;
    /**
     * May be null, empty or the text "null"; PingjiaAdapter then shows name instead, so name
     * should be filled whenever itemname can be missing.
     */
    private String itemname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getHandlestate() {
        return handlestate;
    }

    public void setHandlestate(String handlestate) {
        this.handlestate = handlestate;
    }

    public String getSbh() {
        return sbh;
    }

    public void setSbh(String sbh) {
        this.sbh = sbh;
    }

    public String getPjzt() {
        return pjzt;
    }

    public void setPjzt(String pjzt) {
        this.pjzt = pjzt;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getIsEval() {
        return isEval;
    }

    public void setIsEval(String isEval) {
        this.isEval = isEval;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }
}
