/*
 * Serializable record of one posted item: its text, author, creation date, deposit and flags for
 * viewing, expiry and bidding. Two instances are equal when they are the same class with the same
 * id, and the id is also the hash, so a list or set holding them treats a refreshed copy as the
 * same entry.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;
import java.util.Date;

public class HeadView implements Serializable {
    private boolean canView;

    private Date created;

    private int id;

    private String text;

    /**
     * The author is a BasicUser, so its own equality also goes by id alone.
     */
    private BasicUser user;

    private String shareUrl;

    private boolean isExpired;

    private boolean hasBid;

    private boolean canAddHead;

    private int deposit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser(BasicUser user) {
        this.user = user;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getCreated() {
        return created;
    }

    public String getText() {
        return text;
    }

    public BasicUser getUser() {
        return user;
    }

    public boolean isCanView() {
        return canView;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeadView headView = (HeadView) o;

        if (id != headView.id) return false;

        return true;
    }

    public int getDeposit() {
        return deposit;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isHasBid() {
        return hasBid;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
