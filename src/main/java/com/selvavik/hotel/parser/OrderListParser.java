/*
 * Reads an order list response into a BookingRequest. stat and msg fill the status and order
 * number, and the first order inside orders replaces the working object while keeping those two
 * values. shareInfo and hotel fill further fields of whichever object is current at that point. A
 * stat of 12 or 13 throws LoginExpiredException.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class OrderListParser extends BaseXmlParser {
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws LoginExpiredException, IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        BookingRequest bookingRequest = new BookingRequest();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("stat".equals(name)) {
                short stat = Short.parseShort(parser.nextText());
                // Codes 12 and 13 abort the whole parse, the same two codes HttpResultParser
                // treats as expired login.
                if (stat == 12 || stat == 13) {
                    throw new LoginExpiredException(stat);
                }
                bookingRequest.setStatus(stat);
            } else if ("msg".equals(name)) {
                bookingRequest.setOrderNo(parser.nextText());
            } else if ("orders".equals(name)) {
                // This first nextTag moves onto the first child of orders, and only that child is
                // parsed as the order. The status and order number are copied from the working
                // object, so they carry over only when stat and msg come before orders. The
                // trailing nextTag then steps to the next tag, which with a single child is the
                // end tag of orders.
                parser.nextTag();
                OrderDetailParser orderParser = new OrderDetailParser();
                BookingRequest order = orderParser.parseOrderDetail(parser);
                order.setStatus(bookingRequest.getStatus());
                order.setOrderNo(bookingRequest.getOrderNo());
                bookingRequest = order;
                parser.nextTag();
            } else if (TextUtils.equals("shareInfo", name)) {
                bookingRequest.setPriceDetail(ExtraInfoParser.parseExtraInfo(parser));
            } else if (TextUtils.equals("hotel", name)) {
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (TextUtils.equals("lat", parser.getName())) {
                        bookingRequest.setUnitPrice(Double.parseDouble(parser.nextText()));
                    } else if (TextUtils.equals("lnt", parser.getName())) {
                        bookingRequest.setDiscount(Double.parseDouble(parser.nextText()));
                    } else if (TextUtils.equals("hotelTel", parser.getName())) {
                        bookingRequest.setCancelRule(parser.nextText());
                    } else {
                        skipElement(parser); // skip over it
                    }
                }
            } else {
                skipElement(parser); // skip over it
            }
        }
        return bookingRequest;
    }
}
