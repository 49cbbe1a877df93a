package com.selvavik.hotel.net;

import android.util.Log;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXParseException;

/**
 * Xml paser.
 *
 */
public abstract class XmlParser {

	/**
	 * Subclasses override this to fill their own result from a root element. The base version does
	 * nothing.
	 */
	public void parseElement(Element el) {
		
	}
	
	/**
	 * Returns the text of the first child element with the given tag name, or null.
	 */
	public static String getChildText(Element parent, String name) {
		String result = null;
		if (parent != null) {
			// getElementsByTagName matches any descendant in document order, not only direct
			// children.
			NodeList nl = parent.getElementsByTagName(name);
			if (nl != null) {
				if (nl.getLength() > 0) {
					Node item = nl.item(0);
					// An element with no child node, such as <msg/>, gives null rather than an
					// empty string.
					if (item.getFirstChild() != null) {
						result = item.getFirstChild().getNodeValue();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Parse the inputStream.
	 */
	public static Element parseXml(final InputStream inputStream) {
		Element docEle = null;
		if(inputStream!=null){
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Keep DTDs and external entities out of the parse.
				try {
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					// The platform parser may not support this feature.
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(inputStream);
				docEle = doc.getDocumentElement();
			}catch(FactoryConfigurationError e){
				Log.e("Parser", e.getClass().getName());
			}catch(SAXParseException e){
				Log.e("Parser", e.getClass().getName());
			}catch(Exception e){
				Log.e("Parser", "Exception", e);
			}
		}
		return docEle;
		
	}
}
