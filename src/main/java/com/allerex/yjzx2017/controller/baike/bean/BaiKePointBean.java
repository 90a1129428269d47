/*
 * Holds one market entry: title, description, gain text and int gain value, time string, plus one
 * MarketStat series and three WeekLine series named five, ten and twenty-five week. The series
 * lists start empty, and their setters turn null into a new empty list. The booleans isHigh,
 * isLongPress and isExpand are plain flags with no logic here.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import java.util.ArrayList;
import java.util.List;

public class BaiKePointBean {

    public boolean isHigh = false;

    public String market_describe;

    public boolean isLongPress = false;

    public String id;

    public String post_id;

    public List<MarketStat> market_stat = new ArrayList<>();

    public List<WeekLine> five_week_line = new ArrayList<>();

    public List<WeekLine> ten_week_line = new ArrayList<>();

    public List<WeekLine> twenty_five_week_line = new ArrayList<>();

    public String market_title;

    public String market_gains;

    public int market_gains_values;

    public String stat_time_str;

    public int market_index;

    public int current;

    public boolean isExpand;

    /**
     * One point of the market series: float volume, average price and macd, signal and histogram
     * values, a time string, and comp starting at 0.
     */
    public static class MarketStat {

        public float trade_volume;

        public float average_price;

        public String end_time;

        public float macd_line;

        public float signal_line;

        public float histogram;

        public int comp = 0;
    }

    public void setMarket_stat(List<MarketStat> market_stat) {
        this.market_stat = market_stat != null ? market_stat : new ArrayList<MarketStat>();
    }

    /**
     * One weekly point: open, high, low and close prices, volume, the same macd, signal and
     * histogram values, a time string, and comp, which defaults to 0.
     */
    public static class WeekLine {

        public float signal_line;

        public float macd_line;

        public float histogram;

        public float trade_volume;

        public float open_price;

        public float high_price;

        public String market_time;

        public float close_price;

        public float low_price;

        public int comp;
    }

    public void setFive_week_line(List<WeekLine> five_week_line) {
        this.five_week_line = five_week_line != null ? five_week_line : new ArrayList<WeekLine>();
    }

    public void setTen_week_line(List<WeekLine> ten_week_line) {
        this.ten_week_line = ten_week_line != null ? ten_week_line : new ArrayList<WeekLine>();
    }

    public void setTwenty_five_week_line(List<WeekLine> twenty_five_week_line) {
        this.twenty_five_week_line = twenty_five_week_line != null ? twenty_five_week_line : new ArrayList<WeekLine>();
    }
}
