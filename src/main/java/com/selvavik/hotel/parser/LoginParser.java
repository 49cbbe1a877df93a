/*
 * Reads a login reply element into a PriceDetail, keeping the numeric stat as the count, msg as
 * the name and url as the date. Any uid is written to the shared static DataConfig.userId. A stat
 * of 12 or 13 stops parsing with LoginExpiredException.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.PriceDetail;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class LoginParser extends BaseXmlParser
{ 
    @Override
    protected final Model parseBody(XmlPullParser parser) throws LoginExpiredException,
            IOException, XmlPullParserException
    { 
        parser.require(XmlPullParser.START_TAG, null, null);
        PriceDetail pd = new PriceDetail();
        while (parser.nextTag() == XmlPullParser.START_TAG)
        {
            String name = parser.getName();
            if ("stat".equals(name))
            {
                pd.setCount(Integer.parseInt(parser.nextText()));
                // The throw happens as soon as stat is read, so children after it are never
                // parsed. A uid that came before stat has already been written to
                // DataConfig.userId.
                if(pd.getCount() == 12 || pd.getCount() == 13)
                {
                    throw new LoginExpiredException((short)pd.getCount());
                }
            }
            else if ("uid".equals(name))
            {
        		DataConfig.userId = Integer.parseInt(parser.nextText());
            }
            else if ("msg".equals(name))
            {
                pd.setName(parser.nextText());
            }
            else if ("url".equals(name))
            {
                pd.setDate(parser.nextText());
            }
            else            
            {
                skipElement(parser);
            } 
        } 
        return pd;
    } 

}
