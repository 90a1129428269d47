/*
 * Flat holder of a coin's physical and mint details; star_rating_score is a boxed Float, so it
 * stays null rather than 0 when never set.
 */
package com.allerex.yjzx2017.necer.bean;

public class CoinInfo {
    public String mint;
    public String quality;
    public String metal;
    public String createyear;
    public String facevalue;
    public String diameter;
    public String weight;
    public String purity;
    public String actuals;
    public String back_pattern_title;
    public String positive_pattern_title;
    public Float star_rating_score;
}
