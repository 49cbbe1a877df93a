/*
 * Reads one element into a CountedName: incomeLoginname text is the name and iffirst is parsed as
 * an int count. VirusReportParser calls the static method for every child of details.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.CountedName;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class IncomeRecordParser extends BaseXmlParser {

	
	@Override
	protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		return parseIncomeRecord(parser);
	}
	
	public static final CountedName parseIncomeRecord(XmlPullParser parser) throws IOException,  
	XmlPullParserException {

		// 检查初始状态
		parser.require(XmlPullParser.START_TAG, null, null);

		CountedName result = new CountedName();
		// Other children are skipped; a repeated tag keeps the last value.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String tag = parser.getName();
			if (TextUtils.equals("incomeLoginname", tag)) {//incomeLoginname
				result.setName(parser.nextText()); 
			} else if (TextUtils.equals("iffirst", tag)) {// iffirst
				// Non-numeric, empty or out-of-int-range text throws NumberFormatException.
				result.setCount(Integer.parseInt(parser.nextText()));
			} else {
				skipElement(parser);
			}
		}
		return result;
	}


}
