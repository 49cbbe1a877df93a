/*
 * Builds a HotelBrief from one element's children: uid parsed as an int, five text fields copied
 * by tag name, and the virus element read by CoordinateParser into the location; hd is read
 * through StatusParser and other children are skipped.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class UserInfoParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        // 检查初始状态
        parser.require(XmlPullParser.START_TAG, null, null);

        HotelBrief result = new HotelBrief();

        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            if ("hd".equals(tag)) {//status
                // The Account is dropped, but the call still consumes hd and ends on its END_TAG,
                // which the loop needs before the next nextTag.
                new StatusParser((byte) 0).parseStatus(parser);
            } else if ("uid".equals(tag)) {//uid
                // Empty or non-numeric uid throws NumberFormatException.
                result.setId(Integer.parseInt(parser.nextText()));
            } else if ("idcard".equals(tag)) {//idcard
                result.setProvince(parser.nextText());
            } else if ("userName".equals(tag)) {//userName
                result.setStreet(parser.nextText());
            } else if ("phone".equals(tag)) {// phone
                result.setCity(parser.nextText());
            } else if ("email".equals(tag)) {// email
                result.setDistrict(parser.nextText());
            } else if (TextUtils.equals("moneycode", tag)) {// moneycode
                result.setName(parser.nextText());
            } else if (TextUtils.equals("virus", tag)) {// virus,coordinate
                // parseCoordinate requires the virus START_TAG and returns on its END_TAG.
                result.setLocation(CoordinateParser.parseCoordinate(parser));
            } else {
                skipElement(parser);
            }
        }
        return result;
    }
}
