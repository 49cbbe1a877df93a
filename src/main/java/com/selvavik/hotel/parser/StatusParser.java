/*
 * Reads code and desc children into an Account's username and token. The no-argument constructor
 * makes it step one level in first, for a whole document; the byte constructor reads the current
 * element directly, as UserInfoParser and UserProfileParser do for hd.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.model.Account;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StatusParser extends BaseXmlParser {

    private boolean skipRoot = false;

    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        return parseStatus(parser);
    }

    public StatusParser() {
        skipRoot = true;
    }

    // 不跳过根节点
    public StatusParser(byte flag) {}

    protected final Account parseStatus(XmlPullParser parser) throws IOException, XmlPullParserException {

        // 检查初始状态
        parser.require(XmlPullParser.START_TAG, null, null);
        if (skipRoot) {
            // Example <root><hd><code>0</code></hd></root>: root is required, this moves to hd,
            // and the loop reads hd's children, ending on hd's END_TAG.
            parser.nextTag();// state
        }

        Account status = new Account();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String tag = parser.getName();
            if ("code".equals(tag)) {//status code
                status.setUsername(parser.nextText());
            } else if ("desc".equals(tag)) {// description

                status.setToken(parser.nextText());
            } else {
                skipElement(parser);
            }

        }

        return status;

    }

}
