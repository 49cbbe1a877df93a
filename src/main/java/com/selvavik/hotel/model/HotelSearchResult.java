/*
 * Serializable result of a hotel search around a centre point, holding the full hotel list and a
 * display list. setHotels copies the incoming list and makes the display list that same copy.
 * filterNearby may then replace the display list with only the hotels inside the radius, and it
 * records where the first match sat in the full list. The copy constructor carries over the search
 * settings but leaves both lists null and firstMatchIndex at 0, so setHotels has to be called
 * again on the copy.
 */
package com.selvavik.hotel.model;

import android.location.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A hotel search around a point. cityId holds the status (1 OK) and keyword the message; the
 * radius is in kilometres and title holds the date of the search.
 */
public final class HotelSearchResult implements Model, Serializable {
    private double centerLatitude;
    private double centerLongitude;
    private short stat;
    private String msg;
    private double radius;
    private String date;
    private int pageIndex;
    private float lastDistance;
    private ArrayList<Hotel> hotels;
    private ArrayList<Hotel> displayHotels;
    /**
     * Index into hotels, not into displayHotels, of the first hotel inside the radius. It is 0
     * when none matched and 0 by default before any filtering.
     */
    private int firstMatchIndex;

    public HotelSearchResult() {
    }

    /**
     * Copies everything but the hotels.
     */
    public HotelSearchResult(HotelSearchResult other) {
        centerLatitude = other.centerLatitude;
        centerLongitude = other.centerLongitude;
        stat = other.stat;
        msg = other.msg;
        radius = other.radius;
        date = other.date;
        pageIndex = other.pageIndex;
    }

    public final ArrayList<Hotel> getHotels() {
        return hotels;
    }

    public final void setHotels(List<Hotel> hotels) {
        // Because the list is copied, later changes to the caller's list do not reach this result,
        // but the Hotel objects themselves are shared.
        this.hotels = hotels == null ? null : new ArrayList<Hotel>(hotels);
        // Until filterNearby narrows it, the display list is the very same list object as hotels.
        displayHotels = this.hotels;
    }

    public final ArrayList<Hotel> getDisplayHotels() {
        return displayHotels;
    }

    /**
     * Keeps on show the hotels within the search radius of the point; all of them when there is
     * no radius.
     */
    public final void filterNearby(double latitude, double longitude) {
        // Returning early leaves the display list and firstMatchIndex as they were, so a radius of
        // 0 or less keeps every hotel on show.
        if (hotels == null || radius <= 0) {
            return;
        }
        displayHotels = new ArrayList<Hotel>();
        firstMatchIndex = -1;
        // distanceBetween writes the distance in metres into results[0], and one array is reused
        // for every hotel.
        float[] results = new float[1];
        for (int i = 0; i < hotels.size(); i++) {
            Hotel hotel = hotels.get(i);
            Location.distanceBetween(latitude, longitude, hotel.getLatitude(), hotel.getLongitude(), results);
            // radius is in kilometres, so it is scaled to metres: with radius 2.5, a hotel 2400 m
            // away is kept and one 2600 m away is dropped.
            if (results[0] <= radius * 1000) {
                if (firstMatchIndex < 0) {
                    firstMatchIndex = i;
                }
                displayHotels.add(hotel);
            }
        }
        // With no hotel in range the display list is empty and the index falls back to 0 rather
        // than staying at -1.
        if (firstMatchIndex < 0) {
            firstMatchIndex = 0;
        }
    }

    public final int getFirstMatchIndex() {
        return firstMatchIndex;
    }

    public final double getCenterLatitude() {
        return centerLatitude;
    }

    public final void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public final double getCenterLongitude() {
        return centerLongitude;
    }

    public final void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public final short getCityId() {
        return stat;
    }

    public final void setCityId(short stat) {
        this.stat = stat;
    }

    public final String getKeyword() {
        return msg;
    }

    public final void setKeyword(String msg) {
        this.msg = msg;
    }

    public final double getSearchRadius() {
        return radius;
    }

    public final void setSearchRadius(double radius) {
        this.radius = radius;
    }

    public final String getTitle() {
        return date;
    }

    public final void setTitle(String date) {
        this.date = date;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setLastDistance(float lastDistance) {
        this.lastDistance = lastDistance;
    }
}
