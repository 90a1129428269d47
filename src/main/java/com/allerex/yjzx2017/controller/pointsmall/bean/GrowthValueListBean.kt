/*
 * Holds one growth-value record: a display time, tag names, remarks and an integer score, with
 * null or zero defaults.
 */
package com.allerex.yjzx2017.controller.pointsmall.bean

class GrowthValueListBean {

    /**
     * show_time : 2019-06-12 10:11:44
     * tag_names : 集团
     * remarks :
     * score : 30
     */

    var show_time: String? = null
    var tag_names: String? = null
    var remarks: String? = null
    var score: Int = 0
}
