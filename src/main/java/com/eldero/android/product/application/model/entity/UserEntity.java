/*
 * Maps the signed-in user's profile to a row of an xUtils database table through @Table and
 * @Column annotations, with one String column per field. user_id is the primary key and is not
 * generated by the database, so it must be set before the entity is saved. The class is also
 * Serializable, so the same object can be passed between components without a database read.
 */
package com.eldero.android.product.application.model.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 登录用户信息，存于 jmportal.db 的 user_info 表。user_id is the key, so saving a refreshed profile
 * replaces the row instead of adding one. role "1" is a real-name user.
 */
@Table(name = "user_info")
public class UserEntity implements Serializable {
    /**
     * autoGen = false makes xUtils take the key from this field instead of letting the database
     * assign one.
     */
    @Column(name = "user_id", isId = true, autoGen = false)
    private String user_id;
    /**
     * The name attribute, not the field name, fixes the stored column, so a field can be renamed
     * in Java and existing rows still load as long as the attribute is left as it is.
     */
    @Column(name = "idname")
    private String idname;
    @Column(name = "nickname")
    private String nickname;
    @Column(name = "idsex")
    private String idsex;
    /**
     * loginnum and the time fields are kept as text, so any ordering or arithmetic on them needs
     * parsing by the caller.
     */
    @Column(name = "loginnum")
    private String loginnum;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "username")
    private String username;
    @Column(name = "addtime")
    private String addtime;
    @Column(name = "authtime")
    private String authtime;
    @Column(name = "lastlogintime")
    private String lastlogintime;
    @Column(name = "email")
    private String email;
    @Column(name = "role")
    private String role;
    @Column(name = "haspwd")
    private String haspwd;
    @Column(name = "idno")
    private String idno;
    @Column(name = "mobile")
    private String mobile;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIdname() {
        return idname;
    }

    public void setIdname(String idname) {
        this.idname = idname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIdsex() {
        return idsex;
    }

    public void setIdsex(String idsex) {
        this.idsex = idsex;
    }

    public String getLoginnum() {
        return loginnum;
    }

    public void setLoginnum(String loginnum) {
        this.loginnum = loginnum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAuthtime() {
        return authtime;
    }

    public void setAuthtime(String authtime) {
        this.authtime = authtime;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getHaspwd() {
        return haspwd;
    }

    public void setHaspwd(String haspwd) {
        this.haspwd = haspwd;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
