package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 再次选中已选项时取消选中的RadioGroup
 *
 */

public class MyRadioGroup extends RadioGroup
{
    int         checkedId;
    IndexCallback checkListener;

    public MyRadioGroup(Context context,AttributeSet attrs)
    {
        super(context,attrs);
    }

    /**
     * check(-1) is ignored. A different id unchecks the stored one first, then checks the new one.
     * The stored id again unchecks its button and clears the stored id.
     */
    @Override
    public void check(int id)
    {
        if (id != -1) {
            if (id == checkedId) {
                setChildChecked(checkedId,false);
                updateCheckedId(-1);
            }
            else {
                if (checkedId != -1) setChildChecked(checkedId,false);
                setChildChecked(id,true);

                updateCheckedId(id);
            }
        }
    }

    private void updateCheckedId(int id)
    {
        checkedId = id;

    }

    /**
     * Ids that are missing, or that do not belong to a RadioButton, are ignored.
     */
    private void setChildChecked(int id,boolean checked)
    {
        View checker = findViewById(id);
        if (checker != null && checker instanceof RadioButton) {
            ((RadioButton)checker).setChecked(checked);
        }
    }

}
