/*
 * Groups coin entries under a category string; each Item carries identifiers, image strings,
 * titles and a price string.
 */
package com.allerex.yjzx2017.necer.bean;

import java.util.List;

public class CoinInfoList {

    public String category;
    public List<Item> list;

    public static class Item {
        public Item() {
        }

        /**
         * Lets an Item be made with only its category, leaving every other field null.
         */
        public Item(String category) {
            this.category = category;
        }

        public String category;
        public String pid;
        public String img;
        public String back_pattern;  //反面
        public String positive_pattern;  //正面
        public String oc_title;
        public String newFinalPrice;
        public String title;
    }
}
