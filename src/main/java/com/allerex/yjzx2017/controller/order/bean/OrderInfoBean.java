package com.allerex.yjzx2017.controller.order.bean;

import com.allerex.yjzx2017.controller.wine.bean.WineDefaultAddressBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order detail. list and delivery_address start non-null, and their setters keep them so.
 */
public class OrderInfoBean implements Serializable {
    public String oid;//订单id
    public String out_trade_no;//交易流水号
    public int    c_p;//初始应付 --实付:initial_price
    public int    price;//实付金额
    public int    co;//优惠
    public int    gold_bean;//金币
    public int    pay_status;//支付状态---0未支付 1已支付(待收货) 2退款中 3退款完成 4退款失败 5待发货
    public int    type;//订单类型---0—无需收货-已完成 1—待发货 2—待收货 3—待开团 4—已完成 5—已失败
    public int    third_pay_type;//支付方式：1微信 2支付宝
    public int    expired_seconds;//过期时间（倒计时）
    public String expired_at;//过期时间
    public String created_at;//创建时间
    public String payed_at;//支付时间
    public List<OrderItemBean> list = new ArrayList<>();//订单列表
    /**
     * The setter replaces null with an empty bean, so "no address" has to be judged from the
     * bean's contents, not a null check.
     */
    public WineDefaultAddressBean delivery_address = new WineDefaultAddressBean();//地址信息---为空不展示地址


    public OrderInfoBean() {
    }

    public void setDelivery_address(WineDefaultAddressBean delivery_address) {
        this.delivery_address = delivery_address == null ? new WineDefaultAddressBean() : delivery_address;
    }

    public void setList(List<OrderItemBean> list) {
        this.list = list == null ? new ArrayList<OrderItemBean>() : list;
    }
}
