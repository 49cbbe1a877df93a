/*
 * Applies the rate picked in the popup's rateAdapter to the order form. It scales the parsed list
 * price by the picked item's type value and keeps the form's current price if that one is lower.
 * It then writes the picked item into the order and dismisses popupWindow on every path.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.Amenity;

final class ApplyCouponClickListener implements View.OnClickListener {
    final OrderFormInputActivity activity;

    ApplyCouponClickListener(OrderFormInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no rateAdapter, the order is left as it is and only the popup is closed.
        if (this.activity.rateAdapter != null) {
            Amenity current = this.activity.rateAdapter.getCurrentItem();

            if (current != null) {
                // listPrice holds the original price as a whole number. It stays
                // 0 when that price is empty or does not parse.
                int listPrice = 0;
                int currentPrice = 0;

                if (!TextUtils.isEmpty(this.activity.order.getRmPrice())) {
                    String price = this.activity.order.getRmPrice().replace("￥", "").trim();
                    try {
                        listPrice = Integer.valueOf(price);
                    } catch (Exception e) {
                        listPrice = 0;
                    }
                }

                // getType() is read as a multiplier and the product is rounded. A list price of
                // 300 with type "0.85" gives Math.round(255.0) = 255. A list price of 0 gives 0,
                // which skips the price update below.
                int price = Math.round(listPrice * Float.parseFloat(current.getType()));

                if (price > 0) {
                    try {
                        String total = this.activity.order.getRateName();
                        // getRateName() holds the price now shown on the form. A null or
                        // non-numeric value falls back to 0, which means there is no cap.
                        currentPrice = Integer.valueOf(total.replace("￥", "").trim());
                    } catch (Exception ex) {
                        currentPrice = 0;
                    }

                    // Keep the current price if it is already lower than the discounted one
                    if (currentPrice > 0 && currentPrice < price) {
                        // Example: a discounted price of 255 and a current price of 240 gives 240.
                        // A current price of 0 leaves 255.
                        price = currentPrice;
                    }

                    String totalPrice = "￥" + Integer.toString(price);
                    OrderFormInputActivity.updatePrice(this.activity, totalPrice);
                }

                // The item's fields are written whether or not the price changed, so a zero list
                // price still records the choice. The room code is set from the same type value
                // used as the multiplier.
                this.activity.order.setRateCode(current.getCode());
                this.activity.order.setRoomName(current.getName());
                this.activity.order.setRoomCode(current.getType());
            } else {
                // With no current item, the three rate fields are cleared to empty strings.
                this.activity.order.setRateCode("");
                this.activity.order.setRoomName("");
                this.activity.order.setRoomCode("");
            }
        }

        // Runs on every path, including when rateAdapter is null.
        this.activity.popupWindow.dismiss();
    }
}
