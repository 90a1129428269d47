/*
 * Pairs a shipping address with the list of AskBuyManagerBean records to send. Both fields start
 * non-null, and the setters replace null with empty objects.
 */
package com.allerex.yjzx2017.controller.askbuy.bean;

import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddressListBean;

import java.util.ArrayList;
import java.util.List;

public class AskBuySendInfoBean {

    public BigSellAddressListBean ship_address = new BigSellAddressListBean();
    public List<AskBuyManagerBean> entrust_record_list = new ArrayList<>();

    /**
     * A null list becomes an empty one, so code can count or loop over the records safely.
     */
    public void setEntrust_record_list(List<AskBuyManagerBean> entrust_record_list) {
        if (entrust_record_list == null) entrust_record_list = new ArrayList<>();
        this.entrust_record_list = entrust_record_list;
    }

    public void setShip_address(BigSellAddressListBean ship_address) {
        if (ship_address == null) ship_address = new BigSellAddressListBean();
        this.ship_address = ship_address;
    }
}
