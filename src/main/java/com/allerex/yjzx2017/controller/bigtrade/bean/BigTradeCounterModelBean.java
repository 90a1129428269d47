/*
 * Describes a template with id, type and content, plus a nested form holding content and a list of
 * field strings. Both setters replace null with empty objects.
 */
package com.allerex.yjzx2017.controller.bigtrade.bean;

import java.util.ArrayList;
import java.util.List;

public class BigTradeCounterModelBean {

    public String id;
    public int type;
    public String content;
    public Item form = new Item();

    public void setForm(Item form) {
        this.form = form != null ? form : new Item();
    }

    public static class Item {
        public String content;
        public List<String> field = new ArrayList<>();

        public void setField(List<String> field) {
            this.field = field != null ? field : new ArrayList<>();
        }
    }
}
