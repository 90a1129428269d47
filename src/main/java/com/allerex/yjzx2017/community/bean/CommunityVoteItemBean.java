/*
 * Describes a poll: its title, single- or multiple-choice type, end time, voted flag, participant
 * count and end status. Its options are in items, and plain option titles are in itemList. Both
 * lists start empty, and setItems replaces a null with an empty list; itemList has no setter.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityVoteItemBean implements Serializable {

    /**
     * id : 1
     * title : 测试投票
     * vote_type : 0  0单选  1多选
     * ended_at : 00-00-00
     * ended_at_str
     * is_vote : 1
     * end_status : 1
     * people_num : 1
     * items :   "$options":[{"id":1,"title":"你好"}]
     * created_at : 2018-10-15 00:00:00
     */

    public String id;
    public String title;
    public int vote_type;
    public String ended_at;
    public String ended_at_str;
    public int is_vote;
    public int people_num;
    /**
     * Defaults to 0 when the server omits it.
     */
    public int end_status = 0;
    public String created_at;


    public List<CommunityVoteItemItemBean> items;
    public void setItems(List<CommunityVoteItemItemBean> items){
        this.items = items == null ? new ArrayList<CommunityVoteItemItemBean>() : items;
    }

    public List<String> itemList;   //项目列表

    public CommunityVoteItemBean(){
        items = new ArrayList<>();
        itemList = new ArrayList<>();
    }

    /**
     * Each option carries its title, the poll's id, a vote count and an is_vote flag, plus a
     * client-side isLook flag that starts at 0.
     */
    public static class CommunityVoteItemItemBean implements Serializable {

        /**
         * "$options":[{"id":1,"title":"你好","vote_id":"0","vote_num":1,"is_vote":1}]
         */

        public String id;
        public String title;
        public String vote_id;
        public int vote_num;
        public int is_vote;
        public int isLook = 0;   //是否查看 0未查看 1已查看
    }
}
