/*
 * Holds HotelInfo promotions and filters them by tag. The constructor seeds three entries whose
 * phone is "活动活动" plus the index 0 to 2. joinNames joins the addresses of the matching entries
 * with commas.
 */
package com.selvavik.hotel.utility;

import com.selvavik.hotel.model.HotelInfo;

import java.util.ArrayList;

public final class PromotionFilter {

	private ArrayList<HotelInfo> promotions = new ArrayList<HotelInfo>();

	public PromotionFilter() {
		for (int i = 0; i < 3; i++) {
			HotelInfo promotion = new HotelInfo();
			promotion.setPhone("活动活动" + i);
			promotions.add(promotion);
		}
	}

	/**
	 * get promotions of specific category.
	 * @param category
	 * @return promotions separated with ",".
	 * @see #getPromotions()
	 */
	public final String joinNames(String category) {
		// This local list is the filtered one, not the field of the same name.
		ArrayList<HotelInfo> promotions = filterPromotions(category);
		StringBuilder builder = new StringBuilder();
		if (promotions != null) {
			for (HotelInfo promo : promotions) {
				builder.append(promo.getAddress()).append(",");
			}
		}
		// Removes the trailing comma, so "a,b," becomes "a,b"; an empty builder is left as it is.
		if (builder.length() > 0 && builder.lastIndexOf(",") == builder.length() - 1) {
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	public final ArrayList<HotelInfo> filterPromotions(String category) {
		ArrayList<HotelInfo> filtered = null;
		// Returns null for a null or empty list, and otherwise a list that may be empty when no
		// tag matches.
		if (promotions != null && promotions.size() > 0) {
			filtered = new ArrayList<HotelInfo>(promotions.size());
			for (HotelInfo promotion : promotions) {
				if (promotion.matchesTag(category)) {
					filtered.add(promotion);
				}
			}
		}
		return filtered;

	}

	public final ArrayList<HotelInfo> getPromotions() {
		return promotions;
	}

	/**
	 * The reference is kept as given; null makes filterPromotions return null and joinNames return
	 * "".
	 */
	public final void setPromotions(ArrayList<HotelInfo> promotions) {
		this.promotions = promotions;
	}

}
