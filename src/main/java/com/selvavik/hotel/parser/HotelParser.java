/*
 * Builds a Hotel from a hotel detail response by mapping each child element onto a Hotel setter.
 * Tag names and setter names often differ, so the branches below are the only guide to which field
 * receives which element. Some nested blocks are read inline (service, activityinfo, register,
 * dayrooms), and others are handed to other parsers (rooms, comments, userRanks). Later elements
 * can overwrite earlier ones: minPrice and rooms both set the tagline, so the result depends on
 * document order.
 */
package com.selvavik.hotel.parser;

import android.text.TextUtils;

import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.model.Attribute;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.model.Model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HotelParser extends BaseXmlParser {
    @Override
    protected final Model parseBody(XmlPullParser parser)
            throws LoginExpiredException, IOException, XmlPullParserException {
        // The root may have any element name. Each pass of the loop consumes one direct child
        // until nextTag lands on the root's end tag.
        parser.require(XmlPullParser.START_TAG, null, null);
        Hotel hotel = new Hotel();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if (TextUtils.equals("id", name)) {
                hotel.setCode(readText(parser));
            } else if (TextUtils.equals("logo", name)) {
                hotel.setDistrictName(readText(parser));
            } else if (TextUtils.equals("shortName", name)) {
                hotel.setAddress(readText(parser));
            } else if (TextUtils.equals("fullName", name)) {
                hotel.setPhone(readText(parser));
            } else if (TextUtils.equals("group", name)) {
                hotel.setDescription(readText(parser));
            } else if (TextUtils.equals("phone", name)) {
                hotel.setImageUrl(readText(parser));
            } else if (TextUtils.equals("headPhone", name)) {
                hotel.setReviewUrl(readText(parser));
            } else if (TextUtils.equals("promptInfo", name)) {
                // Unlike most fields here, promptInfo is read with nextText, which throws
                // XmlPullParserException if the element contains nested tags.
                hotel.setName(parser.nextText());
            } else if (TextUtils.equals("latitude", name)) {
                // The tag is matched with the spelling longtitude, so an element named longitude
                // would fall through to skipElement. Non-numeric text throws
                // NumberFormatException.
                hotel.setLatitude(Double.parseDouble(readText(parser)));
            } else if (TextUtils.equals("longtitude", name)) {
                hotel.setLongitude(Double.parseDouble(readText(parser)));
            } else if (TextUtils.equals("address", name)) {
                hotel.setNearbyTag(readText(parser));
            } else if (TextUtils.equals("distance", name)) {
                hotel.setTags(readText(parser));
            } else if (TextUtils.equals("introduce", name)) {
                hotel.setSourceUrl(readText(parser));
            } else if (TextUtils.equals("hotelImg", name)) {
                hotel.setThumbnail(readText(parser));
            } else if (TextUtils.equals("status", name)) {
                // status must be numeric and fit a short (-32768 to 32767); otherwise
                // Short.parseShort throws and the whole hotel parse fails.
                hotel.setLevel(Short.parseShort(readText(parser)));
            } else if (TextUtils.equals("statusShow", name)) {
                hotel.setRoomStatusText(readText(parser));
            } else if (TextUtils.equals("weiboMessage", name)) {
                hotel.setRemark(readText(parser));
            } else if (TextUtils.equals("weixin", name)) {
                hotel.setBrand(readText(parser));
            } else if (TextUtils.equals("weixintitle", name)) {
                hotel.setSubtitle(readText(parser));
            } else if (TextUtils.equals("weixinurl", name)) {
                hotel.setPinyin(readText(parser));
            } else if (TextUtils.equals("isFavorite", name)) {
                hotel.setFavoriteByCode(Integer.valueOf(parser.nextText()).intValue());
            } else if (TextUtils.equals("region",name)){
            	hotel.setMapUrl(parser.nextText());
            } else if (TextUtils.equals("minPrice", name)) {
                hotel.setTagline(parser.nextText());
            } else if (TextUtils.equals(name, "service")) {
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (TextUtils.equals("wifi", parser.getName())) {
                        hotel.setPriceLevel(Short.valueOf(parser.nextText()).shortValue());
                    } else if (TextUtils.equals("parking", parser.getName())) {
                        hotel.setRoomCount(Short.valueOf(parser.nextText()).shortValue());
                    } else if (TextUtils.equals("subway", parser.getName())) {
                        hotel.setReviewCount(Short.valueOf(parser.nextText()).shortValue());
                    } else {
                        skipElement(parser); // skip over it
                    }
                }
            } else if (TextUtils.equals("rooms", name)) {
                // CalendarPriceParser consumes the rooms element. When it returns a detail, four
                // Hotel fields are copied from it, replacing any tagline set earlier by minPrice.
                // A null detail leaves those fields as they were.
                CalendarPriceParser cpParser = new CalendarPriceParser();
                hotel.setDetail(cpParser.parseCalendarPrice(parser));
                if (hotel.getDetail() != null) {
                    hotel.setCheckIn(hotel.getDetail().getToken());
                    hotel.setCheckOut(hotel.getDetail().getExtra());
                    hotel.setTagline(hotel.getDetail().getTagline());
                    hotel.setCover(hotel.getDetail().getCover());
                }
            } else if (TextUtils.equals("comments", name)) {
                CommentResultParser crParser = new CommentResultParser();
                hotel.setSection(crParser.parseCommentResult(parser));
            } else if (TextUtils.equals("dayrooms", name)) {
                // Each child of dayrooms becomes one Attribute through PriceItemParser. The
                // capacity of 2 is only a starting size.
                List<Attribute> dayrooms = new ArrayList<Attribute>(2);
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    dayrooms.add(PriceItemParser.parsePriceItem(parser));
                }
                hotel.setAttributes(dayrooms);
            } else if (TextUtils.equals("userRanks", name)) {
                // ListParser hands every child of userRanks to RebateInfoParser and collects the
                // results as the amenities.
                ListParser infos = new ListParser(new RebateInfoParser());
                hotel.setAmenities(infos.parseList(parser));
            } else if (TextUtils.equals("isEnableOrder", name)) {
                hotel.setSelectState(Short.parseShort(readText(parser)));
            } else if (TextUtils.equals("activityinfo", name)) {
            	// The activityinfo fields are gathered into one HotelInfo, which is stored as the
            	// sort option once its end tag is reached. The icon text passes through
            	// HotelInfo.toResizedImageUrl before it becomes the logo.
            	HotelInfo info=new HotelInfo();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (TextUtils.equals("detailicon", parser.getName())) {
                    	info.setLogo(HotelInfo.toResizedImageUrl(readText(parser)));
                    } else if (TextUtils.equals("detailcontext", parser.getName())) {
                        info.setCover(readText(parser));
                    } else {
                        skipElement(parser); // skip over it
                    }
                }
                hotel.setSortOption(info);
            }else if (TextUtils.equals("register", name)) {
                // The map is attached before it is filled, so entries added in the loop appear on
                // the hotel. An empty register leaves an empty map.
                Map<String, String> map = new HashMap<String, String>();
                hotel.setExtras(map);
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    // Only info elements with at least two attributes are kept; each maps its
                    // first attribute's value to its second's. readText then consumes the
                    // element's content. A duplicate first value overwrites the earlier entry.
                    if (TextUtils.equals("info", parser.getName()) && parser.getAttributeCount() >= 2) {
                        map.put(parser.getAttributeValue(0), parser.getAttributeValue(1));
                        readText(parser);
                    } else {
                        skipElement(parser); // skip over it
                    }
                }
            } else {
                skipElement(parser); // skip over it
            }
        }
        return hotel;
    }
}
