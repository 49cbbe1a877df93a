/*
 * Groups several BookingRequest orders under one code, status and remark. The orders list starts
 * empty and is passed in and out by reference. Changes made through getOrders therefore show in
 * the group, and after setOrders(null), getOrders returns null.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class OrderGroup implements Model, Serializable{

    private String code;
    private short status;
    private String remark;
    private ArrayList<BookingRequest> orders = new ArrayList<BookingRequest>();

    
    public final String getCode() {
        return code;
    }

    
    public final void setCode(String code) {
        this.code = code;
    }

    
    public final short getStatus() {
        return status;
    }

    
    public final void setStatus(short status) {
        this.status = status;
    }

    
    public final void setRemark(String remark) {
        this.remark = remark;
    }

    
    public final String getRemark() {
        return remark;
    }

    
    public final ArrayList<BookingRequest> getOrders() {
        return orders;
    }

    
    public final void setOrders(ArrayList<BookingRequest> orders) {
        this.orders = orders;
    }
}
