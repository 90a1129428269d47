/*
 * Plain Kotlin data classes that hold one search list response: page counters, a list of result
 * items, three category option groups and a status code with a message. They have no logic, so any
 * paging or filtering is left to the code that reads them.
 */
package com.allerex.yjzx2017.controller.search.bean

data class SearchListBean(
        var total: Int?,
        var per_page: Int?,
        var current_page: Int?,
        var last_page: Int?,
        var data: List<DataBean>?,
        var category: CategoryBean,
        var pic_host: String?,
        var state_code: Int?,
        var message: String?
) {
    /**
     * Every field is nullable, so callers must handle a missing id, price or date.
     */
    data class DataBean(
            var id: Int?,
            var specialid: Int?,
            var name: String?,
            var pic: String?,
            var end_date: Long?,
            var price: Int?,
            var description: String?,
            var view_status: Int?,
            var view_info: String?,
            var relation_price_status: Int?
    )

    /**
     * Each group pairs a selected id with its option list; only the cates options also carry a
     * sum.
     */
    data class CategoryBean(
            var px: PxBean,
            var sort: SortBean,
            var cates: CatesBean
    ) {
        data class PxBean(
                var selected: Int?,
                var list: ArrayList<ListBean>
        ) {
            data class ListBean(
                    var id: Int?,
                    var title: String?
            )
        }

        /**
         * This ListBean is a separate class from the one in PxBean, so equal-looking items from
         * the two groups never compare equal.
         */
        data class SortBean(
                var selected: Int?,
                var list: ArrayList<ListBean>
        ) {
            data class ListBean(
                    var id: Int?,
                    var title: String?
            )
        }

        data class CatesBean(
                var selected: Int?,
                var list: ArrayList<ListBean>
        ) {
            data class ListBean(
                    var id: Int?,
                    var title: String?,
                    var sum: Int?
            )
        }
    }
}
