/*
 * Holds VIP display data; member_id is a String here, while UserInfoBean stores it as an int.
 */
package com.allerex.yjzx2017.bean;

import java.io.Serializable;

public class VipUserInfo implements Serializable {
    public String member_head_image;
    public String member_nickname;
    public String member_id;
    public int member_vip;
    public int member_vip_is_start;
    public String member_vip_avatar;
    public String member_vip_avatar_gif;
}
