package com.allerex.yjzx2017.community.bean;

/**
 * A task. num, reward and finish_num are strings, and finish_num looks like "0/1", so parse them
 * before doing arithmetic.
 */
public class CommunityTaskBean {

    /**
     * title : 每日签到
     * image : url/233
     * num : 1
     * reward : 100
     * finish_num : 0/1
     * type : 1
     * status : 1
     */


    public String title;
    public String image;
    public String num;
    public String reward;
    public String finish_num;
    public int type;
    public int status;
}
