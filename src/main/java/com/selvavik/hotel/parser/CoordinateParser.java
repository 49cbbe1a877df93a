/*
 * Reads a GeoPoint2 from one element: ai text becomes the latitude and wi the longitude, both as
 * doubles; UserInfoParser calls parseCoordinate on its virus element.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.model.GeoPoint2;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CoordinateParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        return parseCoordinate(parser);
    }

    public static GeoPoint2 parseCoordinate(XmlPullParser parser) throws IOException, XmlPullParserException {
        // 检查初始状态
        parser.require(XmlPullParser.START_TAG, null, null);

        GeoPoint2 result = new GeoPoint2();
        // Other children are skipped, and a repeated ai or wi keeps the last value.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            if ("ai".equals(tag)) {
                // Double.parseDouble trims surrounding whitespace, so " 31.2 " gives 31.2; empty
                // text throws NumberFormatException.
                result.setLatitude(Double.parseDouble(parser.nextText()));
            } else if ("wi".equals(tag)) {
                result.setLongitude(Double.parseDouble(parser.nextText()));
            } else {
                skipElement(parser);
            }

        }

        return result;

    }


}
