/*
 * Holds a hotel's listing data and answers three questions about it: whether a tag appears in a
 * comma-separated tag string, whether the hotel can be booked today, and what the resized image
 * address is. Both tag checks split on commas without trimming, so a space after a comma becomes
 * part of the next label. isBookableToday compares dates as text, so it relies on startDate and
 * endDate being in yyyy-MM-dd form.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import com.selvavik.hotel.utility.EncodingUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class HotelInfo implements Model, Serializable {
    private String picUrl;
    private short status;
    private short starLevel;
    private String address;
    private String phone;
    private String city;
    private double latitude, longitude;
    private String name;
    private String tags;
    private String imagePath;
    private String logo;
    private String intro;
    private String cover;
    private String startDate, endDate;

    public final short getStatus() {
        return status;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Checks each label for an exact, case-sensitive match; an empty tag or an empty tag list
     * gives false. For tag "spa", the tags "pool,spa" match, but "pool, spa" do not, because the
     * second label is " spa".
     */
    public static boolean hasExactTag(String tag, final String tags) {
        boolean result = false;
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(tags)) {
            String labels[] = tags.split(",");
            if (labels != null) {
                for (int i = 0; i < labels.length; i++) {
                    if (TextUtils.equals(tag, labels[i])) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setStatus(short status) {
        this.status = status;
    }

    public final String getName() {
        return name;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public final void setStarLevel(short starLevel) {
        this.starLevel = starLevel;
    }


    public final String getTags() {
        return tags;
    }


    public final void setAddress(String address) {
        this.address = address;
    }


    public final String getAddress() {
        return address;
    }


    public final void setPhone(String phone) {
        this.phone = phone;
    }


    public final String getPhone() {
        return phone;
    }


    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public final String getPicUrl() {
        return picUrl;
    }


    public final void setLogo(String logo) {
        this.logo = logo;
    }


    public final String getLogo() {
        return logo;
    }


    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final String getCity() {
        return city;
    }


    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final String getImagePath() {
        return imagePath;
    }


    public final void setCity(String city) {
        this.city = city;
    }

    public final double getLatitude() {
        return latitude;
    }


    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final double getLongitude() {
        return longitude;
    }


    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    /**
     * Returns false as soon as phone, start or end is empty. Otherwise plain string order decides,
     * which matches date order for yyyy-MM-dd values.
     */
    public final boolean isBookableToday() {
        String start = startDate;
        String end = endDate;
        // The formatter uses the device's default time zone, so "today" is the local calendar day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        // The end is compared with the bare date, so the last day still counts. No separator goes
        // before "23:00", so D + "23:00" sorts after a start on day D, and start == D passes.
        String today = simpleDateFormat.format(now);
        String dateString = today + "23:00";
        boolean result = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)
                && today.compareTo(end) <= 0 && dateString.compareTo(start) >= 0;
        return result;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }


    /**
     * Works like hasExactTag but on this hotel's own tags. EncodingUtils.isMatch decides each
     * label, and the first label that matches ends the loop.
     */
    public final boolean matchesTag(String tag) {
        boolean result = false;
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(tags)) {
            String labels[] = tags.split(",");
            if (labels != null) {
                for (int i = 0; i < labels.length; i++) {
                    if (EncodingUtils.isMatch(tag, labels[i])) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    // Replaces the text between the last '@' and the file extension with the 480x800 size.
    public static final String toResizedImageUrl(String uri) {
        String result = null;
        if (!TextUtils.isEmpty(uri)) {
            int position = uri.lastIndexOf("@");
            if (position != -1) {
                int suffixPosition = uri.lastIndexOf(".");
                if (suffixPosition != -1) {
                    result = uri.substring(0, position + 1) + "480x800" + uri.substring(suffixPosition);
                }
            }
        }
        return result;
    }
}
