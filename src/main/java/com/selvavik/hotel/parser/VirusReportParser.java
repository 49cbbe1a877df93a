/*
 * Builds a SearchResult from one element: stat and msg set page and title, virusTotal's wi, sp and
 * fp children set score, page size and total, and details holds the item list. Other children at
 * either level are skipped.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.model.BundleList;
import com.selvavik.hotel.model.CountedName;
import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.model.SearchResult;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VirusReportParser extends BaseXmlParser {

	
	@Override
	protected final Model parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		// 保持读取的开始或结束位置，完成初始状态
		parser.require(XmlPullParser.START_TAG, null, null);

		SearchResult result = new SearchResult();
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			String tag = parser.getName();
			if (TextUtils.equals("stat", tag)) {// stat
				// stat must be an int; empty or non-numeric text throws.
				result.setPage(Integer.parseInt(parser.nextText()));
			} else if (TextUtils.equals("msg", tag)) {// msg
				result.setTitle(parser.nextText());
			} else if (TextUtils.equals("virusTotal", tag)) {// virusTotal
				// Reads virusTotal's children in place; the loop ends on its END_TAG so the outer
				// loop moves on.
				while (parser.nextTag() == XmlPullParser.START_TAG) {
					String tag2 = parser.getName();
					if (TextUtils.equals("wi", tag2)) {// wi
						result.setScore(Double.parseDouble(parser.nextText()));
					} else if (TextUtils.equals("sp", tag2)) {// sp
						result.setPageSize(Integer.parseInt(parser.nextText()));
					} else if (TextUtils.equals("fp", tag2)) {// fp
						result.setTotal(Integer.parseInt(parser.nextText()));
					} else {
						skipElement(parser);
					}
				}
			} else if (TextUtils.equals("details", tag)) {// details
				BundleList<CountedName> items =  new BundleList<CountedName>();
				// Every details child is read as an income record whatever its tag; an empty
				// details still sets an empty list.
				while (parser.nextTag() == XmlPullParser.START_TAG) {
					items.add(IncomeRecordParser.parseIncomeRecord(parser));
				}
				result.setItems(items);
			} else {
				skipElement(parser);
			}
		}
		return result;
	}


}
