/*
 * A title with a list of value strings that starts empty.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import java.util.ArrayList;
import java.util.List;

public class BigSellMatePriceShowBean {
    public String title;
    public List<String> values = new ArrayList<>();
}
