/*
 * Describes one goods entry: text attributes, a double weight value, two int flags, a level group
 * object and four lists. The level group and every list start non-null, and each setter swaps a
 * null argument for a new empty object or list, so readers can iterate without null checks when
 * values arrive through the initializers or setters. The nested Condition type is shared by the
 * three condition lists and itself holds rate beans, so one entry nests conditions, then rates,
 * then premium entries.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import com.allerex.yjzx2017.controller.account.bean.AccountEntrustTypeBean;
import com.allerex.yjzx2017.controller.baike.bean.BaikeLevelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigSellAddGoodsBean implements Serializable {

    public String id;
    public String category_id;
    public String category_name;
    public String product_name;
    public String weight;
    public String metal;
    public String back_pattern;
    public String createyear;
    /**
     * weight is text while weight_formatting is a double, and nothing in this class derives one
     * from the other, so both must be set if both are read.
     */
    public double weight_formatting;
    public int material_big_status;
    public int is_group;

    public BaikeLevelBean coinbank_level_group = new BaikeLevelBean();
    public List<AccountEntrustTypeBean> category_special = new ArrayList<>();
    public List<Condition> subjoin_condition = new ArrayList<>();
    public List<Condition> certificate_condition = new ArrayList<>();
    public List<Condition> rating_condition = new ArrayList<>();

    /**
     * The fields are public, so assigning them directly skips this null substitution; the same
     * holds for every setter below.
     */
    public void setCoinbank_level_group(BaikeLevelBean coinbank_level_group) {
        this.coinbank_level_group = coinbank_level_group == null ? new BaikeLevelBean() : coinbank_level_group;
    }

    public void setCategory_special(List<AccountEntrustTypeBean> category_special) {
        this.category_special = category_special == null ? new ArrayList<>() : category_special;
    }

    public void setSubjoin_condition(List<Condition> subjoin_condition) {
        this.subjoin_condition = subjoin_condition == null ? new ArrayList<>() : subjoin_condition;
    }

    public void setCertificate_condition(List<Condition> certificate_condition) {
        this.certificate_condition = certificate_condition == null ? new ArrayList<>() : certificate_condition;
    }

    public void setRating_condition(List<Condition> rating_condition) {
        this.rating_condition = rating_condition == null ? new ArrayList<>() : rating_condition;
    }

    /**
     * The condition list starts empty, but unlike the outer lists it has no null-guarding setter.
     */
    public static class Condition implements Serializable {

        public String certificate_condition_id;
        public String rating_info;
        public String subjoin_condition_id;
        public String title;
        public List<BigSellMateRateBean> condition = new ArrayList<>();
    }
}
