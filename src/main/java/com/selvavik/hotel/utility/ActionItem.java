/*
 * Holds the data for one action entry: a type code, a label, an optional subtitle, integer flags
 * and the click listener to run. All fields are public and set through one of two constructors.
 */
package com.selvavik.hotel.utility;

import android.view.View;

/**
 * The action item
 * 
 *
 */
public final class ActionItem
{
    public int          itemType;
    public String       label;
    public String       subtitle;
    public int          flags = 0;
    public View.OnClickListener listener;

    /**
     * 构造一个actionItem
     * 
     * @param aItemType : actionItem type
     * @param aLabel : actionItem label
     * @param aListener : actionItem listener
     */
    public ActionItem(int aItemType, String aLabel, View.OnClickListener aListener)
    {
        itemType = aItemType;
        label = aLabel;
        listener = aListener;
    }
    
    /**
     * Fills every field. The three-argument form leaves subtitle null and flags at 0.
     */
    public ActionItem(int aItemType, String aLabel, View.OnClickListener aListener, int aFlag, String subtitle)
    {
        itemType = aItemType;
        label = aLabel;
        listener = aListener;
        flags = aFlag;
        this.subtitle = subtitle;
    }
}
