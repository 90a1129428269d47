/*
 * Holds one red-packet record row as public fields: creation time, remark, received amount as
 * text, a symbol, an int check-info flag and the packet id.
 */
package com.allerex.yjzx2017.controller.redpacket.bean;

public class RedPacketMainRecordBean {

    /**
     * created_at
     */
    public String created_at;

    /**
     * packet_remark
     */
    public String packet_remark;

    /**
     * receive_money
     */
    public String receive_money;

    /**
     * symbol
     */
    public String symbol;

    /**
     * is_check_info
     */
    public int is_check_info;

    /**
     * red_packet_id
     */
    public String red_packet_id;


}
