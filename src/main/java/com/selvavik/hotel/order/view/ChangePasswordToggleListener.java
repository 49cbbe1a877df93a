/*
 * Switches both password fields between visible and masked text as the show-password check box
 * changes, so the old and new password always share one mode.
 */
package com.selvavik.hotel.order.view;

import android.text.InputType;
import android.widget.CompoundButton;

final class ChangePasswordToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final ChangePasswordActivity activity;

    ChangePasswordToggleListener(ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD is what makes a field
            // mask its characters.
            activity.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

}
