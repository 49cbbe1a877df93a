/*
 * Parses a query status response into a ShareEntry: stat becomes the type, msg the title,
 * queryStatus the URL and total the count. Other children are skipped.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.ShareEntry;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class QueryStatusParser extends BaseXmlParser {
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        ShareEntry result = new ShareEntry();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("stat".equals(name)) {
                result.setType(Short.parseShort(parser.nextText()));
            } else if ("msg".equals(name)) {
                result.setTitle(parser.nextText());
            } else if ("queryStatus".equals(name)) {
                result.setUrl(parser.nextText());
            } else if (TextUtils.equals("total", name)) {
                // Integer.valueOf throws NumberFormatException on empty or non-numeric text.
                // Short.parseShort does the same for stat when it is non-numeric or above 32767,
                // aborting the parse.
                result.setCount(Integer.valueOf(parser.nextText()));
            } else {
                skipElement(parser); // skip over it
            }
        }
        return result;
    }
}
