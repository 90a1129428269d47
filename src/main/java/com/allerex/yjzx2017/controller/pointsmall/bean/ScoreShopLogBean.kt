package com.allerex.yjzx2017.controller.pointsmall.bean

/**
 * Points-exchange log, one page at a time (Gson).
 */
class ScoreShopLogBean {

    var state_code: Int = 0
    var message: String? = null
    var last_page: Int = 0
    var data: List<DataBean>? = null

    class DataBean {
        var title: String? = null
        var addtime: String? = null
        var score: Int = 0
        var img: String? = null
    }
}
