/*
 * Runnable that starts HotelActivity from Main, applies a fade transition, and finishes Main.
 */
package com.selvavik.hotel.order.view;

import android.content.Intent;

import com.selvavik.hotel.utility.ActivityTransitions;

class MainToHotelRunnable implements Runnable
{
    final Main main;

    MainToHotelRunnable(Main main)
    {
        this.main = main;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(main, HotelActivity.class);
        main.startActivity(intent);
        // The transition is set right after startActivity so it applies to this switch.
        ActivityTransitions.overrideTransition(main, R.anim.activity_alphashow,
                                               R.anim.activity_alpha_left_dismiss);
        // Finishing removes Main from the back stack, so pressing back does not return to it.
        main.finish();
    }
}
