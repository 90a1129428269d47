/*
 * Serializable page of auction items, holding the page number and that page's rows.
 */
package com.allerex.yjzx2017.necer.bean;

import java.io.Serializable;
import java.util.List;

public class HomeAuction implements Serializable {
    public int current_page;
    public List<HomeNewDataBean.AuctionList> data;
}
