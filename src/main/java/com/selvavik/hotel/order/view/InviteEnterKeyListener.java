package com.selvavik.hotel.order.view;

import android.view.KeyEvent;
import android.view.View;

final class InviteEnterKeyListener implements View.OnKeyListener
{

    InviteEnterKeyListener(MyInviteActivity myInviteActivity)
    {
        this.activity = myInviteActivity;
    }

    /**
     * Handles the enter key being released.
     */
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean result = true;
        // Action 1 is ACTION_UP and 66 is KEYCODE_ENTER, so confirmReferralCode runs once per press. Only
        // that event is consumed.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            activity.confirmReferralCode();
        }
        else
        {
            result = false;
        }
        return result;
    }

    final MyInviteActivity activity;

}
