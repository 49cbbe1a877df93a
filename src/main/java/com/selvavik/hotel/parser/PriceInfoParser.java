/*
 * Copies four price fields from one XML element into a PriceItem as raw strings, with no number
 * parsing, so the item receives the text unchanged. The parser must start on the element's start
 * tag and ends on its end tag.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.PriceItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PriceInfoParser extends BaseXmlParser
{ 
	
    @Override
    protected final Model parseBody(XmlPullParser parser) throws IOException,
            XmlPullParserException
    { 
        parser.require(XmlPullParser.START_TAG, null, null);
        PriceItem item = new PriceItem();
        while (parser.nextTag() == XmlPullParser.START_TAG)
        {
            String name = parser.getName();
           
            // Tags map to generic fields: marketPrice to name, realPrice to value, roomCount to
            // unit and totalPrice to extra.
            if ("marketPrice".equals(name))
            {
               item.setName(parser.nextText());
            }
            else if ("realPrice".equals(name))
            {
            	item.setValue(parser.nextText());
            }
            else if ("roomCount".equals(name))
            {
            	item.setUnit(parser.nextText());
            }
            else if ("totalPrice".equals(name))
            {
            	item.setExtra(parser.nextText());
            }
            else
                skipElement(parser);
        }
        return item;
    } 
}
