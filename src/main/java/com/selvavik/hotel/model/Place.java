/*
 * Serializable, cloneable place with a name, address, city, coordinates and a byte level.
 * getCode/setCode reach the address field, and getImageUrl/setImageUrl reach the city field.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * A place to search around: a stored landmark (level 0) or a map POI (level 1).
 */
public final class Place implements Serializable, Cloneable {
    private String name;
    private String address;
    private String city;
    private double latitude;
    private double longitude;
    /**
     * Stored as given; nothing here limits it to 0 or 1.
     */
    private byte level;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCode() {
        return address;
    }

    public final void setCode(String address) {
        this.address = address;
    }

    public final String getImageUrl() {
        return city;
    }

    public final void setImageUrl(String city) {
        this.city = city;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final byte getLevel() {
        return level;
    }

    public final void setLevel(byte level) {
        this.level = level;
    }

    /**
     * super.clone makes a shallow copy. Every field is a String or a primitive, and Strings are
     * immutable, so the copy can be changed without affecting the original. Implementing Cloneable
     * is what keeps super.clone from throwing CloneNotSupportedException.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
