package com.allerex.yjzx2017.controller.bigsell.bean;

/**
 * One tier of the price ladder (阶梯价格), parsed by fastjson from data.info: for a price below max
 * the bid step is step; min is the tier's lower bound.
 */
public class StepBean {
    public int min;
    public int max;
    public int step;
}
