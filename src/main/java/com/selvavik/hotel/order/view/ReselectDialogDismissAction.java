/*
 * Button action for the prompt shown when setting a special code fails. Its onClick override only
 * dismisses the dialog, and onConfirm does nothing.
 */
package com.selvavik.hotel.order.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ConfirmClickListener;

final class ReselectDialogDismissAction extends ConfirmClickListener {
        ReselectDialogDismissAction(SetSpecialCodeCallback owner) {
        this.owner = owner;
      }

      @Override
      public void onConfirm() {

      }

      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
      final SetSpecialCodeCallback owner;
    }
