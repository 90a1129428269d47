/*
 * Holds the summary of one booking as the list adapter reads it: id, carrier code, creation time,
 * status and two short addresses. The address setters turn null into an empty SendAddress,
 * matching the field initializers, so the adapter's reads of contact and province find an address
 * object.
 */
package com.allerex.yjzx2017.controller.delivery.bean;

public class DeliveryListBean {

    public String id;
    public int express_company;
    public String created_at;
    public int express_order_status;
    public SendAddress express_send_address = new SendAddress();
    public SendAddress express_delivery_address = new SendAddress();

    public void setExpress_send_address(SendAddress express_send_address) {
        this.express_send_address = express_send_address == null ? new SendAddress() : express_send_address;
    }

    public void setExpress_delivery_address(SendAddress express_delivery_address) {
        this.express_delivery_address = express_delivery_address == null ? new SendAddress() : express_delivery_address;
    }

    public static class SendAddress{
         public String contact;
         public String province;
         public String express_id;
         public String mobile;
    }


}
