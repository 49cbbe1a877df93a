/*
 * Marker interface with no methods, implemented by the parsed data types so they share a common
 * type.
 */
package com.selvavik.hotel.model;

public interface Model {
}
