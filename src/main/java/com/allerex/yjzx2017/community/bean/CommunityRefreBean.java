package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

/**
 * Event payload with updated praise, favorite and comment counts for one item. user defaults to an
 * empty profile but has no null-swapping setter.
 */
public class CommunityRefreBean implements Serializable{
//    刷新0喜爱文章,1收藏文章,2评论文章 3评论用户4喜爱用户 5收藏用户
    public int refreshType = 0;
//    返回的指令 0点赞   1取消点赞
    public int number = 0;
    //用户ID
    public String userId = "";
    public String id = "";
    //    喜爱
    public int praise;
    //  喜爱数
    public int praise_num;
    //    收藏
    public int favorite;
    //  收藏数
    public int favorite_num;
    //    评论数
    public int comment_num;

    public CommonUserBean user;

    public CommunityRefreBean(){
        user = new CommonUserBean();
    }
}
