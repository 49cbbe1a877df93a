/*
 * Declares an empty final class with no fields or methods.
 */
package com.selvavik.hotel.data.update;

public final class UpdateHolder
{
}
