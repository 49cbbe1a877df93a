/*
 * Receives the result of the remote city load that CityLoadTask starts. A non-empty list replaces
 * the cityList adapter with a new CityListAdapter, and an empty list shows a fixed toast. A null
 * result passes the exception to ExceptionHandler.getErrorMessage along with the activity.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;

final class CityLoadCallback implements ResultCallback {

    @Override
    public final void onResult(Object obj, Exception exception) {
        // A null result is handled as a failure whatever the exception holds; a non-null one is
        // cast to ArrayList.
        if(obj != null) {
            
            ArrayList arraylist = (ArrayList)obj;
            if(arraylist != null && arraylist.size() > 0) {
                CityListAdapter cityListAdapter = new CityListAdapter(activity, arraylist);
                activity.cityList.setAdapter(cityListAdapter);

            } else{
                
                ToastUtil.makeToast(activity, "\u83B7\u53D6\u57CE\u5E02\u5931\u8D25~").show();
            }
        } else{        
            ExceptionHandler.getErrorMessage(activity, exception);
        }
    }

    @Override
    public final void onStart() {
    }

    CityLoadCallback(CityListActivity cityListActivity) {
        super();
        activity = cityListActivity;
    }

    final CityListActivity activity;
}
