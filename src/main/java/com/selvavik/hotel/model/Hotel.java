/*
 * Serializable hotel record read by the list and detail screens. Most accessors map onto fields
 * with other names, for example getAddress returns shortName, getPhone returns fullName and
 * getRating returns distance, so the field each accessor touches decides its meaning. A few
 * methods derive values. getShortCode falls back to a prefix of the id, and isSelected and
 * setFavoriteByCode turn codes of 1 into booleans. hasAttributes guards the day-room list, and
 * isCloserThan and isSameStay compare two hotels for ordering and matching.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A hotel, from the search list (HotelSummaryParser) or the detail (HotelParser). Fields are named
 * for the tags they come from; distance is the distance in metres from the search point.
 */
public final class Hotel implements Model, Serializable {
    /**
     * Read and written through getCode/setCode. It also supplies the prefix fallback in
     * getShortCode and the identity test in isSameStay.
     */
    private String id;
    private String chainId;
    private String hi;
    /**
     * shortName is reached through getAddress/setAddress, while the address field below is reached
     * through getNearbyTag/setNearbyTag.
     */
    private String shortName;
    private String address;
    /**
     * fullName is reached through getPhone/setPhone, while the phone field is reached through
     * getImageUrl/setImageUrl.
     */
    private String fullName;
    private String logo;
    private String group;
    private String phone;
    private String headPhone;
    private String promptInfo;
    /**
     * Degrees as doubles. HotelSearchResult.filterNearby passes these to Location.distanceBetween
     * to decide whether the hotel is within the search radius.
     */
    private double latitude;
    private double longitude;
    private String distanceText;
    private String introduce;
    private String hotelImg;
    /**
     * status goes through getLevel/setLevel, and statusShow goes through
     * getRoomStatusText/setRoomStatusText.
     */
    private short status;
    private String statusShow;
    private String weiboMessage;
    private String weixin;
    private String weixinTitle;
    private String weixinUrl;
    private String region;
    /**
     * minPrice and minPriceDesc go through getTagline and getCover with their setters, the same
     * pairing HotelDetail2 uses for its fields of the same names.
     */
    private String minPrice;
    private String minPriceDesc;
    /**
     * wifi, parking and subway are shorts reached through getPriceLevel, getRoomCount and
     * getReviewCount with matching setters, and they are stored as given.
     */
    private short wifi;
    private short parking;
    private short subway;
    /**
     * The room part as a HotelDetail2, null until setDetail is called.
     */
    private HotelDetail2 rooms;
    private String checkIn;
    private String checkOut;
    private Section comments;
    private HotelInfo activity;
    /**
     * A float, so getRating returns it directly and isCloserThan compares it without conversion.
     */
    private float distance;
    /**
     * Set either directly or from an int code by setFavoriteByCode.
     */
    private boolean favorite;
    /**
     * Only the value 1 makes isSelected true; 0, 2 or any other value reads as false.
     */
    private short enableOrder;
    /**
     * May be null. getAttributes returns the stored list itself, so changes made through it show
     * up here.
     */
    private List<Attribute> dayrooms;
    /**
     * getAmenities returns the stored list itself rather than a copy, so changes made through it
     * show up here.
     */
    private ArrayList<Amenity> userRanks;
    private Map<String, String> register;

    public final String getCode() {
        return id;
    }

    public final void setCode(String id) {
        this.id = id;
    }

    /**
     * Example: with chainId null and id "1234567" this returns "123". A null id, or one of three
     * characters or fewer, returns chainId, which is null in that case.
     */
    public final String getShortCode() {
        // 详情接口不带连锁编号，取酒店编号的前三位
        if (chainId == null && id != null && id.length() > 3) {
            return id.substring(0, 3);
        }
        // When chainId is set it is returned even if the id's prefix differs.
        return chainId;
    }

    public final void setShortCode(String chainId) {
        this.chainId = chainId;
    }

    public final String getSuffix() {
        return hi;
    }

    public final void setSuffix(String hi) {
        this.hi = hi;
    }

    public final String getAddress() {
        return shortName;
    }

    public final void setAddress(String shortName) {
        this.shortName = shortName;
    }

    public final String getNearbyTag() {
        return address;
    }

    public final void setNearbyTag(String address) {
        this.address = address;
    }

    public final String getPhone() {
        return fullName;
    }

    public final void setPhone(String fullName) {
        this.fullName = fullName;
    }

    public final String getDistrictName() {
        return logo;
    }

    public final void setDistrictName(String logo) {
        this.logo = logo;
    }

    public final String getDescription() {
        return group;
    }

    public final void setDescription(String group) {
        this.group = group;
    }

    public final String getImageUrl() {
        return phone;
    }

    public final void setImageUrl(String phone) {
        this.phone = phone;
    }

    public final String getReviewUrl() {
        return headPhone;
    }

    public final void setReviewUrl(String headPhone) {
        this.headPhone = headPhone;
    }

    public final String getName() {
        return promptInfo;
    }

    public final void setName(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setTags(String distanceText) {
        this.distanceText = distanceText;
    }

    public final void setSourceUrl(String introduce) {
        this.introduce = introduce;
    }

    public final String getThumbnail() {
        return hotelImg;
    }

    public final void setThumbnail(String hotelImg) {
        this.hotelImg = hotelImg;
    }

    public final short getLevel() {
        return status;
    }

    public final void setLevel(short status) {
        this.status = status;
    }

    public final String getRoomStatusText() {
        return statusShow;
    }

    public final void setRoomStatusText(String statusShow) {
        this.statusShow = statusShow;
    }

    public final String getRemark() {
        return weiboMessage;
    }

    public final void setRemark(String weiboMessage) {
        this.weiboMessage = weiboMessage;
    }

    public final String getBrand() {
        return weixin;
    }

    public final void setBrand(String weixin) {
        this.weixin = weixin;
    }

    public final String getSubtitle() {
        return weixinTitle;
    }

    public final void setSubtitle(String weixinTitle) {
        this.weixinTitle = weixinTitle;
    }

    public final String getPinyin() {
        return weixinUrl;
    }

    public final void setPinyin(String weixinUrl) {
        this.weixinUrl = weixinUrl;
    }

    public final void setMapUrl(String region) {
        this.region = region;
    }

    public final String getTagline() {
        return minPrice;
    }

    public final void setTagline(String minPrice) {
        this.minPrice = minPrice;
    }

    public final String getCover() {
        return minPriceDesc;
    }

    public final void setCover(String minPriceDesc) {
        this.minPriceDesc = minPriceDesc;
    }

    public final short getPriceLevel() {
        return wifi;
    }

    public final void setPriceLevel(short wifi) {
        this.wifi = wifi;
    }

    public final short getRoomCount() {
        return parking;
    }

    public final void setRoomCount(short parking) {
        this.parking = parking;
    }

    public final short getReviewCount() {
        return subway;
    }

    public final void setReviewCount(short subway) {
        this.subway = subway;
    }

    public final HotelDetail2 getDetail() {
        return rooms;
    }

    public final void setDetail(HotelDetail2 rooms) {
        this.rooms = rooms;
    }

    public final String getCheckIn() {
        return checkIn;
    }

    public final void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public final String getCheckOut() {
        return checkOut;
    }

    public final void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public final void setSection(Section comments) {
        this.comments = comments;
    }

    public final void setSortOption(HotelInfo activity) {
        this.activity = activity;
    }

    public final float getRating() {
        return distance;
    }

    public final void setRating(float distance) {
        this.distance = distance;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Any code other than 1, including 0 and negatives, clears the flag.
     */
    public final void setFavoriteByCode(int isFavorite) {
        favorite = isFavorite == 1;
    }

    public final boolean isSelected() {
        return enableOrder == 1;
    }

    public final void setSelectState(short enableOrder) {
        this.enableOrder = enableOrder;
    }

    public final List<Attribute> getAttributes() {
        return dayrooms;
    }

    public final void setAttributes(List<Attribute> dayrooms) {
        this.dayrooms = dayrooms;
    }

    /**
     * Lets callers skip a separate null check before reading the day-room list.
     */
    public final boolean hasAttributes() {
        return dayrooms != null && dayrooms.size() > 0;
    }

    public final ArrayList<Amenity> getAmenities() {
        return userRanks;
    }

    public final void setAmenities(ArrayList<Amenity> userRanks) {
        this.userRanks = userRanks;
    }

    /**
     * Returns the same map object that setExtras stored, viewed as a HashMap through a cast.
     */
    public final HashMap<String, String> getExtras() {
        return (HashMap<String, String>) register;
    }

    public final void setExtras(Map<String, String> register) {
        this.register = register;
    }

    /**
     * Nearer first: the lists are sorted by the distance from the search point.
     */
    public final boolean isCloserThan(Hotel other) {
        // Strict less-than: with 350 and 1200 this is true, but for two hotels at equal distance
        // it is false both ways; other must not be null.
        return distance < other.distance;
    }

    /**
     * The same hotel for the same dates.
     */
    public final boolean isSameStay(Hotel other) {
        // TextUtils.equals treats two nulls as equal, so hotels with matching ids and both dates
        // null also match. A null other returns false instead of throwing. Example: id "1001" with
        // the same check-in but a different check-out gives false.
        return other != null && TextUtils.equals(id, other.id) && TextUtils.equals(checkIn, other.checkIn)
                && TextUtils.equals(checkOut, other.checkOut);
    }
}
