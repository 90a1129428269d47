/*
 * Describes one choice group with an id, a title and its Score options. The initializer and
 * setScore keep score non-null, turning a null argument into an empty list.
 */
package com.allerex.yjzx2017.controller.mycoin.bean;

import java.util.ArrayList;
import java.util.List;

public class MyCoinAddChoiceBean {
    public List<Score> score = new ArrayList<>();
    public int id;
    public String title;

    public void setScore(List<Score> score){
        this.score = score == null ? new ArrayList<>() : score;
    }
    public static class Score{
        public String id;
        public String score_name;

        /**
         * Returns score_name, so a Score shows its name wherever it is turned into text.
         */
        @Override
        public String toString() {
            return score_name;
        }
    }
}
