/*
 * Negative button of the no-invite-code dialog. Its onClick override only dismisses the dialog;
 * onConfirm is left empty.
 */
package com.selvavik.hotel.order.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ConfirmClickListener;

final class LaterAction extends ConfirmClickListener {
          LaterAction(BindInviteCodeCallback owner) {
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
