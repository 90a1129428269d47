/*
 * Serializable record of one trade or shipment row. Prices, counts and the service charge are
 * Strings, which BigTradeSendAdapter shows as received.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

import java.io.Serializable;

public class BigTradeSendBean implements Serializable {
    public String trading_price;
    public String bulk_product_name;
    public String bulk_condition;
    public String back_pattern;
    public String trading_service_charge;
    public String bulk_product_number;
    public String trading_numbers;
    public String pay_time;
    /**
     * Row selection state: in flag 1 mode, BigTradeSendAdapter shows the pressed check icon when
     * this is true.
     */
    public boolean isCheck;
    public String bulk_sale_id;
    public String bulk_trading_id;
    public String ship_time;
    public String description;
    public String entrust_id;
    public String entrust_user_id;
    public String express_number;
    public int express_company_id;
    public int ship_status;
    public int bulk_trading_type;

}
