package com.allerex.yjzx2017.controller.order.bean

import java.io.Serializable

/**
 * 在委托状态拍卖
 */
class OrderEntrustAuctionBean : Serializable
{
    var id: Int = 0
    var auction_name: String? = null
    var start_price: Int = 0
    // Defaults to an empty item, so it is never null after construction.
    var again_config: OrderEntrustMateItemBean = OrderEntrustMateItemBean()
}
