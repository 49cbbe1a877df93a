/*
 * Reads one XML element into a ServiceInfo; the static parseUser also serves nested elements, as
 * in ShareInfoParser. The child names map to setters as follows: usertext to name, user to url,
 * useroktext to icon, userok to hint, moneytext to extra and money to summary. Readers of the
 * result must follow this mapping.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.selvavik.hotel.parser.BaseXmlParser;

public final class UserParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        return parseUser(parser);
    }

    public static ServiceInfo parseUser(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        ServiceInfo user = new ServiceInfo();
        // A child that appears twice keeps its last value, and a missing child leaves that field
        // at its default.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("usertext".equals(name)) {
                user.setName(parser.nextText());
            } else if (TextUtils.equals("user", name)) {
                user.setUrl(parser.nextText());
            } else if (TextUtils.equals("useroktext", name)) {
                user.setIcon(parser.nextText());
            } else if (TextUtils.equals("userok", name)) {
                user.setHint(parser.nextText());
            } else if (TextUtils.equals("moneytext", name)) {
                user.setExtra(parser.nextText());
            } else if (TextUtils.equals("money", name)) {
                user.setSummary(parser.nextText());
            } else {
                skipElement(parser);
            }
        }
        return user;
    }
}
