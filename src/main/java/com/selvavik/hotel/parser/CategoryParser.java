/*
 * Reads one category element into a Choice, copying the text of its type, name and logo children
 * into the Choice's name, value and label and skipping any other child. The static parseCategory
 * does the work so ResultParser can call it for each item, while parseBody routes the
 * BaseXmlParser entry point to it.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CategoryParser extends BaseXmlParser {
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        return parseCategory(parser);
    }

    public static Choice parseCategory(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        Choice category = new Choice();

        // The loop ends when nextTag returns the category's own end tag. nextText leaves the
        // parser on each child's end tag, so each pass starts at the next sibling.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();

            if (TextUtils.equals("type", name)) {
                category.setName(parser.nextText());
            } else if (TextUtils.equals("name", name)) {
                category.setValue(parser.nextText());
            } else if (TextUtils.equals("logo", name)) {
                category.setLabel(parser.nextText());
            } else {
                skipElement(parser); // skip over it
            }
        }
        return category;
    }
}
