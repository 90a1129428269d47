/*
 * Carries one red packet's display data (sender avatar and nickname, type, title, expiry time). It
 * is Serializable, but the CountDownTimer is transient, so a deserialized copy comes back with
 * that field null.
 */
package com.allerex.yjzx2017.controller.redpacket.bean;

import android.os.CountDownTimer;

import java.io.Serializable;

public class RedPacketBean implements Serializable {

    /**
     * id
     */
    public String id;

    /**
     * user_headimage
     */
    public String user_headimage;

    /**
     * user_nickname
     */
    public String user_nickname;

    /**
     * packet_type
     */
    public int packet_type;

    /**
     * packet_title
     */
    public String packet_title;



    /**
     * 过期时间
     */
    public long time;

    /***
     *开始时间
     */
    public transient CountDownTimer timerBefore;


}
