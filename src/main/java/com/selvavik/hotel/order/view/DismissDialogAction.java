/*
 * Negative button action of the share prompt shown after invite info loads. Confirming only
 * dismisses the dialog passed in and leaves the screen as it is.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class DismissDialogAction extends ConfirmClickListener {
        DismissDialogAction(InviteInfoCallback owner, DialogHelper dialog) {
        this.owner = owner;
        this.dialog = dialog;
      }

      @Override
      public void onConfirm() {
        dialog.dismiss();
      }
      final DialogHelper dialog;
      final InviteInfoCallback owner;
    }
