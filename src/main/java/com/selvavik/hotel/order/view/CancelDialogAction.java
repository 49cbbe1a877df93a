/*
 * Negative button action for the dialog shown after a special code is set. Confirming only
 * dismisses the dialog it was built with.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class CancelDialogAction extends ConfirmClickListener {
          CancelDialogAction(SetSpecialCodeCallback owner, DialogHelper dialog) {
          this.owner = owner;
          this.dialog = dialog;
        }

        @Override
        public void onConfirm() {
          dialog.dismiss();
        }
        final DialogHelper dialog;
        final SetSpecialCodeCallback owner;
      }
