/*
 * Searches for hotels around a location. searchNearby, run from doInBackground, tries the local
 * data source first, falls back to the remote hotel service, and reports through publishProgress.
 * Progress value 0 shows a waiting dialog before the remote call. Value 1 draws the result on the
 * map and list, or clears both and shows an error. The fields searchResult, errorMessage and
 * exception are written during the search and read by onProgressUpdate, and onPostExecute drops
 * the activity and dialog references at the end.
 */
package com.selvavik.hotel.task;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.data.HotelDataBase;
import com.selvavik.hotel.data.HotelDataSource;
import com.selvavik.hotel.data.HugeHotelFetcher;
import com.selvavik.hotel.data.LocalHotelDataSource;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.e.HotelOverlayHelper;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 查询本地周边数据中心返回的数据任务类
 */
public final class SearchTask extends AsyncTaskBase 
{
    HotelActivity activity;
    private CustomProgressDialog progressDialog;
    private Location location;
    /**
     * Holds local data when present, otherwise the remote result or its keyword-filtered copy, and
     * is null when neither produced one.
     */
    private HotelSearchResult searchResult;
    /**
     * Message shown when no hotels are found: either the fixed not-found text or the keyword field
     * returned by the remote service.
     */
    String errorMessage;
    private String keyword;
    private String cityCode;
    /**
     * Page size and sort type sent to the remote search; sortType is replaced from the query
     * parameters when those are present.
     */
    private int pageSize = 2;
    private int sortType = 0;
    /**
     * Holds a remote search failure so the display step can report it when no message was set.
     */
    Exception exception;

    @Override
    protected final Object doInBackground(Object[] params) 
    {
    	// The returned errorMessage becomes the task result, which onPostExecute does not read.
    	return searchNearby();
    }

    @Override
    protected final void onPostExecute(Object result) 
    {
    	// Releases the references so the finished task does not keep the activity or dialog
    	// reachable.
    	this.activity = null;
    	this.progressDialog = null;
    }

    @Override
    protected final void onProgressUpdate(Object[] values) 
    {
        // Only the first value is read: 0 means the remote search is starting, and 1 means results
        // are ready.
        Integer[] i = (Integer[]) values;

        if (!isCancelled()) 
        {
            if (i[0] == 0) 
            {
                // Creates a dialog only when none is showing, so a dialog passed in by
                // LocationSearchManager is reused.
                if ((this.progressDialog == null) || (!this.progressDialog.isShowing())) 
                {
                    this.progressDialog = new CustomProgressDialog(this.activity, R.string.wait_location, this);
                    this.activity.addDialog(this.progressDialog);
                    this.progressDialog.show();
                }
            } 
            else if (i[0].intValue() == 1) 
            {
                if (this.searchResult != null) 
                {
                    if (this.activity.getOverlayManager() != null) 
                    	this.activity.getOverlayManager().clearOverlays();
                    
                    this.activity.setHotelList(this.searchResult);
                    this.activity.refreshDateText();
                   
                    if (this.searchResult.getHotels() != null && this.searchResult.getHotels().size() > 0) 
                    {
                    	// Counts only searches that produced hotels.
                    	LocationSearchManager.searchCount++;
                    	
                    	// Zooms to the displayed hotels only when the activity is not
                    	// auto-locating and has a map view.
                    	if(!this.activity.autoLocate && this.activity != null && this.activity.mapView != null )
                    	{
                            this.activity.mapView.zoomToHotels(this.searchResult.getDisplayHotels());
                        }
                        
                        // Checked again so a task cancelled while the list was being set up does
                        // not draw markers.
                        if (isCancelled()) 
                            return;
                        
                        // The last argument is false only when the search came from dragging the
                        // map.
                        HotelOverlayHelper.showHotels(this.activity, this.activity.getHotelList(), this.activity.getOverlayManager(), this.activity.getSortType(), 
                        		this.activity.getLocationMode() != SearchMode.MOVE_MAP);
                        this.activity.showHotelList();
                    } 
                    else if (!TextUtils.isEmpty(errorMessage))
                    {
                    	ToastUtil.makeToast(this.activity, errorMessage).show();
                    }
                    else 
                    {
                        ToastUtil.makeToast(this.activity, R.string.search_place_fail).show();
                    }
                    
                    if (this.progressDialog != null && this.progressDialog.isShowing()) 
                    {
                        this.progressDialog.dismiss();
                    }
                }
                else
                {
                    // With no result at all, the markers and the old hotel list are cleared so
                    // stale hotels do not stay on screen.
                    if (this.activity.getOverlayManager() != null) 
                    	this.activity.getOverlayManager().clearOverlays();
                    
                    if (this.activity.getHotelList() != null && this.activity.getHotelList().getHotels() != null) 
                    {
                    	this.activity.getHotelList().getHotels().clear();
                    }
                    
                    // Shows the stored message. Without one, the stored exception goes to
                    // ExceptionHandler, and that exception is null when the remote call did not
                    // fail.
                    if(!TextUtils.isEmpty(errorMessage))
                    	ToastUtil.makeToast(this.activity, errorMessage).show();
                    else
                    	ExceptionHandler.getErrorMessage(activity, exception);
                    
                    if (this.progressDialog != null && this.progressDialog.isShowing()) 
                        this.progressDialog.dismiss();
                }
                
                // Redraws the map in both branches.
                this.activity.getMapView().invalidate();
            }
        }
    }

    /**
     * A promotion takes precedence: its address becomes the keyword and the query parameters are
     * not read, so sortType stays 0 and cityCode stays null. Otherwise the query's text, type and
     * detail supply keyword, sortType and cityCode. The activity must be a HotelActivity or the
     * cast fails.
     */
    public SearchTask(Location location, Activity activity) 
    {
        this.activity = ((HotelActivity) activity);
        this.location = location;
        
        LocationInfo info ;
        if(this.activity.promotion != null) {
        	this.keyword = this.activity.promotion.getAddress();
        }
        else{
            info = this.activity.getQueryParams();
        	if( info != null)
        	{
        		this.keyword = info.text;
        		this.sortType = info.type;
        		this.cityCode = info.detail;
        	}
        }
    }

    public final void setProgressDialog(CustomProgressDialog progressDialog)
    {
        this.progressDialog = progressDialog;
    }

    /**
     * Searches the local data first and falls back to the remote service; returns the message to show.
     */
    private String searchNearby()
    {
        try 
        {
        	// Raising the priority is best effort, and any failure is ignored.
        	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        } 
        catch (Exception ignored) 
        {
        }
        
        // A missing location, or one with either coordinate exactly 0.0, is replaced by the map
        // centre.
        if ((this.location == null) || (this.location.getLatitude() == 0.0D) || (this.location.getLongitude() == 0.0D))
        	this.location = this.activity.getMapView().getCenterLocation();
        
        if (isCancelled()) 
        {
            Log.i("HotelHandler", "任务取消");
            return null;
        }

        final LocationGeocoder geocoder = new LocationGeocoder(this.activity, this.location);
        geocoder.reverseGeocodeLocation();
        HotelDataSource localHotelDataSource = LocalHotelDataSource.getInstance(this.activity);
        
        // The local data is queried first; a non-null result means the remote service is not
        // called at all.
        searchResult = localHotelDataSource.queryHotels(this.location.getLatitude(), this.location.getLongitude(), this.keyword, this.sortType, this.cityCode);
        boolean hasData = false;
        if (searchResult != null) 
        {
            // City id 1 is the same value the remote branch requires before it accepts a result.
            searchResult.setCityId((short)1);
            hasData = true;
            LocationSearchManager.searchRadius = searchResult.getSearchRadius();
            // searchResult is non-null here, so only an empty hotel list sets the message.
            if (searchResult == null || searchResult.getHotels() == null || searchResult.getHotels().size() <= 0)
            {
            	errorMessage = "抱歉，附近没有找到符合条件的酒店信息~";
            }
        }
        else
        {
            // Shows the waiting dialog before the remote call.
            publishProgress(new Integer[] { Integer.valueOf(0) });
            HotelSearchResult apiSearchResult = null;
            try {
            	 double locationLatitude = 0;
            	 double locationLongitude = 0;
                 // The device's last location is sent alongside the search point; without one,
                 // both of those coordinates are sent as 0.
                 Location locationFromApi = DataConfig.locationService.getLastLocation();
                 if(locationFromApi != null){
                	 locationLatitude = locationFromApi.getLatitude();
                	 locationLongitude = locationFromApi.getLongitude();
                 }
                 String keyword = this.keyword;
                 // A keyword containing a comma is withheld from the service, but the field keeps
                 // it for the filtering step below.
                 if (!TextUtils.isEmpty(keyword) && keyword.contains(",")) 
                 {
                	 keyword = null;
                 }
            	 apiSearchResult = DataConfig.hotelService.speedSearch(this.location.getLatitude(), this.location.getLongitude(), locationLatitude, locationLongitude, keyword, cityCode, pageSize, sortType,"10" );
            	 // A null result from speedSearch throws here and is stored in exception like any
            	 // other failure.
            	 apiSearchResult.setPageIndex(sortType);
            	 // The radius is reset to 0 only after the remote call succeeds.
            	 LocationSearchManager.searchRadius = 0;
                }catch (Exception e) {
                	exception = e;
    			}
     		
    			// Only results with city id 1 are used; any other result contributes at most its
    			// keyword as the message.
    			if (apiSearchResult != null && apiSearchResult.getCityId() == (short)1)
    			{
    				if (apiSearchResult.getHotels() != null && apiSearchResult.getHotels().size() > 0)
    				{   // 返回的数据不空
    					// With no keyword, the remote list is used as it is, after distances are
    					// recomputed from the search point.
    					if (TextUtils.isEmpty(this.keyword))
    					{
    						searchResult = apiSearchResult;
    						HotelDataBase.updateDistances(searchResult, this.location.getLatitude(), this.location.getLongitude()); // 更新 距离的
    					}
                        else // 如果有 关键字 --》关键字过滤
                        {
                            // With a keyword, a copy is passed to filterHotels together with the
                            // original. The keyword used there is the field, comma included,
                            // because the local variable ended with the try block.
                            searchResult = new HotelSearchResult(apiSearchResult);
                            searchResult.setCityId((short) 1);
                            HotelDataBase.filterHotels(apiSearchResult, searchResult, this.location.getLatitude(), this.location.getLongitude(), keyword);
                            if (searchResult == null || searchResult.getHotels() == null || searchResult.getHotels().size() <= 0) {
                            	errorMessage = "抱歉，附近没有找到符合条件的酒店信息~";
                            }
                        }
    				}
    				else if (apiSearchResult != null && !TextUtils.isEmpty(apiSearchResult.getKeyword()))
    				{
    					// The result's keyword field is used as the message when no hotels came
    					// back.
    					errorMessage = apiSearchResult.getKeyword();
    				}
    				else
    				{
    					errorMessage = "抱歉，附近没有找到符合条件的酒店信息~";
    				}
    			}
    			else{
    				if(apiSearchResult != null && !TextUtils.isEmpty(apiSearchResult.getKeyword()))
    					errorMessage = apiSearchResult.getKeyword();
    			}
        }
        
        // Applied to local and remote results alike, using the location after any replacement by
        // the map centre.
        if(searchResult != null){
        	searchResult.filterNearby(location.getLatitude(), location.getLongitude());
        }
        
        // Copies the searched position and accuracy into the activity's current location.
        if (this.activity != null && this.activity.getCurrentLocation() != null) 
        {
            this.activity.getCurrentLocation().setLatitude(this.location.getLatitude());
            this.activity.getCurrentLocation().setLongitude(this.location.getLongitude());
            this.activity.getCurrentLocation().setAccuracy(this.location.getAccuracy());
        }
        
        // A cancelled task stops here, before rendering, the follow-up fetch and clearing the
        // local source.
        if (isCancelled()) 
        {
            Log.i("HotelHandler", "任务取消");
            return null;
        }
        
        // Triggers the display step that shows the results or the error.
        publishProgress(new Integer[] { Integer.valueOf(1) });
        // fetchHugeHotels runs only when the local data was missing, with the same location, page
        // size, sort type and city code.
        if (!hasData) 
        {
            HugeHotelFetcher.fetchHugeHotels(this.location, this.pageSize, this.sortType, this.cityCode);
        }
        
        // Runs after every search that reaches this point; the early returns skip it.
        localHotelDataSource.clear();  
        // Null when no message was set, for example when local data contained hotels.
        return errorMessage;
    }
}
