/*
 * A single rating item made of a value string and a title.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import java.io.Serializable;

public class BigSellMainRatingItemBean implements Serializable {
    public String value;
    public String title;
}
