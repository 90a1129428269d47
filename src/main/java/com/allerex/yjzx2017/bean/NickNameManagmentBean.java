/*
 * One nickname option: an int key, a name and an int default flag.
 */
package com.allerex.yjzx2017.bean;

//获取昵称管理
public class NickNameManagmentBean {

    public int member_nickname_key;
    public String member_nickname_name;
    public int member_nickname_default;//默认展示

}
