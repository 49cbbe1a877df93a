/*
 * Single check returning true when the implementer's state passes validation.
 */
package com.selvavik.hotel.widget;

public interface Validator {
	public boolean validate();
}
