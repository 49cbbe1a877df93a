package com.selvavik.hotel.order.view;

import android.view.KeyEvent;
import android.view.View;

final class InviteSendKeyListener implements View.OnKeyListener
{

    InviteSendKeyListener(MyInviteActivity myInviteActivity)
    {
        this.activity = myInviteActivity;
    }

    /**
     * Handles the enter key being released.
     */
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean result = true;
        // Same release-of-Enter test as InviteEnterKeyListener, but it triggers confirmSelfCode. Other
        // keys pass through unconsumed.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            activity.confirmSelfCode();
        }
        else
        {
            result = false;
        }
        return result;
    }

    final MyInviteActivity activity;

}
