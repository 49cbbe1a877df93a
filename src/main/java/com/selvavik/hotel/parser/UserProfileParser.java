/*
 * Builds a SearchFilter from one element: hd becomes its Account via StatusParser, uid text the
 * keyword, and bd is handed to a ListParser built around WeiboAccountParser for the options; other
 * children are skipped.
 */
package com.selvavik.hotel.parser;

import java.io.IOException;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.SearchFilter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class UserProfileParser extends BaseXmlParser {

	@Override
	protected final Model parseBody(XmlPullParser parser)
			throws LoginExpiredException, IOException, XmlPullParserException {
		// 保持读取的开始或结束位置，完成初始状态
		parser.require(XmlPullParser.START_TAG, null, null);

		SearchFilter result = new SearchFilter();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String tag = parser.getName();
			if ("hd".equals(tag)) {// status
				// The byte constructor stops StatusParser stepping past hd, so it reads hd's own
				// children and ends on hd's END_TAG.
				result.setAccount(new StatusParser((byte) 0).parseStatus(parser));
			} else if ("uid".equals(tag)) {// uid
				result.setKeyword(parser.nextText());
			} else if ("bd".equals(tag)) {
				result.setOptions(new ListParser(new WeiboAccountParser()).parseList(parser));
			} else {
				skipElement(parser);
			}
		}
		return result;
	}

}
