/*
 * Reads a version-check response from a parsed XML root. The root holds "stat" and "msg" and, when
 * stat is 1, a "client" element with update details. The values are stored in the fields of a
 * Promotion: msg in imageUrl, version in thumbnail, url in link, upgrade in index, description in
 * summary, force in count, and forceDesc in title. Each call replaces the result with a new
 * Promotion. Any parse error is logged, and the result keeps only the fields set before the error.
 */
package com.selvavik.hotel.net;

import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.model.Promotion;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parse the version information.
 *
 */
public final class VersionXmlParser extends XmlParser {
	private Promotion result;
	
	
	public final Promotion getResult() {
		return result;
	}
	
	@Override
	public final void parseElement(Element rootEle) {
		super.parseElement(rootEle);
		try {
				result = new Promotion();
				// Status.
				String status = getChildText(rootEle,"stat");
				if(status!=null) {
					// A non-numeric stat throws NumberFormatException, which is caught below,
					// leaving a Promotion with no status and no other fields.
					short s = Short.parseShort(status);
					result.setStatus(s);
					
					// Message.
					String message = getChildText(rootEle,"msg");
					if(message!=null){
						result.setImageUrl(message);
					}

					// Version
					if(result.getStatus()==1){
						Element client = null;
						if(rootEle!=null){
							// Searches all descendants, so it finds the first "client" element at
							// any depth under the root.
							NodeList nodeList =rootEle.getElementsByTagName("client");
							if(nodeList!=null){
								client = (Element)nodeList.item(0);
							}
						}
						if(client!=null){
							// Version No.
							String versionNo = getChildText(client,"version");
							if(result!=null){
								result.setThumbnail(versionNo);
							}
							// Version url.
							String versionUrl = getChildText(client,"url");
							if(versionUrl!=null){
								result.setLink(versionUrl);
							}
							// Version upgrade.
							String upgrade = getChildText(client,"upgrade");
							if(upgrade!=null){
								// A non-numeric upgrade value aborts the parse here, so
								// description, force and forceDesc stay unset.
								result.setIndex(Integer.parseInt(upgrade));
							}
							
							// Version descriotion.
							String descript = getChildText(client,"description");
							// From here on, empty text is skipped as well as null; the earlier
							// fields check only for null.
							if(!TextUtils.isEmpty(descript)){
								result.setSummary(descript);
							}
							// Force loader.
							String force = getChildText(client,"force");
							if(!TextUtils.isEmpty(force)){
								result.setCount(Integer.valueOf(force).intValue());
							}
							// Force descriotion.
							String forceDescript = getChildText(client,"forceDesc");
							if(!TextUtils.isEmpty(forceDescript)){
								result.setTitle(forceDescript);
							}
						}
					}
				}
		}catch(DOMException e){
			Log.e("VersionParser", "DOMException", e);
		}catch(Exception e){
			Log.e("VersionParser", "Exception", e);
		}
	}
}
