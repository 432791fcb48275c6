/*
 * Describes the delivery of one textbook: a numeric status with its display text, an id, the card
 * code it belongs to, the textbook name, a GSAddress for delivery, and a flag the screen uses to
 * mark textbook classes.
 */
package soldador.com.jion.studentapp.bean;

import com.soldador.base.entity.GSAddress;

/**
 * 物流信息实体类
 */
public class DeliverInfoEntity {

    /**
     * DeliverStatus : 1
     * Id : 112
     * DeliverStatusText : 已配货
     * CardCode : hQ9IHZ07nHNxxUy5hGElEuv1PLQmyLqzj2vJ4IYTJi0=
     * TextbookName : 五年级 上 全一册 数学
     */

    private int DeliverStatus;
    /**
     * Id is a boxed Integer, unlike the int DeliverStatus, so Id can be null when absent while
     * DeliverStatus falls back to 0.
     */
    private Integer Id;
    private String DeliverStatusText;
    private String CardCode;
    /**
     * TextbookName is public and also has accessors, so it can be read or written directly without
     * going through getTextbookName.
     */
    public String TextbookName;
    private GSAddress DeliveryAddress;

    /**
     * IsTextbookClass has no accessors and defaults to false, so it can only be set and read as a
     * public field.
     */
    public boolean IsTextbookClass; // 新增属性,用作界面上 教材课程判断

    public int getDeliverStatus() {
        return DeliverStatus;
    }

    public void setDeliverStatus(int deliverStatus) {
        DeliverStatus = deliverStatus;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getDeliverStatusText() {
        return DeliverStatusText;
    }

    public void setDeliverStatusText(String deliverStatusText) {
        DeliverStatusText = deliverStatusText;
    }

    public String getCardCode() {
        return CardCode;
    }

    public void setCardCode(String cardCode) {
        CardCode = cardCode;
    }

    public String getTextbookName() {
        return TextbookName;
    }

    public void setTextbookName(String textbookName) {
        TextbookName = textbookName;
    }

    public GSAddress getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(GSAddress deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

}
