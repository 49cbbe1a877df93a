/*
 * Builds a list of Region entries, one per group element under the root: each group's cityName and
 * local children fill the Region, and the group's tag becomes its header. The position of the
 * first 热点城市 group is stored in the list's extras.
 */
package com.selvavik.hotel.parser;

import android.os.Bundle;
import android.text.TextUtils;

import com.selvavik.hotel.model.BundleList;
import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.Region;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CityListParser extends BaseXmlParser {

	@Override
	protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		// 检查初始状态
		parser.require(XmlPullParser.START_TAG, null, null);

		BundleList<Region> result = new BundleList<Region>();

		boolean isAddedHot = false;

		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String tag = parser.getName();
			// Only one-character names get a prefix; "AB" yields '\0', fails the letter test and
			// is skipped like any other non-group tag.
			char prefix = tag.length() == 1 ? tag.charAt(0) : '\0';
			if (!((prefix >= 'A' && prefix <= 'Z') || (prefix >= 'a' && prefix <= 'z'))
					&& !TextUtils.equals("热点城市", tag)) {
				skipElement(parser);
			} else {
				if (TextUtils.equals("热点城市", tag) && !isAddedHot) {
					isAddedHot = true;
					Bundle bundle = new Bundle();
					// Index the first 热点城市 group's Region will take: after groups A and B it is 2.
					bundle.putInt("hotPosition", result.size());
					result.setExtras(bundle);
				}
				Region activity = new Region();
				// Within a group each cityName or local overwrites the Region's fields, so the
				// last one wins.
				while (parser.nextTag() == XmlPullParser.START_TAG) {
					if (TextUtils.equals("cityName", parser.getName())) {
						activity.setName(parser.nextText());
					} else if (TextUtils.equals("local", parser.getName())) {
						final String combo = parser.nextText();
						// local must contain a comma or substring throws. Only the first comma
						// splits: "a,b,c" gives latitude "a" and longitude "b,c".
						final int lastPos = combo.indexOf(",");
						activity.setLatitude(combo.substring(0, lastPos));
						activity.setLongitude(combo.substring(lastPos + 1));
					} else {
						skipElement(parser);
					}
					// Set only inside the loop, so an empty group leaves the header unset.
					activity.setHeader(tag);
				}
				result.add(activity);
			}

		}
		return result;
	}

}
