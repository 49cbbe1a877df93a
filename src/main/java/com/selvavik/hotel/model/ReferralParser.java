/*
 * Turns one XML element into a ReferralInfo. parseBody does this when the element is the body of a
 * whole response. The static parseReferral does it for a nested element inside another parser's
 * loop, as ShareInfoParser uses it.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.selvavik.hotel.parser.BaseXmlParser;

public final class ReferralParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        return parseReferral(parser);
    }

    public static ReferralInfo parseReferral(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        ReferralInfo referral = new ReferralInfo();
        // nextTag stops at the element's end tag, so the loop ends there and leaves the parser on
        // it. That lets a calling parser go on with its own loop after this returns. A repeated
        // child overwrites the earlier value.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("title".equals(name)) {
                referral.setTitle(parser.nextText());
            } else if (TextUtils.equals("refferee", name)) {
                referral.setReferee(parser.nextText());
            } else if (TextUtils.equals("footnote", name)) {
                referral.setFootnote(parser.nextText());
            } else if (TextUtils.equals("refercode", name)) {
                referral.setReferCode(parser.nextText());
            } else {
                skipElement(parser);
            }
        }
        return referral;
    }
}
