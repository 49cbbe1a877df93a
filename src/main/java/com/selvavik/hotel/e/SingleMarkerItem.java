/*
 * Map item of a SingleMarkerOverlay that keeps its owner and a state flag. setSingleMarker sets
 * state 0 on the marker it shows, and new items start at -1.
 */
package com.selvavik.hotel.e;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;

final class SingleMarkerItem extends OverlayItem {
	final SingleMarkerOverlay owner;
	public int state = -1;  //-1:初始状态  0:当前显示的标记

	/**
	 * 根据地理坐标点构造一个标记项
	 * @param owner
	 *            所属的图层
	 * @param centerPt
	 *            地理坐标点
	 */
	public SingleMarkerItem(SingleMarkerOverlay owner, GeoPoint centerPt,
			String title, String snippet) {
		super(centerPt, title, snippet);
		this.owner = owner;
	}
}
