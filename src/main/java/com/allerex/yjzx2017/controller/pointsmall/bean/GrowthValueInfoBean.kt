/*
 * Holds a status response whose user part gives the current level number, the next level's number
 * and that next level's name; each field keeps its default until assigned.
 */
package com.allerex.yjzx2017.controller.pointsmall.bean

/**
 * 积分详情(等级id跟成长值)
 */
class GrowthValueInfoBean {

    /**
     * state_code : 200
     * message : 获取成功
     * user : {"level":2,"level_next":3,"level_next_name":"高级VIP"}
     */

    var state_code: Int = 0
    var message: String? = null
    var user: DataBean? = null

    class DataBean {
        /**
         * level : 2
         * level_next : 3
         * level_next_name : 高级VIP
         */

        var level: Int = 0
        var level_next: Int = 0
        var level_next_name: String? = null
    }
}
