/*
 * An ArrayList that also implements Model and carries an optional Android Bundle of extras beside
 * its elements, plus a count exposed through getCount.
 */
package com.selvavik.hotel.model;

import android.os.Bundle;

import java.util.ArrayList;

public final class BundleList<T> extends ArrayList<T> implements Model {
  private Bundle extras;
  private int count;

  public final Bundle getExtras() {
    return extras;
  }

  public final void setExtras(Bundle extras) {
    this.extras = extras;
  }

  public final int getCount() {
    return count;
  }

}
