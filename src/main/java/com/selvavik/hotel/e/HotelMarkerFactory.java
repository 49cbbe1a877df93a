/*
 * Turns a hotel into a map marker bitmap. createMarker chooses a nine-patch background by hotel
 * level and mode. In price mode the background comes from the disk cache, otherwise from bundled
 * resources. It then fills one shared inflated layout with name, price and an optional district
 * icon, sizes the layout from the measured text and snapshots it into a bitmap. getCityDrawable
 * resolves a logo drawable from a three-character code and falls back to a brand image from the
 * app cache.
 */
package com.selvavik.hotel.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.model.Attribute;
import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.utility.ImageLoader;
import com.selvavik.hotel.utility.LogoUtils;
import com.selvavik.hotel.utility.NinePatchChunk;

import java.lang.ref.WeakReference;

public final class HotelMarkerFactory {

	/**
	 * Returns null for a null hotel, otherwise a BitmapDrawable whose bounds match its pixel size.
	 * Mode 0 picks the background by level (0, 1 or anything else), and other modes always use the
	 * idle background. highlight adds the address to the name.
	 */
	public static Drawable createMarker(Context context, Hotel hotel,
			int mode, HotelInfo district, String cityCode, boolean priceMode,
			boolean highlight) {
		Drawable drawable = null;
		if (hotel != null) {
			Bitmap bitmap = null;
			try {
				if (priceMode) {
					ImageLoader loader = HotelApp.getInstance().diskCache;
					if (mode == 0) {
						if (hotel.getLevel() == 0) {
							bitmap = loader.getBitmap("full.9.png");
							// A cache miss evicts that entry and leaves drawable null, so the
							// bundled resources below are used.
							if (bitmap == null) {
								loader.evict("full.9.png");
							}
						} else if (hotel.getLevel() == 1) {
							bitmap = loader.getBitmap("idle.9.png");
							if (bitmap == null) {
								loader.evict("idle.9.png");
							}
						} else {
							bitmap = loader.getBitmap("unknow.9.png");
							if (bitmap == null) {
								loader.evict("unknow.9.png");
							}
						}
					} else {
						bitmap = loader.getBitmap("idle.9.png");
						if (bitmap == null) {
							loader.evict("idle.9.png");
						}
					}
					drawable = toNinePatch(bitmap);
				}
			} catch (Exception e) {
			}

			// Reached when price mode is off, when the cached image is missing or not a
			// nine-patch, or after any exception above. The level rules are the same as in the
			// cache branch.
			if (drawable == null) {
				if (mode == 0) {
					if (hotel.getLevel() == 0) {
						bitmap = BitmapFactory
								.decodeStream(HotelApp
										.getInstance()
										.getResources()
										.openRawResource(R.drawable.hotel_full));
						drawable = toNinePatch(bitmap);
					} else if (hotel.getLevel() == 1) {
						bitmap = BitmapFactory
								.decodeStream(HotelApp
										.getInstance()
										.getResources()
										.openRawResource(R.drawable.hotel_idle));
						drawable = toNinePatch(bitmap);
					} else {
						bitmap = BitmapFactory
								.decodeStream(HotelApp
										.getInstance()
										.getResources()
										.openRawResource(R.drawable.hotel_unknow));
						drawable = toNinePatch(bitmap);
					}
				} else {
					bitmap = BitmapFactory.decodeStream(HotelApp.getInstance()
							.getResources().openRawResource(
									R.drawable.hotel_idle));
					drawable = toNinePatch(bitmap);
				}
			}

			// One layout is reused across calls through a weak reference and is inflated again
			// after it has been collected. Each call overwrites its contents, which is why the
			// snapshot is copied before returning.
			View view = null;
			if (cachedView != null) {
				view = cachedView.get();
			}
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.mapoverlay, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(params);
				cachedView = new WeakReference<View>(view);
			}

			TextView txtName = (TextView) view.findViewById(R.id.name);
			TextView txtPrice = (TextView) view.findViewById(R.id.price);
			ImageView proIcon = (ImageView) view.findViewById(R.id.proIcon);
			View content = view.findViewById(R.id.content);
			View hideBlock = view.findViewById(R.id.hideblock);
			String nameText = hotel.getDescription();
			if (highlight) {
				nameText = EncodingUtils.joinNonNull(hotel.getDescription(),
						"-", hotel.getAddress());
			}
			String priceText = "";
			// Mode 0 shows the cover text as the price. When that text is empty, the name is
			// padded with a space on each side and the price line is blank.
			if (mode == 0) {
				priceText = hotel.getCover();
				if (TextUtils.isEmpty(priceText)) {
					nameText = " " + nameText + " ";
					priceText = "";
				}
			} else {
				// Other modes show the first attribute's value followed by 元 and an optional
				// /unit, so value 88 with unit 3h gives "88元/3h". Hotels without attributes get a
				// fixed notice text.
				if (hotel.hasAttributes()) {
					Attribute attri = hotel.getAttributes().get(0);
					if (!TextUtils.isEmpty(attri.getValue())) {
						priceText = attri.getValue() + "元";
					}
					if (!TextUtils.isEmpty(attri.getUnit())) {
						priceText = priceText + "/" + attri.getUnit();
					}
				} else {
					priceText = "暂无钟点房";
				}
			}
			txtName.setText(nameText);
			txtPrice.setText(priceText);

			Bitmap districtIcon = null;

			// The icon is used only when a district exists, the short code has an exact tag for
			// cityCode, and the picture URL is non-empty and already cached. Nothing is downloaded
			// here.
			if (district != null
					&& HotelInfo.hasExactTag(hotel.getShortCode(), cityCode)
					&& !TextUtils.isEmpty(district.getPicUrl())
					&& HotelApp.getInstance().diskCache.isCached(district
							.getPicUrl())) {
				districtIcon = HotelApp.getInstance().diskCache
						.getBitmap(district.getPicUrl());
				if (districtIcon != null) {
					districtIcon.setDensity(240);
				}
			}

			if (districtIcon != null) {
				proIcon.setVisibility(View.VISIBLE);
				proIcon.setImageBitmap(districtIcon);
				hideBlock.setVisibility(View.VISIBLE);
			} else {
				proIcon.setVisibility(View.GONE);
				hideBlock.setVisibility(View.GONE);
			}

			float nameTextSize = HotelApp.getInstance().getResources()
					.getDimension(R.dimen.map_overlay_name);
			float priceTextSize = HotelApp.getInstance().getResources()
					.getDimension(R.dimen.map_overlay_price);
			txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
			txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize);

			content.setBackgroundDrawable(drawable);

			// The width is computed from text metrics with the same dimensions the TextViews use,
			// because the detached view has no parent to size it.
			TextPaint tp = new TextPaint();
			float size = context.getResources().getDimension(
					R.dimen.map_overlay_name);
			tp.setTextSize(size);
			float nameWidth = tp.measureText(nameText);
			size = context.getResources().getDimension(
					R.dimen.map_overlay_price);
			tp.setTextSize(size);

			float minPaddingWidth = 15 * 2;
			float priceWidth = tp.measureText(priceText);
			float maxTextWidth = Math.max(priceWidth, nameWidth) + minPaddingWidth;

			float priceMarginLeft = context.getResources().getDimension(
					R.dimen.mapoverlay_pricemarginLeft);
			float proBlockWidth = 0;
			if (districtIcon != null) {
				proBlockWidth = context
						.getResources()
						.getDimension(R.dimen.map_overlay_pro_block_width);
			}
			// Example: name 80 px, price 60 px, margin 10 px and no icon give 80 + 30 + 20 = 130.
			// Adding 0.5 before the cast rounds, and overlayminwidth raises the result if it is
			// larger.
			int maxWidth = (int) (maxTextWidth + priceMarginLeft * 2
					+ proBlockWidth + 0.5f);
			float minWidth = context.getResources().getDimension(
					R.dimen.overlayminwidth);
			maxWidth = (int) Math.max(maxWidth, minWidth);
			int maxHeight = 0;
			// The width is fixed exactly and the height is left unspecified, so the layout decides
			// the height.
			view.measure(View.MeasureSpec.makeMeasureSpec(maxWidth,
					View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
					maxHeight, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.buildDrawingCache();
			// The cache is copied into an immutable ARGB_8888 bitmap before it is destroyed, so
			// the marker does not depend on the reused view.
			Bitmap bm = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
			view.destroyDrawingCache();

			if (bm != null) {
				drawable = new BitmapDrawable(bm);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
			} else {
				drawable = null;
			}
		}
		return drawable;
	}

	static WeakReference<View> cachedView;

	/**
	 * Uses the padding from the bitmap's nine-patch chunk. Returns null when the bitmap has no
	 * valid chunk.
	 */
	private static Drawable toNinePatch(Bitmap bitmap) {
		Drawable result = null;
		byte[] chunkData = bitmap.getNinePatchChunk();
		if (NinePatch.isNinePatchChunk(chunkData)) {
			NinePatchChunk chunk = NinePatchChunk.deserialize(chunkData);
			result = new NinePatchDrawable(bitmap, chunkData, chunk.padding,
					null);
		}
		return result;
	}

	/**
	 * A code whose trimmed length is at least 3 is cut to its first three characters, so "SHA01"
	 * becomes "SHA". Null or shorter codes get the unknown-room drawable. The result can still be
	 * null when neither a logo nor a brand image is found.
	 */
	public static Drawable getCityDrawable(Context context, String cityCode) {
		Drawable d = null;
		if (context != null && cityCode != null && cityCode.trim().length() >= 3) {
			cityCode = cityCode.substring(0, 3);
			d = loadCityDrawable(context, cityCode);
		}else{
			d = context.getResources().getDrawable(
					R.drawable.unkown_room);
		}
		return d;
	}

	private static Drawable loadCityDrawable(Context context, String cityCode) {
		Drawable d = null;
		try {
			int id = LogoUtils.getLogoResourceId(context, cityCode);
			d = context.getResources().getDrawable(id);
		} catch (Exception e) {
		}
		// Fallback when LogoUtils gives no usable resource: the brand's label is the key into the
		// app cache, and any exception leaves d null.
		if (d == null) {
			try {
				Choice c = HotelApp.chainData.getBrand(cityCode);
				if (c != null && !TextUtils.isEmpty(c.getLabel())) {
					Bitmap bm = HotelApp.getInstance().getCache().getBitmap(c.getLabel());
					if (bm != null) {
						d = new BitmapDrawable(bm);
					}
				}
			} catch (Exception e) {
			}
		}
		return d;
	}
}
