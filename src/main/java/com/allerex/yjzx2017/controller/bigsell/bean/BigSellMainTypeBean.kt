/*
 * Holds one main type entry with classify and rating lists, plus new, checked and open flags.
 */
package com.allerex.yjzx2017.controller.bigsell.bean

import java.util.ArrayList

class BigSellMainTypeBean {
    /**
     * Every lateinit field here throws if read before it is assigned.
     */
    lateinit var color: String



    lateinit var classify_list: ArrayList<BigSellMainTypeItemBean>

    lateinit var rating_list: ArrayList<BigSellMainRatingBean>


    lateinit var img: String

    lateinit var description: String

    lateinit var type: String

    lateinit var id: String

    lateinit var name: String


    var isNew: Int = 0
    var isCheck = false//是否选中

    var isOpen = false

}
