/*
 * Collects the children of a container element into a BundleList by handing each child's start tag
 * to the wrapped item parser. parseList does not check the container's own tag, so the caller must
 * leave the parser on that start tag. An empty container yields an empty list.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.model.BundleList;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ListParser<T> extends BaseXmlParser {

    BaseXmlParser itemParser;
    
    public ListParser(BaseXmlParser item) {
        itemParser = item;
    }
    
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws LoginExpiredException, IOException, XmlPullParserException {
        
        return parseList(parser);
    }
    
    protected final BundleList<T> parseList(XmlPullParser parser)
            throws LoginExpiredException, IOException, XmlPullParserException {
        BundleList<T> list = new BundleList<T>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            T item = (T) itemParser.parseBody(parser);
            list.add(item);
        }
        
        return list;
    }
}
