/*
 * Holds a share entry's type, title, url and a count that starts at zero. Only the count can be
 * read back; the other fields have setters alone.
 */
package com.selvavik.hotel.model;

public final class ShareEntry implements Model {

    private short type;
    private String title;
    private String url;
    private int count = 0;
    
    
    public final int getCount() {
        return count;
    }

    
    public final void setCount(int count) {
        this.count = count;
    }

    
    public final void setType(short type) {
        this.type = type;
    }

    
    public final void setTitle(String title) {
        this.title = title;
    }

    
    public final void setUrl(String url) {
        this.url = url;
    }
}
