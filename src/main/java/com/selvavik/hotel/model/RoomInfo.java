/*
 * Holds one serializable resource record, and each accessor pair reads or writes a single field.
 * The accessor names do not follow the field names, so callers must go by the mapping: getName and
 * setName carry id, and getCode and setCode carry resourceType.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * A downloadable resource: its id, type, platform, versions, validity dates, URL and size.
 */
public final class RoomInfo implements Model, Serializable {
    private String id;
    private String resourceType;
    private String platform;
    private String nadirVersion;
    private int resourceVersion;
    private String begindate;
    private String enddate;
    private String resourceUrl;
    private float resourceSize;

    public final String getName() {
        return id;
    }

    public final void setName(String id) {
        this.id = id;
    }

    public final String getCode() {
        return resourceType;
    }

    public final void setCode(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * platform and nadirVersion can only be written here, because the class has no getter for
     * either.
     */
    public final void setType(String platform) {
        this.platform = platform;
    }

    public final void setDescription(String nadirVersion) {
        this.nadirVersion = nadirVersion;
    }

    /**
     * getCount and setCount carry resourceVersion. getPrice and setPrice carry begindate, and
     * getCurrency and setCurrency carry enddate, all as plain values.
     */
    public final int getCount() {
        return resourceVersion;
    }

    public final void setCount(int resourceVersion) {
        this.resourceVersion = resourceVersion;
    }

    public final String getPrice() {
        return begindate;
    }

    public final void setPrice(String begindate) {
        this.begindate = begindate;
    }

    public final String getCurrency() {
        return enddate;
    }

    public final void setCurrency(String enddate) {
        this.enddate = enddate;
    }

    /**
     * getTag and setTag carry resourceUrl, and getScore and setScore carry resourceSize as a
     * float.
     */
    public final String getTag() {
        return resourceUrl;
    }

    public final void setTag(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public final float getScore() {
        return resourceSize;
    }

    public final void setScore(float resourceSize) {
        this.resourceSize = resourceSize;
    }
}
