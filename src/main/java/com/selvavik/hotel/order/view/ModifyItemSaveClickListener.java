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
        // Submits only when checkInput passes; invalid input leaves the screen as it is.
        if(ModifyItemActivity.checkInput(activity))
        {
            activity.submit();
            
        }
    }

    final ModifyItemActivity activity;

}
