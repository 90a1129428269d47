/*
 * Holds one entrust record tied to an ask to buy, with shipping, payment and grade fields, plus a
 * selection flag for the user interface.
 */
package com.allerex.yjzx2017.controller.askbuy.bean;

import java.io.Serializable;

public class AskBuyManagerBean implements Serializable {

    public String id, entrust_record_product_name, express_number, ask_product_number, entrust_id, ask_buy_id, remove_remark;
    public String description, pay_time, ship_time;
    public int trading_price, is_effective, ship_status, remove_status, ask_condition, ask_grade_type;
    public int ask_grade_rank, ask_the_box_type;
    public String ask_product_name, ask_product_remark;

    /**
     * Starts false and is not part of the record's own data fields.
     */
    public boolean isCheck = false;//是否选中了这个

}
