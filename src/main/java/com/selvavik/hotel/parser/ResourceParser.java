/*
 * Reads one element into a RoomInfo, copying nine known children by tag name; resourceVersion
 * becomes an Integer count and resourceSize a Float score, the rest stay strings.
 * ResourceListParser calls parseResource for every resource child.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.RoomInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ResourceParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        return parseResource(parser);
    }

    public static RoomInfo parseResource(XmlPullParser parser) throws IOException, XmlPullParserException {
        // 检查初始状态
        parser.require(XmlPullParser.START_TAG, null, null);

        RoomInfo result = new RoomInfo();
        // Each read ends on the child's END_TAG, so unknown children must go through skipElement
        // to keep the cursor in step; a repeated tag overwrites.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            if ("id".equals(tag)) {// id
                result.setName(parser.nextText());
            } else if (TextUtils.equals("resourceType", tag)) {// resourceType
                result.setCode(parser.nextText());
            } else if (TextUtils.equals("platform", tag)) {//platform
                result.setType(parser.nextText());
            } else if (TextUtils.equals("nadirVersion", tag)) {// nadirVersion
                result.setDescription(parser.nextText());
            } else if (TextUtils.equals("resourceVersion", tag)) {// resourceVersion
                // Empty or non-integer text such as "1.2" throws NumberFormatException.
                result.setCount(Integer.valueOf(parser.nextText()));
            } else if (TextUtils.equals("begindate", tag)) {// begindate
                result.setPrice(parser.nextText());
            } else if (TextUtils.equals("enddate", tag)) {// enddate
                result.setCurrency(parser.nextText());
            } else if (TextUtils.equals("resourceUrl", tag)) {// resourceUrl
                result.setTag(parser.nextText());
            } else if (TextUtils.equals("resourceSize", tag)) {// resourceSize
                // Float.valueOf also takes integer or exponent text: "2048" gives 2048.0, "1e3"
                // gives 1000.0; empty text throws.
                result.setScore(Float.valueOf(parser.nextText()));
            } else {
                skipElement(parser);
            }

        }
        return result;
    }

}
