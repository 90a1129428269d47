package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

/**
 * Banner entry. No field has a default, so missing values stay null or 0.
 */
public class CommunityBannerListBean implements Serializable {


    /**
     * id : 3
     * title : 讨论哦哦哦
     * pic_url : url/222
     * info :
     * type : 1
     */

    public String id;
    public String title;
    public String pic_url;
    public String info;
    public int type;
}
