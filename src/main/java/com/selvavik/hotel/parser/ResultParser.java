/*
 * Reads a filter result response into a FilterGroup: stat is stored as its sort order and msg as
 * its title. Each child of result becomes one Choice, built by CategoryParser.parseCategory and
 * appended to the group's choices.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.model.FilterGroup;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ResultParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        FilterGroup filter = new FilterGroup();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("stat".equals(name)) {
                filter.setSortOrder(Short.parseShort(parser.nextText()));
            } else if ("msg".equals(name)) {
                filter.setTitle(parser.nextText());
            } else if ("result".equals(name)) {
                // The inner loop consumes result's children up to its end tag. An empty result
                // adds nothing, and choices accumulate across repeated result elements.
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    filter.getChoices().add(CategoryParser.parseCategory(parser));
                }
            } else {
                skipElement(parser); // skip over it
            }
        }
        return filter;
    }
}
