/*
 * Plain holder for a group's id, title, description and image; none has a default, so any of them
 * may be null.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class CommunityGroupBean implements Serializable {

    /**
     * id : 1
     * title : 关于模拟器
     * description : 500积分
     * image :
     */

    public String id;
    public String title;
    public String description;
    public String image;
}
