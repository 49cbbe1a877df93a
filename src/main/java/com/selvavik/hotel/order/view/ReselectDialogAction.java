/*
 * Button action for the retry prompt after a failed invite code bind. Its onClick override just
 * dismisses the dialog and returns to the screen.
 */
package com.selvavik.hotel.order.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ConfirmClickListener;

final class ReselectDialogAction extends ConfirmClickListener {
        ReselectDialogAction(BindInviteCodeCallback owner) {
        this.owner = owner;
      }

      @Override
      public void onConfirm() {

      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
      final BindInviteCodeCallback owner;
    }
