/*
 * Bundles a refresh type, a follow value and a user id, with no defaults and no logic.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class CommunityInfoBean implements Serializable {
    public int refreshType;
    public int follow;
    public String userId;
}
