/*
 * Confirm callback for the saved-QR dialog that only dismisses it. It also holds the
 * QrCodeLongClickListener that created it.
 */
package com.selvavik.hotel.order.view;

import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;

final class SaveQrDialogCallback extends ConfirmClickListener
{
    final DialogHelper dialog;
    final QrCodeLongClickListener owner;
    
    SaveQrDialogCallback(QrCodeLongClickListener owner, DialogHelper dialog){
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public void onConfirm()
    {
        dialog.dismiss();
    }
}
