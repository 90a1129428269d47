/*
 * Models a nested detail record: the outer object pairs one DataBean payload with an Int state
 * code and a message, and the payload carries a list of Trade_listBean entries. All three are data
 * classes, so equals, hashCode, toString and copy come from the constructor properties, and every
 * field is non-null.
 */
package com.allerex.yjzx2017.bean

data class CoinAttrDetailBean(val data: DataBean,
                              val state_code: Int,
                              val message: String) {
    /**
     * Only is_rating is a var, so it alone can change after construction; prices, years and counts
     * are Int, while measurements such as weight and diameter are String.
     */
    data class DataBean(val price: Int,
                        val tra_id: Int,
                        val product_name: String,
                        val createyear: Int,
                        val oneyear_price: Int,
                        val fiveyear_price: Int,

                        val positive_pattern: String,
                        val back_pattern: String,
                        val positive_pattern_title: String,
                        val back_pattern_title: String,
                        val content: String,

                        val identifier: String,
                        val planneds: String,
                        val actuals: String,
                        val countries: String,
                        val mint: String,
                        val quality: String,
                        val weight: String,
                        val facevalue: String,
                        val metal: String,
                        val purity: String,
                        val diameter: String,

                        val star_rating_score: String,
                        val star_rating_count: Int,

                        var is_rating: Int,

                        val grade_name: String,
                        val trade_list: List<Trade_listBean>) {
        /**
         * Each property is read-only, so changing an entry means building a new one, for example
         * with copy.
         */
        data class Trade_listBean(val id: Int,
                                  val specialid: Int,
                                  val name: String,
                                  val pic: String,
                                  val end_date: Int,
                                  val price: Int,
                                  val description: String,
                                  val view_status: Int,
                                  val view_info: String)
    }
}
