/*
 * Pairs a share type code with its label text; the constructor sets both.
 */
package com.allerex.yjzx2017.community.bean;

public class ShareCommunityTypeBean {

    public int type;
    public String text;

    public ShareCommunityTypeBean(int type, String text){
        this.type = type;
        this.text = text;
    }
}
