/*
 * Holds one hot search entry's id and name, with no logic.
 */
package com.allerex.yjzx2017.community.bean;

public class HotSearchBean {

    /**
     * id : 1
     * name : ddf
     */

    public String id;
    public String name;
}
