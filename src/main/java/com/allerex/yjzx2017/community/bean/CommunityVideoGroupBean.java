/*
 * Holds one episode of a video series: its id, cover image, description, duration in seconds, and
 * praise count stored as a String.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class CommunityVideoGroupBean implements Serializable {

    /**
     * id : 26
     * image :
     * description : 简介
     * video_times : 1
     * praise_num : 1
     */

    public String id;
    public String image;
    public String description;
    public int video_times;
    public String praise_num;
}
