/*
 * Holds a delay together with the category id and product id it applies to, through plain
 * accessors.
 */
package com.allerex.yjzx2017.bean;

public class DelayTimeBean {
    /**
     * As int milliseconds, the delay is capped at 2,147,483,647 ms, about 24.8 days.
     */
    private int dalaytime; //	延迟时间(单位：毫秒ms)
    private String cateid;//	分类id(cateid)
    private String pid;//商品id

    public int getDalaytime() {
        return dalaytime;
    }

    public void setDalaytime(int dalaytime) {
        this.dalaytime = dalaytime;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
