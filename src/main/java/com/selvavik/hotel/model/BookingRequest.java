/*
 * Holds the fields of one room booking and turns some of them into the JSON text of a request
 * through toJsonString. The Hotel constructor fills the hotel id and the stay dates. Every other
 * field stays null or at its default until a setter runs. Several fields have only a setter or
 * only a getter. They are written here and read only where this class reads them, as in
 * toJsonString.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookingRequest implements Model, Serializable, Cloneable {
    private String hotelId, arrDate, depDate;
    private String guestNo, gstName, mobile, email, remark;
    /**
     * defaultPayType starts with a fixed text and has no setter, so getDefaultPayType returns that
     * same value on every instance.
     */
    private String rateCode, rateName, guaranteeType, defaultPayType = "前台付款";
    private String hotelName, roomDesc, rmType;
    /**
     * Nothing in this class changes roomNum after it starts at 1, so toJsonString always sends
     * roomNum 1. persons stays 0, and is sent as 0, until setSinglePerson has run.
     */
    private int roomNum = 1, persons;
    private String promoCode;
    private String rmPrice, totalPrice, cancelRule, orderNo, currency;
    private String channel, sourceCode;
    private String ciMobile, ciName;
    private short status;
    private short payStatus;
    /**
     * unitPrice and discount are only stored and read back. toJsonString sends neither of them.
     */
    private double unitPrice, discount;
    private String roomCode, roomName, productName, hotelProduct;
    private WeixinConfig priceDetail;

    /**
     * Each instance gets its own empty list, and getRooms hands out this list itself, so callers
     * add rooms to it in place.
     */
    private ArrayList<KeyValuePair> rooms = new ArrayList<KeyValuePair>();

    public final short getStatus() {
        return status;
    }


    public final void setStatus(short status) {
        this.status = status;
    }

    public final String getOrderNo() {
        return orderNo;
    }


    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public BookingRequest() {
    }

    /**
     * A null hotel leaves every field at its default. The dates are copied together or not at all.
     * If either check-in or check-out is empty, arrDate and depDate both stay null.
     */
    public BookingRequest(Hotel hotel) {
        if (hotel != null) {
            hotelId = hotel.getCode();
            hotelName = hotel.getPhone();

            String startDate = hotel.getCheckIn();
            String endDate = hotel.getCheckOut();
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                arrDate = startDate;
                depDate = endDate;
            }
        }
    }


    public final void setChannel(String channel) {
        this.channel = channel;
    }


    public final String getCiName() {
        return ciName;
    }


    public final void setCiName(String ciName) {
        this.ciName = ciName;
    }


    public final String getCiMobile() {
        return ciMobile;
    }


    public final void setCiMobile(String ciMobile) {
        this.ciMobile = ciMobile;
    }


    public final WeixinConfig getPriceDetail() {
        return priceDetail;
    }


    public final void setPriceDetail(WeixinConfig priceDetail) {
        this.priceDetail = priceDetail;
    }


    public final String getCurrency() {
        return currency;
    }


    public final double getUnitPrice() {
        return unitPrice;
    }


    public final void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }


    public final double getDiscount() {
        return discount;
    }


    public final void setDiscount(double discount) {
        this.discount = discount;
    }


    public final String getCancelRule() {
        return cancelRule;
    }


    public final void setCancelRule(String cancelRule) {
        this.cancelRule = cancelRule;
    }


    public final ArrayList<KeyValuePair> getRooms() {
        return rooms;
    }


    public final void setCurrency(String currency) {
        this.currency = currency;
    }


    public final String getRoomCode() {
        return roomCode;
    }


    public final void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }


    public final String getRoomName() {
        return roomName;
    }


    public final void setRoomName(String roomName) {
        this.roomName = roomName;
    }


    public final void setEmail(String email) {
        this.email = email;
    }


    public final void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }


    public final short getPayStatus() {
        return payStatus;
    }


    public final void setPayStatus(short payStatus) {
        this.payStatus = payStatus;
    }


    public final void setRemark(String remark) {
        this.remark = remark;
    }


    public final void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }


    public final String getRateName() {
        return rateName;
    }


    public final void setRateName(String rateName) {
        this.rateName = rateName;
    }


    public final String getRmPrice() {
        return rmPrice;
    }


    public final void setRmPrice(String rmPrice) {
        this.rmPrice = rmPrice;
    }


    public final String getProductName() {
        return productName;
    }


    public final void setProductName(String productName) {
        this.productName = productName;
    }


    public final String getRateCode() {
        return rateCode;
    }


    public final void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }


    /**
     * Clears the chosen member rank: its key, description and rebate.
     */
    public final void resetSelection() {
        // After these three fields are set to null, toJsonString leaves out the rateCode key.
        rateCode = null;
        roomName = null;
        roomCode = null;
    }

    public final void setGuaranteeType(String guaranteeType) {
        this.guaranteeType = guaranteeType;
    }


    /**
     * This is the only way to set persons here, and it always sets exactly 1.
     */
    public final void setSinglePerson() {
        persons = 1;
    }


    public final String getRmType() {
        return rmType;
    }


    public final void setRmType(String rmType) {
        this.rmType = rmType;
    }


    public final String getHotelId() {
        return hotelId;
    }


    public final void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }


    public final String getRoomDesc() {
        return roomDesc;
    }


    public final void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }


    public final int getRoomNum() {
        return roomNum;
    }


    public final String getGstName() {
        return gstName;
    }


    public final void setGstName(String gstName) {
        this.gstName = gstName;
    }


    public final String getMobile() {
        return mobile;
    }


    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public final String getTotalPrice() {
        return totalPrice;
    }


    public final void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }


    public final String getDefaultPayType() {
        return defaultPayType;
    }


    public final String getArrDate() {
        return arrDate;
    }


    public final void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }


    public final String getDepDate() {
        return depDate;
    }


    public final void setDepDate(String depDate) {
        this.depDate = depDate;
    }


    public final String getHotelName() {
        return hotelName;
    }


    public final void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }


    public final void setGuestNo(String guestNo) {
        this.guestNo = guestNo;
    }


    /**
     * Builds a new JSONObject on each call and returns its text. Some keys differ from the field
     * names, for example arrDate goes out as "arrdate". With org.json a put with a null value
     * writes no key, so unset string fields are absent from the output, not sent as null.
     */
    public final String toJsonString() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("arrdate", arrDate);
            jObject.put("persons", persons);
            jObject.put("depdate", depDate);
            jObject.put("mobile", mobile);
            jObject.put("gstName", gstName);
            jObject.put("hotelId", hotelId);
            jObject.put("roomNum", roomNum);
            // rateCode is sent only when it is non-empty. With an empty string, or after
            // resetSelection, the key is absent.
            if (!TextUtils.isEmpty(rateCode)) {
                jObject.put("rateCode", rateCode);
            }
            jObject.put("rmType", rmType);
            jObject.put("rmPrice", rmPrice);
            jObject.put("totalPrice", totalPrice);
            jObject.put("hotelName", hotelName);
            jObject.put("roomDesc", roomDesc);
            jObject.put("hotelProduct", hotelProduct);
            jObject.put("email", email);
            // The check-in contact goes out only as a pair. If ciName is set and ciMobile is
            // empty, neither key is written.
            if (!TextUtils.isEmpty(ciName) && !TextUtils.isEmpty(ciMobile)) {
                jObject.put("ciName", ciName);
                jObject.put("ciMobile", ciMobile);
            }
        } catch (JSONException e) {
        }
        return jObject.toString();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
