package com.allerex.yjzx2017.controller.order.bean

/**
 * 代笔委托
 */

class OrderEntrustListBean
{
    var oid: Int = 0
    var oproductid: Int = 0//产品ID
    var oproductnumber: String? = null//产品编号
    var pic: String? = null//图片路径
    var pname: String? = null//产品名称
    var presprice: Int = 0//拍卖价格
    var ppmzc: Int = 0//起拍价格
    var pstartprice: Int = 0//起拍价格
    var isChoosePos: Int = 1
    var isPriceOn: Int = 1

    var consignPrice: Int = 0//托管单原始委托金额
    var start_price: Int = 0
    var start_price_new: Int = 0
    var storage_fee: Int = 0

    var aname: String = ""
    // Starts at -1 rather than 0, unlike the other numeric fields.
    var zid: Int = -1
}
