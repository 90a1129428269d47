/*
 * Plain holder of four string fields, with no logic and no Serializable support.
 */
package com.allerex.yjzx2017.necer.bean;

public class RandCoin {

    public String id;
    public String product_name;
    public String pid;
    public String back_pattern;

}
