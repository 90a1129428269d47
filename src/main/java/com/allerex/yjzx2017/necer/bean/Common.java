/*
 * A Serializable pair of an id and a display name, with both fields public.
 */
package com.allerex.yjzx2017.necer.bean;

import java.io.Serializable;

/**
 * id + 名称，用于搜索历史和热门搜索词。
 */
public class Common implements Serializable {
    public String id;
    public String name;

    public Common() {
    }

    public Common(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
