package com.selvavik.hotel.order.view;

import android.view.View;

final class ModifyItemSaveClickListener implements View.OnClickListener
{

    ModifyItemSaveClickListener(ModifyItemActivity modifyItemActivity)
    {
    this.activity = modifyItemActivity;
    }


    @Override
    public final void onClick(View view)
    {
        // Submits only when validateInput passes; invalid input leaves the screen as it is.
        if(activity.validateInput())
        {
            activity.submit();
            
        }
    }

    final ModifyItemActivity activity;

}
