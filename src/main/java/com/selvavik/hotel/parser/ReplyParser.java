/*
 * Reads a reply-post response into a TypeLabel, storing stat as the type, msg as the code and
 * comment as the label. Any uid updates the shared DataConfig.userId. A stat of 12 or 13 throws
 * LoginExpiredException at once and leaves later children unread.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.TypeLabel;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ReplyParser extends BaseXmlParser
{ 
    @Override
    protected final Model parseBody(XmlPullParser parser) throws LoginExpiredException,
            IOException, XmlPullParserException
    { 
        parser.require(XmlPullParser.START_TAG, null, null);
        TypeLabel li = new TypeLabel();
        while (parser.nextTag() == XmlPullParser.START_TAG)
        {
            String name = parser.getName();
            if ("stat".equals(name))
            {
                // parseShort throws NumberFormatException on text that is not a whole number in
                // the short range, which stops the parse before the expiry check runs.
                li.setType(Short.parseShort(parser.nextText()));
                if(li.getType() == 12 || li.getType() == 13)
                {
                    throw new LoginExpiredException(li.getType());
                }
            }
            else if ("uid".equals(name))
            {
                DataConfig.userId = Integer.parseInt(parser.nextText());
            }
            else if ("msg".equals(name))
            {
                li.setCode(parser.nextText());
            }
            else if (TextUtils.equals("comment", name))
            {
                li.setLabel(parser.nextText());
            }
            else            
            {
                skipElement(parser);
            }
        } 
        return li;
    } 
}
