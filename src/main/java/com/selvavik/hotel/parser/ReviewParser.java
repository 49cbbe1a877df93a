/*
 * Reads a review response into a LinkItem, storing stat as status, msg as name, comment as code
 * and remark as url. Any uid is written to the shared static DataConfig.userId.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.LinkItem;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ReviewParser extends BaseXmlParser
{ 
    @Override
    protected final Model parseBody(XmlPullParser parser) throws LoginExpiredException,
            IOException, XmlPullParserException
    { 
        parser.require(XmlPullParser.START_TAG, null, null);
        LinkItem li = new LinkItem();
        while (parser.nextTag() == XmlPullParser.START_TAG)
        {
            String name = parser.getName();
            if ("stat".equals(name))
            {
                li.setStatus(Short.parseShort(parser.nextText()));
                // A stat of 12 or 13 ends parsing with LoginExpiredException. Because the check
                // runs when stat is reached, a uid that came before stat is still stored and
                // anything after it is not.
                if(li.getStatus() == 12 || li.getStatus() == 13)
                {
                    throw new LoginExpiredException(li.getStatus());
                }
            }
            else if ("uid".equals(name))
            {
                // Integer.parseInt throws on empty or non-numeric text, so the static user id
                // changes only when a valid number arrives.
                DataConfig.userId = Integer.parseInt(parser.nextText());
            }
            else if ("msg".equals(name))
            {
                li.setName(parser.nextText());
            }
            else if (TextUtils.equals("comment", name))
            {
                li.setCode(parser.nextText());
            }
            else if (TextUtils.equals("remark", name))
            {
                li.setUrl(parser.nextText());
            }
            else            
            {
                skipElement(parser);
            }
        } 
        return li;
    } 
}
