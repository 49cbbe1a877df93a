/*
 * Holds what MessageParser reads from a new-message element: the count of new messages, a title
 * and a url. The count stays 0 when the element has no newmsg child.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public final class NewMessageNotice implements Model, Serializable, Cloneable {
    private int newMsgCount;
    private String title;
    private String url;

    public final int getNewMsgCount() {
        return newMsgCount;
    }

    public final void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
