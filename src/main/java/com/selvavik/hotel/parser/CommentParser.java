/*
 * Reads one element's username, time, score and content children as plain strings into a
 * SectionItem, skipping other children; parseComment is public and static so CommentResultParser
 * can call it per comment element.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.SectionItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CommentParser extends BaseXmlParser {

	@Override
	protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		return parseComment(parser);
	}

	public static SectionItem parseComment(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// 检查初始状态
		parser.require(XmlPullParser.START_TAG, null, null);

		SectionItem result = new SectionItem();
		// No text is converted, so odd score text never throws here; a repeated tag keeps its last
		// value.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String tag = parser.getName();
			if ("username".equals(tag)) {//用户名
				result.setTitle(parser.nextText());
			} else if ("time".equals(tag)) {// 时间
				result.setSubtitle(parser.nextText());
			} else if ("score".equals(tag)) {// 分数
				result.setImageUrl(parser.nextText());
			} else if ("content".equals(tag)) {// 内容
				result.setLink(parser.nextText());
			} else {
				skipElement(parser);
			}

		}
		return result;
	}

}
