/*
 * Declares the data operations that the task classes call through DataConfig.hotelService, each
 * returning a model object or response. Only speedSearch, getHotel and getVersionUpdate declare
 * checked exceptions. The callers shown wrap every call in a catch of Exception and then hand a
 * null result and the caught exception to a callback or activity. Callers fill parameters by
 * position, so the caller's argument, not the parameter name, shows what a slot carries.
 */
package com.selvavik.hotel.service;

import com.selvavik.hotel.common.error.NetworkException;
import com.selvavik.hotel.model.Account;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.FilterGroup;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.model.HotelInfo2;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.model.LinkItem;
import com.selvavik.hotel.model.OrderGroup;
import com.selvavik.hotel.model.PriceDetail;
import com.selvavik.hotel.model.Promotion;
import com.selvavik.hotel.model.RoomGroup;
import com.selvavik.hotel.model.SearchFilter;
import com.selvavik.hotel.model.SearchResult;
import com.selvavik.hotel.model.ShareDetail;
import com.selvavik.hotel.model.ShareEntry;
import com.selvavik.hotel.model.TypeLabel;
import com.selvavik.hotel.push.PushResponse;

import java.io.UnsupportedEncodingException;

/**
 * 服务接口文件
 * 
 */
public interface HotelDataService {

	/**
	 * DataLoadTask calls this with no arguments and forwards the response to its callback.
	 */
	public abstract ApiResponse getPersonalInfo();

	public abstract ApiResponse getAllActivities();

	public abstract ApiResponse getFavorites();

	public abstract ApiResponse getUserMessages();

	public abstract SearchResult getIncomeDetail();

	/**
	 * RoomQueryTask swaps its dates when storing them and swaps them back here, so the start date
	 * arrives first.
	 */
	public abstract OrderGroup listOrders(String startDate,
			String endDate);

	/**
	 * Callers must handle NetworkException and UnsupportedEncodingException, as they must for
	 * getHotel.
	 */
	public abstract HotelSearchResult speedSearch(double lat, double lng,
			double distance, double fromDistance, String level,
			String name, int page, int index, String sort)
			throws NetworkException, UnsupportedEncodingException;

	public abstract RoomGroup getResources(String hotelId);

	public abstract PriceDetail getDepositAuth();

	public abstract ApiResponse getPersonalInfoForButton(String phone);

	public abstract ApiResponse getCityList(String hotelId);

	public abstract ApiResponse deleteOrder(BookingRequest user);

	/**
	 * HotelDetailTask passes its hotelId string in the orderNo slot.
	 */
	public abstract BookingRequest getOrderDetail(String orderNo);

	public abstract FilterGroup getHotelChains();

	public abstract ApiResponse getHotel(String phone, double latitude,
			double longitude, String name, String startDate, String endDate,
			String type, String level, String price, String sort)
			throws NetworkException, UnsupportedEncodingException;

	public abstract SearchFilter getShareInfo();

	/**
	 * LoginTask passes, in order, the user name, the password, DataConfig.sessionId, null and a
	 * token.
	 */
	public abstract ApiResponse updateSettings(String phone, String name, String pass,
			String deviceType, String deviceToken);

	/**
	 * HotelListTask passes the hotel's short code, its code after LogoUtils.dropLeadingCode, then
	 * page index, page size, sort type, keyword and city code.
	 */
	public abstract ApiResponse reportHotelError(String shortCode, String code,
			int page, int size, int sort, String keyword, String city);

	/**
	 * OrderSubmitTask calls getName on the result, so a null return reaches its activity as an
	 * exception.
	 */
	public abstract LinkItem preregister(HotelBrief vo, String device);

	public abstract ApiResponse cancelOrder(BookingRequest user);

	public abstract ApiResponse verifyOrder(BookingRequest user);

	public abstract ApiResponse phoneAuth(String phone, String pass,
			String nick);

	public abstract ApiResponse changePhone(String pass, String newPass);

	public abstract ApiResponse forgetPassword(String vo, String phone,
			String code);

	public abstract ApiResponse verifyOldPhone(String vo, String phone);

	/**
	 * PhoneVerifyTask treats type 1 as success and reads the label as the phone number.
	 */
	public abstract TypeLabel register(HotelBrief vo, String code);

	public abstract Promotion getVersionUpdate(short type) throws UnsupportedEncodingException;

	public abstract HotelInfo getActivity(String phone);

	public abstract ShareDetail createOrder(BookingRequest user);

	/**
	 * StatusLoadTask feeds the count into the badge and DataConfig.loginType.
	 */
	public abstract ShareEntry getOrderTotal();

	public abstract Account postShare(String account, String pass);

	/**
	 * LogoutTask ignores the boolean result.
	 */
	public abstract boolean logout(String account, String pass);

	public abstract ApiResponse setReferee(String hotelId);

	public abstract ApiResponse setMoneyCode(String code);

	public abstract ApiResponse sendFindUserCode(String phone, String type,
			String name);

	public abstract ApiResponse saveFavorite(String account, String pass,
			String session);

	public abstract PushResponse getPushServer();

	public abstract HotelInfo2 getInviteInfo();

	public abstract ApiResponse cancelFavorite(String id, String name);

	public abstract ApiResponse setHeyiReferee(String orderNo);

	/**
	 * HotelSearchTask passes city, keyword, check-in date and check-out date in this order.
	 */
	public abstract ApiResponse findUser(
			String id, String name, String typeStart, String typeEnd);
}
