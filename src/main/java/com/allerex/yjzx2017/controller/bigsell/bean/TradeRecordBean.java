/*
 * Nests trade record data three levels deep: the record, its other_data, and that object's
 * ask_to_buy. Each level starts non-null and both setters turn null into a new instance, so
 * record.other_data.ask_to_buy.grade can be read without null checks; grade and remark start as
 * empty strings and grade_rank as 0.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import java.io.Serializable;

public class TradeRecordBean implements Serializable {
    public String trade_record_id= "0";//传0或者不传
    public String trade_record_product_id;
    public OtherData other_data=new OtherData();

    public void setOther_data(OtherData other_data) {
        this.other_data = other_data==null?new OtherData():other_data;
    }

    public static class OtherData implements Serializable{
        public AskBuyData ask_to_buy=new AskBuyData();

        public void setAsk_to_buy(AskBuyData ask_to_buy) {
            this.ask_to_buy = ask_to_buy==null?new AskBuyData():ask_to_buy;
        }
    }
    /**
     * box_type and grade_rank are ints, while grade and remark are strings that start empty rather
     * than null.
     */
    public static class AskBuyData implements Serializable{
        public int box_type;
        public String grade="";
        public int grade_rank=0;
        public String remark="";
    }
}
