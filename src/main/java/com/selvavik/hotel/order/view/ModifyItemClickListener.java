/*
 * Click handler that leaves the edit screen through ModifyItemActivity.exit, without saving or
 * setting a result here.
 */
package com.selvavik.hotel.order.view;

import android.view.View;

final class ModifyItemClickListener implements View.OnClickListener
{

    ModifyItemClickListener(ModifyItemActivity modifyItemActivity)
    {
    this.activity = modifyItemActivity;
    }


    @Override
    public final void onClick(View view)
    {
        activity.exit();
    }

    final ModifyItemActivity activity;

}
