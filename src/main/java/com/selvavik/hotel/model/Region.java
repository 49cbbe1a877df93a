/*
 * City entry with an index letter, a name and coordinates, all kept as strings. Nothing here
 * checks that the coordinates are well formed.
 */
package com.selvavik.hotel.model;

/**
 * A city of the city list, under its index letter, with its position as text.
 */
public final class Region {
    private String header;
    private String name;
    /**
     * Text such as "31.23" rather than a double, so latitude and longitude have to be parsed
     * before any numeric use, and parsing can fail on bad input.
     */
    private String latitude;
    private String longitude;

    public final String getHeader() {
        return header;
    }

    public final void setHeader(String header) {
        this.header = header;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
