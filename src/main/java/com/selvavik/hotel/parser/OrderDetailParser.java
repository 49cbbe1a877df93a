/*
 * Turns one order element into a BookingRequest by matching each direct child by name and storing
 * its text through a setter. An extraInfo child is walked one level deeper to collect key/value
 * pairs into the rooms list. The static parseOrderDetail holds the logic so other code can reuse
 * it without an instance, and parseBody only delegates to it. Unknown children go to skipElement.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.KeyValuePair;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class OrderDetailParser extends BaseXmlParser
{

    /**
     * Requires the parser on the order's start tag and returns with it on the matching end tag. A
     * field whose child is absent keeps whatever a new BookingRequest starts with.
     */
    protected static BookingRequest parseOrderDetail(XmlPullParser parser)
            throws IOException, XmlPullParserException
    {
        parser.require(XmlPullParser.START_TAG, null, null);
        BookingRequest order = new BookingRequest();
        while (parser.nextTag() == XmlPullParser.START_TAG)
        {
            String name = parser.getName();
            if ("checkinTime".equals(name))
            {
                order.setArrDate(parser.nextText());
            }
            else if ("checkoutTime".equals(name))
            {
                order.setDepDate(parser.nextText());
            }
            else if ("createTime".equals(name))
            {
                order.setRemark(parser.nextText());
            }
            else if ("id".equals(name))
            {
                order.setProductName(parser.nextText());
            }
            else if (TextUtils.equals("outOId", name))
            {
                order.setChannel(parser.nextText());
            }
            else if ("status".equals(name))
            {
                // Short.valueOf throws NumberFormatException on non-numeric text or on values
                // above 32767, which aborts the parse.
                order.setPayStatus(Short.valueOf(parser.nextText()));
            }
            else if (TextUtils.equals("statusDesc", name))
            {
                order.setCurrency(parser.nextText());
            }
            else if ("tel".equals(name))
            {
                order.setMobile(parser.nextText());
            }
            else if ("name".equals(name))
            {
                order.setGstName(parser.nextText());
            }
            else if ("uid".equals(name))
            {
                order.setPromoCode(parser.nextText());
            }
            else if ("hotelName".equals(name))
            {
                order.setHotelName(parser.nextText());
            }
            else if ("hotelId".equals(name))
            {
                order.setHotelId(parser.nextText());
            }
            else if ("totalPrice".equals(name))
            {
                order.setTotalPrice(parser.nextText());
            }
            else if ("roomDesc".equals(name))
            {
                order.setRoomDesc(parser.nextText());
            }
            else if ("hotelType".equals(name))
            {
                order.setSourceCode(parser.nextText());
            } 
            else if (TextUtils.equals("ciName", name))
            {
                order.setCiName(parser.nextText());
            }
            else if (TextUtils.equals("ciMobile", name))
            {
                order.setCiMobile(parser.nextText());
            }
            else if (TextUtils.equals("hotelAddress", name))
            {
            	order.setGuestNo(parser.nextText());
            }
            else if(TextUtils.equals("extraInfo", name))
            {
            	// The inner loop reads the children of extraInfo up to its end tag, so the outer
            	// loop then carries on with the next sibling of extraInfo.
            	while (parser.nextTag() == XmlPullParser.START_TAG)
                {
            		// Attributes are taken by position, not by name: for <info a="Breakfast"
            		// b="Included"/> the key is "Breakfast" and the value is "Included". An info
            		// with fewer than two attributes is skipped.
            		if(TextUtils.equals("info", parser.getName()) && parser.getAttributeCount() >= 2)
            		{
            			KeyValuePair entry = new KeyValuePair();
            			entry.key = parser.getAttributeValue(0);
            			entry.value = parser.getAttributeValue(1);
            			order.getRooms().add(entry);
            			// Reads the info element's text and moves to its end tag, so the next
            			// nextTag reaches the following sibling. An element nested inside info
            			// would make nextText throw.
            			parser.nextText();
            		}
                    else            
            		{
                        skipElement(parser);
            		}
                } 
            } 
            else            
            {
                skipElement(parser);
            } 
        } 
        return order;
    } 

    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException
    { 
        return parseOrderDetail(parser);
    } 
}
