/*
 * Lets the user pick a place in a city. The list starts filled with the city's business areas from
 * the data manager. A keyword search runs a map POI search within that city. onCreate starts the
 * shared map manager and then wires the input field, the list and their listeners. searchPlace is
 * static and takes the activity: it reads the activity's city and stores the wait dialog on it.
 * The screen is launched with request code 12.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.MKSearch;
import com.selvavik.hotel.model.Place;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.BusinessAdapter;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;

public class SearchPlaceActivity extends HuoliActivity {
  ListView zoneList;
  boolean isSearching = false;
  EditText searchInput;
  BusinessAdapter placeAdapter;
  String city;
  CustomProgressDialog loadingDialog;

  static void searchPlace(SearchPlaceActivity activity, String keyword) {
    // A null or empty keyword only shows a toast, and no search object is created.
    if (TextUtils.isEmpty(keyword)) {
      ToastUtil.makeToast(activity, R.string.search_place_null).show();
    } else {
      MKSearch search = new MKSearch();
      // The listener is registered through init before poiSearchInCity is issued, so it is in
      // place when results are delivered.
      search.init(HotelApp.getInstance().mapManager, new SearchPoiListener(activity));
      // 0 means the search request was accepted
      if (search.poiSearchInCity(activity.city, keyword) == 0) {
        // The wait dialog appears only after the request is accepted, and its cancel listener
        // handles the user backing out of a running search.
        activity.loadingDialog = activity.obtainDialog(1, activity.getString(R.string.wait_content), null);
        activity.loadingDialog.setOnCancelListener(new SearchCancelListener(activity));
        activity.loadingDialog.show();
      } else {
        ToastUtil.makeToast(activity, "搜索有问题，请稍后再试试~").show();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    city = getIntent().getStringExtra("city");
    // Started here, ahead of any search that hands the map manager to MKSearch.init.
    HotelApp.getInstance().mapManager.start();

    setContentView(R.layout.search_place_activity);
    TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
    titleBar.setLeftListener(new SearchBackClickListener(this));
    titleBar.showTitle().setTitle("搜索位置");

    searchInput = (EditText) findViewById(R.id.placeText);
    zoneList = (ListView) findViewById(R.id.bussiness_zone_list);

    placeAdapter = new BusinessAdapter(this);
    zoneList.setAdapter(placeAdapter);
    zoneList.setOnItemClickListener(new SearchItemClickListener(this));

    // Labels the keyboard's action key as search; the key listener set next is what reacts to
    // input.
    searchInput.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
    searchInput.setOnKeyListener(new SearchKeyListener(this));

    // Preloads the city's business areas, so the list has entries before any search.
    ArrayList<Place> places = HotelApp.getInstance().dataManager.getBusinessesByCity(city);
    placeAdapter.setItems(places);
    placeAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected final void exit() {
    super.exit();
    ActivityTransitions.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_left_dismiss);
  }

  public static final void start(Activity activity, String city) {
    Intent myActivity = new Intent(activity, SearchPlaceActivity.class);
    myActivity.putExtra("city", city);
    // Request code 12 identifies this screen's result to the caller.
    activity.startActivityForResult(myActivity, 12);
    ActivityTransitions.overrideTransition(activity, R.anim.activity_right_show, R.anim.activity_nochange);
  }

}
