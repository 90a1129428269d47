/*
 * Holds a courier pickup record with its express status, appointment and tracking fields. It has a
 * send address, a delivery address, the goods being shipped and a list of logistics steps. Each
 * object and list field starts non-null, and its setter replaces a null argument with a new empty
 * instance. Code that reads these fields after construction or after a setter can use them without
 * null checks.
 */
package com.allerex.yjzx2017.controller.askbuy.bean;

import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.delivery.bean.DeliveryInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 等待快递公司来取件类
 */

public class AskBuyWaitPickBean implements Serializable {
    public String remark, express_last_status_name, entrust_unique, express_add_time, express_number, express_appointment_time;
    public int express_status, express_delivery_method;
    /**
     * Both addresses reuse DeliveryInfoBean.SendAddress, so the sender and the receiver have the
     * same shape.
     */
    public DeliveryInfoBean.SendAddress express_send_address = new DeliveryInfoBean.SendAddress();
    public DeliveryInfoBean.SendAddress express_delivery_address = new DeliveryInfoBean.SendAddress();
    public List<BigSellUpIngBean> product_goods = new ArrayList<>();
    /**
     * Logistics steps are stored in the order received; nothing here sorts them by time.
     */
    public List<LogInfo> logistics_info = new ArrayList<>();
    public String express_total;

    public void setExpress_send_address(DeliveryInfoBean.SendAddress express_send_address) {
        if (express_send_address == null) express_send_address = new DeliveryInfoBean.SendAddress();
        this.express_send_address = express_send_address;
    }

    /**
     * Replaces a null address with an empty one, the same as the send-address setter.
     */
    public void setExpress_delivery_address(DeliveryInfoBean.SendAddress express_delivery_address) {
        if (express_delivery_address == null)
            express_delivery_address = new DeliveryInfoBean.SendAddress();
        this.express_delivery_address = express_delivery_address;
    }

    /**
     * A null argument becomes an empty list, so a record with no tracking yet shows no steps
     * instead of failing.
     */
    public void setLogistics_info(List<LogInfo> logistics_info) {
        if (logistics_info == null) logistics_info = new ArrayList<>();
        this.logistics_info = logistics_info;
    }

    /**
     * Replaces null with an empty list of BigSellUpIngBean entries.
     */
    public void setProduct_goods(List<BigSellUpIngBean> product_goods) {
        if (product_goods == null) product_goods = new ArrayList<>();
        this.product_goods = product_goods;
    }

    /**
     * One tracking step, with its time, content, code and a first status name, all kept as
     * strings.
     */
    public static class LogInfo implements Serializable {
        public String time, content, code, firstStatusName;
    }
}
