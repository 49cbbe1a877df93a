/*
 * Parses one XML element into a NewMessageNotice by walking its child elements. The url, newmsg
 * and title children are stored. Any other child is passed to skipElement so the loop stays at the
 * right depth.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.selvavik.hotel.parser.BaseXmlParser;

public final class MessageParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        NewMessageNotice message = new NewMessageNotice();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("url".equals(name)) {
                message.setUrl(parser.nextText());
            } else if (TextUtils.equals("newmsg", name)) {
                // newmsg must hold an integer. Otherwise Integer.parseInt throws
                // NumberFormatException and the parse ends.
                message.setNewMsgCount(Integer.parseInt(parser.nextText()));
            } else if (TextUtils.equals("title", name)) {
                message.setTitle(parser.nextText());
            } else {
                skipElement(parser);
            }
        }
        return message;
    }
}
