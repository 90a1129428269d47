package com.allerex.yjzx2017.community.bean;

import com.allerex.yjzx2017.bean.VipCardBean;
import com.allerex.yjzx2017.bean.VipUserInfo;

import java.io.Serializable;

/**
 * User profile used by posts, comments, messages and the blacklist. The constructor creates level
 * and vip, and their setters swap null for empty objects, so both can be read without checks.
 */
public class CommonUserBean implements Serializable {

    /**
     * id : 11
     * sex : 0
     * head_image :
     * area : 北京市.北京市.东城区
     * sign_name : 个性签名
     * is_blacklist : 1
     * fans_num : 2
     * follow_num : 0
     * post_num : 7
     * is_me : 1
     * province : 北京市
     * city : 北京市
     * hot_num : 0
     * praise_num : 1
     * is_auth : 1
     * is_auth_name : 后台认证
     * follow : 0
     * birthday : 1970-01-01
     * essence_num : 3
     * comment_total_num : 0
     * "level_is_show": 0,
     * "level": {
     * "id": 3,
     * "flag": 1,
     * "name": "黄金会员"
     * },
     * "vip": {
     * "is_vip": 1,
     * "vip_end": "2021-10-15 08:20:28",
     * "vip_name": "超级会员",
     * "is_conversion": 1
     * }
     */

    public String id = "";
    public String name;
    public int sex;
    public String head_image;
    public String auth_name;
    public String area;
    public String sign_name;
    public int is_blacklist;
    public int fans_num;
    public int follow_num;
    public int post_num;
    public int is_me;
    public String province;
    public String city;
    public int hot_num;
    public int praise_num;
    public int is_auth;
    public String is_auth_name;
    public int follow;
    public String birthday;
    public int essence_num;
    public int comment_total_num;
    /**
     * Defaults to true, unlike CommunityFocusUserBean.isCheck, which starts false.
     */
    public boolean isCheck = true;  // 黑名单专用
    public int level_is_show;
    public VipCardBean level;
    public void setLevel(VipCardBean level){
        this.level = level == null ? new VipCardBean() : level;
    }

    public VipUserInfo vip;
    public void setVip(VipUserInfo vip){
        this.vip = vip == null ? new VipUserInfo() : vip;
    }

    /**
     * Gives level and vip defaults, so a bean parsed without those fields still has nested
     * objects.
     */
    public CommonUserBean(){
        level = new VipCardBean();
        vip = new VipUserInfo();
    }
}
