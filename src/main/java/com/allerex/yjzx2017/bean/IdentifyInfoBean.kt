package com.allerex.yjzx2017.bean

/**
 * No-arg constructor; every field keeps these defaults until set.
 */
class IdentifyInfoBean {
    var id_auth_status = -1    //审核状态
    var id_card_type = -1   //证件类型
    var realname = ""   //真实姓名
    var id_card_number = "" //证件号码
    var remark = ""
}
