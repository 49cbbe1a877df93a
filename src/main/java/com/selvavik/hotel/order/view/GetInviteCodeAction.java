/*
 * Positive button of the no-invite-code dialog. Its onClick override shares the invite link and
 * then dismisses the dialog; onConfirm is left empty.
 */
package com.selvavik.hotel.order.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ConfirmClickListener;

final class GetInviteCodeAction extends ConfirmClickListener {
          GetInviteCodeAction(BindInviteCodeCallback owner) {
          this.owner = owner;
        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
          owner.activity.shareInviteLink();
          dialog.dismiss();
        }
        final BindInviteCodeCallback owner;
      }
