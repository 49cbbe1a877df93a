/*
 * Reads one compact hotel summary element into a Hotel, using short tag names for the code,
 * address, coordinates, level, prices and service flags. The static parseHotelSummary does the
 * work so HotelMapParser can call it for every entry of its hotel list, and parseBody routes the
 * BaseXmlParser entry point to it. Unknown children are skipped, so the element is consumed up to
 * its end tag.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Attribute;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HotelSummaryParser extends BaseXmlParser {
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        return parseHotelSummary(parser);
    }

    public static Hotel parseHotelSummary(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        Hotel hotel = new Hotel();

        // Each pass reads one child. nextText leaves the parser on that child's end tag, so the
        // next nextTag moves to the following sibling or to the summary's own end tag.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();

            if (TextUtils.equals("id", name)) {
                hotel.setCode(parser.nextText());
            } else if (TextUtils.equals("ht", name)) {
                hotel.setShortCode(parser.nextText());
            } else if (TextUtils.equals("hi", name)) {
                hotel.setSuffix(parser.nextText());
            } else if (TextUtils.equals("na", name)) {
                hotel.setAddress(parser.nextText());
            } else if (TextUtils.equals("ad", name)) {
                hotel.setNearbyTag(parser.nextText());
            } else if (TextUtils.equals("la", name)) {
                // la, ln and st must be numeric, and st, wf, pk and sw must also fit a short.
                // Otherwise NumberFormatException is thrown and the whole summary is lost.
                hotel.setLatitude( Double.parseDouble(parser.nextText()));
            } else if (TextUtils.equals("ln", name)) {
                hotel.setLongitude(Double.parseDouble(parser.nextText()));
            } else if (TextUtils.equals("st", name)) {
                hotel.setLevel( Short.parseShort(parser.nextText()));
            } else if (TextUtils.equals("mp", name)) {
                hotel.setTagline(parser.nextText());
            } else if (TextUtils.equals("mpd", name)) {
                hotel.setCover(parser.nextText());
            } else if (TextUtils.equals("wf", name)) {
                hotel.setPriceLevel(Short.valueOf(parser.nextText()).shortValue());
            } else if (TextUtils.equals("pk", name)) {
                hotel.setRoomCount(Short.valueOf(parser.nextText()).shortValue());
            } else if (TextUtils.equals("sw", name)) {
                hotel.setReviewCount(Short.valueOf(parser.nextText()).shortValue());
            } else if (TextUtils.equals("dr", name)) {
                // All be, pr and un children of dr are written into a single Attribute, so a
                // repeated child overwrites the earlier value. The list always holds exactly one
                // entry, even when dr is empty.
                List<Attribute> list = new ArrayList<Attribute>(2);
                Attribute attr = new Attribute();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String dayroomTag = parser.getName();

                    if (TextUtils.equals("be", dayroomTag)) {
                        attr.setKey(parser.nextText());
                    } else if (TextUtils.equals("pr", dayroomTag)) {
                        attr.setValue(parser.nextText());
                    } else if (TextUtils.equals("un", dayroomTag)) {
                        attr.setUnit(parser.nextText());
                    } else {
                        skipElement(parser); // skip over it
                    }
                }
                list.add(attr);
                hotel.setAttributes(list);
            } else {
                skipElement(parser); // skip over it
            }
        }
        
        return hotel;
    }

}
