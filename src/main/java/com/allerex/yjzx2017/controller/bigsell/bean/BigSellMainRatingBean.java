/*
 * One rating group with an int id, a title and a list of score items. The list starts empty and
 * setScore turns a null argument into a new empty list.
 */
package com.allerex.yjzx2017.controller.bigsell.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigSellMainRatingBean implements Serializable {
    /**
     * id : 1
     * title : 主观评分
     * <p>
     * value : 5分金条主观评分
     * title : 无瑕疵，无暗纹，钢印清晰无毛边
     */
    public int id;
    public String title;

    public void setScore(List<BigSellMainRatingItemBean> score) {
        this.score = score == null ? new ArrayList<>() : score;
    }

    public List<BigSellMainRatingItemBean> score =new ArrayList<>();
}
