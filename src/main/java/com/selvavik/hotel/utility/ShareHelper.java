/*
 * Collects share content in public fields and shows a list dialog whose taps ShareClickListener
 * routes by the index fields. Callers fill the fields, optionally call setItems to choose channels
 * and recompute indices, then call show or showDialog. show also screenshots the activity and
 * saves the image in the background through PrepareShareTask, which calls back into saveCapture.
 * loadThumbnail and setThumbnail store PNG bytes in thumbnailBytes; captureScreen returns the same
 * cropped, scaled screenshot without saving it.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.Choice;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.widget.DialogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class ShareHelper {

    /**
     * Used to build the dialog, as the activity when a capture is requested, and by
     * ShareClickListener to start the share screens.
     */
    Context context;
    public String shareTitle = "";
    public Bitmap bitmap = null;
    /**
     * PNG bytes passed to WeChat as they are; stays null until loadThumbnail or setThumbnail
     * succeeds.
     */
    public byte[] thumbnailBytes = null;
    public String linkUrl = "";
    public String baseUrl = "";
    public String smsText = "";
    public String weiboText = "";
    public String title = "分享";
    /**
     * customItems holds the labels shown, and items holds the labels the indices were computed
     * from. setCustomItems changes only the labels, so taps still map through the existing index
     * fields.
     */
    public String[] customItems;
    public String[] items;
    public String extraText = "";
    public String extraUrl;
    public String imageUrl = "";

    public String caption;
    private String hint = "";

    /**
     * Read by ShareClickListener: 0 shares a link built from baseUrl, 1 shares linkUrl as text, 2
     * shares bitmap, and any other value shares nothing.
     */
    public int wechatShareType = 0;
    public int momentsShareType = 0;

    /**
     * The defaults match defaultItems for Weibo (0) and SMS (1). The default dialog has only two
     * rows, so positions 2 and 3 are never tapped in it.
     */
    int weiboIndex = 0; //微博序号
    int smsIndex = 1; //短信序号
    int wechatIndex = 2; //微信 好友序号
    int momentsIndex = 3; //微信 朋友圈. 序号

    /**
     * These labels must equal the literals compared in setItems for indices to be found.
     */
    public static final String[] defaultItems = {
            "分享到新浪微博", "分享到短信",
    };

    public Location location;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * 根据 logo 代码加载缩略图
     */
    public final void loadThumbnail(String logoCode) {
        // A null or empty code leaves thumbnailBytes unchanged.
        if (!TextUtils.isEmpty(logoCode)) {
            // A resource id of 0 means no bundled logo matches the leading code, so the else
            // branch falls back to the brand image.
            int redId = LogoUtils.getLogoResourceId(context, LogoUtils.takeLeadingCode(logoCode));

            if (redId != 0) {

                try {
                    Bitmap fullSize = BitmapFactory.decodeResource(context.getResources(), redId);
                    Bitmap logoBitmap = null;

                    if (fullSize != null) {
                        // Scaled to 70×70 pixels without filtering.
                        logoBitmap = Bitmap.createScaledBitmap(fullSize, 70, 70, false);
                    }

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // If decoding gave null, this call throws and the empty catch leaves
                    // thumbnailBytes as it was. PNG ignores the quality value.
                    logoBitmap.compress(CompressFormat.PNG, 100, baos);

                    thumbnailBytes = baos.toByteArray();

                    // The scaled copy is recycled once its bytes have been taken.
                    logoBitmap.recycle();

                } catch (Exception e) {
                }

            } else {
                // Looks up the brand by the same leading code and asks the app cache for a 70×70
                // image keyed by its label.
                Choice choice = HotelApp.chainData.getBrand(LogoUtils.takeLeadingCode(logoCode));
                if (choice != null && !TextUtils.isEmpty(choice.getLabel())) {

                    Bitmap logoBitmap = HotelApp.getInstance().getCache().getScaledBitmap(choice.getLabel(), 70, 70);

                    if (logoBitmap != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        logoBitmap.compress(CompressFormat.PNG, 100, bytes);

                        thumbnailBytes = bytes.toByteArray();
                    }
                }
            }
        }
    }

    /**
     * 设置缩略图
     */
    public final void setThumbnail(Bitmap value) {
        // A null bitmap keeps the previous thumbnail.
        if (value != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            value.compress(CompressFormat.PNG, 100, bytes);

            thumbnailBytes = bytes.toByteArray();
        }
    }

    /**
     * 设置分享选项
     */
    public final void setCustomItems(String[] value) {
        customItems = value;
    }

    /**
     * 设置对话框显示项目.
     */
    public final void setItems(String[] value) {
        // Also makes these the displayed labels. All four indices are reset to -1 and then set
        // from matching labels; a duplicate label takes its last position. value must not be null,
        // because its length is read.
        items = value;
        customItems = value;

        //reset index
        weiboIndex = -1;
        smsIndex = -1;
        wechatIndex = -1;
        momentsIndex = -1;

        for (int i = 0; i < items.length; i++) {

            if (TextUtils.equals("分享到微信", items[i])) {
                wechatIndex = i; //微信 好友序号

            } else if (TextUtils.equals("分享到微信朋友圈", items[i])) {
                momentsIndex = i; //微信 朋友圈. 序号

            } else if (TextUtils.equals("分享到新浪微博", items[i])) {
                weiboIndex = i; //微博序号

            } else if (TextUtils.equals("分享到短信", items[i])) {
                smsIndex = i; //短信序号
            }
        }
    }

	public final void showDialog(boolean isCapture) {

		// The screenshot is taken before the dialog is built and shown, and only when context is
		// an Activity.
		if (isCapture && context instanceof Activity) {
			Activity activity = (Activity) context;
			shareScreenshot(activity);
		}

		DialogHelper builder = new DialogHelper(context, (byte) 0);
		builder.setTitle(title);

		// Custom labels take precedence; otherwise the two default channels are listed.
		if (customItems != null) {
			builder.setItems(customItems, new ShareClickListener(this));
		} else {
			builder.setItems(defaultItems,
					new ShareClickListener(this));
		}
		builder.show();
	}

    /**
     * 打开分享对话框
     */
    public final void show() {
        // Equivalent to showDialog(true), so a screenshot is always attempted.
        showDialog(true);
    }

    /**
     * 从当前界面获取一张截图
     */
    public static Bitmap captureScreen(Activity activity) {
        Bitmap result = null;

        // Returns null when there is no activity, window or decor view, or when the drawing cache
        // yields no bitmap.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {

            View screenView = activity.getWindow().getDecorView();
            screenView.setDrawingCacheEnabled(true);
            screenView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
            screenView.buildDrawingCache();
            //获取屏幕整张图片
            Bitmap bmp = screenView.getDrawingCache();
            if (bmp != null) {
                //去掉状态栏
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The top of the visible frame is taken as the status bar height, and cropping
                // starts below it.
                int statusBarHeight = frame.top;
                int width = bmp.getWidth();
                int height = bmp.getHeight() - statusBarHeight;

                float scaleX;
                float scaleY;

                // A 1080-pixel width with a 1800-pixel cropped height gives a target of 600 ×
                // (int)(1800 × 600 / 1080) = 600 × 1000. Widths of 600 or less keep a scale of 1.
                if (width > 600) {
                    scaleX = 600;
                    scaleY = (int) (height * (scaleX / width));
                } else {
                    scaleX = width;
                    scaleY = height;
                }

                Matrix matrix = new Matrix();
                // The matrix ratios, 600/1080 ≈ 0.556 on both axes in the example, shrink the
                // cropped region while it is copied.
                matrix.postScale(scaleX / width, scaleY / height); //长和宽放大缩小的比例
                result = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height, matrix, false);

                // The view's drawing cache is released after the copy has been made.
                screenView.destroyDrawingCache();
            }
        }
        return result;
    }

    /**
     * Repeats captureScreen's cropping and scaling, then, if a bitmap resulted, hands it to a
     * PrepareShareTask, which saves it and then recycles it.
     */
    public static void shareScreenshot(final Activity activity) {
        Bitmap capture = null;

        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {

            View screenView = activity.getWindow().getDecorView();
            screenView.setDrawingCacheEnabled(true);
            screenView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
            screenView.buildDrawingCache();
            //获取屏幕整张图片
            Bitmap bmp = screenView.getDrawingCache();
            if (bmp != null) {
                //去掉状态栏
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                //获取屏幕宽
                int width = bmp.getWidth();
                //获取屏幕长
                int height = bmp.getHeight() - statusBarHeight;

                float scaleX;
                float scaleY;

                if (width > 600) {
                    scaleX = 600;
                    scaleY = (int) (height * (scaleX / width));
                } else {
                    scaleX = width;
                    scaleY = height;
                }

                Matrix matrix = new Matrix();
                matrix.postScale(scaleX / width, scaleY / height); //长和宽放大缩小的比例
                capture = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height, matrix, false);

                screenView.destroyDrawingCache();
            }
        }

        if (capture != null) {
            // The task takes the capture; it runs with no parameters.
            new PrepareShareTask(activity, capture).execute(new Void[0]);
        }
    }

    /**
     * Writes a JPEG at quality 80 to capture.jpg in the app's internal files directory, replacing
     * any earlier file; failures are ignored.
     */
    public static void saveCapture(Context context, Bitmap capture) {
        try {
            FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), "capture.jpg"));

            capture.compress(CompressFormat.JPEG, 80, fos);

            fos.flush();
            fos.close();

        } catch (Exception e) {
        }
    }
}
