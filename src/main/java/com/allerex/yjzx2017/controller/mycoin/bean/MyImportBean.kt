/*
 * Mutable row data for the import list; check drives which check icon the adapter shows.
 */
package com.allerex.yjzx2017.controller.mycoin.bean

class MyImportBean {
    var product_goods_id: String = ""
    var product_goods_name: String = ""
    var order_amount: String = ""
    var order_created_at: String = ""
    var order_key: String = ""
    var product_goods_picture_list: String = ""
    var check: Boolean = false

}
