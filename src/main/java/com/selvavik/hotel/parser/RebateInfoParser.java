/*
 * Reads one element's key, describe and rebate children as strings into an Amenity's code, name
 * and type, skipping other children.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Amenity;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RebateInfoParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        // 检查初始状态
        parser.require(XmlPullParser.START_TAG, null, null);

        Amenity result = new Amenity();
        // Ends on the element's own END_TAG; with no children the first nextTag returns END_TAG
        // and the Amenity stays as constructed.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            if (TextUtils.equals("key", tag)) {//key
                result.setCode(parser.nextText());
            } else if (TextUtils.equals("describe", tag)) {//describe
                result.setName(parser.nextText());
            } else if (TextUtils.equals("rebate", tag)) {//rebate
                // The rebate text is stored unparsed, so any text is accepted.
                result.setType(parser.nextText());
            } else {
                skipElement(parser);
            }

        }
        return result;
    }

}
