/*
 * Holds one search result: product id and name, cycle gain as a number and as text, rise and fall
 * values, a grade color, and the latest trade record.
 */
package com.allerex.yjzx2017.controller.search.bean;

import com.allerex.yjzx2017.controller.activity.tool.HistoryDealNormalBean;

/**
 * 搜索结果列表数据实体类
 */
public class SearchResultListBean {
    //品名id
    public String id;
    //品名
    public String product_name;
    //周期收益
    public double trade_coin_gains;
    //周期收益
    public String trade_coin_gains_str;
    //涨
    public String positive_pattern;
    //跌
    public String back_pattern;
    //品名评分颜色
    public String grade_color;
    //成交信息
    public HistoryDealNormalBean trade_record_new = new HistoryDealNormalBean();

    /**
     * Substitutes an empty HistoryDealNormalBean for null, so the field is never null after this
     * setter runs.
     */
    public void setTrade_record_new(HistoryDealNormalBean trade_record_new){
        this.trade_record_new = trade_record_new != null ? trade_record_new : new HistoryDealNormalBean();
    }
}
