/*
 * Holds one delivery booking's details as public fields: ids, carrier code, waybill number,
 * appointment time, cancel flag, status, sender and delivery addresses, and logistics entries. The
 * setters replace a null argument with an empty address or list. The field initializers give the
 * same non-null defaults, so callers can read nested fields such as an address's contact without a
 * null check.
 */
package com.allerex.yjzx2017.controller.delivery.bean;

import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyWaitPickBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeliveryInfoBean implements Serializable {

    public String id;
    public int express_company;
    public String express_waybillNo;
    public String express_appointment_time;
    public int is_can_cancel;
    public String created_at;
    public int express_order_status;
    public String express_order_id;


    public SendAddress express_send_address = new SendAddress();
    public SendAddress express_delivery_address = new SendAddress();
    public List<AskBuyWaitPickBean.LogInfo> logistics_info = new ArrayList<>();

    public void setExpress_send_address(SendAddress express_send_address) {
        this.express_send_address = express_send_address == null ? new SendAddress() : express_send_address;
    }

    public void setExpress_delivery_address(SendAddress express_delivery_address) {
        this.express_delivery_address = express_delivery_address == null ? new SendAddress() : express_delivery_address;
    }

    public void setLogistics_info(List<AskBuyWaitPickBean.LogInfo> logistics_info) {
        this.logistics_info = logistics_info == null ? new ArrayList<>() : logistics_info;
    }



    /**
     * Serializable like the outer bean, so address instances travel with it when the bean is
     * serialized.
     */
    public static class SendAddress implements Serializable {
       public String express_id;
       public String province;
       public String city;
       public String county;
       public String address;
       public String contact;
       public String mobile;
    }

    public static class Logic {
        public String time;
        public String content;
    }

}
