/*
 * Holds a topic's header data: name, image, description, post count as a String and a system flag.
 * It also holds an Ext of display colours, icons and button text, which the constructor and setExt
 * keep non-null.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class CommunityTopicTopBean implements Serializable {

    /**
     * name : 加油
     * image :
     * description : 描述
     * post_num : 20
     */

    public String name;
    public String image;
    public String description;
    public  String post_num;

    public Ext ext;
    public void setExt(Ext ext){
        this.ext = ext == null ? new Ext() : ext;
    }

    /**
     * Only values 1 and 2 are described; a missing value leaves the default 0.
     */
    public int is_system; // '是否系统话题，系统话题不能编辑,1为系统话题,2为普通话题',

    public static class Ext {
        /**
         * title_color : #dab79d
         * title_icon :
         * image_bg :
         * image_small :
         * button_icon :
         * button_name : 签到领j币
         * post_num_color : #dab79d
         */

        public String title_color;
        public String title_icon;
        public String image_bg;
        public String image_small;
        public String button_icon;
        public String button_name;
        public String post_num_color;
    }

    public CommunityTopicTopBean(){
        ext = new Ext();
    }
}
