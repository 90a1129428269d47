/*
 * One shipping address as public fields with no logic, Serializable so the whole record can go
 * through Java serialization.
 */
package com.allerex.yjzx2017.bean;

import java.io.Serializable;

/**
 * 新建收货地址信息
 */
public class AddressListBean implements Serializable {
    public String address_id;
    public String consignee;
    public String id_card;
    public int is_default;//是否默认 0非 1是默认
    public String mobile;
    /**
     * Region ids are kept as text beside the names in province, city and area; nothing here checks
     * that they agree.
     */
    public String city_id;
    public String province_id;
    public String area_id;
    public String province;
    public String city;
    public String area;
    public String street;
    public int address_type;//是否需要暂存仓 0需要 1不需要
    public int since_address;//是否自提专用地址 0非 1是
}
