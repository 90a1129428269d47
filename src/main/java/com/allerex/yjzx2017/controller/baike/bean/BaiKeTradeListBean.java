/*
 * Groups three trade lists whose element types come from other packages. Each list starts empty,
 * and since there are no setters, a null assigned to a field stays null.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyListBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.necer.bean.Special;

import java.util.ArrayList;
import java.util.List;

public class BaiKeTradeListBean {

    //auction为启拍列表
    public List<Special> auction = new ArrayList<>();
    //mall 为大卖正在进行列表
    public List<BigSellUpIngBean> mall = new ArrayList<>();
    //ask_buy 为向购正在买列表
    public List<AskBuyListBean> ask_buy = new ArrayList<>();

}
