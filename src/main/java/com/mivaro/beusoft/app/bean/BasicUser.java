/*
 * Serializable user record with an id, name, picture and admin flag, whose identity is its id
 * alone. The other getters return empty, zero or false defaults and the balance and follow setters
 * do nothing, so only subclasses that override them actually carry those values. copyFrom,
 * together with those getters, lets any subtype be merged from any other.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;

public class BasicUser implements Serializable {

    private int id;

    private String username;

    private String pic;

    private boolean isAdmin;

    public int getId() {
        return id;
    }

    public void setLxMoney(float money) {
        // subclass can override it when necessary
    }

    public void copyFrom(BasicUser user) {
        id = user.id;
        username = user.username;
        pic = user.pic;
        isAdmin = user.isAdmin;
    }

    public void setUserFollowed(boolean followed) {
        // subclass can override it when necessary
    }

    public String getUsername() {
        return username;
    }

    public void setLxStudy(float lxStudy) {
        // subclass can override it when necessary
    }

    public String getPic() {
        return pic;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public String getWechatName() {
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BasicUser basicUser = (BasicUser) o;

        if (id != basicUser.id) return false;

        return true;
    }

    public String getLxId() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public float getLxMoney() {
        return 0;
    }

    public float getLxStudy() {
        return 0;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public boolean isUserFollowed() {
        return false;
    }

    public boolean canAddHead() {
        return false;
    }

    public String getCannotAddHeadReason() {
        return "";
    }

    public int getNeedResponseCount() {
        return 0;
    }

    public int getReadPrice() {
        return 0;
    }

    public int getTailPrice() {
        return 0;
    }

    public int getFollowPrice() {
        return 0;
    }
}
