/*
 * Reads one element's children into a HotelDetail2, copying text fields by tag name, parsing stat
 * as a short and appending each room child, in document order, as a RoomType from RoomParser;
 * unknown children are skipped.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.HotelDetail2;
import com.selvavik.hotel.model.Model;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CalendarPriceParser extends BaseXmlParser {

	@Override
	protected final Model parseBody(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		return parseCalendarPrice(parser);
	}

	protected static HotelDetail2 parseCalendarPrice(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// 检查初始状态
		parser.require(XmlPullParser.START_TAG, null, null);

		HotelDetail2 result = new HotelDetail2();
		// Each branch ends on its child's END_TAG, so nextTag moves to the next child or, at this
		// element's own END_TAG, ends the loop; a repeated tag overwrites the earlier value.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String tag = parser.getName();
			if (TextUtils.equals("date", tag)) {// date
				result.setEmail(parser.nextText());
			} else if (TextUtils.equals("minPrice", tag)) {// minPrice
				result.setTagline(parser.nextText());
			} else if (TextUtils.equals("minPriceDesc", tag)) {// minPriceDesc
				result.setCover(parser.nextText());
			} else if (TextUtils.equals("tip", tag)) {// tip
				result.setCheckIn(parser.nextText());
			} else if (TextUtils.equals("room", tag)) {// room
				result.getRoomTypes().add(new RoomParser().parseRoom(parser));
			} else if (TextUtils.equals("stat", tag)) {// stat
				// Text outside -32768..32767, empty or non-numeric text throws
				// NumberFormatException.
				result.setStar(Short.parseShort(parser.nextText()));
			} else if (TextUtils.equals("msg", tag)) {// msg
				result.setMessage(parser.nextText());
			} else if (TextUtils.equals("checkInDate", tag)) {// checkInDate
				result.setToken(parser.nextText());
			} else if (TextUtils.equals("checkOutDate", tag)) {// checkOutDate
				result.setExtra(parser.nextText());
			} else {
				skipElement(parser);
			}

		}
		return result;
	}

}
