/*
 * Holds a status code, a message and a list of scored entries.
 */
package com.allerex.yjzx2017.bean

data class PicSearchBean(
        val state_code: Int,
        val message: String,
        val data: List<DataBean>
) {
    data class DataBean(
            val score: Double,
            val title: String,
            val description: String,
            val positive_pattern: String,
            var back_pattern: String?,
            val pid: Int,
            val newFinalPrice: Int
    )
}
