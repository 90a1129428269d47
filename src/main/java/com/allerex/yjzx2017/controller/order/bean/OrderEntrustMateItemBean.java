/*
 * Serializable holder for three nested parts of an entrusted-order item: a list of
 * BigSellMatePricePremiumBean, one BigSellMateRateBean and one BigSellAddGoodsBean. Each field
 * starts as an empty instance, and each setter swaps a null argument for a fresh empty instance,
 * so code reading through these paths can call into the nested objects without null checks.
 * Because the class is Serializable and these fields are not transient, the nested bean types must
 * also be serializable for Java serialization of this bean to succeed.
 */
package com.allerex.yjzx2017.controller.order.bean;

import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMatePricePremiumBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMateRateBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderEntrustMateItemBean implements Serializable {
    public ArrayList<BigSellMatePricePremiumBean> material_check_rating_condition = new ArrayList<>();

    public BigSellMateRateBean again_material_check_rating_condition = new BigSellMateRateBean();
    public BigSellAddGoodsBean coinbank_info = new BigSellAddGoodsBean();

    public void setMaterial_check_rating_condition(ArrayList<BigSellMatePricePremiumBean> material_check_rating_condition) {
        this.material_check_rating_condition = material_check_rating_condition == null ? new ArrayList<BigSellMatePricePremiumBean>() : material_check_rating_condition;
    }


    /**
     * The parameter name differs from the field, but the behaviour is the same: null becomes a new
     * empty BigSellAddGoodsBean.
     */
    public void setCoinbank_info(BigSellAddGoodsBean goodsBeanOfBYX) {
        this.coinbank_info = goodsBeanOfBYX == null ? new BigSellAddGoodsBean() : goodsBeanOfBYX;
    }

    public void setAgain_material_check_rating_condition(BigSellMateRateBean again_material_check_rating_condition) {
        this.again_material_check_rating_condition = again_material_check_rating_condition == null ? new BigSellMateRateBean() : again_material_check_rating_condition;
    }
}
