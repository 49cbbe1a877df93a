/*
 * One entry of a push reply, holding an integer type, a version string and a payload string;
 * PushResponse.parse builds it and PushResponse.toString prints it.
 */
package com.selvavik.hotel.push;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.utility.EncodingUtils;

public final class PushMessage implements Model {
  /**
   * Stays -1 when the reply entry has no t field.
   */
  private int type = -1;

  private String version;

  private String payload;

  public final int getType() {
    return type;
  }

  public final void setType(int type) {
    this.type = type;
  }

  public final String getVersion() {
    return version;
  }

  public final void setVersion(String version) {
    this.version = version;
  }

  public final String getPayload() {
    return payload;
  }

  public final void setPayload(String payload) {
    this.payload = payload;
  }

  @Override
  public final String toString() {
    // For type 2, version a and payload b this yields ",t:2,v:a,payload:b"; the leading comma
    // separates it from the index in PushResponse.toString.
    return EncodingUtils.joinNonNull(new Object[] { ",t:", Integer.valueOf(this.type), ",v:", this.version, ",payload:", this.payload });
  }
}
