/*
 * Handles a choice from a dialog that lists map apps. The chosen index selects a ResolveInfo from
 * resolveInfos, so the dialog's items must be in the same order as that list. The chosen app's
 * package decides which of the prepared addresses is opened, and the dialog is dismissed
 * afterwards.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.selvavik.hotel.widget.ToastUtil;

import java.net.URISyntaxException;
import java.util.List;

/**
 * 地图应用点击事件
 */
final class MapAppClickListener implements DialogInterface.OnClickListener
{
    final List              resolveInfos;
    final String            mapUrl;
    final Activity         activity;
    final String            baiduIntentUri;
    final String            webUrl;

    MapAppClickListener(List resolveInfos, String mapUrl, 
    		                            Activity activity, String baiduIntentUri, String webUrl)
    {
        this.resolveInfos = resolveInfos;
        this.mapUrl = mapUrl;
        this.activity = activity;
        this.baiduIntentUri = baiduIntentUri;
        this.webUrl = webUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ResolveInfo info = (ResolveInfo)resolveInfos.get(which);
        String pack = info.activityInfo.packageName;
        // The package com.google.android.apps.maps gets mapUrl, pinned to that package with
        // setPackage.
        if (TextUtils.equals("com.google.android.apps.maps", pack))
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
            intent.setPackage(pack);
            activity.startActivity(intent);
        }
        else if (TextUtils.equals("com.baidu.BaiduMap", pack))
        {
            Intent intent = null;
            try
            {
                // baiduIntentUri is parsed as a full intent URI rather than a plain data address.
                // If parsing fails, nothing is launched but the dialog still closes.
                intent = Intent.getIntent(baiduIntentUri);
            }
            catch (URISyntaxException e)
            {
                e.printStackTrace();
            }
            if (intent != null)
            {
                try
                {
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // Shown when no activity handles the intent; it tells the user that the
                    // installed map app's version doesn't support this yet.
                    ToastUtil.makeToast(activity, "对不起，您的百度地图版本还不支持~").show();
                }
            }
        }
        else
        {
            // Any other app receives webUrl as a view intent limited to its package.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            intent.setPackage(pack);
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
