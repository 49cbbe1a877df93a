/*
 * An empty Serializable class with no fields or methods.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public final class SerialMarker implements Serializable {
}
