/*
 * Checks that the invite screen and the QR screen draw QR codes whose decoded text is the expected
 * link, and that a long press writes the invite code to external storage as a PNG. Every check
 * turns the image into an int array of packed RGB pixels and hands it to one shared ZXing decode.
 * It does this whether the pixels come from an Android Bitmap on screen or from the saved file
 * read back through ImageIO.
 */
package com.selvavik.hotel.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvavik.hotel.order.view.MyInviteActivity;
import com.selvavik.hotel.order.view.QRActivity;
import com.selvavik.hotel.order.view.R;

public class QrCodeTest extends InviteTestBase {

    @Test
    public void inviteQrEncodesTheLinkAndIsSavedOnLongPress() throws Exception {
        seedUsers();
        // The inviter's code ZS888 is bound first and the user's own code LS666 second; the link
        // in the QR code must carry only the own code.
        post("/hotel/heyi/setreferee", LI, "654321", "moneyCode=ZS888");
        post("/hotel/heyi/setmoneycode", LI, "654321", "moneyCode=LS666");
        login(LI, "654321");
        MyInviteActivity invite = openInvite();

        ImageView qr = (ImageView) invite.findViewById(R.id.qrImg);
        assertTrue(qr.isShown());
        assertEquals("http://h.hotelapp.example?mc=LS666", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // The long press goes to the enclosing qrCodeView, not to qrImg. The dialog's message must
        // name the absolute path of the saved file, and that file is decoded again to prove the
        // written PNG holds the same link.
        invite.findViewById(R.id.qrCodeView).performLongClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "hotelmanager/qrCode.png");
        assertEquals("您的二维码已经保存在" + saved.getAbsolutePath(), message(dialog()));
        assertEquals("http://h.hotelapp.example?mc=LS666", decode(ImageIO.read(saved)));
    }

    @Test
    public void qrScreenShowsItsContent() throws Exception {
        // QRActivity encodes whatever string arrives in the content extra, so the decoded text
        // must equal it exactly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRActivity.class).putExtra("content", "http://h.hotelapp.example?mc=ZS888");
        QRActivity screen = Robolectric.buildActivity(QRActivity.class, intent).setup().get();
        ImageView qr = (ImageView) screen.findViewById(R.id.qrImg);
        assertEquals("http://h.hotelapp.example?mc=ZS888", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills row by row with a stride equal to the width, so a 200×200 bitmap gives
        // 40,000 ints in the same layout that getRGB produces for the saved file.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return decode(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }

    /** The saved file, read back by the JDK. */
    private static String decode(BufferedImage image) throws Exception {
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        return decode(image.getWidth(), image.getHeight(), pixels);
    }

    private static String decode(int width, int height, int[] pixels) throws Exception {
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // HybridBinarizer thresholds the luminance locally before the reader looks for a code. The
        // reader throws if it finds none, which fails the test instead of returning a null text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
