/*
 * Holds one appointment record with name, time and primetime strings; time alone starts as "", and
 * the others stay null until set.
 */
package com.eldero.android.product.application.model.entity;

/**
 * 预约记录。time starts as "" because YuyueAdapter calls replace on it.
 * primetime "0" 上午, "1" 下午.
 */
public class YuyueEntity {
    private String name;
    private String time = "";
    private String primetime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    /**
     * Passing null here undoes the non-null default of time.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getPrimetime() {
        return primetime;
    }

    public void setPrimetime(String primetime) {
        this.primetime = primetime;
    }
}
