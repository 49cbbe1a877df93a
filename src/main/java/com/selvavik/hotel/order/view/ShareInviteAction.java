/*
 * Positive button of the share prompt shown after invite info loads. Confirming starts the
 * activity's share-with-money flow.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;

final class ShareInviteAction extends ConfirmClickListener {
      ShareInviteAction(InviteInfoCallback owner) {
        this.owner = owner;
      }

      @Override
      public void onConfirm() {
        owner.activity.shareWithMoney();
      }

      final InviteInfoCallback owner;
    }
