/*
 * Models a response with a message, a state code, a list of entrusted items and a list of auctions
 * to choose from.
 */
package com.allerex.yjzx2017.controller.finance.bean

class EntrustListBean {

    var message: String? = null
    var state_code: Int = 0
    var data: List<DataBean>? = null
    /**
     * Each AuctionListBean here can back one row of EntrustChooseAdapter, which shows its
     * auction_name.
     */
    var auction_list: List<AuctionListBean>? = null

    class DataBean {
        var isChoosePos: Int = 1
        var isPriceOn: Int = 1
        var oid: Int = 0
        var zid: Int = -1
        var oproductid: Int = 0
        var pstartprice: Int = 0
        var storage_fee: Int = 0
        var aname: String? = null
        var oproductnumber: String? = null
        var pname: String? = null
        var pic: String? = null
        var ppmzc: Int = 0
        var presprice: Int = 0
        var consignPrice: Int = 0
        var start_price: Int = 0
        var start_price_new: Int = 0

    }

    class AuctionListBean {
        var id: Int = 0
        var auction_name: String? = null
        var start_price: Int = 0
    }
}
