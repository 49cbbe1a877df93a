/*
 * Builds a RoomGroup from one element: stat becomes the group id, msg the name, and each resource
 * child of result becomes a RoomInfo through ResourceParser, appended in document order.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.RoomGroup;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ResourceListParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        // 检查初始状态
        parser.require(XmlPullParser.START_TAG, null, null);

        RoomGroup result = new RoomGroup();

        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            if ("stat".equals(tag)) {
                // Integer.valueOf throws NumberFormatException for empty or non-numeric stat text.
                result.setGroupId(Integer.valueOf(parser.nextText()));
            } else if ("msg".equals(tag)) {
                result.setGroupName(parser.nextText());
            } else if ("result".equals(tag)) {
                // Walks result's children; the loop stops on result's END_TAG, so the outer loop
                // then reads result's next sibling.
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String type = parser.getName();
                    if (TextUtils.equals(type, "resource")) {
                        result.getRooms().add(
                                ResourceParser.parseResource(parser));
                    } else {
                        // Children of result other than resource are skipped.
                        skipElement(parser);
                    }
                }
            } else {
                skipElement(parser);
            }
        }

        return result;
    }

}
