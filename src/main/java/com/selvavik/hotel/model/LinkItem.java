/*
 * Holds a link's name, code, status and url with plain getters and setters. Nothing is checked, so
 * a null or empty url is stored as given, and callers must test it before use.
 */
package com.selvavik.hotel.model;

public final class LinkItem implements Model {
    private String name;
    private String code;
    private short status;
    private String url;

    
    public final String getUrl() {
        return url;
    }

    
    public final void setUrl(String url) {
        this.url = url;
    }

    
    public final void setStatus(short status) {
        this.status = status;
    }

    
    public final short getStatus() {
        return status;
    }

    
    public final void setName(String name) {
        this.name = name;
    }

    
    public final String getName() {
        return name;
    }

    
    public final void setCode(String code) {
        this.code = code;
    }

    
    public final String getCode() {
        return code;
    }
}
