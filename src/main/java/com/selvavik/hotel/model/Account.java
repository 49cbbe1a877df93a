/*
 * Holds a status code and its description: the getUsername/setUsername pair reads and writes the
 * code, and getToken/setToken the description.
 */
package com.selvavik.hotel.model;

/**
 * A status block: code ("0" OK) and its description.
 */
public final class Account implements Model {
    private String code;
    private String desc;

    public final String getUsername() {
        return code;
    }

    public final void setUsername(String code) {
        this.code = code;
    }

    public final String getToken() {
        return desc;
    }

    public final void setToken(String desc) {
        this.desc = desc;
    }
}
