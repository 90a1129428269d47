/*
 * Serializable help category holding an id, a name, its Question list and two UI flags, isCheck
 * and isExpand, that both start false.
 */
package com.allerex.yjzx2017.controller.user.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerServiceHelpBean implements Serializable {

    public String             id;
    public String             name;
    public List<Question>     help_question = new ArrayList<>();
    public boolean            isCheck       = false;
    public boolean            isExpand      = false;

    /**
     * Swaps null for a new empty list, so help_question stays non-null when set here.
     */
    public void setHelp_question(List<Question> question) {
        this.help_question = question == null ? new ArrayList<>() : question;
    }

    public static class Question implements Serializable {
        public String id;
        public String category_id;
        public String title;
    }
}
