/*
 * Plain holder of a reward's amount, percentage and title as strings, plus an int status and type.
 */
package com.allerex.yjzx2017.controller.user.bean;

public class MyRewardBean {

    public String reward_amount;
    public String reward_percentage;
    public String reward_title;
    public int status;
    public int type;
}
