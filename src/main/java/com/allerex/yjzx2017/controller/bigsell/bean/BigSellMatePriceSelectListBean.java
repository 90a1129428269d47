/*
 * A named option with a string id and a list of goods beans. The list begins empty, and setList
 * replaces a null argument with a new empty list.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigSellMatePriceSelectListBean implements Serializable {

    /**
     * id : null
     * name : 自由价(自己填写参数计算)
     * list : []
     */

    public String id;
    public String name;
    public List<BigSellAddGoodsBean> list = new ArrayList<>();

    public void setList(List<BigSellAddGoodsBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }
}
