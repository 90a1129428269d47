/*
 * A classification entry pairing a title with its id, both as strings.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import java.io.Serializable;

public class BigSellMainTypeItemBean implements Serializable {
    public String classify_title;
    public String classify_id;
}
