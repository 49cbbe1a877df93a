/*
 * Reads one XML element into a SelfShareInfo. It stores the title, moneycode, footnote, share and
 * selfcode children and skips the rest. parseSelfShare is static so other parsers can call it for
 * a nested element.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.selvavik.hotel.parser.BaseXmlParser;

public final class SelfShareParser extends BaseXmlParser {
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        return parseSelfShare(parser);
    }

    public static SelfShareInfo parseSelfShare(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // The parser must be on a start tag, of any name or namespace, or require throws
        // XmlPullParserException. When the loop ends, the parser sits on the matching end tag.
        parser.require(XmlPullParser.START_TAG, null, null);
        SelfShareInfo selfShareInfo = new SelfShareInfo();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("title".equals(name)) {
                selfShareInfo.setTitle(parser.nextText());
            } else if (TextUtils.equals("moneycode", name)) {
                selfShareInfo.setMoneyCode(parser.nextText());
            } else if (TextUtils.equals("footnote", name)) {
                selfShareInfo.setFootnote(parser.nextText());
            } else if (TextUtils.equals("share", name)) {
                selfShareInfo.setShare(parser.nextText());
            } else if (TextUtils.equals("selfcode", name)) {
                selfShareInfo.setSelfCode(parser.nextText());
            } else {
                skipElement(parser);
            }
        }
        return selfShareInfo;
    }
}
