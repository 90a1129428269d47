/*
 * One gold bean record, bound by PersonalGoldBeanRecordAdapter, whose signed value decides the
 * plus prefix.
 */
package com.allerex.yjzx2017.controller.pointsmall.bean;

public class GoldBeanRecordListItemBean {

    public String type_name;    //类型名
    public float value;          //值
    public int type;            //类型
    public String created_at;   //创建时间
    public String remark;       //备注

}
