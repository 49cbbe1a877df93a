/*
 * Implements the hotel client's network calls: each method sends one request to a path under
 * DataConfig.serverUrl and hands the response stream to a parser, casting the result to the
 * declared type. speedSearch, getHotel, getVersionUpdate, getShareInfo and postShare build their
 * query string by hand, and the first three sign it with a short digest code. Most other methods
 * pass a name/value list from buildParams to the shared HttpRequestClient. Requests read global
 * state from DataConfig, RequestIdGenerator and MsgPoller at call time, so those values must be
 * set before any call.
 */
package com.selvavik.hotel.service;

import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.order.view.Main;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.log.RequestIdGenerator;
import com.selvavik.hotel.model.Account;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.FilterGroup;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.model.HotelInfo2;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.model.LinkItem;
import com.selvavik.hotel.model.MessageParser;
import com.selvavik.hotel.model.OrderGroup;
import com.selvavik.hotel.model.PriceDetail;
import com.selvavik.hotel.model.Promotion;
import com.selvavik.hotel.model.RoomGroup;
import com.selvavik.hotel.model.SearchFilter;
import com.selvavik.hotel.model.SearchResult;
import com.selvavik.hotel.model.ShareDetail;
import com.selvavik.hotel.model.ShareEntry;
import com.selvavik.hotel.model.ShareInfoParser;
import com.selvavik.hotel.model.TypeLabel;
import com.selvavik.hotel.net.HttpRequestClient;
import com.selvavik.hotel.net.HttpResponseReader;
import com.selvavik.hotel.net.HttpResult;
import com.selvavik.hotel.net.HttpUtil;
import com.selvavik.hotel.net.VersionXmlParser;
import com.selvavik.hotel.common.error.NetworkException;
import com.selvavik.hotel.parser.BannerParser;
import com.selvavik.hotel.parser.CityListParser;
import com.selvavik.hotel.parser.HotelMapParser;
import com.selvavik.hotel.parser.HotelParser;
import com.selvavik.hotel.parser.HttpResultParser;
import com.selvavik.hotel.parser.ListParser;
import com.selvavik.hotel.parser.LoginParser;
import com.selvavik.hotel.parser.OrderListParser;
import com.selvavik.hotel.parser.OrderListParser2;
import com.selvavik.hotel.parser.OrderResultParser;
import com.selvavik.hotel.parser.PhoneActionParser;
import com.selvavik.hotel.parser.PriceInfoParser;
import com.selvavik.hotel.parser.QueryStatusParser;
import com.selvavik.hotel.parser.ReplyParser;
import com.selvavik.hotel.parser.ResourceListParser;
import com.selvavik.hotel.parser.ResultParser;
import com.selvavik.hotel.parser.ReviewParser;
import com.selvavik.hotel.parser.StatusParser;
import com.selvavik.hotel.parser.UserInfoParser;
import com.selvavik.hotel.parser.UserProfileParser;
import com.selvavik.hotel.parser.VirusReportParser;
import com.selvavik.hotel.push.MsgPoller;
import com.selvavik.hotel.push.PushResponse;
import com.selvavik.hotel.utility.DigestUtil;
import com.selvavik.hotel.utility.EncodingUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class HotelApiImpl implements HotelDataService {

	/**
	 * requester below receives the value baseUrl holds when each instance is created, so
	 * reassigning baseUrl later does not reach an existing instance; the request methods build
	 * full URLs with buildUrl instead.
	 */
	public static String baseUrl = "";
	HttpRequestClient requester = new HttpRequestClient(baseUrl);
	
	/**
	 * Builds the whole GET URL by hand, signs it and parses the reply with HotelMapParser.
	 * hotelType and date are sent only when non-empty, while resultCount and both coordinate pairs
	 * are always sent. Any exception from the request or the parser is rethrown as a new
	 * NetworkException without its cause, and the finally block still closes the response.
	 */
	@Override
	public final HotelSearchResult speedSearch(double lat, double lnt, double curlat, double curlnt
			, String hotelType, String date, int tudeMode, int isbooking, String resultCount
			) throws NetworkException, UnsupportedEncodingException {
		HttpResult res = null;
		StringBuilder params = new StringBuilder();
		
		params.append(buildUrl("/hotel/SpeedSearch"));
		params.append("?lat=").append(lat);
		params.append("&lnt=").append(lnt);
		params.append("&curlat=").append(curlat);
		params.append("&curlnt=").append(curlnt);	
		if (!TextUtils.isEmpty(hotelType)) {
			params.append("&hotelType=").append(hotelType);
		}	
		params.append("&isbooking=").append(isbooking);
		if(!TextUtils.isEmpty(date)){
			params.append("&date=").append(date);
		}
		params.append("&tudemode=").append(tudeMode);
		params.append("&resultcount=").append(resultCount);
		params.append("&uid=").append(DataConfig.userId);
		// Unlike buildParams, this method URL-encodes chosen values itself; values appended
		// without URLEncoder, such as source and orgsource, go out exactly as stored.
		params.append("&ptype=").append(URLEncoder.encode(DataConfig.packageName));
		
		// The device id passes through EncodingUtils.encodeText and the result is then URL-encoded
		// as UTF-8; imsi below gets the same two steps applied to channelId.
		String imei= EncodingUtils.encodeText(DataConfig.deviceId);
		params.append("&imei=").append(URLEncoder.encode(imei,"UTF-8"));
		
		String imsi = EncodingUtils.encodeText(DataConfig.channelId);
		 params.append("&imsi=").append( URLEncoder.encode(imsi,"UTF-8"));
		
		params.append("&source=").append(DataConfig.lastKeyword);
		params.append("&orgsource=").append(DataConfig.keyword);
		params.append("&platform=").append("Android");
		params.append("&version=").append("3.0.0.1");
		params.append("&p=").append(URLEncoder.encode(DataConfig.appVersion));

		// cityName is sent under netType only when it is non-null; an empty string still adds the
		// key with no value.
		if(DataConfig.cityName != null) {
			params.append("&netType=").append(URLEncoder.encode(DataConfig.cityName));
		}
		// firstFlag=1 is added while Main.started is positive and a user id is set. The counter
		// drops by one after each GET that returns without throwing, so the flag stops once it
		// reaches zero.
		if (Main.started > 0  && DataConfig.userId>0) {
			params.append("&firstFlag=1");
		}	
		params.append("&sesid=").append(RequestIdGenerator.requestId);
		params.append("&mac=").append(EncodingUtils.encodeUrlParam(DataConfig.referrer));
		params.append("&token=").append(URLEncoder.encode(MsgPoller.getEncodedToken()));
		// 取摘要的第 5~10 位作为校验码
		String sign = DigestUtil.digest(params.toString());
		// The digest covers the complete URL, including the server address, so code has to stay
		// the last parameter: anything appended after it is not covered. For example, with a
		// 32-character digest, substring(5, 10) keeps the five characters at indexes 5 through 9.
		// A digest of 10 characters or fewer sends no code at all.
		if (null != sign & sign.length() > 10) {
			sign = sign.substring(5, 10);
			params.append("&code=").append(sign);
		}
		try {
			res = HttpUtil.get(params.toString(), null);
			// The decrement happens before parsing, so a reply that later fails to parse has still
			// been counted.
			Main.started--;
			return (HotelSearchResult)new HotelMapParser().parse(res.openStream());
		} catch (Exception e) {
			throw new NetworkException();
		} finally {
			if(res != null){
				res.close();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.selvavik.hotel.service.HotelDataService#getHotel(java.lang.String, double, double, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public
	final ApiResponse getHotel(String hotelId, double curlat, double curlnt
	, String startDate, String endtDate,String isBtn,String tudeMode,
	 String lat,String lnt,String fromType) 
	 throws NetworkException, UnsupportedEncodingException {
		// Same hand-built, signed GET as speedSearch, but for a single hotel. beginDate and
		// endDate are added only when both are non-empty, so a single date sends neither of them.
		// type is always 1 and tudeMode goes out as op. HttpResultParser is given HotelParser with
		// the name hotel, and failures are wrapped in NetworkException as in speedSearch.
		HttpResult res = null;
		StringBuilder params = new StringBuilder();
		params.append(buildUrl("/hotel/Hotel"));
		params.append("?hid=").append(hotelId);
		if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endtDate)) {
			params.append("&beginDate=").append(startDate);
			params.append("&endDate=").append(endtDate);
		}
		params.append("&type=").append(1);
		params.append("&uid=").append(DataConfig.userId);
		params.append("&ptype=").append(URLEncoder.encode(DataConfig.packageName));
		params.append("&imei=").append(EncodingUtils.encodeUrlParam(DataConfig.deviceId));
		params.append("&source=").append(DataConfig.lastKeyword);
		params.append("&orgsource=").append(DataConfig.keyword);
		params.append("&platform=").append("Android");
		params.append("&version=").append("3.0.0.1");
		if(!TextUtils.isEmpty(isBtn)){
			params.append("&btn=").append(isBtn);
		}
		params.append("&op=").append(tudeMode);
	  // lat and lnt are optional strings and are skipped when empty, whereas curlat and curlnt are
	  // doubles and are always appended.
	  if (!TextUtils.isEmpty(lat)) {
		  params.append("&lat=").append(lat);
	  }
	  if (!TextUtils.isEmpty(lnt)) {
		  params.append("&lnt=").append(lnt);
	  }
		params.append("&curlat=").append(curlat);
		params.append("&curlnt=").append(curlnt);
		params.append("&fromtype=").append(fromType);
		params.append("&p=").append(URLEncoder.encode(DataConfig.appVersion));
		params.append("&sesid=").append(RequestIdGenerator.requestId);
		params.append("&mac=").append(EncodingUtils.encodeUrlParam(DataConfig.referrer));
		params.append("&token=").append(URLEncoder.encode(MsgPoller.getEncodedToken()));
		
		// The code is computed over every parameter appended above, using the same 5-to-10 slice
		// as speedSearch.
		String sign = DigestUtil.digest(params.toString());
		if (null != sign & sign.length() > 10) {
			sign = sign.substring(5, 10);
			params.append("&code=").append(sign);
		}
		try {
			res = HttpUtil.get(params.toString(), null);
			return (ApiResponse) new HttpResultParser(new HotelParser(), "hotel").parse(res.openStream());
		} catch (Exception e) {
			throw new NetworkException();
		} finally {
			if(res != null){
				res.close();
			}
		}
	}
	
	/**
	 * <查询新浪微博分享信息>
	 */
	@Override
	public
	final SearchFilter getShareInfo() {
		// Builds the query by hand with no code parameter and fetches it through the shared
		// requester. If encoding the device id throws, the exception is swallowed and imei goes
		// out with an empty value.
		StringBuilder params = new StringBuilder(buildUrl("/hotel/Share?method=query&type=sina"));
		params.append("&uid=").append(DataConfig.userId);
		params.append("&imei=");
		try {
			params.append(EncodingUtils.encodeUrlParam(DataConfig.deviceId));	
		}catch(Exception e){
		}
		params.append("&platform=Android");
		params.append("&p=").append(URLEncoder.encode(DataConfig.appVersion));
		params.append("&sesid=").append(RequestIdGenerator.requestId);
		params.append("&token=").append(URLEncoder.encode(MsgPoller.getEncodedToken()));
		HttpResponseReader responseReader = requester.getByUrl(params.toString());
		return (SearchFilter)new UserProfileParser().parse(responseReader.getStream());
	}
	/**
	 * <发布新浪微博分享，返回状态>
	 */
	@Override
	public
	final Account postShare(String text, String imgUrl){
		// Only the post text travels in extraParams. The image goes to uploadImage through imgUrl,
		// and the user and session values ride in the query string. The reply is parsed before
		// close is called, and any exception from close is ignored, so the parsed Account is still
		// returned.
		ArrayList<BasicNameValuePair> extraParams = new ArrayList<BasicNameValuePair>(4);
		extraParams.add(new BasicNameValuePair("text",text));

		StringBuilder params = new StringBuilder(buildUrl("/hotel/Share?method=post&type=sina"));
		params.append("&uid=").append(DataConfig.userId);
		params.append("&imei=");
		try {
			params.append(EncodingUtils.encodeUrlParam(DataConfig.deviceId));	
		}catch(UnsupportedEncodingException e){
		}
		params.append("&platform=Android");
		params.append("&p=").append(URLEncoder.encode(DataConfig.appVersion));
		params.append("&sesid=").append(RequestIdGenerator.requestId);
		params.append("&token=").append(URLEncoder.encode(MsgPoller.getEncodedToken()));
		HttpResult res = HttpRequestClient.uploadImage(params.toString(), extraParams, imgUrl);
		Account account = (Account)new StatusParser().parse(res.openStream());
		try{
			res.close();
		}catch(Exception e){
		}		
		return account;
	}

	@Override
	public
	final Promotion getVersionUpdate(short channel) throws UnsupportedEncodingException{
		// Hand-built, signed GET like speedSearch, but its reply is XML: parseXml reads the
		// stream, parseElement processes what that returns, and getResult yields the Promotion.
		// Unlike speedSearch and getHotel, exceptions here are not wrapped in NetworkException.
		StringBuilder params = new StringBuilder();
		params.append(buildUrl("/hotel/VersionUpdate"));
		params.append("?uid=").append(DataConfig.userId);
		params.append("&version=").append("3.0.0.1");
		params.append("&map=").append("Mapbar");
		params.append("&source=").append(DataConfig.lastKeyword);
		params.append("&orgsource=").append(DataConfig.keyword);
		params.append("&platform=").append("Android");
		params.append("&appName=").append("heyi");
		//分辨率
		params.append("&screen=").append(DataConfig.screenWidth+"*"+DataConfig.screenHeight);
		params.append("&ptype=").append(URLEncoder.encode(DataConfig.packageName));
		//版本检测类型
		params.append("&type=").append(channel);
		
		params.append("&p=").append(URLEncoder.encode(DataConfig.appVersion));
		params.append("&sesid=").append(RequestIdGenerator.requestId);
		params.append("&imei=").append(EncodingUtils.encodeUrlParam(DataConfig.deviceId));
		params.append("&token=").append(URLEncoder.encode(MsgPoller.getEncodedToken()));
		
		String sign = DigestUtil.digest(params.toString());
		if(null!=sign & sign.length()>10){
			sign = sign.substring(5, 10);
			params.append("&code=").append(sign);
		}
		HttpResponseReader reader = requester.getByUrl(params.toString());
		VersionXmlParser parser = new VersionXmlParser();
		parser.parseElement(VersionXmlParser.parseXml(reader.getStream()));
		return parser.getResult();

	}

	@Override
	public
	final LinkItem preregister(HotelBrief brief, String hotelId){
		// buildParams drops any pair whose value is empty, so a blank field of brief, or an empty
		// hotelId, leaves that key out instead of sending it blank. Each key takes its value from
		// the brief getter named beside it; for example, getCity supplies phone and getPhone
		// supplies password.
		HttpResponseReader httpResponseReader = requester.post(
				buildUrl("/hotel/preregister"),
				buildParams(new BasicNameValuePair("nick", brief.getStreet()),
						new BasicNameValuePair("phone", brief.getCity()),
						new BasicNameValuePair("hotelid", hotelId),
						new BasicNameValuePair("idCard", brief.getProvince()),
						new BasicNameValuePair("email", brief.getDistrict()),
						new BasicNameValuePair("password", brief.getPhone())));
		return (LinkItem) new ReviewParser().parse(httpResponseReader.getStream());
	}

	@Override
	public
	final TypeLabel register(HotelBrief brief, String code){
		// Sends the same brief-to-key mapping as preregister, without hotelid and with the
		// verification code added, and reads the reply with ReplyParser.
		HttpResponseReader httpResponseReader = requester.post(
				buildUrl("/hotel/register"), buildParams(
						new BasicNameValuePair("nick", brief.getStreet()),
						new BasicNameValuePair("phone", brief.getCity()),
						new BasicNameValuePair("idCard", brief.getProvince()),
						new BasicNameValuePair("email", brief.getDistrict()),
						new BasicNameValuePair("password", brief.getPhone()),
						new BasicNameValuePair("verify", code)));
		return (TypeLabel) new ReplyParser().parse(httpResponseReader.getStream());
	}

	@Override
	public
	final ApiResponse phoneAuth(String phoneNo, String verify, String mobilekey){
		// Uses GET rather than POST. mobilekey goes out as forCollect and verify as isVerify, and
		// either one is left out when empty.
		HttpResponseReader httpResponseReader = requester.get(
				buildUrl("/hotel/phoneauth"), 
				buildParams(new BasicNameValuePair("phone", phoneNo),
						new BasicNameValuePair("forCollect", mobilekey),
						new BasicNameValuePair("isVerify", verify)));
		return (ApiResponse) new HttpResultParser().parse(httpResponseReader.getStream());
	}

	@Override
	public
	final ApiResponse verifyOrder(BookingRequest order){
		// Uses postWithAuth, unlike the plain post used by preregister and register. getRoomDesc
		// fills roomType, getRmType fills roomId and getRateCode fills userRank. HttpResultParser
		// is given PriceInfoParser with the name order.
		HttpResponseReader responseReader = requester.postWithAuth(
				buildUrl("/hotel/order?method=verify"), buildParams(
						new BasicNameValuePair("hotelId", order.getHotelId()),
						new BasicNameValuePair("roomType", order.getRoomDesc()),
						new BasicNameValuePair("roomId", order.getRmType()),
						new BasicNameValuePair("userRank", order.getRateCode()),
						new BasicNameValuePair("beginDate", order.getArrDate()),
						new BasicNameValuePair("endDate", order.getDepDate())));
		return (ApiResponse) new HttpResultParser(new PriceInfoParser(), "order").parse(responseReader.getStream());
	}

	/**
	 * <获取个人信息>
	 */
	@Override
	public
	final ApiResponse getPersonalInfo(){
		// Sends only the common parameters from buildParams. getPersonalInfoForButton below adds a
		// btn value, but an empty strbtn is dropped, which makes the two requests identical.
		HttpResponseReader httpResponseReader = requester.getWithAuth(
				buildUrl("/hotel/personal?method=show"), buildParams());
		return (ApiResponse) new HttpResultParser(new UserInfoParser(), "user").parse(httpResponseReader.getStream());
	}

	@Override
	public
	final ApiResponse getPersonalInfoForButton(String strbtn){
		HttpResponseReader httpResponseReader = requester.getWithAuth(
				buildUrl("/hotel/personal?method=show"), 
				buildParams(new BasicNameValuePair("btn", strbtn)));
		return (ApiResponse) new HttpResultParser(new UserInfoParser(), "user").parse(httpResponseReader.getStream());
	}
	
	/**
	 * 重置密码
	 */
	@Override
	public
	final ApiResponse forgetPassword(String phoneNo,String newPassword, String code){
		// Uses plain post rather than postWithAuth. The new password travels as newpw alongside
		// the phone and the verification code.
		HttpResponseReader responseReader = requester.post(
				buildUrl("/hotel/forgetpw"), buildParams(
						//传入字段
					    new BasicNameValuePair("phone", phoneNo),
					    new BasicNameValuePair("newpw", newPassword),
						new BasicNameValuePair("verify", code)));
		return (ApiResponse) new HttpResultParser().parse(responseReader.getStream());
	}

	/**
	 * <更换手机号>
	 */
	@Override
	public
	final ApiResponse changePhone(String phoneNo, String code){
		// The new number and its verification code go out together in one authenticated POST; an
		// empty code is dropped by buildParams rather than sent blank.
		HttpResponseReader responseReader = requester.postWithAuth(
				buildUrl("/hotel/personal?method=changePhone"), 
				buildParams(new BasicNameValuePair("phone", phoneNo),
						new BasicNameValuePair("verify", code)));
		return (ApiResponse) new HttpResultParser().parse(responseReader.getStream());
	}

	/**
	 * 更新用户信息
	 */
	@Override
	public
	final ApiResponse updateSettings(String nick, String idCard, String phone,
			String pwd, String email){
		// Any empty argument is dropped by buildParams, so passing an empty string leaves that
		// setting out of the request instead of sending it as blank.
		HttpResponseReader responseReader = requester.postWithAuth(
				buildUrl("/hotel/personal?method=settings"), buildParams(
						new BasicNameValuePair("phone", phone),
						new BasicNameValuePair("nick", nick),
						new BasicNameValuePair("idCard", idCard),
						new BasicNameValuePair("password", pwd),
						new BasicNameValuePair("email", email)));
		return (ApiResponse) new HttpResultParser().parse(responseReader.getStream());
	}

	/**
	 * <创建房间订单>
	 */
	@Override
	public
	final ShareDetail createOrder(BookingRequest order){
		//获取位置服务经纬度
		String curLatitude = "";
		String curLongitude = "";
		String lat = "";
		String lnt = "";
		// All four strings start empty. If getLastLocation returns null, getLatitude throws; that
		// exception, or one from any later getter, is caught. Values assigned before the failure
		// are kept, and the rest stay empty, so buildParams omits their keys. hotellat comes from
		// getUnitPrice and hotellnt from getDiscount.
		try {
			Location my = DataConfig.locationService.getLastLocation();
			// getLatitude goes into curLatitude, which is sent as curlat. getLongitude goes into
			// curLongitude, which is sent as curlnt.
			curLatitude =  String.valueOf(my.getLatitude());
			curLongitude =  String.valueOf(my.getLongitude());
			lat = String.valueOf(order.getUnitPrice());
			lnt = String.valueOf(order.getDiscount());
		} catch (Exception e) {
		}
		// The whole booking is also sent as JSON under data, next to the individual fields;
		// arrdate is the only date sent as a separate field.
		HttpResponseReader responseReader = requester.postWithAuth(
				buildUrl("/hotel/order?method=create"), buildParams(
						new BasicNameValuePair("arrdate", order.getArrDate()),
						new BasicNameValuePair("hotelId", order.getHotelId()),
						new BasicNameValuePair("roomId", order.getRmType()),
						new BasicNameValuePair("roomType", order.getRoomDesc()),
						new BasicNameValuePair("curlat",curLatitude),
						new BasicNameValuePair("curlnt",curLongitude),
						new BasicNameValuePair("hotellat",lat),
						new BasicNameValuePair("hotellnt",lnt),
						new BasicNameValuePair("data", order.toJsonString())));
		return (ShareDetail) new OrderResultParser().parse(responseReader.getStream());
	}

	/**
	 * <取消订单请求>
	 */
	@Override
	public
	final ApiResponse cancelOrder(BookingRequest order){
		//获取位置服务经纬度
		String curLatitude;
		String curLongitude;
		// There is no try block here, unlike createOrder: a null from getLastLocation makes
		// getLatitude throw a NullPointerException out of this method. getProductName supplies
		// orderId.
		Location my = DataConfig.locationService.getLastLocation();
		curLatitude =  String.valueOf(my.getLatitude());
		curLongitude =  String.valueOf(my.getLongitude());
		HttpResponseReader responseReader = requester.postWithAuth(
				buildUrl("/hotel/order?method=cancel"), buildParams(
						new BasicNameValuePair("orderId", order.getProductName()),
						new BasicNameValuePair("curlat",curLatitude),
						new BasicNameValuePair("curlnt",curLongitude),
						new BasicNameValuePair("hotellat",String.valueOf(order.getUnitPrice())),
						new BasicNameValuePair("hotellnt",String.valueOf(order.getDiscount()))));
		// HttpResultParser is given PhoneActionParser with the name cancelhelp, instead of the
		// bare parser that deleteOrder uses.
		return (ApiResponse) new HttpResultParser(new PhoneActionParser(), "cancelhelp").parse(responseReader.getStream());
	}

	/**
	 * <删除订单>
	 */
	@Override
	public
	final ApiResponse deleteOrder(BookingRequest order){
		// Identifies the order by getProductName, the same value cancelOrder sends as orderId.
		HttpResponseReader responseReader = requester.postWithAuth(
				buildUrl("/hotel/order?method=delete"), buildParams(new BasicNameValuePair(
						"orderId", order.getProductName())));
		return (ApiResponse) new HttpResultParser().parse(responseReader.getStream());
	}

	/**
	 * <获取所有订单>
	 */
	@Override
	public
	final OrderGroup listOrders(String sinceId, String pageSize){
		// Both paging values are strings; an empty sinceId is dropped by buildParams, so the
		// request then carries only pageSize. The list is read by OrderListParser2, while
		// getOrderDetail uses OrderListParser.
		HttpResponseReader httpResponseReader = requester.postWithAuth(
				buildUrl("/hotel/order?method=list"), buildParams(
						new BasicNameValuePair("sinceId", sinceId),
						new BasicNameValuePair("pageSize", pageSize)));
		return (OrderGroup) new OrderListParser2().parse(httpResponseReader.getStream());
	}

	/**
	 * <获取订单详情>
	 */
	@Override
	public
	final BookingRequest getOrderDetail(String orderId){
		HttpResponseReader httpResponseReader = requester.postWithAuth(
				buildUrl("/hotel/order?method=detail"), buildParams(
				new BasicNameValuePair("orderId", orderId)));
		return (BookingRequest) new OrderListParser().parse(httpResponseReader.getStream());
	}

	/**
	 * <获取订单统计>
	 */
	@Override
	public
	final ShareEntry getOrderTotal(){
		// Takes no arguments, so the authenticated POST carries only the common parameters.
		HttpResponseReader responseReader = requester.postWithAuth(
						buildUrl("/hotel/order?method=total"), buildParams());
		return (ShareEntry) new QueryStatusParser().parse(responseReader.getStream());
	}
	
	/**
	 * 获取所有品牌
	 */
	@Override
	public
	final FilterGroup getHotelChains(){
		// A plain GET with only the common parameters; ResultParser turns the reply into the
		// FilterGroup.
		HttpResponseReader httpResponseReader = requester.get(
				buildUrl("/hotel/HotelChainList"), buildParams());
		return (FilterGroup) new ResultParser().parse(httpResponseReader.getStream());
	}
	

	@Override
	public
	final ApiResponse verifyOldPhone(String idCard,String oldPhone){
		// idCard and oldPhone go out as idCard and oldphone, and either is dropped when empty.
		HttpResponseReader responseReader = requester.get(
				buildUrl("/hotel/fuverify"),
				buildParams(new BasicNameValuePair("idCard", idCard),
						new BasicNameValuePair("oldphone", oldPhone)));
		return	 (ApiResponse) new HttpResultParser().parse(responseReader.getStream());
	}

	@Override
	public
	final ApiResponse sendFindUserCode(String idCard,String phoneNo,String verify){
		// The verify argument is sent as newphone and phoneNo as oldphone. findUser below keeps
		// that mapping and adds code under verify.
		HttpResponseReader responseReader = requester.get(
				buildUrl("/hotel/fusend"),
				buildParams(new BasicNameValuePair("idCard", idCard),
						new BasicNameValuePair("newphone", verify),
						new BasicNameValuePair("oldphone", phoneNo)));
		return	 (ApiResponse) new HttpResultParser().parse(responseReader.getStream());
	}

	@Override
	public
	final ApiResponse findUser(String idCard,String phoneNo,String verify,String code){
		HttpResponseReader responseReader = requester.get(
				buildUrl("/hotel/finduser"),
					buildParams(new BasicNameValuePair("idCard", idCard),
					    new BasicNameValuePair("verify", code),
						new BasicNameValuePair("newphone", verify),
						new BasicNameValuePair("oldphone", phoneNo)));
		return	 (ApiResponse) new HttpResultParser().parse(responseReader.getStream());
	}

    @Override
	public final HotelInfo getActivity(String activeId) {
    	// When activeId is empty, params stays null and get receives null instead of a list, so
    	// even the common parameters from buildParams are not attached.
    	ArrayList<BasicNameValuePair> params = null;
    	if(!TextUtils.isEmpty(null)) {
    		params = buildParams(new BasicNameValuePair("cityName", null));
    	} else if(!TextUtils.isEmpty(activeId)) { 
    		params = buildParams(new BasicNameValuePair("activeId", activeId));
    	}
		HttpResponseReader responseReader = requester.get(buildUrl("/hotel/activity/info"), params);
		return (HotelInfo) new BannerParser().parse(responseReader.getStream());
	}
    
    @Override
	public final ApiResponse getAllActivities() {
		// A POST to the same path that getActivity reads with GET, asking for every city and type.
		// Each entry under data is read by BannerParser through ListParser.
		HttpResponseReader responseReader = requester
				.post(buildUrl("/hotel/activity/info"),
						buildParams(new BasicNameValuePair("cityName", "all"),
								new BasicNameValuePair("type", "all")));
		return (ApiResponse) new HttpResultParser(new ListParser(
				new BannerParser()), "data").parse(responseReader.getStream());
	}
    
    @Override
    public
	final ApiResponse reportHotelError(String hotelType,
										String hotelid,
										int isNameError, 
										int isAddressError, 
										int isTelError,
										String moreMessage,
										String contact
										) {
		// The three error flags are ints converted to strings, so 0 still sends "0" and is never
		// dropped. Only empty values among hotelType, hotelid, moreMessage and contact are
		// omitted.
		HttpResponseReader responseReader = requester
				.post(buildUrl("/hotel/userreport"),
						buildParams(new BasicNameValuePair("hotelType",
								hotelType), new BasicNameValuePair("hotelId",
								hotelid), new BasicNameValuePair("moreMessage",
								moreMessage),
								new BasicNameValuePair("contact", contact),
								new BasicNameValuePair("isNameError", String
										.valueOf(isNameError)),
								new BasicNameValuePair("isAddressError", String
										.valueOf(isAddressError)),
								new BasicNameValuePair("isTelError", String
										.valueOf(isTelError))));
		return (ApiResponse) new HttpResultParser().parse(responseReader.getStream());
	}

	@Override
	public
	final boolean logout(String uid, String uname){
		// uid and uname are handed to getWithCredentials, while the uid parameter comes from
		// DataConfig.userId. Because buildParams appends its own uid entry, the list carries uid
		// twice. The body is never read: the result is true whenever a reader comes back.
		HttpResponseReader responseReader = requester.getWithCredentials(
				buildUrl("/hotel/logout"), buildParams(new BasicNameValuePair("uid",
						String.valueOf(DataConfig.userId))), uid, uname);
		
		return responseReader != null;
	}

	@Override
	public
	final RoomGroup getResources(String lastDate) {
		// An empty lastDate is dropped, which leaves the fixed clientVersion as the only
		// resource-specific parameter.
		HttpResponseReader responseReader = requester.get(
				buildUrl("/hotel/Resource"), buildParams(new BasicNameValuePair(
						"lastDate", lastDate),
						new BasicNameValuePair("clientVersion",
								"3.0.0.1")));
		return (RoomGroup) new ResourceListParser().parse(responseReader.getStream());
	}

	@Override
	public
	final ApiResponse getCityList(String versionDate){
		HttpResponseReader responseReader = requester.get(
				buildUrl("/hotel/GetCityList"), buildParams(new BasicNameValuePair(
						"versionDate", versionDate)));
		// HttpResultParser is given CityListParser with the name dict; an empty versionDate leaves
		// that key out.
		return (ApiResponse) new HttpResultParser(new CityListParser(), "dict").parse(responseReader.getStream());
	}

	@Override
	public
	final ApiResponse saveFavorite(String hotelId, String hotelType, String minprice){
		// The login name is DataConfig.sessionId, and it is omitted when empty. minprice is
		// forwarded as the string it was given.
		HttpResponseReader responseReader = requester.post(
				buildUrl("/hotel/favorite?method=save"), 
				buildParams(new BasicNameValuePair("hotelId", hotelId),
						new BasicNameValuePair("hotelType", hotelType),
						new BasicNameValuePair("minPrice", minprice),
						new BasicNameValuePair("loginName", DataConfig.sessionId)));
		return (ApiResponse) new HttpResultParser().parse(responseReader.getStream());
	}

	@Override
	public
	final ApiResponse cancelFavorite(String hotelId, String hotelType){
		// Sends the same loginName as saveFavorite; an empty hotelType is dropped rather than sent
		// blank.
		HttpResponseReader responseReader = requester.post(
				buildUrl("/hotel/favorite?method=cancel"), 
				buildParams(new BasicNameValuePair("hotelId", hotelId),
						 new BasicNameValuePair("hotelType", hotelType),
						 new BasicNameValuePair("loginName",DataConfig.sessionId)));
		return (ApiResponse) new HttpResultParser().parse(responseReader.getStream());
	}

	@Override
	public
	final ApiResponse getFavorites(){
		// Each hotel under hotels is parsed by HotelParser, the same parser getHotel uses for a
		// single hotel.
		HttpResponseReader responseReader = requester.get(buildUrl("/hotel/favorite?method=list"),
				buildParams(new BasicNameValuePair("loginName", DataConfig.sessionId)));
		return (ApiResponse) new HttpResultParser(new ListParser(new HotelParser()), "hotels").parse(responseReader.getStream());
	}
	
	@Override
	public final ApiResponse setReferee(String code) {
		// Same moneyCode key as setMoneyCode and setHeyiReferee; only the path differs.
		HttpResponseReader responseReader = requester.postWithAuth(
				buildUrl("/hotel/setreferee"), buildParams(new BasicNameValuePair(
						"moneyCode", code)));
		return (ApiResponse) new HttpResultParser().parse(responseReader
				.getStream());
	}
	
	@Override
	public final ApiResponse setMoneyCode(String code) {
		HttpResponseReader responseReader = requester
				.postWithAuth(buildUrl("/hotel/heyi/setmoneycode"),
						buildParams(new BasicNameValuePair("moneyCode", code)));
		return (ApiResponse) new HttpResultParser().parse(responseReader
				.getStream());
	}

	@Override
	public final PriceDetail getDepositAuth() {
		// The type=deposit selector is part of the path string, so buildParams never filters or
		// moves it.
		HttpResponseReader responseReader = requester.postWithAuth(
				buildUrl("/hotel/heyi/authwap?type=deposit"), buildParams());

		return (PriceDetail) new LoginParser()
				.parse(responseReader.getStream());
	}  
	
	@Override
	public final SearchResult getIncomeDetail() {
		// op is always w, so the caller cannot choose a different value.
		HttpResponseReader responseReader = requester.postWithAuth(
				buildUrl("/hotel/incomedetail"), buildParams(new BasicNameValuePair("op", "w")));

		return (SearchResult) new VirusReportParser().parse(responseReader
				.getStream());
	}
	
	@Override
	public final ApiResponse getUserMessages() {
		// HttpResultParser is given MessageParser with the name usemsg.
		HttpResponseReader responseReader = requester.postWithAuth(buildUrl("/hotel/usermsg"),
				buildParams());
		
		return (ApiResponse) new HttpResultParser(
				new MessageParser(), "usemsg").parse(responseReader
						.getStream());
	}
    
    @Override
    public final HotelInfo2 getInviteInfo() {
        // Sends only the common parameters; ShareInfoParser reads the reply as HotelInfo2.
        HttpResponseReader responseReader = requester.postWithAuth(buildUrl("/hotel/heyi/invite"),
                buildParams());
        
        return (HotelInfo2) new ShareInfoParser().parse(responseReader
                .getStream());
    }
    
    @Override
    public final ApiResponse setHeyiReferee(String code) {
        HttpResponseReader responseReader = requester.postWithAuth(buildUrl("/hotel/heyi/setreferee"),
                buildParams(new BasicNameValuePair("moneyCode", code)));
        return (ApiResponse) new HttpResultParser().parse(responseReader
                .getStream());
    }
    
	/**
	 * <过滤空值参数，并追加公共参数>
	 */
	private static ArrayList<BasicNameValuePair> buildParams(
			BasicNameValuePair... pairs) {
		// Only the caller's pairs are filtered: those with empty or null values are dropped, and
		// the common entries after them are added whatever their value. Example:
		// buildParams(phone=123, verify="") yields phone=123, then imei, uid, platform, version,
		// source, orgsource, imsi, ptype, p, sesid, token and mac. Values are not URL-encoded
		// here. A caller pair with a common name, such as uid, sits beside the common entry rather
		// than replacing it.
		ArrayList<BasicNameValuePair> temp = new ArrayList<BasicNameValuePair>();
		for (BasicNameValuePair param : pairs) {
			if (!TextUtils.isEmpty(param.getValue())) {
				temp.add(param);
			}
		}
		try {
			temp.add(new BasicNameValuePair("imei", EncodingUtils
					.encodeText(DataConfig.deviceId)));
		} catch (UnsupportedEncodingException e) {
			// If encodeText throws, imei is left out and the error is logged, while the remaining
			// common entries are still added; imsi below is handled the same way.
			Log.e("HotelApiImp", e.toString());
		}
		temp.add(new BasicNameValuePair("uid", String
				.valueOf(DataConfig.userId)));
		temp.add(new BasicNameValuePair("platform", "Android"));
		temp.add(new BasicNameValuePair("version", "3.0.0.1"));
		temp.add(new BasicNameValuePair("source", DataConfig.lastKeyword));
		temp.add(new BasicNameValuePair("orgsource", DataConfig.keyword));
		try {
			temp.add(new BasicNameValuePair("imsi", EncodingUtils
					.encodeText(DataConfig.channelId)));
		} catch (UnsupportedEncodingException e) {
			Log.e("HotelApiImp", e.toString());
		}
		temp.add(new BasicNameValuePair("ptype", DataConfig.packageName));
		temp.add(new BasicNameValuePair("p", DataConfig.appVersion));
		temp.add(new BasicNameValuePair("sesid", RequestIdGenerator.requestId));
		temp.add(new BasicNameValuePair("token", MsgPoller.getEncodedToken()));
		temp.add(new BasicNameValuePair("mac", DataConfig.referrer));
		return temp;
	}

	/**
	 * <把【服务器地址】+【路径】拼接在一起>
	 */
	public static String buildUrl(String path) {
		// DataConfig.serverUrl is read on every call, so a change applies to the next request. The
		// path is appended unchanged, including any query string it carries.
		return DataConfig.serverUrl + path;
	}

	@Override
	public final PushResponse getPushServer() {
		// Sends only a token from MsgPoller.buildToken, not the encoded token or common parameters
		// the other requests use, through HttpUtil.get. The whole body is read as one string and
		// handed to PushResponse.parse.
		ArrayList<BasicNameValuePair> parms = new ArrayList<BasicNameValuePair>(1);
		parms.add(new BasicNameValuePair("token", MsgPoller.buildToken()));
		HttpResult result = HttpUtil.get(
				buildUrl("/push/pullServer"), parms);
		String msg = result.readString();
		return PushResponse.parse(msg);
	}
}
