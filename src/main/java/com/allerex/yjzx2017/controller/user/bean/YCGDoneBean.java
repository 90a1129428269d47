/*
 * Holds string fields for a finished rating, covering coin names, product numbers and the score,
 * plus a list of Album entries that starts empty instead of null.
 */
package com.allerex.yjzx2017.controller.user.bean;

import java.util.ArrayList;
import java.util.List;

public class YCGDoneBean {

    public String id;
    public String coin_english_name;
    public String coin_name;
    public String rating_product_number;
    public String rating_product_serial_number;
    public String rating_score;
    public List<Album> rating_album_ycg = new ArrayList<>();


    /**
     * One picture given in three string sizes: small, list and big.
     */
    public static class Album {
        public String   rating_picture_small;
        public String   rating_picture_list;
        public String   rating_picture_big;
    }
}
