/*
 * Empty interface; implementing it adds no methods or behavior.
 */
package com.selvavik.hotel.widget;

public interface Sortable {
	
}
