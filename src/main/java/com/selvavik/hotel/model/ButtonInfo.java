/*
 * Serializable model of one button, holding a title, a label and an integer enabled value that
 * ButtonInfoParser fills from XML.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

public final class ButtonInfo implements Model, Serializable {
  private String title;
  /**
   * Parsed with Integer.parseInt from the enabled element; no range is checked.
   */
  private int enabled;
  private String label;

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final int getEnabled() {
    return enabled;
  }

  public final void setEnabled(int enabled) {
    this.enabled = enabled;
  }

  public final String getLabel() {
    return label;
  }

  public final void setLabel(String label) {
    this.label = label;
  }
}
