/*
 * Holds one handled-case record as four text fields: name, time, resource and handlestate. None
 * has a default, so each getter returns null until its setter runs. The class implements
 * Serializable, so it can travel in an Intent or Bundle.
 */
package com.eldero.android.product.application.model.entity;

import java.io.Serializable;

/**
 * 我的办件：事项名称、时间、办理部门、办理状态
 */
public class BanjianEntity implements Serializable {
    private String name;
    private String time;
    private String resource;
    private String handlestate;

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
}
