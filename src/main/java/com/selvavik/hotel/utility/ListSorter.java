package com.selvavik.hotel.utility;

import com.selvavik.hotel.model.Hotel;

import java.util.ArrayList;

/**
 * 列表排序器
 */
public final class ListSorter {

	/**
	 * 酒店实例排序
	 * @param hotelList
	 * @param start
	 * @param end
	 */
	public static void sort(ArrayList<Hotel> hotelList, int start, int end) {
		// In-place quicksort of the inclusive range [start, end], closest first by isCloserThan;
		// recurses on the left part and loops on the right.
		while (start < end) {
			// The middle element is moved to start and used as the pivot.
			swap(hotelList, start, (start + end) / 2);
			Hotel pivot = hotelList.get(start);
			int mid = start;
			for (int i = start + 1; i <= end; i++) {
				if (hotelList.get(i).isCloserThan(pivot)) {
					mid++;
					swap(hotelList, mid, i);
				}
			}
			swap(hotelList, start, mid);
			sort(hotelList, start, mid - 1);
			start = mid + 1;
		}
	}

	/**
	 * 交换两个元素
	 * @param hotelList
	 * @param i
	 * @param j
	 */
	private static void swap(ArrayList<Hotel> hotelList, int i, int j) {
		if (i != j) {
			Hotel hotel = hotelList.get(i);
			hotelList.set(i, hotelList.get(j));
			hotelList.set(j, hotel);
		}
	}

}
