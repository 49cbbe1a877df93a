/*
 * Declares an empty final class with no members.
 */
package com.selvavik.hotel.data;

public final class HotelDataReserved {

}
