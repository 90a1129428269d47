/*
 * Holds one receiver row for a red packet: id, received amount as text, nickname, avatar, and the
 * int flags is_top and is_me.
 */
package com.allerex.yjzx2017.controller.redpacket.bean;

public class RedPacketRecordBean {

    /**
     * id
     */
    public String id;

    /**
     * receive_money
     */
    public String receive_money;

    /**
     * user_nickname
     */
    public String user_nickname;

    /**
     * user_headimage
     */
    public String user_headimage;

    /**
     * is_top
     */
    public int is_top;

    /**
     * is_me
     */
    public int is_me;

}
