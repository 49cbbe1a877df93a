/*
 * Side panel of hotel search filters built in code. It inflates a layout and adds five rows: city,
 * brand, location, check-in date and a bookable-only checkbox. The choices are gathered in a
 * LocationInfo that starts with today's date and default coordinates. Each row's view id is its
 * position 0 to 4, so the one onClick routes row taps by id alongside the resource ids of the
 * close area and search button. The public setters write both searchParams and the row texts, and
 * they rely on populateItems having captured those text views.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.location.CoordinateConverter;
import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.model.MenuItem2;
import com.selvavik.hotel.model.Place;
import com.selvavik.hotel.order.view.CalenderPopup;
import com.selvavik.hotel.order.view.CityListActivity;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.HotelChainList;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.SearchPlaceActivity;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.LocationInfo;
import com.selvavik.hotel.utility.ActionItem;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.utility.RightTransition;
import com.selvavik.hotel.utility.ViewUtils;

import java.util.LinkedList;

public class SearchSideView extends FrameLayout  implements View.OnClickListener{
    LayoutInflater inflater;
    ViewGroup itemGroup;
    /**
     * Check-in date as yyyy-MM-dd, set to today in init and handed to the calendar popup.
     */
    String date;
    /**
     * Assigned when the checkbox row is built, then used by row 4 taps and resetFilters.
     */
    private CheckBox bookableCheck;

    /**
     * Subtitle views of rows 0 to 3, captured in populateItems and null before it runs.
     */
    private TextView cityText;
    private TextView brandText;
    private TextView locationText;
    private TextView dateText;
    LinkedList<ActionItem> items;
    HotelActivity activity;
    /**
     * Search criteria filled by the rows and setters, and handed to the activity when search is
     * pressed.
     */
    LocationInfo searchParams;
    int selectedIndex = 0;
    private Place place;
    /**
     * Chosen city, whose title is the city name, set by setLocation or created by setCityName.
     */
    private MenuItem2 location;
    /**
     * Choice set through setCity, which drives the brand row and searchParams.text.
     */
    private Choice city;
    /**
     * Built on the first date-row tap and reused afterwards.
     */
    CalenderPopup calendarDialog;

    public SearchSideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SearchSideView(Context context) {
        super(context);
        init();
    }

    public SearchSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The context must be a HotelActivity, or the cast throws. searchParams and date are filled
     * before the rows are built because row 3 formats date.
     */
    private void init() {
        activity = (HotelActivity) getContext();
        searchParams = new LocationInfo();

        // Today's date in yyyy-MM-dd, also stored as searchParams.detail.
        date = DateUtils.formatCurrentTime("yyyy-MM-dd");
        this.searchParams.detail = date;
        searchParams.setLatitude(DataConfig.defaultLatitude);
        searchParams.setLongitude(DataConfig.defaultLongitude);

        inflater = LayoutInflater.from(getContext());
        // The layout is inflated without attaching and is added as one child at the end of init,
        // once its rows exist.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.searchside_view,
                this, false);

        View centerItem = view.findViewById(R.id.show_center_item);
        centerItem.setOnClickListener(this);

        View searchbtn = view.findViewById(R.id.search_btn);
        searchbtn.setOnClickListener(this);
        ViewUtils.prepareClickable(searchbtn);

        itemGroup = (ViewGroup) view.findViewById(R.id.search_item_group);
        items = new LinkedList<>();
        populateItems();
        addView(view);
    }

    /**
     * Each row's type is read from the item's flags and compared with value - 1, which is 4 after
     * the five adds. Types 0 to 3 therefore get the text layout and type 4 the checkbox layout.
     * The type also becomes the row's view id, which onClick switches on.
     */
    private void populateItems() {

        int value = 0;

        items.add(new ActionItem(-1, "城市", this, value++, "北京"));
        items.add(new ActionItem(-1, "品牌", this, value++, "全部"));
        items.add(new ActionItem(-1, "位置", this, value++, "当前位置"));
        items.add(new ActionItem(-1, "入住", this, value++, ""));
        items.add(new ActionItem(-1, "只显示可预订酒店", this, value++, ""));

        int itemCount = items.size();
        itemGroup.setVisibility(VISIBLE);
        for (int i = 0; i < itemCount; i++) {
            ViewFinder vf;
            int type = items.get(i).flags;

            // every item but the last one is a text row, the last one is a checkbox row
            if(type < value - 1){
                View convertView = inflater.inflate(R.layout.more_item_extra_text, null);
                vf = new ViewFinder(convertView);
                // Row taps go to the item's listener, and onClick tells the rows apart by the id
                // set below.
                convertView.setOnClickListener(items.get(i).listener);
                // An itemType of -1, which every item here uses, hides the icon.
                if (items.get(i).itemType == -1) {
                    vf.id(R.id.icon).hide();
                } else {
                    vf.id(R.id.icon).setIcon(items.get(i).itemType);
                }
                vf.id(R.id.title).setText(items.get(i).label);
                vf.id(R.id.about_item_pic).invisible();

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(layoutParams);
                // Ids 0 to 4 share onClick's switch with R.id.show_center_item and
                // R.id.search_btn, so those resource ids must stay outside 0 to 4.
                convertView.setId(type);
                itemGroup.addView(convertView);

            } else {
                View convertView = inflater.inflate(R.layout.more_item_checkbox, null);
                vf = new ViewFinder(convertView);
                convertView.setOnClickListener(items.get(i).listener);
                if (items.get(i).itemType == -1) {
                    vf.id(R.id.icon).hide();
                } else {
                    vf.id(R.id.icon).setIcon(items.get(i).itemType);
                }
                vf.id(R.id.title).setText(items.get(i).label);
                // Kept so that row 4 taps and resetFilters can change the box.
                bookableCheck = vf.id(R.id.right_cb).checkBox();

                bookableCheck.setOnCheckedChangeListener(new SearchSideCheckListener(this));

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(layoutParams);
                convertView.setId(type);
                itemGroup.addView(convertView);
            }
            // A separator follows every row, including the last.
            View sepLine = inflater.inflate(R.layout.more_item_sepline, null);
            itemGroup.addView(sepLine);

            // vf still points at the row just built, so its hasNew view is greyed and shows the
            // item's subtitle, which is empty for the date and checkbox rows.
            TextView textView = vf.id(R.id.hasNew).setTextColor(0xFF808080).setText(items.get(i).subtitle).getTextView();
            // Row 4 has no case, so only rows 0 to 3 keep their subtitle view.
            switch (type){
                case 0:{
                    cityText = textView;
                    break;
                }
                case 1:{
                    brandText = textView;
                    break;
                }
                case 2:{
                    locationText = textView;
                    break;
                } case 3:{
                    dateText = textView;
                    // dateText was assigned on the line above, so the initial date can be
                    // formatted now.
                    setDateText(this.date);
                    break;
                }
            }
        }
    }

    /**
     * Shows a yyyy-MM-dd value as month and day with Chinese units, keeping leading zeros: month
     * 05 and day 07 give "05月07日". Empty input, or input that does not split into exactly three
     * parts, leaves the text unchanged. dateText must already be assigned.
     */
    final void setDateText(String date){
        if(!TextUtils.isEmpty(date)) {
            String[] split = date.split("-");
            if(split!=null && split.length==3){
                StringBuilder builder = new StringBuilder();
                builder.append(split[1]).append("月").append(split[2]).append("日");
                dateText.setText(builder);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = v.getId();
        switch (position) {
            case 0:{
                com.flurry.android.FlurryAgent.logEvent("144");
                CityListActivity.launch(activity, 10, new RightTransition());
                break;
            }
            case 1:{
                com.flurry.android.FlurryAgent.logEvent("145");
                // The brand list gets the chosen brand name, or null if none, and the city title,
                // or an empty string if none.
                String brandName = city == null ? null : city.getName();
                String cityName = location == null ? "" : location.title;
                HotelChainList.start(activity, brandName, cityName);
                break;
            }
            case 2:{
                com.flurry.android.FlurryAgent.logEvent("146");
                // With no city chosen, the place search falls back to "北京", matching the city
                // row's initial subtitle.
                String cityName = location==null?"北京": location.title;
                SearchPlaceActivity.start(activity, cityName);
                break;
            }
            case 3:{
                com.flurry.android.FlurryAgent.logEvent("147");
                // The popup is created once with today as both dates and the SEARCHDAY_LIMIT
                // setting, default 7, as its day limit.
                if(calendarDialog == null){
                    LayoutInflater inflater = (LayoutInflater) activity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.calender_view, null);
                    int searchday_limit = SettingsStore.getIntSetting(this.activity, "SEARCHDAY_LIMIT", 7);
                    calendarDialog = new CalenderPopup(this.activity, layout, new SearchSideCityListener(this), (byte) 1, searchday_limit);
                    String time = DateUtils.formatCurrentTime("yyyy-MM-dd");
                    calendarDialog.setDates(time, time);
                }
                // Each tap shows the popup with dateText and the stored check-in date passed for
                // both date arguments.
                calendarDialog.showWithDates(this.dateText, date, date);
                break;
            }
            case 4:{
                // A row tap toggles the box, and the event is logged only when the box becomes
                // checked.
                bookableCheck.toggle();
                if(bookableCheck.isChecked()){
                    com.flurry.android.FlurryAgent.logEvent("148");
                }
                break;
            }

            case R.id.show_center_item: {
                // Any pending search is cancelled before the panel closes.
                activity.cancelPendingSearch();
                activity.getContainer().hidePanel(null);
                break;
            }
            case R.id.search_btn: {
                com.flurry.android.FlurryAgent.logEvent("149");
                activity.cancelPendingSearch();
                // The parameters are handed over before the panel hides, and
                // SearchSideConfirmListener is passed to hidePanel.
                activity.setQueryParams(searchParams);
                activity.getContainer().hidePanel(new SearchSideConfirmListener(this));
                break;
            }
        }
    }

    /**
     * Null clears the brand filter in searchParams.text and shows "全部". Otherwise the Choice's
     * name goes into the search and its value is displayed.
     */
    public final void setCity(Choice city) {
        this.city = city;
        if (city == null) {
            searchParams.text = null;
            brandText.setText("全部");
        } else {
            searchParams.text = city.getName();
            brandText.setText(city.getValue());
        }
    }

    /**
     * A place sets the search coordinates and shows its name. Null only blanks the location row
     * and keeps the previous coordinates.
     */
    public final void setPlace(Place place) {
        this.place = place;
        if (place != null) {
            searchParams.setLatitude(place.getLatitude());
            searchParams.setLongitude(place.getLongitude());
            locationText.setText(place.getName());
        } else {
            locationText.setText("");
        }
    }

    /**
     * Clears searchParams.location and shows the address, or blank text when it is empty, leaving
     * the coordinates as they were.
     */
    public final void setLocationName(String address) {
        searchParams.location = null;
        if (!TextUtils.isEmpty(address)) {
            locationText.setText(address);
        } else {
            locationText.setText("");
        }
    }

    /**
     * Reads latitude from the item's subtitle and longitude from its url, then converts
     * searchParams.location with the GCJ to Baidu converter. If longitude fails to parse, latitude
     * is already set and the conversion is skipped. The title is shown and the item kept either
     * way. A null item only clears the stored city.
     */
    public final void setLocation(MenuItem2 item) {
        if (item != null) {
            try {
                searchParams.setLatitude(Double.parseDouble(item.subtitle));
                searchParams.setLongitude(Double.parseDouble(item.url));
                searchParams.location = CoordinateConverter.toBaiduFromGcj(searchParams.location);
            } catch (Exception e) {
                // malformed coordinates are ignored
            }
            cityText.setText(item.title);

            // A switch to a differently named city, compared by EncodingUtils.isMatch, blanks the
            // place through setPlace(null).
            if (this.location != null
                    && !EncodingUtils
                    .isMatch(this.location.title, item.title)) {
                setPlace(null);
            }
        }
        this.location = item;
    }

    /**
     * Sets the city by name alone, creating a MenuItem2 when none exists and ignoring empty names.
     * A name that does not match the current city blanks the place.
     */
    public final void setCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            if (location == null) {
                location = new MenuItem2();

            } else if (location != null
                    && !EncodingUtils.isMatch(location.title, cityName)) {
                setPlace(null);
            }
            // searchParams.location is cleared as in setLocationName, so a location from an
            // earlier setLocation does not carry over.
            searchParams.location = null;
            location.title = cityName;
            cityText.setText(cityName);
        }
    }

    /**
     * Unchecks the bookable box, which fires its change listener if it was checked, and clears
     * searchParams.location. City, brand, place and date stay as they are.
     */
    public final void resetFilters() {
        bookableCheck.setChecked(false);
        searchParams.location = null;
    }
}
