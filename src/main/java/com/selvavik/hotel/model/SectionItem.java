/*
 * Holds four text fields, and all of them are write-only through setters whose names differ from
 * the fields.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * One comment: user name, time, score and content.
 */
public final class SectionItem implements Model, Serializable {
    private String username;
    private String time;
    private String score;
    private String content;

    /**
     * setTitle writes username, setSubtitle writes time, setImageUrl writes score and setLink
     * writes content.
     */
    public final void setTitle(String username) {
        this.username = username;
    }

    public final void setSubtitle(String time) {
        this.time = time;
    }

    public final void setImageUrl(String score) {
        this.score = score;
    }

    public final void setLink(String content) {
        this.content = content;
    }
}
