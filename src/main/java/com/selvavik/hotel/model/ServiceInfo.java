/*
 * Serializable model of six string fields with plain getters and setters. No value is checked or
 * derived, so readers must handle any field still being null.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or changing fields alters the computed one and stops
 * older serialized instances from deserializing.
 */
public final class ServiceInfo implements Model, Serializable {
  private String name;
  private String url;
  private String icon;
  private String hint;
  private String extra;
  private String summary;

  public final String getName() {
    return name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final String getUrl() {
    return url;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getIcon() {
    return icon;
  }

  public final void setIcon(String icon) {
    this.icon = icon;
  }

  public final String getHint() {
    return hint;
  }

  public final void setHint(String hint) {
    this.hint = hint;
  }

  public final String getExtra() {
    return extra;
  }

  public final void setExtra(String extra) {
    this.extra = extra;
  }

  public final String getSummary() {
    return summary;
  }

  public final void setSummary(String summary) {
    this.summary = summary;
  }
}
