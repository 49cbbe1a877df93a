/*
 * Gathers name/value pairs from one element's info children into a HashMap set as the result's
 * params; other children are skipped.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.WeixinConfig;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ExtraInfoParser extends BaseXmlParser {

    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        return parseExtraInfo(parser);
    }

    public static WeixinConfig parseExtraInfo(XmlPullParser parser) throws IOException, XmlPullParserException {
        // 检查初始状态
        parser.require(XmlPullParser.START_TAG, null, null);

        WeixinConfig result = new WeixinConfig();
        // parse element pair as parameter
        HashMap<String, String> params = new HashMap<String, String>();
        result.setParams(params);
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            // Pairs go by attribute position, not name: <info a="k" b="v"> maps k to v; an info
            // with fewer than two attributes is skipped.
            if (TextUtils.equals("info", tag) && parser.getAttributeCount() >= 2) {//item name attribute
                // A repeated key keeps the later value.
                params.put(parser.getAttributeValue(0), parser.getAttributeValue(1));
                // Consumes the text and lands on the info END_TAG so the loop moves on; child
                // elements inside info make it throw.
                parser.nextText();
            } else {
                skipElement(parser);
            }
        }
        return result;
    }

}
