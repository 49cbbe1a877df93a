/*
 * Resource list reply. getGroupId/setGroupId carry the int status, setGroupName writes the
 * message, and getRooms returns the stored list itself, which starts empty.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

/**
 * The resource list: status (1 OK), message and the resources.
 */
public final class RoomGroup implements Model {
    private int stat;
    private String msg;
    private ArrayList<RoomInfo> resources = new ArrayList<RoomInfo>();

    public final int getGroupId() {
        return stat;
    }

    /**
     * The Integer argument is unboxed into the int field.
     */
    public final void setGroupId(Integer stat) {
        this.stat = stat;
    }

    public final void setGroupName(String msg) {
        this.msg = msg;
    }

    public final ArrayList<RoomInfo> getRooms() {
        return resources;
    }
}
