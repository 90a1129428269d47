package com.allerex.yjzx2017.bean;

import java.io.Serializable;

/**
 * The ext of a push notice: link type, its id (info) and an optional picture.
 */
public class JPushBean implements Serializable {
    private String info;
    private String type;
    private String image;

    public String getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    // fastjson fills the bean through these (the notice detail reads its ext)
    public void setInfo(String info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
