package com.selvavik.hotel.utility;

import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;

/**
 * A callback interface for to implement favorite click event.
 * 
 */
public interface FavoriteClickListener {
	
	/**
	 * A hook method when favorite view clicked.
	 * 
	 * @param imageView A thumbnail view to be updated.
	 * @param textView A text identifier to be updated.
	 * @param hotel The hotel item related.
	 */
	public void onFavoriteClick(ImageView imageView, TextView textView, Hotel hotel);
}
