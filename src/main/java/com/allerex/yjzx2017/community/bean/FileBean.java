/*
 * Describes one attached file with its type, source path, extension and content. It also has a
 * Config of video duration, size, cover and watermark source, which the constructor and setConfig
 * keep non-null.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class FileBean implements Serializable {

    /**
     * type : 3
     * src :
     * ext : png
     * content :
     * config : {"pools":[]}
     */

    public int type;
    public String src;
    public String ext;
    public String content;
    public Config config;
    public void setConfig(Config config){
        this.config = config == null ? new Config() : config;
    }
    public FileBean(){
        config = new Config();
    }

    public static class Config implements Serializable {
        /**
         * video_times :
         * height :
         * width :
         * cover_url :
         */

        public String video_times;
        public int height;
        public int width;
        public String cover_url;
        public String water_src;

    }
}
