/*
 * Serializable message with text, creation date and bid flags, compared and hashed by id alone, so
 * two copies of the same message fetched at different times are equal.
 */
package com.mivaro.beusoft.app.bean;

import java.io.Serializable;
import java.util.Date;

public class Message implements Serializable {

    private int id;

    private String text;

    private Date created;

    private boolean isBid = false;

    private boolean bidResponse = false;

    private boolean hasResponse;

    /**
     * Starts at -1 and isBid starts false, so an instance whose fields are never filled reports
     * isBid() false and getBidId() -1.
     */
    private int bidId = -1;

    public Date getCreated() {
        return created;
    }

    public String getText() {
        return text;
    }

    public boolean isBid() {
        return isBid;
    }

    public int getBidId() {
        return bidId;
    }

    public boolean isHasResponse() {
        return hasResponse;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        if (id != message.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
