/*
 * Holds one block of post content, made of a type code, text, a key and a Config with width and
 * height. The constructor creates config, and setConfig replaces a null with an empty Config.
 */
package com.allerex.yjzx2017.community.bean;

import com.allerex.yjzx2017.view.texthelp.SelectableTextHelper;

import java.io.Serializable;

public class CommentBean implements Serializable {

    public CommentBean(){
        config = new Config();
    }

    /**
     * type : 1
     * content : aabbcc
     * config : {"width":0,"height":0}
     * key : web_0
     */

    public int type = 0;
    public String content = "";
    public String key = "";
    public Config config;
    public void setConfig(Config config){
        this.config = config == null ? new Config() : config;
    }

    /**
     * No constructor or setter assigns this helper, so it stays null until code sets it directly.
     */
    public SelectableTextHelper selectableTextHelper;

    public static class Config implements Serializable{
        /**
         * width : 0
         * height : 0
         */

        public int width;
        public int height;
    }
}
