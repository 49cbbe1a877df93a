package com.selvavik.hotel.utility;

import android.text.TextUtils;

import com.selvavik.hotel.model.Choice;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The brand cache to be shared among application.
 * 
 */
public final class BrandCache {

	/*
	 * A map of brand codes to brands for later reference.
	 */
	private LinkedHashMap<String, Choice> brands = new LinkedHashMap<String, Choice>();

	/**
	 * Seeds entries keyed by code. LinkedHashMap keeps insertion order, which getBrandsInOrder
	 * uses for the brands that are not listed as popular.
	 */
	public BrandCache() {
		brands.put("001", new Choice("001", "如家", "http://brands.example/images/homeinns_logo.png"));
		brands.put("002", new Choice("002", "汉庭", "http://brands.example/images/htinns_logo.png"));
		brands.put("003", new Choice("003", "锦江之星", "http://brands.example/images/jinjiang_logo.png"));
		brands.put("004", new Choice("004", "7天", "http://brands.example/images/sevendaysinn_logo.png"));
		brands.put("005", new Choice("005", "速8", "http://brands.example/images/super8_logo.png"));
		brands.put("006", new Choice("006", "桔子", "http://brands.example/images/orange_logo.png"));
		brands.put("007", new Choice("007", "宜必思", "http://brands.example/images/ibis_logo.png"));
		brands.put("008", new Choice("008", "格林豪泰", "http://brands.example/images/greentreeinn_logo.png"));
		brands.put("009", new Choice("009", "莫泰", "http://brands.example/images/motel_logo.png"));
		brands.put("010", new Choice("010", "布丁", "http://brands.example/images/podinns_logo.png"));
		brands.put("011", new Choice("011", "99", "http://brands.example/images/99ins_logo.jpg"));
		brands.put("011", new Choice("011", "99", "http://brands.example/images/99ins_logo.jpg"));
		brands.put("012", new Choice("012", "星程", "http://brands.example/images/starway_logo.png"));
		brands.put("013", new Choice("013", "百时快捷", "http://brands.example/images/bestay_logo.png"));
		brands.put("014", new Choice("014", "城市之家", "http://brands.example/images/cityhome_logo.png"));
	}

	/**
	 * Get a list of brand names. Ordered using the given most frequent order.
	 */
	public ArrayList<Choice> getBrandsInOrder(String[] mostPopular) {

		// Listed popular codes come first, in the given order, and codes with no entry are
		// skipped. After them come the entries whose names are not in mostPopular, in map order.
		ArrayList<Choice> brandsInOrder = null;

		if (brands != null) {
			brandsInOrder = new ArrayList<Choice>(brands.size());

			// add the most popular brands first.
			if (mostPopular != null) {
				for (int i = 0; i < mostPopular.length; i++) {
					String brand = mostPopular[i];
					if (brands.containsKey(brand)) {
						brandsInOrder.add(brands.get(brand));
					}
				}
			}

			// add other brands.
			for (Choice item : brands.values()) {
				if (!EncodingUtils.containsString(mostPopular, item.getName())) {
					brandsInOrder.add(item);
				}
			}
		}

		return brandsInOrder;
	}

	/**
	 * Get the brand according to the supplied code.
	 * 
	 * @param brandCode
	 *            the supplied brand code.
	 * @return the brand matching the supplied code.
	 */
	public synchronized Choice getBrand(String brandCode) {
		// A null or empty code returns null without a lookup.
		if (TextUtils.isEmpty(brandCode))
			return null;
		else
			return brands.get(brandCode);
	}

	/**
	 * Get the brand name according to the supplied code.
	 * 
	 * @param brandCode
	 *            the supplied brand code.
	 * @return the brand name.
	 */
	public synchronized String getBrandName(String brandCode) {
		// An unknown code yields an empty string, never null.
		Choice brand = brands.get(brandCode);

		if (brand != null) {
			return brand.getValue();
		} else {
			return "";
		}
	}

	/**
	 * Reset the cached brands.
	 * 
	 * @param brandArr
	 *            the new brands.
	 */
	public synchronized void setBrands(ArrayList<Choice> brandArr) {
		// A null or empty list keeps the current brands. Otherwise all entries are replaced, keyed
		// by name. A repeated name overwrites the value but keeps its first position.
		if (brandArr != null && brandArr.size() > 0) {
			brands.clear();

			for (Choice item : brandArr) {
				brands.put(item.getName(), item);
			}
		}
	}
}
