/*
 * Refreshes the hotel brand list in the background. It first loads cached groups from dataManager
 * into HotelApp.chainData. It then asks hotelService.getHotelChains for the current list, storing
 * and caching it when it has entries. Nothing runs on the main thread afterwards.
 */
package com.selvavik.hotel.task;

import java.util.ArrayList;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.model.FilterGroup;
import com.selvavik.hotel.order.view.HotelApp;

public final class SyncTask extends AsyncTaskBase {

  Exception error;
  ResultCallback listener = new NoopCallback(this);

  @Override
  protected final Object doInBackground(Object[] params) {
    return syncRecords();
  }

  @Override
  protected final void onPostExecute(Object result) {
  }

  private FilterGroup syncRecords() {
    try {
      ArrayList<Choice> brands = HotelApp.getInstance().dataManager.getHotelGroups();
      // An empty cache, or a failure while reading it, leaves chainData as it was and moves on to
      // the network fetch.
      if (brands.size() > 0) {
        HotelApp.chainData.setBrands(brands);
      }
    } catch (Exception e) {
    }
    FilterGroup result = null;
    // Up to two attempts. The first call that returns ends the loop, even with null or no choices.
    // Only a thrown exception leads to the second try, and two failures return null with the last
    // exception in error.
    for (int i = 0; i < 2; i++) {
      try {
        result = DataConfig.hotelService.getHotelChains();
        if (result != null && result.getChoices() != null && result.getChoices().size() > 0) {
          HotelApp.chainData.setBrands(result.getChoices());
          ArrayList<Choice> choices = result.getChoices();
          if (choices != null && choices.size() > 0) {
            HotelApp.getInstance().dataManager.saveHotelGroups(choices);
          }
        }
        return result;
      } catch (Exception e) {
        error = e;
      }
    }
    return null;
  }
}
