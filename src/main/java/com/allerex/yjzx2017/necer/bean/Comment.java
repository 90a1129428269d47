/*
 * Describes one comment on a coin bank entry: its text, times, like state and count, and author
 * details. The constructor creates the user and post objects, and both setters replace null with
 * an empty instance. Those two fields therefore stay non-null when set through them.
 */
package com.allerex.yjzx2017.necer.bean;

import com.allerex.yjzx2017.community.bean.CommonUserBean;

public class Comment {
    public String comment_id;
    public String content;
    public String coinbank_id;
    public String showTime;
    public String addtime_str;
    public int isLike; //是否点过赞
    public int dignums;
    public String username;
    public String avatar;
    public CommonUserBean user;
    public CommentPost coinbank_comment_post;

    public Comment() {
        user = new CommonUserBean();
        coinbank_comment_post = new CommentPost();
    }

    public void setUser(CommonUserBean user) {
        this.user = user == null ? new CommonUserBean() : user;
    }

    public void setCoinbank_comment_post(CommentPost coinbank_comment_post) {
        this.coinbank_comment_post = coinbank_comment_post == null ? new CommentPost() : coinbank_comment_post;
    }

    /**
     * Links the comment to a post by id; both fields are strings left null until set.
     */
    public static class CommentPost {
        public String post_id;
        public String coinbank_comment_id;

    }
}
