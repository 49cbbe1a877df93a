/*
 * Reads one XML element into a HotelInfo by walking its direct children and copying the text of
 * each recognized child into a setter. Any other child is handed to skipElement. The parser must
 * be on the element's start tag on entry. The loop stops when nextTag reaches the matching end
 * tag, so the caller gets the stream back just past this element.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class BannerParser extends BaseXmlParser
{ 
    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException,
            XmlPullParserException
    { 
        parser.require(XmlPullParser.START_TAG, null, null);
        HotelInfo hi = new HotelInfo();
        // nextTag returns START_TAG for each child and END_TAG once the element closes. nextText
        // in each branch moves to the child's end tag, so the next call lands on the following
        // sibling.
        while (parser.nextTag() == XmlPullParser.START_TAG)
        {
            String name = parser.getName();
            if ("stat".equals(name))
            {
                // Short.parseShort throws NumberFormatException on empty, non-numeric or
                // out-of-range text such as "40000", which aborts the whole parse. The "status"
                // child below is read the same way.
                hi.setStatus(Short.parseShort(parser.nextText()));
            }
            else if ("msg".equals(name))
            {
                hi.setName(parser.nextText());
            }
            else if ("cityName".equals(name))
            {
                hi.setTags(parser.nextText());
            }
            else if ("hotelType".equals(name))
            {
                hi.setAddress(parser.nextText());
            }
            else if ("title".equals(name))
            {
                hi.setPhone(parser.nextText());
            }
            else if ("viewIcon".equals(name))
            {
                // Both icon URLs go through HotelInfo.toResizedImageUrl before they are stored,
                // while "url" is stored exactly as given.
                hi.setPicUrl(HotelInfo.toResizedImageUrl(parser.nextText()));
            }
            else if ("detailIcon".equals(name))
            {
                hi.setLogo(HotelInfo.toResizedImageUrl(parser.nextText()));
            }
            else if ("simpleContentDesc".equals(name))
            {
                hi.setIntro(parser.nextText());
            }
            else if ("detailContentDesc".equals(name))
            {
                hi.setCity(parser.nextText());
            }
            else if ("shareContentDesc".equals(name))
            {
                hi.setCover(parser.nextText());
            }
            else if ("status".equals(name))
            {
                hi.setStarLevel(Short.parseShort(parser.nextText()));
            }
            else if ("beginTime".equals(name))
            {
                hi.setStartDate(parser.nextText());
            }
            else if ("endTime".equals(name))
            {
                hi.setEndDate(parser.nextText());
            }
            else if ("url".equals(name))
            {
                hi.setImagePath(parser.nextText());
            }
            else if (TextUtils.equals("lat", name))
            {
                // Coordinates are parsed as doubles, so "31.23" becomes 31.23, and empty text
                // throws NumberFormatException.
                hi.setLatitude(Double.parseDouble(parser.nextText()));
            }
            else if (TextUtils.equals("lnt", name))
            {
                hi.setLongitude(Double.parseDouble(parser.nextText()));
            }
            else            
            {
                skipElement(parser);
            }
        } 
        return hi;
    } 
}
