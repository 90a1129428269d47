package com.allerex.yjzx2017.controller.notice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One feedback thread (in the list) or one message of a thread (in the detail), parsed by fastjson
 * from data.list.
 */
public class NoticeFeedBackBean {
    public String id;
    public String content;
    public String created_at;
    public String created_at_str;
    /**
     * 1 = written by the user, otherwise a reply from the service side.
     */
    public int type;
    /**
     * 1 = unread; set to 2 locally once opened.
     */
    public int user_read;
    public List<String> images = new ArrayList<>();
}
