/*
 * Pairs an image path with its position index; the constructor sets both.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class PostArticleImageBean implements Serializable {

    public int pos;  //   0 - n 依次排列 ,与指针下标
    public String path;

    public PostArticleImageBean(int pos, String path){
        this.pos = pos;
        this.path = path;
    }
}
