/*
 * Holds one assistant notice from the list and detail responses; ext starts as an empty JPushBean,
 * and setExt swaps a null argument for a fresh one.
 */
package com.allerex.yjzx2017.controller.notice.bean;

import com.allerex.yjzx2017.bean.JPushBean;

import java.io.Serializable;

public class NoticeAssistantBean implements Serializable {
    public String id;
    public String title;
    public String content;
    public int status;
    public String created_at_str;

    public JPushBean ext = new JPushBean();

    public void setExt(JPushBean ext) {
        if (ext == null) {
            this.ext = new JPushBean();
        } else {
            this.ext = ext;
        }
    }
}
