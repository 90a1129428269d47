/*
 * Describes one message entry with type and relation codes, timestamps, the acting user and a
 * Content payload that can point to a post, a reply, a comment or a replied-to reply. The
 * constructors and setters keep content, user and content.post non-null. The three comment fields
 * in Content have no defaults, so they stay null when absent.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class CommunityMessageItemBean implements Serializable {

    /**
     * id : 28
     * user_id : 13
     * content :
     * type : 6
     * created_at : 2018-10-09 10:33:17
     * created_at_str : 4分钟前
     * "from_user_id": "1740",
     * "to_user_id": "13",
     * user :
     * relation_type : 16
     */

    public String id;
    public String user_id;
    /**
     * type and relation_type are Strings, so compare them with equals against string codes, not
     * with ==.
     */
    public String type;
    public String created_at;
    public String created_at_str;
    public String relation_type;

    public Content content;
    public void setContent(Content content){
        this.content = content == null ? new Content() : content;
    }

    public CommonUserBean user;
    public void setUser(CommonUserBean user){
        this.user = user == null ? new CommonUserBean() : user;
    }

    public CommunityMessageItemBean(){
        content = new Content();
        user = new CommonUserBean();
    }

    public static class Content implements Serializable {

        public String content;
        public String post_id;
        public String title;


        public CommunityListBean post;
        public void setPost(CommunityListBean post){
            this.post = post == null ? new CommunityListBean() : post;
        }
        public CommunityCommentListBean reply;
        public CommunityCommentListBean comment;
        public CommunityCommentListBean to_reply;

        public Content(){
            post = new CommunityListBean();
        }
    }
}
