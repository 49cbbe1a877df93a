/*
 * After an order-reminder fetch, whatever its outcome, drops the fired date's entry and expired
 * dates, then arms the alarm for the earliest remaining date.
 */
package com.selvavik.hotel.push;

public final class OrderMsgCallback implements FetchCallback {
  String orderIn;

  public OrderMsgCallback(String orderIn) {
    this.orderIn = orderIn;
  }

  @Override
  public final void onComplete(boolean succ) {
    OrderMsgManager.updateOrderCount(this.orderIn, true);
    String target = OrderMsgManager.purgeOrders();
    OrderMsgManager.scheduleOrderAlarm(target);
  }
}
