/*
 * Two row kinds: HEADER for an index letter and CITY for a city entry.
 */
package com.selvavik.hotel.model;

/**
 * Kind of a city list row.
 */
public enum ListItemType {
    HEADER, CITY
}
