/*
 * Serializable data holder for one selectable category entry: an id, a name, a type flag and a
 * checked state.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import java.io.Serializable;

public class BaiKeChoiceItemBean implements Serializable {
    public String cate_id;

    public String cate_name;

    public int type = 0;  //0 表示子分类， 1表示父分类

    public boolean isCheck = false;

    public BaiKeChoiceItemBean() {
    }

    public BaiKeChoiceItemBean(String cate_id, String cate_name) {
        this.cate_id = cate_id;
        this.cate_name = cate_name;
    }

    /**
     * This is the only constructor that sets type; the other two leave it at 0, a child category.
     */
    public BaiKeChoiceItemBean(String cate_id, String cate_name ,int type) {
        this.cate_id = cate_id;
        this.cate_name = cate_name;
        this.type = type;
    }
}
