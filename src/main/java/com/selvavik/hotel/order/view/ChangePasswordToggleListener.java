package com.selvavik.hotel.order.view;

import android.widget.CompoundButton;

final class ChangePasswordToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final ChangePasswordActivity activity;

    ChangePasswordToggleListener(ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.newPasswordInput.setInputType(144);
            activity.oldPasswordInput.setInputType(144);
        } else {
            activity.newPasswordInput.setInputType(129);
            activity.oldPasswordInput.setInputType(129);
        }
    }

}
