/*
 * Serializable wrapper around a single int type value, which the only constructor requires.
 */
package com.allerex.yjzx2017.controller.wine.bean;

import java.io.Serializable;

public class WineRefreshStatusBean implements Serializable {

    /**
     * type : 1
     */


    public int type;

    public WineRefreshStatusBean(int type) {
        this.type = type;
    }
}
