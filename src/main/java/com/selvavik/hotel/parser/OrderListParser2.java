/*
 * Builds an OrderGroup from an order-list reply. It keeps the status code, msg as the code,
 * sinceId as the remark, and the list of orders read by a ListParser wrapped around an
 * OrderDetailParser. A stat of 12 or 13 ends the parse with LoginExpiredException.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.OrderGroup;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class OrderListParser2 extends BaseXmlParser
{ 
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws LoginExpiredException, IOException,
            XmlPullParserException
    { 
        parser.require(XmlPullParser.START_TAG, null, null);
        OrderGroup orders = new OrderGroup();
        while (parser.nextTag() == XmlPullParser.START_TAG)
        {
            String name = parser.getName();
            if ("stat".equals(name))
            {
                orders.setStatus(Short.parseShort(parser.nextText()));
                // The check runs right after stat is read, so any orders or sinceId that follow it
                // are not parsed.
                if(orders.getStatus() == 12 || orders.getStatus() == 13 )
                {
                    throw new LoginExpiredException(orders.getStatus());
                }
            }
            else if ("msg".equals(name))
            {
                orders.setCode(parser.nextText());
            }
            else if ("orders".equals(name))
            {
                // A new ListParser is created for each orders element, and its result replaces any
                // list set earlier.
                orders.setOrders(new ListParser(
                        new OrderDetailParser()).parseList(parser));
            }
            else if ("sinceId".equals(name))
            {
                orders.setRemark(parser.nextText());
            }
            else            
            {
                skipElement(parser);
            }
        }
        return orders;
    } 
}
