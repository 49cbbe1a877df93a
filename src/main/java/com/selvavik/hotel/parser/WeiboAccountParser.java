/*
 * Reads one element's wuid, name and weiboType children as strings into a FilterOption's tag,
 * label and value, skipping other children. UserProfileParser passes an instance to ListParser.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.model.FilterOption;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class WeiboAccountParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        // 检查初始状态
        parser.require(XmlPullParser.START_TAG, null, null);

        FilterOption result = new FilterOption();
        // Ends on the element's own END_TAG; with no children the FilterOption comes back as
        // constructed, and a repeated tag keeps its last value.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            if ("wuid".equals(tag)) {//wuid
                result.setTag(parser.nextText());
            } else if ("name".equals(tag)) {
                result.setLabel(parser.nextText());
            } else if ("weiboType".equals(tag)) {
                result.setValue(parser.nextText());
            } else {
                skipElement(parser);
            }
        }
        return result;
    }

}
