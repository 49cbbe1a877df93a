/*
 * Maps one room element's children onto a RoomType by tag name; only status is parsed, as a short,
 * the rest are kept as text. parseRoom is static and protected, reached by CalendarPriceParser in
 * the same package for each room child.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.RoomType;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RoomParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        return parseRoom(parser);
    }

    protected static RoomType parseRoom(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // 检查初始状态
        parser.require(XmlPullParser.START_TAG, null, null);

        RoomType result = new RoomType();
        // Ends on the room's END_TAG so the calling loop resumes with its next sibling; unknown
        // children are skipped.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            if ("bed".equals(tag)) {//bed
                result.setCode(parser.nextText());
            } else if ("marketPrice".equals(tag)) {// marketPrice
                result.setPriceText(parser.nextText());
            } else if ("memberPrice".equals(tag)) {// memberPrice
                result.setBedType(parser.nextText());
            } else if ("status".equals(tag)) {// status
                // Text beyond -32768..32767, empty or non-numeric text throws
                // NumberFormatException, which aborts the whole parse.
                result.setGuestCount(Short.parseShort(parser.nextText()));
            } else if ("statusShow".equals(tag)) {// statusShow
                result.setDescription(parser.nextText());
            } else if ("typeId".equals(tag)) {// typeId
                result.setBreakfast(parser.nextText());
            } else if (TextUtils.equals("bthDesc", tag)) {// bthDesc
                result.setArea(parser.nextText());
            } else {
                skipElement(parser);
            }

        }
        return result;
    }

}
