/*
 * Holds one notice summary: its type as a String, a count, a time, a title, content and an
 * avatar_url, with no defaults and no logic.
 */
package com.allerex.yjzx2017.community.bean;

public class CommunityMessageNoticeBean {


    /**
     * type : 20
     * count : 1
     * created_at : 2018-10-19 20:00:00
     * title : 官方消息
     * content : 尊敬的会员：感谢你对在线决策的支持！在线决策精心呈现的《头脑风暴》栏目，让你更好的理清思路，有利于做出最佳决策。现升级改版。敬请期待。重要高效，决策必备，在线决策谨为你为最初更好的进步努力。
     */

    public String type;
    public int count;
    public String created_at;
    public String title;
    public String content;
    public String avatar_url;
}
