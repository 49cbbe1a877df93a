/*
 * Calls DataConfig.hotelService directly against AppTestBase's server and checks how it refuses
 * three kinds of request. These are a wrong password, a wrong SMS code, and another user's order.
 * The session lives only in DataConfig's static sessionId and sessionKey: signIn sets them without
 * a request, and the @After method clears them so no test inherits a login. device runs before
 * each test, so requests carry the device information.
 */
package com.selvavik.hotel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.data.AppInitializer;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.HotelBrief;

/**
 * The backend's refusals as the app's own client (HotelApiImpl, as HotelApp joins it) receives them.
 */
public class BackendRefusalTest extends AppTestBase {

    @Before
    public void device() {
        AppInitializer.initDeviceInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        DataConfig.sessionId = null;
        DataConfig.sessionKey = null;
    }

    static void signIn(String phone, String password) {
        DataConfig.sessionId = phone;
        // The password is used as the session key, so the next call is signed with it.
        DataConfig.sessionKey = password;
    }

    static HotelBrief newUser(String phone, String password) {
        HotelBrief user = new HotelBrief();
        // The phone number goes through setCity and the password through setPhone. A later signIn
        // with that pair works, so register sends them in these fields.
        user.setCity(phone);
        user.setPhone(password);
        return user;
    }

    @Test
    public void wrongPasswordIsRefusedAsExpiredLogin() {
        signIn("13800138000", "654321");
        try {
            DataConfig.hotelService.getPersonalInfo();
            fail();
        } catch (LoginExpiredException e) {
            // A wrong password comes back as a LoginExpiredException with code 13, the same
            // exception a signed-out session gets.
            assertEquals(13, e.code);
        }
        signIn("13800138000", "123456");
        // A result code of 1 marks success, after the right password replaces the wrong one.
        assertEquals(1, DataConfig.hotelService.getPersonalInfo().getCode());
    }

    @Test
    public void wrongSmsCodeRegistersNobody() {
        // The SMS code is sent to the server only, so the test reads it from the server's record.
        assertEquals(1, DataConfig.hotelService.phoneAuth("13900001111", "1", "").getCode());
        String code = server.lastCode("13900001111");
        // This picks a code that can never equal the real one: 1111 if the real code is 0000, and
        // 0000 otherwise.
        String wrong = "0000".equals(code) ? "1111" : "0000";

        // Type 0 is the refusal and type 1 the registration, both with the same phone and
        // password.
        assertEquals(0, DataConfig.hotelService.register(newUser("13900001111", "pw1111"), wrong).getType());
        assertEquals(1, DataConfig.hotelService.register(newUser("13900001111", "pw1111"), code).getType());
    }

    @Test
    public void anotherUsersOrderIsNotFound() {
        signIn("13800138000", "123456");
        BookingRequest order = new BookingRequest();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        order.setHotelId("00112345");
        order.setRmType("DR01");
        order.setArrDate(day.format(new Date()));
        order.setDepDate(day.format(new Date(System.currentTimeMillis() + 86400000L)));
        order.setGstName("张三");
        order.setMobile("13800138000");
        // createOrder returns the new order's id in its title field.
        String orderId = DataConfig.hotelService.createOrder(order).getTitle();
        assertEquals(1, DataConfig.hotelService.getOrderDetail(orderId).getStatus());

        DataConfig.hotelService.phoneAuth("13900002222", "1", "");
        DataConfig.hotelService.register(newUser("13900002222", "pw2222"), server.lastCode("13900002222"));
        signIn("13900002222", "pw2222");
        BookingRequest other = DataConfig.hotelService.getOrderDetail(orderId);
        // The second user's lookup of the first user's order comes back with a status other than
        // 1, and the order-number field holds the server's 订单不存在 message.
        assertNotEquals(1, other.getStatus());
        assertEquals("订单不存在", other.getOrderNo());
    }
}
