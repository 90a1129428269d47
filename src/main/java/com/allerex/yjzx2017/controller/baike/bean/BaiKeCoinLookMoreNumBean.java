/*
 * Holds four int counts, each 0 until filled in.
 */
package com.allerex.yjzx2017.controller.baike.bean;

public class BaiKeCoinLookMoreNumBean {

    public int ngc_sixty;

    public int ngc_seventy;

    public int ngc_mixture;

    public int other;
}
