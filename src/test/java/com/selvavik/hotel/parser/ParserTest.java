/*
 * Feeds hand-written XML replies to the app's parsers and checks which model getter each element
 * ends up in. Many elements land in getters whose names differ from the tag: the hotel's full name
 * comes back from getPhone, the user's name from getStreet. The assertions pin that mapping, so a
 * parser or model change must keep it. HttpResultParser wraps a body parser, reading stat and msg
 * and then the named child element. Status 12 or 13 raises LoginExpiredException instead of
 * returning a result.
 */
package com.selvavik.hotel.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.model.OrderGroup;
import com.selvavik.hotel.model.Promotion;
import com.selvavik.hotel.model.RoomType;
import com.selvavik.hotel.model.ShareEntry;
import com.selvavik.hotel.net.VersionXmlParser;

/**
 * The plain Application is used, so the parsers run with Android's XML classes available but none
 * of the app's own startup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParserTest {

    /**
     * Encoded as UTF-8 so the Chinese text reaches the parsers unchanged.
     */
    static ByteArrayInputStream xml(String s) throws Exception {
        return new ByteArrayInputStream(s.getBytes("UTF-8"));
    }

    @Test
    public void orderTotalIsReadFromStatusQuery() throws Exception {
        // The unknown element, with its nested child, is skipped without breaking the read, and
        // total lands in getCount.
        ShareEntry entry = (ShareEntry) new QueryStatusParser().parse(
                xml("<r><stat>1</stat><msg/><queryStatus>0</queryStatus><unknown><a>1</a></unknown><total>2</total></r>"));
        assertEquals(2, entry.getCount());
    }

    @Test
    public void hotelSearchKeepsTheHotelsWithinTheRadius() throws Exception {
        // The map search reply uses short tags: st and ms for status and message, hls for the
        // hotel list, h for each hotel.
        HotelSearchResult result = (HotelSearchResult) new HotelMapParser().parse(xml(
                "<r><st>1</st><ms/><mr>3</mr><da>2024-05-01</da><hls>"
                + "<h><id>00112345</id><ht>001</ht><na>如家王府井店</na><la>39.91</la><ln>116.41</ln><st>1</st>"
                + "<mp>199</mp><wf>1</wf><dr><be>钟点房</be><pr>88</pr><un>4小时</un></dr></h>"
                + "<h><id>00254321</id><ht>002</ht><na>汉庭天津店</na><la>39.08</la><ln>117.2</ln><st>0</st></h>"
                + "</hls></r>"));
        // The reply's st comes back from getCityId, as the error case below confirms with st 0
        // giving 0; da comes back as the title.
        assertEquals(1, result.getCityId());
        assertEquals("2024-05-01", result.getTitle());
        assertEquals(2, result.getHotels().size());
        Hotel hotel = result.getHotels().get(0);
        assertEquals("00112345", hotel.getCode());
        assertEquals("001", hotel.getShortCode());
        // na is read into the field behind getAddress, mp behind getTagline, and each dr entry's
        // pr becomes an attribute value.
        assertEquals("如家王府井店", hotel.getAddress());
        assertEquals("199", hotel.getTagline());
        assertEquals(1, hotel.getPriceLevel());
        assertEquals("88", hotel.getAttributes().get(0).getValue());

        // filterNearby fills the display list only with hotels near the given point. The second
        // hotel lies far from it and is dropped there, while getHotels still holds both.
        result.filterNearby(39.9, 116.4);
        assertEquals(1, result.getDisplayHotels().size());
        assertEquals("00112345", result.getDisplayHotels().get(0).getCode());
    }

    @Test
    public void hotelDetailCarriesRoomsRanksAndStayDates() throws Exception {
        // The second argument names the child element that the wrapped HotelParser reads.
        ApiResponse response = (ApiResponse) new HttpResultParser(new HotelParser(), "hotel").parse(xml(
                "<r><stat>1</stat><msg/><hotel><id>00112345</id><shortName>如家王府井店</shortName>"
                + "<fullName>如家快捷酒店(北京王府井店)</fullName><phone>010-12345678</phone><status>1</status>"
                + "<isFavorite>1</isFavorite><isEnableOrder>1</isEnableOrder>"
                + "<rooms><stat>1</stat><tip>18点前到店</tip><minPrice>199</minPrice>"
                + "<checkInDate>2024-05-01</checkInDate><checkOutDate>2024-05-02</checkOutDate>"
                + "<room><bed>大床房</bed><marketPrice>259</marketPrice><memberPrice>199</memberPrice><status>1</status>"
                + "<statusShow>有房</statusShow><typeId>DR01</typeId><bthDesc>无早</bthDesc></room>"
                + "<room><bed>双床房</bed><status>0</status></room></rooms>"
                + "<userRanks><u><key>M1</key><describe>会员价</describe><rebate>0.95</rebate></u></userRanks>"
                + "<register><info k=\"newuserdesc1\" v=\"成为会员\"/></register></hotel></r>"));
        assertEquals(1, response.getCode());
        Hotel hotel = (Hotel) response.getData();
        // fullName comes back from getPhone and phone from getImageUrl.
        assertEquals("如家快捷酒店(北京王府井店)", hotel.getPhone());
        assertEquals("010-12345678", hotel.getImageUrl());
        assertTrue(hotel.isFavorite());
        assertTrue(hotel.isSelected());
        // The rooms block's check-in and check-out dates are copied onto the hotel itself.
        assertEquals("2024-05-01", hotel.getCheckIn());
        assertEquals("2024-05-02", hotel.getCheckOut());
        assertEquals("199", hotel.getTagline());
        assertEquals(1, hotel.getDetail().getStar());
        assertEquals("18点前到店", hotel.getDetail().getCheckIn());
        assertEquals(2, hotel.getDetail().getRoomTypes().size());
        RoomType room = hotel.getDetail().getRoomTypes().get(0);
        // For each room, bed is read as the code, memberPrice as the bed type, typeId as the
        // breakfast and status as the guest count; the second room's status 0 gives 0.
        assertEquals("大床房", room.getCode());
        assertEquals("199", room.getBedType());
        assertEquals("DR01", room.getBreakfast());
        assertEquals(1, room.getGuestCount());
        assertEquals(0, hotel.getDetail().getRoomTypes().get(1).getGuestCount());
        // Each userRanks entry becomes an amenity, with its key as the code and its rebate as the
        // type.
        assertEquals("M1", hotel.getAmenities().get(0).getCode());
        assertEquals("0.95", hotel.getAmenities().get(0).getType());
        // Each register info element's k and v attributes become one entry in the extras map.
        assertEquals("成为会员", hotel.getExtras().get("newuserdesc1"));
        // A BookingRequest built from the hotel takes the hotel's check-in date as its arrival
        // date.
        assertEquals("2024-05-01", new BookingRequest(hotel).getArrDate());
    }

    @Test
    public void userProfileIsRead() throws Exception {
        ApiResponse response = (ApiResponse) new HttpResultParser(new UserInfoParser(), "user").parse(xml(
                "<r><stat>1</stat><msg>登录成功</msg><user><uid>1001</uid><userName>张三</userName>"
                + "<phone>13800000000</phone><email>a@b.cn</email><idcard>110101199001011234</idcard>"
                + "<moneycode>M8</moneycode><virus><ai>12.5</ai><wi>3</wi></virus></user></r>"));
        assertEquals("登录成功", response.getMessage());
        HotelBrief user = (HotelBrief) response.getData();
        assertEquals(1001, user.getId());
        assertEquals("张三", user.getStreet());
        assertEquals("13800000000", user.getCity());
        assertEquals("a@b.cn", user.getDistrict());
        assertEquals("110101199001011234", user.getProvince());
        assertEquals("M8", user.getName());
        assertEquals(12.5, user.getLocation().getLatitude(), 0);
        assertEquals(3, user.getLocation().getLongitude(), 0);
    }

    @Test
    public void ordersAreListedAndOneOrderDetailed() throws Exception {
        // One order template; the second copy differs only in its id.
        String order = "<order><id>500123</id><status>0</status><statusDesc>已确认</statusDesc>"
                + "<checkinTime>2024-05-01</checkinTime><hotelName>如家</hotelName><hotelId>00112345</hotelId>"
                + "<extraInfo><info k=\"房号\" v=\"8201\"/></extraInfo></order>";
        OrderGroup list = (OrderGroup) new OrderListParser2().parse(xml(
                "<r><stat>1</stat><msg/><orders>" + order + order.replace("500123", "500124")
                + "</orders><sinceId>500124</sinceId></r>"));
        assertEquals(1, list.getStatus());
        assertEquals(2, list.getOrders().size());
        // Each order's id is read as the product name, and the reply's sinceId as the remark.
        assertEquals("500124", list.getOrders().get(1).getProductName());
        assertEquals("500124", list.getRemark());

        // OrderListParser reads a detail reply into a single BookingRequest from the first order,
        // adding the share texts and the hotel block.
        BookingRequest detail = (BookingRequest) new OrderListParser().parse(xml(
                "<r><stat>1</stat><msg>ok</msg><orders>" + order + "</orders>"
                + "<shareInfo><info k=\"weibo\" v=\"我订了如家\"/></shareInfo>"
                + "<hotel><lat>39.91</lat><lnt>116.41</lnt><hotelTel>010-12345678</hotelTel></hotel></r>"));
        assertEquals(1, detail.getStatus());
        assertEquals("500123", detail.getProductName());
        // Here the order's status is read as the pay status, statusDesc as the currency, extraInfo
        // as the rooms, shareInfo as the price detail params, lat as the unit price and hotelTel
        // as the cancel rule.
        assertEquals(0, detail.getPayStatus());
        assertEquals("已确认", detail.getCurrency());
        assertEquals("8201", detail.getRooms().get(0).value);
        assertEquals("我订了如家", detail.getPriceDetail().getParams().get("weibo"));
        assertEquals(39.91, detail.getUnitPrice(), 0);
        assertEquals("010-12345678", detail.getCancelRule());
    }

    @Test
    public void versionUpdateIsReadOnlyWhenStatusIsOne() throws Exception {
        VersionXmlParser parser = new VersionXmlParser();
        // The document is built by the static parseXml and then handed to parseElement; the same
        // parser instance is reused below, and each parse replaces the result.
        parser.parseElement(VersionXmlParser.parseXml(xml(
                "<r><stat>1</stat><msg/><client><version>3.1.0</version><url>http://127.0.0.1/app.apk</url>"
                + "<upgrade>1</upgrade><description>修复问题</description><force>1</force>"
                + "<forceDesc>必须更新</forceDesc></client></r>")));
        Promotion version = parser.getResult();
        // version is read as the thumbnail, url as the link, description as the summary, force as
        // the count and forceDesc as the title.
        assertEquals("3.1.0", version.getThumbnail());
        assertEquals("http://127.0.0.1/app.apk", version.getLink());
        assertEquals("修复问题", version.getSummary());
        assertEquals(1, version.getCount());
        assertEquals("必须更新", version.getTitle());

        // With stat 0 the client block is ignored even though it holds a version, so the thumbnail
        // stays null.
        parser.parseElement(VersionXmlParser.parseXml(xml(
                "<r><stat>0</stat><msg>稍后再试</msg><client><version>3.1.0</version></client></r>")));
        assertEquals(0, parser.getResult().getStatus());
        assertNull(parser.getResult().getThumbnail());
    }

    @Test
    public void errorStatusesGiveTheMessageOrEndTheLogin() throws Exception {
        // Stat 2 is an ordinary refusal: the code and message are kept, and no data is read.
        ApiResponse refused = (ApiResponse) new HttpResultParser(new HotelParser(), "hotel").parse(
                xml("<r><stat>2</stat><msg>房间已满</msg></r>"));
        assertEquals(2, refused.getCode());
        assertEquals("房间已满", refused.getMessage());
        assertNull(refused.getData());

        // HotelMapParser puts ms in the keyword and leaves the hotel list null rather than empty.
        HotelSearchResult none = (HotelSearchResult) new HotelMapParser().parse(
                xml("<r><st>0</st><ms>附近没有酒店</ms></r>"));
        assertEquals(0, none.getCityId());
        assertEquals("附近没有酒店", none.getKeyword());
        assertNull(none.getHotels());

        // fail throws AssertionError, which is not an Exception, so the catch below cannot swallow
        // it. Any other exception type fails the test through the cast.
        try {
            new HttpResultParser(new UserInfoParser(), "user").parse(
                    xml("<r><stat>13</stat><msg>密码已修改</msg><user><uid>1</uid></user></r>"));
            fail();
        } catch (Exception e) {
            assertEquals(13, ((LoginExpiredException) e).code);
        }
        try {
            // The list parser also checks the login status, even with no body to read.
            new OrderListParser2().parse(xml("<r><stat>12</stat><msg/></r>"));
            fail();
        } catch (Exception e) {
            assertEquals(12, ((LoginExpiredException) e).code);
        }
    }
}
