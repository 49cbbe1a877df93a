/*
 * Fills a ShareDetail from an order submission result. Each known child's text goes into a field
 * whose name differs from the tag, and shareInfo is handed to ExtraInfoParser. Unlike
 * HttpResultParser and OrderListParser, this parser only stores the stat value and does no
 * expired-login check.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.ShareDetail;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class OrderResultParser extends BaseXmlParser {
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        ShareDetail detail = new ShareDetail();
        // stat must fit a short and firstTime must be a base-10 int, or NumberFormatException ends
        // the parse. Other text fields are stored as they are, and a repeated tag overwrites the
        // earlier value.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("stat".equals(name)) {
                detail.setType(Short.parseShort(parser.nextText()));
            } else if ("msg".equals(name)) {
                detail.setId(parser.nextText());
            } else if ("orderId".equals(name)) {
                detail.setTitle(parser.nextText());
            } else if (TextUtils.equals("outOId", name)) {
                detail.setLink(parser.nextText());
            } else if (TextUtils.equals("promptContent", name)) {
                detail.setContent(parser.nextText());
            } else if (TextUtils.equals("messageContent", name)) {
                detail.setFootnote(parser.nextText());
            } else if (TextUtils.equals("detailUrl", name)) {
                detail.setShareText(parser.nextText());
            } else if (TextUtils.equals("btnContent", name)) {
                detail.setDescription(parser.nextText());
            } else if (TextUtils.equals("shareInfo", name)) {
                detail.setExtras(ExtraInfoParser.parseExtraInfo(parser));
            } else if (TextUtils.equals("firstTime", name)) {
                detail.setCount(Integer.parseInt(parser.nextText()));
            } else {
                skipElement(parser); // skip over it
            }
        }
        return detail;
    }
}
