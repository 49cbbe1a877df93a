/*
 * Reads a phone action response into an ExtraInfo, copying the text of action, headphone and
 * hotelphone into its key, value and label and skipping other children. A missing element leaves
 * the matching field as a new ExtraInfo holds it, and a repeated element overwrites the earlier
 * value.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.model.ExtraInfo;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PhoneActionParser extends BaseXmlParser {
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        ExtraInfo result = new ExtraInfo();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("action".equals(name)) {
                result.setKey(parser.nextText());
            } else if ("headphone".equals(name)) {
                result.setValue(parser.nextText());
            } else if ("hotelphone".equals(name)) {
                result.setLabel(parser.nextText());
            } else {
                skipElement(parser); // skip over it
            }
        }
        return result;
    }

}
