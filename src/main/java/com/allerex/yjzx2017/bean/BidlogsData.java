/*
 * Holder for one bid record, with a getter and a setter for each of its six fields and no
 * validation or derived values.
 */
package com.allerex.yjzx2017.bean;

/**
 * One row of the bid log on the auction detail screen.
 */
public class BidlogsData {
    private int uid;
    private String addtime;
    private String area;
    private String nickname;
    /**
     * An int price holds whole amounts only; a fraction cannot be stored here.
     */
    private int price;
    /**
     * bidstatus is an int code, and this class gives its values no meaning.
     */
    private int bidstatus;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBidstatus() {
        return bidstatus;
    }

    public void setBidstatus(int bidstatus) {
        this.bidstatus = bidstatus;
    }
}
