package com.allerex.yjzx2017.controller.baike.bean;

import java.io.Serializable;

public class BaiKeRefreshBean implements Serializable {

    /**
     * status 1 表示 刷新币种里面的数据
     * status 3 表示刷新币种在售数量和历史应价
     * status 4 表示 刷新历史应价
     * status 5 表示下拉刷新
     */

    public int status = 0;

    /**
     * Always overwrites the default 0; the comment above describes only codes 1, 3, 4 and 5.
     */
    public BaiKeRefreshBean(int status) {
        this.status = status;
    }
}
