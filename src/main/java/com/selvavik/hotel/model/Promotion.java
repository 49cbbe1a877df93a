/*
 * Serializable version-check reply whose accessor names do not match their fields, so each field
 * below notes the pair that reaches it.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * The version check answer: status, message and the client's version, link, upgrade flag,
 * description and the force flag (1 = update required) with its text.
 */
public final class Promotion implements Serializable {
    private short stat;
    /**
     * msg can only be written, through setImageUrl, and stat goes through getStatus/setStatus.
     */
    private String msg;
    /**
     * version goes through getThumbnail/setThumbnail, and url through getLink/setLink.
     */
    private String version;
    private String url;
    /**
     * upgrade goes through getIndex/setIndex and description through getSummary/setSummary.
     */
    private int upgrade;
    private String description;
    /**
     * force goes through getCount/setCount as an int flag, and forceDesc through
     * getTitle/setTitle.
     */
    private int force;
    private String forceDesc;

    public final short getStatus() {
        return stat;
    }

    public final void setStatus(short stat) {
        this.stat = stat;
    }

    public final void setImageUrl(String msg) {
        this.msg = msg;
    }

    public final String getThumbnail() {
        return version;
    }

    public final void setThumbnail(String version) {
        this.version = version;
    }

    public final String getLink() {
        return url;
    }

    public final void setLink(String url) {
        this.url = url;
    }

    public final int getIndex() {
        return upgrade;
    }

    public final void setIndex(int upgrade) {
        this.upgrade = upgrade;
    }

    public final String getSummary() {
        return description;
    }

    public final void setSummary(String description) {
        this.description = description;
    }

    public final int getCount() {
        return force;
    }

    public final void setCount(int force) {
        this.force = force;
    }

    public final String getTitle() {
        return forceDesc;
    }

    public final void setTitle(String forceDesc) {
        this.forceDesc = forceDesc;
    }
}
