/*
 * Long-click handler that saves the invite QR bitmap as a PNG in a hotelmanager folder on external
 * storage. After saving, it shows a dialog with the file path, which SaveQrDialogCallback closes.
 */
package com.selvavik.hotel.order.view;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.selvavik.hotel.widget.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;

final class QrCodeLongClickListener implements View.OnLongClickListener 
{
    QrCodeLongClickListener(MyInviteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        // With no bitmap, nothing is saved, but the long click is still consumed.
        if(activity.qrBitmap != null)
        {
            // If any step throws, the empty catch block runs and the dialog is not shown.
            try
            {

                // mkdirs also creates missing parent folders. Because the file name is fixed, each
                // save overwrites the previous file.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/hotelmanager";
                File saveDir = new File(path);
                
                if(!saveDir.exists()) {
                    saveDir.mkdirs();
                }

                File file = new File(path,"qrCode.png");

                if(!file.exists()) {
                    file.createNewFile();
                }
                // The quality value of 100 is ignored for PNG, which is lossless.
                activity.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                
                DialogHelper dialog = new DialogHelper(activity, (byte) 0);
                dialog.setMessage("您的二维码已经保存在"+file.getAbsolutePath());
                dialog.setPositiveButton("知道了", new SaveQrDialogCallback(this, dialog));
                dialog.show();
            }catch (Exception e) {
            }
        }
        // Returning true consumes the long press in every case.
        return true;
    }

    final MyInviteActivity activity;

}
