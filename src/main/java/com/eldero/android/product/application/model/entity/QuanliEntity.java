/*
 * Holds one power item as six String fields matching the JSON keys that BMQLBlf.getQuanli copies
 * in. Every field starts as "", so a getter returns null only if null is passed to its setter.
 * getQuanli never passes null, since it skips absent and null keys and otherwise uses optString.
 */
package com.eldero.android.product.application.model.entity;

import java.io.Serializable;

/**
 * 部门权力事项：body 实施机关，code 编码，lawbase 法定依据，type "0".."9".
 * Fields start as "", since BMQL_Article switches on type.
 */
public class QuanliEntity implements Serializable {
    private String infoid = "";
    private String title = "";
    private String type = "";
    private String body = "";
    private String code = "";
    private String lawbase = "";

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLawbase() {
        return lawbase;
    }

    public void setLawbase(String lawbase) {
        this.lawbase = lawbase;
    }
}
