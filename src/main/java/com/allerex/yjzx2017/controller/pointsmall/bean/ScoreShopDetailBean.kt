/*
 * Holds a product detail response: a status code and message beside one data object carrying
 * price, score, counts, flags and an image album. The nested types only group fields and have no
 * methods, so each value stays at its default until it is assigned.
 */
package com.allerex.yjzx2017.controller.pointsmall.bean

class ScoreShopDetailBean {

    /**
     * state_code : 200
     * message : 获取成功
     */

    var data: DataBean? = null
    var state_code: Int = 0
    var message: String? = null

    class DataBean {

        var id: Int = 0
        var title: String? = null
        var description: String? = null
        var price: Int = 0
        /**
         * Integer flag; the list bean's sample documents the same key as 0 for no and 1 for yes.
         */
        var is_new: Int = 0
        var score: Int = 0
        var kucun: Int = 0
        var myedu: Int = 0
        /**
         * Unlike the neighbouring counts this is a string defaulting to "0", so callers must parse
         * it before doing arithmetic.
         */
        var myyearscore: String = "0"
        var pic_host: String? = null
        var product_number: String? = null
        var img: String? = null
        var pid_prefix: String? = null
        var fenzu: Int = 0
        var is_scorebuy: Int = 0
        var is_virtual: Int = 0
        var virtual_type: Int = 0
        var is_exchange_onlyscore: Int = 0
        var auction_album: List<AuctionAlbumBean>? = null
        var sizeList: List<String>? = null // 尺码集


        /**
         * Each album entry holds four paths to the same picture at different sizes, written in
         * relative form as in the sample above.
         */
        class AuctionAlbumBean {
            /**
             * listimg : shop_imgs/20190612/e896e6ce4714f4b760d359e968d0409b.jpg
             * bigimg : shop_imgs/20190612/32bd5ccef8bb1d38e85b2382e03f3c4d.jpg
             * smallimg : shop_imgs/20190612/58bd01d19025c5866e43f7608409e726.jpg
             * mediumimg : shop_imgs/20190612/c4d851290b7a0523dd6fb2008df8c443.jpg
             */

            var listimg: String? = null
            var bigimg: String? = null
            var smallimg: String? = null
            var mediumimg: String? = null
        }
    }
}
