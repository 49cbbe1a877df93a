/*
 * Positive button of the dialog shown after a special code is set. It dismisses that dialog first,
 * then starts the activity's share-with-money flow.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class StartEarnAction extends ConfirmClickListener {
          StartEarnAction(SetSpecialCodeCallback owner, DialogHelper dialog) {
          this.owner = owner;
          this.dialog = dialog;
        }

        @Override
        public void onConfirm() {
          dialog.dismiss();
          owner.activity.shareWithMoney();
        }
        final DialogHelper dialog;
        final SetSpecialCodeCallback owner;
      }
