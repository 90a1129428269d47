/*
 * Plain data holder for a tab's title, type and list_type.
 */
package com.allerex.yjzx2017.controller.activity.tool;

public class HistoryDealTabBean {
    public String title;
    public String type;
    public int list_type;
}
