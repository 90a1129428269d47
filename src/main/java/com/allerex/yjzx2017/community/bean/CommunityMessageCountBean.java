/*
 * Holds integer counters named comment, at, favorite, follow, praise, sys and message, plus one
 * message item in list. The constructor and setList keep list non-null.
 */
package com.allerex.yjzx2017.community.bean;

import java.io.Serializable;

public class CommunityMessageCountBean implements Serializable {

    /**
     * comment : 1
     * at : 1
     * favorite : 1
     * follow : 1
     * list :
     */


    public int comment;
    public int at;
    public int favorite;
    public int follow;
    public int praise;
    public int sys;
    public int message;

    public CommunityMessageItemBean list;
    public void setList(CommunityMessageItemBean list){
        this.list = list == null ? new CommunityMessageItemBean() : list;
    }

    public CommunityMessageCountBean(){
        list = new CommunityMessageItemBean();
    }
}
