/*
 * Empty interface with no methods, so implementing types only gain a tag.
 */
package com.selvavik.hotel.widget;

public abstract interface MarkerInterface {
}
