package com.allerex.yjzx2017.controller.pointsmall.bean

class ScoreShopListBean {

    /**
     *
     * data : [{"id":338，
     * "title":"仅是一杯水"，
     * "price":10,
     * "img":本水杯做工精细......"，
     * "is_new":是否新品，0-否，1-是,
     * "is_exchange_onlyscore":是否只能积分兑换，0-否，1-是,
     * "is_scorebuy"：是否允许积分抵扣,
     * "score":50,
     * "is_virtual":是否为虚拟产品，0-否，是,
     * "virtual_type":虚拟产品类型，0：Q币，1：油卡}]
     * from : 1
     * last_page : 4
     * per_page : 2
     * to : 2
     * total : 8
     * current_page : 1
     */

    var pic_host: String? = null
    /**
     * Paging sample: 8 items, 2 per page, so last_page is 4. from and to are the positions of the
     * first and last item on this page.
     */
    var from: Int = 0
    var last_page: Int = 0
    var per_page: Int = 0
    var to: Int = 0
    var total: Int = 0
    var current_page: Int = 0
    /**
     * state_code : 200
     * message : 获取成功
     */

    var state_code: Int = 0
    var message: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        /**
         * id : 338
         * title : 仅是一杯水
         * price : 10
         * img : 本水杯做工精细......"
         * is_new : 是否新品，0-否，1-是
         * is_exchange_onlyscore : 是否只能积分兑换，0-否，1-是
         * score:50
         */

        var id: Int = 0
        var title: String? = null
        var price: Int = 0
        var is_new: Int = 0
        var img: String? = null
        var is_scorebuy: Int = 0
        var is_virtual: Int = 0
        var virtual_type: Int = 0
        var is_exchange_onlyscore: Int = 0
        /**
         * A String here but an Int in ScoreShopDetailBean. The "0" default keeps it non-null.
         */
        var score: String = "0"
    }
}
