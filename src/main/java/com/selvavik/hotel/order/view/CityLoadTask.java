/*
 * Loads the city list for CityListActivity in the background from the local data manager. The
 * activity's loadingDialog is shown in onPreExecute and dismissed in onPostExecute. A missing or
 * short local list starts a LoadHotelsTask with a CityLoadCallback to fetch the cities remotely;
 * otherwise the local list goes straight into a new CityListAdapter.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.model.MenuItem2;
import com.selvavik.hotel.task.AsyncTaskBase;
import com.selvavik.hotel.task.LoadHotelsTask;

import java.util.ArrayList;

final class CityLoadTask extends AsyncTaskBase {
    
    CityLoadTask(CityListActivity cityListActivity) {
        super();
        activity = cityListActivity;
    }

    @Override
    protected final Object doInBackground(Object paramArrayOfParams[])
    {
        return loadCities();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        ArrayList list = (ArrayList)obj;
        activity.loadingDialog.dismiss();
        // Example: 10 cached cities start the remote load and 11 are shown as they are. A null
        // result from a failed query also starts it.
        if(list == null || list.size() <= 10) {
            (new LoadHotelsTask(activity, "\u6B63\u5728\u66F4\u65B0\u57CE\u5E02\u6570\u636E...", "2012-4-1", 1, new CityLoadCallback(activity))).execute(new Void[0]);
        } else if(list != null) {
            CityListAdapter cityListAdapter = new CityListAdapter(activity, list);
            activity.cityList.setAdapter(cityListAdapter);
        }
    }

    private ArrayList<MenuItem2> loadCities() {
        ArrayList<MenuItem2> listAfterDbQuery; 
        try {
            listAfterDbQuery = HotelApp.getInstance().dataManager.getCities();
            return listAfterDbQuery;
        } catch(Exception e) {
            lastError = e;
            listAfterDbQuery = null;
        }
        return listAfterDbQuery;
    }

    @Override
    protected final void onPreExecute()
    {
        activity.loadingDialog.show();
        super.onPreExecute();
    }

    final CityListActivity activity;
    private Exception lastError;
}
