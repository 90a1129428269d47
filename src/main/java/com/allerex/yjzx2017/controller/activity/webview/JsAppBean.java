/*
 * Holds the values parsed from the page's JSON for JsAppApi calls.
 */
package com.allerex.yjzx2017.controller.activity.webview;

public class JsAppBean {
    public int type;
    public int money;
    public String pay_order_number;
    public String post_id;
    public String topic;
}
