/*
 * Serializable hotel record with contact and text fields plus nested price, room, policy and
 * button objects, set and read through plain accessors. The static highlightRed turns one marked
 * span of a string into red text for display.
 */
package com.selvavik.hotel.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;

public final class HotelInfo2 implements Model, Serializable {
  private short code;
  private String district;
  private String phone;
  private String address;
  private String remark;
  private String note;
  private String title;
  private String subtitle;
  private ReferralInfo price;
  private SelfShareInfo room;
  private ServiceInfo policy;
  private ButtonInfo button;

  public final short getCode() {
    return code;
  }

  public final void setCode(short code) {
    this.code = code;
  }

  public final String getDistrict() {
    return district;
  }

  public final void setDistrict(String district) {
    this.district = district;
  }

  public final void setNote(String note) {
    this.note = note;
  }

  public final String getPhone() {
    return phone;
  }

  public final void setPhone(String phone) {
    this.phone = phone;
  }

  public final String getAddress() {
    return address;
  }

  public final void setAddress(String address) {
    this.address = address;
  }

  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public final String getRemark() {
    return remark;
  }

  public final void setRemark(String remark) {
    this.remark = remark;
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final ReferralInfo getPrice() {
    return price;
  }

  public final void setPrice(ReferralInfo price) {
    this.price = price;
  }

  public final SelfShareInfo getRoom() {
    return room;
  }

  public final void setRoom(SelfShareInfo room) {
    this.room = room;
  }

  public final ServiceInfo getPolicy() {
    return policy;
  }

  public final void setPolicy(ServiceInfo policy) {
    this.policy = policy;
  }

  public final ButtonInfo getButton() {
    return button;
  }

  public final void setButton(ButtonInfo button) {
    this.button = button;
  }

  // Text between "*red*" and "#red#" is shown in red; the markers are removed.
  public final static SpannableString highlightRed(String str) {
    SpannableString ss = null;
    if (!TextUtils.isEmpty(str)) {
      String tag = "*red*";
      String endTag = "#red#";
      // The end marker is searched only when a start marker exists, so an end marker alone leaves
      // the text unstyled.
      int start = str.indexOf(tag);
      int end = start == -1 ? -1 : str.indexOf(endTag);
      if (end != -1) {
        // replace strips every marker, but the span is taken from the first start and first end
        // marker only. Removing the five-character start tag shifts the end index left by five:
        // "a*red*bc#red#d" has start 1 and end 8, becomes "abcd", and the span covers 1 to 3, that
        // is "bc".
        str = str.replace(tag, "");
        str = str.replace(endTag, "");
        ss = new SpannableString(str);
        ForegroundColorSpan fs = new ForegroundColorSpan(Color.RED);
        ss.setSpan(fs, start, end - tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
      }
    }
    // Reached when there are no markers or the input is empty: null returns null, and an empty
    // string gives an empty SpannableString.
    if (str == null) {
      return null;
    }
    return new SpannableString(str);

  }
}
