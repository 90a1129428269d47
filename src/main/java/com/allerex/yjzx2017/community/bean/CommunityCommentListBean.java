/*
 * Carries one comment or reply on a post, with its author, the addressed user, attached files and
 * nested replies, plus paging and display state for those replies. The constructor and setters
 * keep user, resources and reply_list non-null by putting empty objects or lists in place of null.
 * to_user has no setter and is given a default only in the constructor.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityCommentListBean implements Serializable {

    /**
     * id : 1
     * user_id : 1
     * post_id : 0
     * reply_id : 0
     * content : 哈哈哈哈哈哈啊哈啊啊啊啊啊啊啊啊啊啊啊啊
     * created_at : 2018-10-15 00:00:00
     * created_at_str : 3小时前
     * is_author : 1
     * praise_num : 10
     * is_to_author : 1
     * resource_type : 1
     * reply_num : 1
     * praise : 1
     */

    public String id;
    public String content;
    public String created_at;
    public String created_at_str;
    public int is_author;
    public int is_to_author;
    public int resource_type;
    public int reply_num;
    public int praise;
    public int praise_num;
    public int reply_id = 0;
    public int post_id = 0;


    public CommonUserBean user;
    public void setUser(CommonUserBean user){
        this.user = user == null ? new CommonUserBean() : user;
    }

    public CommonUserBean to_user;

    public List<FileBean> resources;
    public void setResources(List<FileBean> resources){
        this.resources = resources == null ? new ArrayList<FileBean>() : resources;
    }

    /**
     * Entries have this same type, so replies can nest with their own reply_list.
     */
    public List<CommunityCommentListBean> reply_list;
    public void setReply_list(List<CommunityCommentListBean> reply_list){
        this.reply_list = reply_list == null ? new ArrayList<CommunityCommentListBean>() : reply_list;
    }

    /**
     * These fields are not in the sample above. Paging starts at page 0 with pageSize 6, isPack
     * starts true, and isLast starts at 0.
     */
    public int currentPage = 0;
    public int pageSize = 6;
    public int totalPage = 0;
    public boolean isPack = true;
    public int isLast = 0;

    public CommunityCommentListBean(){
        user = new CommonUserBean();
        to_user = new CommonUserBean();
        resources = new ArrayList<>();
        reply_list = new ArrayList<>();
    }
}
