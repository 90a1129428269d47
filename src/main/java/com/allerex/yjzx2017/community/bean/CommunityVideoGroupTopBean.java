/*
 * Holds a video series' id, title, description, image and episode count, with the count stored as
 * a String.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

    public class CommunityVideoGroupTopBean implements Serializable {

        public String id;
        public String title;
        public String description;
        public String post_num; //剧集数
        public String image;
    }
