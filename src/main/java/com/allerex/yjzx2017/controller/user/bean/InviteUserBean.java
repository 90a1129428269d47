/*
 * Plain holder of an invite code, an invite number, a reward quota and a mobile, all as strings.
 */
package com.allerex.yjzx2017.controller.user.bean;

public class InviteUserBean {

    public String   invite_code;
    public String   invite_number;
    public String   reward_quota;
    public String   member_mobile;
}
