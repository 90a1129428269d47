/*
 * Serializable record whose fields are all strings except score, a double that stays 0.0 unless
 * assigned. Values such as endTime and newFinalPrice are strings too, so callers must parse them
 * before comparing or calculating.
 */
package com.allerex.yjzx2017.necer.bean;

import java.io.Serializable;

public class OcrCion implements Serializable {

    public String pid;
    public String product_name;
    public String title;
    public String description;
    public String quality;
    public String actuals;
    public String planneds;
    public String coinbank_id;
    public String positive_pattern;
    public String back_pattern;
    public String metal;
    public String mint;
    public String ca_number;
    public String facevalue;
    public String createyear;

    public String endTime;
    public String newFinalPrice;

    public double score;
}
