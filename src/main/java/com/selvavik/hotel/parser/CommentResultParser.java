/*
 * Collects a Section from one element: each comment child becomes a SectionItem via CommentParser,
 * appended in order, and stat becomes the sort order.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.Section;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CommentResultParser extends BaseXmlParser {

	@Override
	protected final Model parseBody(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		return parseCommentResult(parser);
	}

	protected static Section parseCommentResult(XmlPullParser parser) throws IOException, 
			XmlPullParserException {
		// 检查初始状态
		parser.require(XmlPullParser.START_TAG, null, null);

		Section result = new Section();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String tag = parser.getName();
			if (TextUtils.equals("comment", tag)) {// comment
				// parseComment returns on the comment's END_TAG, so this loop carries on with the
				// next sibling.
				result.getItems().add(CommentParser.parseComment(parser));
			} else if (TextUtils.equals("stat", tag)) {// 状态
				// Must parse as a short; empty or out-of-range text throws.
				result.setSortOrder(Short.parseShort(parser.nextText()));
			} else {
				skipElement(parser);
			}
		}
		return result;
	}

}
