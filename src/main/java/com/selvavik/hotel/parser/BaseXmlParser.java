/*
 * Turns an XML stream into a Model: parse makes a pull parser from one shared factory, reads the
 * stream as UTF-8, steps onto the root start tag and lets the subclass's parseBody walk from
 * there.
 */
package com.selvavik.hotel.parser;

import java.io.IOException;
import java.io.InputStream;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.model.Model;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseXmlParser {

	protected abstract Model parseBody(XmlPullParser parser) throws LoginExpiredException, IOException,
			XmlPullParserException;

	/**
	 * Built once when the class loads and shared by all instances; a failure there makes class
	 * initialisation fail.
	 */
	private static XmlPullParserFactory factory;

	static {
		try {
			factory = XmlPullParserFactory.newInstance();
		} catch (XmlPullParserException e) {
			throw new IllegalStateException("Could not create a factory");
		}
	}

	// 解析xml必须从根开始,如果没有根，则直接从数据开始
	public final Model parse(InputStream input) {
		try {
			XmlPullParser parser = createParser(input);
			boolean startAtRoot = parser.getEventType() == XmlPullParser.START_DOCUMENT;
			// A new parser starts on START_DOCUMENT; nextTag puts it on the root START_TAG that
			// every parseBody requires.
			if (startAtRoot) {
				parser.nextTag();
			}

			return parseBody(parser);
		} catch (Throwable e) {
			// Rethrows any failure unwrapped, checked ones included, even though parse declares
			// none.
			throw sneakyThrow(e);
		}
	}

	public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		String result = parser.nextText();
		// 若未停在结束标签，则前进到下一个标签
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return result;
	}

	private static XmlPullParser createParser(InputStream input) {
		XmlPullParser pullParser;

		try {
			pullParser = factory.newPullParser();
			pullParser.setInput(input, "UTF-8");
		} catch (XmlPullParserException e) {
			throw new IllegalArgumentException();
		}

		return pullParser;
	}

	public static void skipElement(XmlPullParser pullParser) throws IOException, XmlPullParserException {
		pullParser.require(XmlPullParser.START_TAG, null, null);
		// Example <a><b/></a>: b's start gives 2, b's end 1, a's end 0, so the loop stops on a's
		// END_TAG.
		int depth = 1;
		while (depth > 0) {
			int next = pullParser.next();
			if (next == XmlPullParser.END_TAG) {
				depth--;
			} else if (next == XmlPullParser.START_TAG) {
				depth++;
			}
		}
	}

	// 不经声明直接抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
