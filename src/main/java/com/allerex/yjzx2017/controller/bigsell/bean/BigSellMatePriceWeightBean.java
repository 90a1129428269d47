/*
 * A weight holding a double gram value and a string oz value.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

public class BigSellMatePriceWeightBean {
    public double gram;
    public String oz;
}
