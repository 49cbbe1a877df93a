/*
 * City list row with public fields: type tells whether the strings describe a header or a city,
 * and nothing here checks them.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

/**
 * A row of the city list: an index letter (header) or a city with its position as text.
 */
public final class MenuItem2 implements Serializable {
    public String imageUrl;
    public String title;
    public String subtitle;
    public String url;
    public ListItemType type;
}
