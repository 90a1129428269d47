/*
 * Holds a smaller member profile with no setters or defaults; member_account_id and
 * member_growth_value are strings here, unlike the ints in UserInfoBean.
 */
package com.allerex.yjzx2017.bean;

public class UserInfoBeanNew {
    public String member_account_id;
    public int member_idauth_status;
    public String member_nickname;
    public String member_mobile;
    public String member_bean;
    public String member_head_image;
    public String member_growth_value;
    public int member_invite_binding_type;
    public String member_invite_mobile;
    public int wechat_bind_status;
}
