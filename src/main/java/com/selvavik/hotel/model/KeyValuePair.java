package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * Mutable pair with public fields. It is the element type of BookingRequest.rooms.
 */
public final class KeyValuePair implements Serializable {
    public String key;
    public String value;
}
