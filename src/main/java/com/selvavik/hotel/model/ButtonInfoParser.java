/*
 * Reads one button element and its children from an XmlPullParser into a ButtonInfo. parseBody
 * plugs this into BaseXmlParser, and parseButton can also be called directly for a nested button.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.selvavik.hotel.parser.BaseXmlParser;

public final class ButtonInfoParser extends BaseXmlParser {
  @Override
  protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
    return parseButton(parser);
  }

  public static ButtonInfo parseButton(XmlPullParser parser) throws IOException, XmlPullParserException {
    // The parser must sit on a start tag; require throws XmlPullParserException otherwise.
    parser.require(XmlPullParser.START_TAG, null, null);
    ButtonInfo button = new ButtonInfo();
    // nextTag returns END_TAG at the button's closing tag, which ends the loop. Children it does
    // not recognise are skipped whole, so the loop stays at the same depth.
    while (parser.nextTag() == XmlPullParser.START_TAG) {
      String name = parser.getName();
      if ("title".equals(name)) {
        button.setTitle(parser.nextText());
      } else if (TextUtils.equals("enabled", name)) {
        // A non-numeric value throws NumberFormatException, which propagates to the caller.
        button.setEnabled(Integer.parseInt(parser.nextText()));
      } else if (TextUtils.equals("btn", name)) {
        button.setLabel(parser.nextText());
      } else {
        skipElement(parser);
      }
    }
    return button;
  }
}
