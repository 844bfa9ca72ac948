/*
 * Row type for splash_info, written by SplashBlf.downloadImages and read back by its queryList.
 */
package com.eldero.android.product.base.splash;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 启动页图片，xUtils表splash_info。localpath为图片在Constant.SYSTEM_SPLASHPATH下的绝对路径
 */
@Table(name = "splash_info")
public class SplashEntity implements Serializable {
    /**
     * autoGen is off, so the server's id string is the key rather than a generated number.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id = "";
    @Column(name = "imageurl")
    private String imageurl = "";
    /**
     * SplashBlf tests this with File.isFile; a row is only returned once this file exists.
     */
    @Column(name = "localpath")
    private String localpath = "";
    @Column(name = "text")
    private String text = "";

    public void setId(String id) {
        this.id = id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
