package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

/**
 * Topic summary. Missing counts default to 0.
 */
public class CommunityTopicListBean implements Serializable {

    /**
     * id : 1
     * name : asd
     * image :
     * created_at : 11111
     * is_recommend : 0
     * is_hot : 0
     * join_num : 5
     * post_num : 2
     * comment_num : 0
     * reply_num : 3
     */

    public String id;
    public String name;
    public String image;
    public String created_at;
    public int is_recommend;
    public int is_hot;
    public int join_num;  //参与人数
    public int post_num;   //帖子数
    public int comment_num;
    public int reply_num;    //评论数
}
