/*
 * Holds a short type, a code and a display label as plain values, each with a getter and a setter
 * and no checks.
 */
package com.selvavik.hotel.model;

public final class TypeLabel implements Model{
    private short type;
    private String code;
    private String label;

    
    public final String getLabel() {
        return label;
    }

    
    public final void setLabel(String label) {
        this.label = label;
    }

    
    public final short getType() {
        return type;
    }

    
    public final void setType(short type) {
        this.type = type;
    }

    
    public final String getCode() {
        return code;
    }

    
    public final void setCode(String code) {
        this.code = code;
    }
}
