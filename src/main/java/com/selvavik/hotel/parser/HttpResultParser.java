/*
 * Parses the common response envelope into an ApiResponse. The status code, message and user id
 * are read directly, the element named by rootTag is handed to the body parser, and other elements
 * may be routed to per-name parsers. A status of 12 or 13 ends parsing with LoginExpiredException,
 * and a uid element updates DataConfig's shared user id.
 */
package com.selvavik.hotel.parser;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.Model;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HttpResultParser extends BaseXmlParser {
    /**
     * Holds the name of the element whose content is the response body. The two-argument
     * constructor replaces this default.
     */
    private String rootTag = "com.selvavik.hotel.parser.HttpResultModelParser";
    private HashMap<String, BaseXmlParser> parsers;
    private HashMap<String, Object> values;
    BaseXmlParser bodyParser;

    public HttpResultParser() {

    }

    public HttpResultParser(BaseXmlParser bodyParser, String rootTag) {
        this.rootTag = rootTag;
        this.bodyParser = bodyParser;
    }

    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws LoginExpiredException, IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        ApiResponse result = new ApiResponse();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("stat".equals(name)) {
                result.setCode(Short.parseShort(parser.nextText()));
                // The code is checked as soon as it is read. When it signals expired login, any
                // elements after stat, the body included, are never parsed.
                if (result.getCode() == 12 || result.getCode() == 13) {
                    throw new LoginExpiredException(result.getCode());
                }
            } else if ("uid".equals(name)) {
                DataConfig.setUserId(Integer.parseInt(parser.nextText()));
            } else if ("msg".equals(name)) {
                result.setMessage(parser.nextText());
            } else if (rootTag.equals(name)) {
                if (bodyParser != null)
                    result.setData(bodyParser.parseBody(parser));
            } else if (parsers != null) {
                // The extras map is attached to the result before the element is parsed, and each
                // parsed value is stored under its tag name.
                result.setExtras(values);
                if (parsers.containsKey(name))
                    values.put(name, parsers.get(name).parseBody(parser));
            } else {
                skipElement(parser); // skip over it
            }
        }
        return result;
    }

}
