/*
 * Maps one element's bed, price, unit and timeInterval children onto an Attribute's key, value,
 * unit and hint, all kept as raw strings; other children are skipped.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Attribute;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PriceItemParser extends BaseXmlParser {

	@Override
	protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		return parsePriceItem(parser);
	}
	
	
	public static Attribute parsePriceItem(XmlPullParser parser) throws IOException,
	XmlPullParserException {

		// 检查初始状态
		parser.require(XmlPullParser.START_TAG, null, null);

		Attribute result = new Attribute();
		// Each nextText ends on the child's END_TAG, so the loop exits only at this element's
		// END_TAG, where a caller resumes; a repeated tag overwrites.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String tag = parser.getName();
			if (TextUtils.equals("bed", tag)) {
				result.setKey(parser.nextText()); // bed
			} else if (TextUtils.equals("price", tag)) {// price
				result.setValue(parser.nextText());
			} else if (TextUtils.equals("unit", tag)) {// unit
				result.setUnit(parser.nextText());
			} else if (TextUtils.equals("timeInterval", tag)) {// timeInterval
				result.setHint(parser.nextText());
			} else {
				skipElement(parser);
			}

		}
		return result;
	}

}
