/*
 * Holds a ship-to address and a list of entrust records, each a BigTradeSendBean, the type
 * BigTradeSendInfoAdapter renders. Both setters replace null with an empty address or an empty
 * list.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddressListBean;

import java.util.ArrayList;
import java.util.List;

public class BigTradeSendInfoBean {
    public BigSellAddressListBean ship_address = new BigSellAddressListBean();
    public List<BigTradeSendBean> entrust_record_list = new ArrayList<>();

    public void setShip_address(BigSellAddressListBean ship_address) {
        this.ship_address = ship_address != null ? ship_address : new BigSellAddressListBean();
    }

    public void setEntrust_record_list(List<BigTradeSendBean> entrust_record_list) {
        this.entrust_record_list = entrust_record_list != null ? entrust_record_list : new ArrayList<>();
    }
}
