/*
 * Public final class that declares no fields, methods or constructors.
 */
package com.selvavik.hotel.order.view;

public final class CxViewConstants {
}
