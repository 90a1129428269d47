/*
 * Holds one comment with its id, text and time, plus nested user, coin bank and post objects. Each
 * nested object starts as a fresh instance, and its setter replaces null with a new one. So after
 * filling through the setters, reads such as coinbank_comment_post.post_id never start from a null
 * object.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import com.allerex.yjzx2017.community.bean.CommonUserBean;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

import java.io.Serializable;

public class BaiKeCommentBean implements Serializable {

    public String comment_id;

    public String coinbank_id;

    public String content;

    public String addtime_str;

    public CommonUserBean user = new CommonUserBean();

    public CoinBankDetail coinbank = new CoinBankDetail();

    public CommentPost coinbank_comment_post = new CommentPost();

    public void setUser(CommonUserBean user) {
        this.user = user != null ? user : new CommonUserBean();
    }

    public void setCoinbank(CoinBankDetail coinbank) {
        this.coinbank = coinbank != null ? coinbank : new CoinBankDetail();
    }

    public void setCoinbank_comment_post(CommentPost coinbank_comment_post) {
        this.coinbank_comment_post = coinbank_comment_post != null ? coinbank_comment_post : new CommentPost();
    }

    public static class CommentPost {

        public String post_id;
    }
}
