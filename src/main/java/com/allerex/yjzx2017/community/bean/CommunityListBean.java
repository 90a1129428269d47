/*
 * Models one community post as parsed from the server: counters, flags, the author, attached
 * resources, content blocks, comments, a vote, topics and extra coin data. It also holds fields
 * used only by the client, for list position, playback position and whether the text is expanded.
 * The constructor creates every nested object and list. Each of them has a setter that replaces
 * null with an empty instance, so a bean filled through these paths can be read without null
 * checks.
 */
package com.allerex.yjzx2017.community.bean;

import com.allerex.yjzx2017.necer.bean.OcrCion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityListBean implements Serializable {

    /**
     * Not among the server fields listed below; it defaults to 0.
     */
    public int refreshType = 0;
    /**
     * id : 21
     * user_id : 15
     * title : 标题
     * resource_type : 1 类型 0 文件, 1 视频, 2 音频, 3 图片
     * description :
     * is_public : 1
     * column_id : 1
     * is_recommend : 0 推荐 0默认 1推荐
     * is_hot : 0 热门0默认  1热门
     * favorite_num : 1
     * share_num : 0
     * is_essence : 1 精华 0默认  1 精华
     * comment_num : 0
     * state : 1 0禁用  1通过 2未通过 3审核中
     * post_type : 1
     * created_at : 2019-06-15 15:52:00
     * created_at_str : 2019-06-15 15:52
     * praise_num : 1
     * favorite : 1
     * praise : 1
     * pv : 21
     * pv_str : 21
     * vote :
     */

    public String id;
    public String title;
    public String content;
    public String description;
    public String created_at;
    public String created_at_str;
    public String pv_str;
    public int resource_type;
    public int is_public;   //公开 1 非公开0
    public int is_recommend; //是否推荐   0 不推荐  1推荐
    public int is_hot;  //是否热门 0不热门  1热门
    public int favorite_num;
    public int favorite;
    public int is_essence;  //是否精华
    public int comment_num;
    public int is_comment;  //是否可评论 1可评论
    /**
     * Defaults to 1, so a post built without a state counts as passed.
     */
    public int state = 1;  //0禁用   1通过  2 未通过等待中  3审核中
    public int post_type; //0系统 1 用户 2爬虫
    public int praise_num;  //点赞数
    public int praise;  //点赞 1  未点赞 0
    public int flag; //标记是不是打赏社区reward
    public int pv;
    public int share_num;
    public int listPosition;//列表真实位置
    public CommunityVideoGroupTopBean column;
    public void setColumn(CommunityVideoGroupTopBean column){
        this.column = column == null ? new CommunityVideoGroupTopBean() : column;
    }

    /**
     * The post body as an ordered list of CommentBean blocks, each with its own type and size.
     */
    public List<CommentBean> contents;
    public void setContents(List<CommentBean> contents){
        this.contents = contents == null ? new ArrayList<CommentBean>() : contents;
    }
    public ExtInfo ext;
    public void setExt(ExtInfo ext){
        this.ext = ext == null ? new ExtInfo() : ext;
    }

    public List<FileBean> resources;
    public void setResources(List<FileBean> resources){
        this.resources = resources == null ? new ArrayList<FileBean>() : resources;
    }

    /**
     * Each comment may carry its own reply_list, so this list holds a tree of comments.
     */
    public List<CommunityCommentListBean> comment_list;
    public void setComment_list(List<CommunityCommentListBean> comment_list){
        this.comment_list = comment_list == null ? new ArrayList<CommunityCommentListBean>() : comment_list;
    }

    public List<CommonUserBean> users_list;
    public void setUsers_list(List<CommonUserBean> users_list){
        this.users_list = users_list == null ? new ArrayList<CommonUserBean>() : users_list;
    }

    /**
     * A post without a vote still holds an empty CommunityVoteItemBean with a null id and no
     * items, so code that tells polls apart must check its fields, not check for null.
     */
    public CommunityVoteItemBean vote;
    public void setVote(CommunityVoteItemBean vote){
        this.vote = vote == null ? new CommunityVoteItemBean() : vote;
    }

    public List<CommunityTopicListBean> topic_list;
    public void setTopic_list(List<CommunityTopicListBean> topic_list){
        this.topic_list = topic_list == null ? new ArrayList<CommunityTopicListBean>() : topic_list;
    }

    /**
     * 视频播放专用
     */
    public int seekProgress = 0;
    public boolean isContentExp = false; // 内容展开状态 true 为展开状态

    public CommonUserBean user;
    public void setUser(CommonUserBean user){
        this.user = user == null ? new CommonUserBean() : user;
    }

    public CommunityListBean(){
        contents = new ArrayList<>();
        column = new CommunityVideoGroupTopBean();
        resources = new ArrayList<>();
        comment_list = new ArrayList<>();
        users_list = new ArrayList<>();
        vote = new CommunityVoteItemBean();
        ext = new ExtInfo();
        user = new CommonUserBean();
        topic_list = new ArrayList<>();
    }

    /**
     * Like the outer class, this keeps coinbank non-null by creating an OcrCion in the constructor
     * and in place of a null passed to the setter.
     */
    public static class ExtInfo implements Serializable {
        public OcrCion coinbank;

        public void setCoinbank(OcrCion coinbank){
            this.coinbank = coinbank == null ? new OcrCion() : coinbank;
        }

        public ExtInfo(){
            coinbank = new OcrCion();
        }
    }

}
