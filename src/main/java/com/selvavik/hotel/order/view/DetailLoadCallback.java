/*
 * Handles the answer to a hotel detail request and lays out the detail screen from it. A code 1 or
 * 2 response with a Hotel updates the detail's hotel, its click targets and its info. It then
 * fills the full room list in mode 0, or shows the partial-room panel in other modes. Every other
 * outcome drops to a shared failure block that stops the progress views, resets the dates and
 * shows an error message.
 */
package com.selvavik.hotel.order.view;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.log.RequestIdGenerator;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.RoomType;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.AnimationFactory;
import com.selvavik.hotel.utility.RoomListAdapter;
import com.selvavik.hotel.widget.ToastUtil;

final class DetailLoadCallback implements ResultCallback {
	
	final HotelDetail detail;
	
    DetailLoadCallback(HotelDetail hoteldetail) {
        detail = hoteldetail;
    }

	@Override
	public final void onStart() {

	}

	@Override
	public final void onResult(Object result, Exception exception) {
		// The cast runs before any check. A null result stays null and ends in the failure block.
		ApiResponse response = (ApiResponse)result;
        // Only codes 1 and 2 with a non-null Hotel reach the success path. A null response, any
        // other code such as 3, or missing data all fall to the failure block.
        if (response != null && (response.getCode() == 1 || response.getCode() == 2)) {
            Hotel hotel = (Hotel) response.getData();
            if (hotel != null) {
            	this.detail.hideLoading();
                // Flushes only on the first load while loading is set. This check must run before
                // isNullHotel is cleared below.
                if (detail.isNullHotel && detail.loading) {
                	detail.statistics.flush();
                }
                // On the first load after isNullHotel was set, the request id is reset to 0
                // whether or not loading is set.
                if (detail.isNullHotel) {
                    RequestIdGenerator.updateRequestId(0);
                }
                HotelDetail.clearNullHotel(detail);
                // The hotel goes to the detail and to the phone listener before the screen is
                // filled.
                detail.setHotel(hotel);
                detail.phoneListener.setHotel(hotel);
                // The address and its arrow get a click listener only when both coordinates are
                // non-zero. A hotel with latitude 0 gets none here.
                if (hotel.getLatitude() != 0 && hotel.getLongitude() != 0) {
                	detail.addressView.setOnClickListener(detail);
                	detail.adrArrow.setOnClickListener(detail);
                }
                detail.showHotelInfo(hotel);
                HotelDetail.noop();

                // 没有房间列表
                if (detail.getMode() == 0) {
                	detail.waitingProgress.setVisibility(View.GONE);

                    // Rooms are listed only when the detail exists, its star value is exactly 1
                    // and it holds at least one room type. For example, star 2 with five rooms
                    // goes to the else branch.
                    if (!(hotel.getDetail() == null || hotel.getDetail().getStar() != 1 ||
                        hotel.getDetail().getRoomTypes() == null || hotel.getDetail()
                        .getRoomTypes().size() <= 0)) {
               
                    	// statCode tags later phone-tap logs in PhoneClickListener: "31" here,
                    	// "139" when rooms are missing.
                    	detail.statCode = "31";
                        // 这里是正常房列表情况
                    	detail.roomList.setVisibility(View.VISIBLE);
                    	detail.roomList.setListVisibility(View.VISIBLE);
                    	detail.loadingView.setVisibility(View.GONE);
                        if (detail.telAskView != null) {
                        	detail.telAskView.setVisibility(View.GONE);
                        }

                        HotelDetail.showWarning(detail, detail.hotel);
                        HotelDetail.showPromotions(detail, detail.hotel);
                        HotelDetail.sortRoomTypes(hotel);
                        detail.showDates(hotel.getDetail().getToken(),
                        		hotel.getDetail().getExtra());
                        hotel.setTagline(hotel.getDetail().getTagline());
                        
                        // The layout animation is set before the adapter changes. When it ends,
                        // DetailAnimationEndListener shares a screenshot if the screen is still
                        // resumed.
                        LayoutAnimationController controller =
                        		AnimationUtils.loadLayoutAnimation(detail,
                            R.anim.layout_top_to_bottom_slide);
                        detail.roomList.setLayoutAnimation(controller);
                        detail.roomList
                            .setLayoutAnimationListener(new DetailAnimationEndListener(this));
                        // This is true only for a selected hotel with more than 3 room types, one
                        // of which has guest count 1. For example, 5 rooms with one such room
                        // gives true and the list is not expanded, while exactly 3 rooms always
                        // gives false.
                        boolean hasPreferPrice = false;
                        if (hotel.isSelected() && hotel.getDetail().getRoomTypes().size() > 3) {
                            for (RoomType room : hotel.getDetail().getRoomTypes()) {
                                if (room.getGuestCount() == 1) {
                                    hasPreferPrice = true;
                                    break;
                                }
                            }
                        }
                        // An existing adapter is refreshed with the current hotel. Otherwise a new
                        // one is built with this detail's callbacks and attached to the list.
                        if (detail.getRoomAdapter() != null) {
                            // Only expand() depends on hasPreferPrice. The two calls after it run
                            // in every case, here and in the branch below.
                            if (!hasPreferPrice)
                            	detail.getRoomAdapter().expand();
                            	detail.getRoomAdapter().setHotel(detail.getHotel());
                            	detail.getRoomAdapter().notifyDataSetChanged();
                        } else {
                        	detail.setRoomAdapter(new RoomListAdapter(
                            	detail,
                            	detail.getHotel(),
                            	detail.getHotelAdapter(),
                                new FavoriteToggleCallback(detail),
                                new DetailRoomCallback(detail),
                                new DetailRetryCallback(detail)));
                            if (!hasPreferPrice)
                            	detail.getRoomAdapter().expand();
                            	detail.roomList.setListAdapter(detail.getRoomAdapter());
                            	detail.getRoomAdapter().notifyDataSetChanged();
                        }
                        detail.roomList.setLastUpdateTime(hotel.getDetail().getEmail());
                        // Any exception from removing the loading view is swallowed.
                        try {
                        	detail.detailParent.removeView(detail.loadingView);
                        } catch (Exception e) {
                        }
                    } else {
                      // Code 2 without usable rooms restores the previous dates and
                      // offers retry. Code 1 shows the error text and a toast, preferring the
                      // server message.
                      if (response.getCode() == 2) {
                    	    
                          // 房列表获取不到
                    	  detail.statCode = "139";
                    	  // hotelKey and hotelCity hold the last values set by DetailCallbackImpl
                    	  // or by the failure block, so the previous dates come back.
                    	  detail.showDates(detail.hotelKey, detail.hotelCity);
                    	  detail.roomList.setLastUpdateTime(null);
                    	  HotelDetail.showFailView(detail);
                      } else {
                  	  // The list container is made visible with its rows hidden, which leaves the
                  	  // failure text in view.
                  	  detail.waitingProgress.setVisibility(View.GONE);
                          StringBuilder sb = new StringBuilder();
                          sb.append("查询失败，请刷新重试");
                          detail.loadingText.setText(sb.toString());
                    	  detail.roomList.setVisibility(View.VISIBLE);
                    	  detail.roomList.setListVisibility(View.GONE);
                    	  
                          detail.roomList.setLastUpdateTime(null);
                          // The toast uses the room detail's message when present, else the fixed
                          // string resource.
                          if (hotel.getDetail() == null || TextUtils.isEmpty(hotel.getDetail().getMessage())) {
                              ToastUtil.makeToast(detail, R.string.search_rooms_fail).show();
                          } else {
                              ToastUtil.makeToast(detail, hotel.getDetail().getMessage()).show();
                          }                    	  
                      }
                    }
                } else {
                    // Outside mode 0, only the partial-room panel is filled: its price, a share
                    // button in the title bar, and the panel sliding in once its progress is
                    // hidden.
                    if (hotel != null) {
                    	detail.showPartTimePrice(hotel);
                    	detail.titleBar.showRightImage().setIcon(R.drawable.titlebar_share_img)
                            .setClickListener(new ShareClickListener(detail));
                    	detail.partRoomProgress.setVisibility(View.GONE);
                    	detail.partRoomView.startAnimation(
                            AnimationFactory.createTranslate(0, 0, -detail.partRoomView.getHeight(), 1000,
                                AnimationFactory.accelerateInterpolator));
                    	detail.partRoomView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
        }
        // 请求失败
	    detail.loading = false;
        // Each view is null-checked separately, so this block still runs when some views are not
        // set up.
        if (detail.partRoomProgress != null) {
        	detail.partRoomProgress.setVisibility(View.GONE);
        }
        if (detail.waitingProgress != null) {
        	detail.waitingProgress.setVisibility(View.GONE);
        }
        if (detail.loadingText != null) {
            detail.loadingText.setText("查询失败，请刷新重试");
        }
        if (detail.roomList != null) {
        	detail.roomList.setLastUpdateTime(null);
        	detail.roomList.setVisibility(View.VISIBLE);
        }
        // On failure, the dates fall back to the hotel's check-in and check-out
        // values.
        detail.hotelKey = detail.hotel.getCheckIn();
        detail.hotelCity = detail.hotel.getCheckOut();
        // A non-empty server message wins. Otherwise ExceptionHandler builds the message from the
        // exception passed in.
        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            ToastUtil.makeToast(detail, response.getMessage()).show();
        } else {
            ExceptionHandler.getErrorMessage(detail, exception, true);
        }
	}

}
