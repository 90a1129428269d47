/*
 * Serializable holder for a delivery contact (name, address, phone, ID card, id) plus the type and
 * invite_type int flags.
 */
package com.allerex.yjzx2017.controller.wine.bean;

import java.io.Serializable;

public class WineDefaultAddressBean implements Serializable {

    /**
     * type : 1
     */

    public int type;
    public String name;
    public String address;
    public String phone;

    public int invite_type;
    public String id_card;
    public String id;
}
