/*
 * Turns a map search response into a HotelSearchResult. The map centre, city id, keyword, radius
 * and title come from short-named child elements, and the hls container supplies the hotel list.
 * The uid element is not stored on the result but written to DataConfig's user id, so parsing also
 * changes shared state.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.model.Model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HotelMapParser extends BaseXmlParser {
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        HotelSearchResult search = new HotelSearchResult();
        // Each pass consumes one direct child, and the loop stops at the response's end tag.
        // Non-numeric la, ln, st, mr or uid text throws NumberFormatException. So does an st value
        // outside the short range, for example 40000, which aborts the whole parse.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();

            if (TextUtils.equals("la", name)) {
                search.setCenterLatitude(Double.parseDouble(parser.nextText()));
            } else if (TextUtils.equals("ln", name)) {
                search.setCenterLongitude(Double.parseDouble(parser.nextText()));
            } else if (TextUtils.equals("uid", name)) {
                DataConfig.setUserId(Integer.parseInt(parser.nextText()));
            } else if (TextUtils.equals("st", name)) {
                search.setCityId(Short.parseShort(parser.nextText()));
            } else if (TextUtils.equals("ms", name)) {
                search.setKeyword(parser.nextText());
            } else if (TextUtils.equals("mr", name)) {
                search.setSearchRadius(Double.parseDouble(parser.nextText()));
            } else if (TextUtils.equals("da", name)) {
                search.setTitle(parser.nextText());
            } else if (TextUtils.equals("hls", name)) {
                // Each child of hls is one hotel summary. The 100 is only a starting capacity, and
                // an empty hls yields an empty list rather than null.
                List<Hotel> hotels = new ArrayList<Hotel>(100);
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    hotels.add(HotelSummaryParser.parseHotelSummary(parser));
                }
                search.setHotels(hotels);
            } else {
                skipElement(parser); // skip over it
            }
        }
        return search;
    }
}
