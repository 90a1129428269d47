/*
 * Holds payment request values in public fields and is Serializable, so it can travel in an Intent
 * or Bundle.
 */
package com.allerex.yjzx2017.controller.pay;

import java.io.Serializable;

public class WXPayBean implements Serializable{

    public int debug;
    public String appid;
    public String nonce_str;
    public String pack;
    public String partnerid;
    public String prepay_id;
    public String sign;
    public String type;
    public int time;
}
