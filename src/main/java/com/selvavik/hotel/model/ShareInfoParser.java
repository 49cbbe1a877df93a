/*
 * Reads one XML element into a HotelInfo2, walking its children in order and storing each known
 * one through a setter. Nested elements go to ReferralParser, SelfShareParser, UserParser and
 * ButtonInfoParser, and unknown ones are skipped. A stat value of 12 or 13 stops the parse with
 * LoginExpiredException. A uid element is written to DataConfig, not to the result.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.parser.BaseXmlParser;

public final class ShareInfoParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws LoginExpiredException, IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        HotelInfo2 service = new HotelInfo2();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("stat".equals(name)) {
                // Short.parseShort throws NumberFormatException on non-numeric text. It is
                // unchecked, so it passes up past the declared exceptions.
                service.setCode(Short.parseShort(parser.nextText()));
                // The check runs as soon as stat is read. With code 12 or 13, no later element is
                // parsed, and values already set are lost along with the object.
                if (service.getCode() == 12
                        || service.getCode() == 13) {
                    throw new LoginExpiredException(service.getCode());
                }
            } else if ("uid".equals(name)) {
                // The user id goes into shared state during parsing, so it stays set even if a
                // later element makes the parse fail.
                DataConfig.setUserId(Integer.parseInt(parser.nextText()));
            } else if ("msg".equals(name)) {
                service.setTitle(parser.nextText());
            } else if ("reffer".equals(name)) {
                service.setPrice(ReferralParser.parseReferral(parser));
            } else if (TextUtils.equals("self", name)) {
                service.setRoom(SelfShareParser.parseSelfShare(parser));
            } else if (TextUtils.equals("income", name)) {
                service.setPolicy(UserParser.parseUser(parser));
            } else if (TextUtils.equals("deposit", name)) {
                service.setButton(ButtonInfoParser.parseButton(parser));
            } else if (TextUtils.equals("footnote", name)) {
                service.setSubtitle(parser.nextText());
            } else if (TextUtils.equals("text", name)) {
                service.setRemark(parser.nextText());
            } else if (TextUtils.equals("askshare", name)) {
                service.setAddress(parser.nextText());
            } else if (TextUtils.equals("spreadshare", name)) {
                service.setPhone(parser.nextText());
            } else if (TextUtils.equals("refferbox", name)) {
                service.setDistrict(parser.nextText());
            } else if (TextUtils.equals("selfbox", name)) {
                service.setNote(parser.nextText());
            } else {
                skipElement(parser);
            }
        }
        return service;
    }
}
