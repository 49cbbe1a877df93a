/*
 * The two kinds of map movement: panning and zooming.
 */
package com.selvavik.hotel.order.view;

enum MapMoveType {
    PAN,
    ZOOM
}
