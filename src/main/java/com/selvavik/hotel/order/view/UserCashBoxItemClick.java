/*
 * Tapping a cash detail row opens a ShareHelper dialog that offers SMS only. The
 * usercashbox_notice_friend string is used as both the SMS text and the link. The tapped
 * CountedName is only checked for null; its contents are not used.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import android.widget.AdapterView;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.model.CountedName;
import com.selvavik.hotel.utility.ShareHelper;

final class UserCashBoxItemClick implements android.widget.AdapterView.OnItemClickListener {
    final UserCashBox box;

    UserCashBoxItemClick(UserCashBox userCashBox) {
        box = userCashBox;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Any exception while reading the item or showing the dialog is caught and ignored, so the
        // tap then does nothing.
        try {
            CountedName item = (CountedName) adapterview.getAdapter().getItem(i);
            if (item != null) {
                ShareHelper sharehelper = new ShareHelper(box);
                sharehelper.linkUrl = sharehelper.smsText = box.getString(R.string.usercashbox_notice_friend);
                sharehelper.wechatShareType = 1;
                sharehelper.setItems(new String[] {
                    "分享到短信"
                });
                sharehelper.showDialog(false);
            }
        } catch (Exception ignored) {
        }
    }

}
