/*
 * One tab entry as public fields: name, icon, type, custom info, and int flags and counts.
 */
package com.allerex.yjzx2017.bean;

//tab滑动
public class HomeNewTabListBean {


    public String custom_info;
    public String name;
    public int type;
    public String icon;
    public int is_hot; // 是否是热卖分区
    public int is_new; // 是否新品分区
    public int unread_count; // 分区未读资讯数
}
