/*
 * Six callbacks a host implements for an order list: a refresh flag, cancel, and pay with cost,
 * time and type details. The others are delivery and onCheckOrderHt lookups and a click on a whole
 * GSOrderList row.
 */
package soldador.com.jion.inter;

import soldador.com.jion.studentapp.bean.GSOrderList;

public interface MyOrderListClickListener {
    void refreshList(boolean isMyOrder);
    void onCancel(String orderID, String orderNo);
    void onPay(String orderID, String orderNo, String payCost, long lasTime, String orderTypeLabel,boolean isPartPaymentOrder, String order, int channelType, int mainOrderType);
    void onCheckDelivery(String orderNo, String orderTypeLabel);
    void onCheckOrderHt(String orderID, String channelId, int mainOrderType, int orderStatus);
    void onOrderItemClick(GSOrderList orderList);
}
