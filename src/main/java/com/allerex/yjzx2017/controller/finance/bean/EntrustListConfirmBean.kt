/*
 * Models a reply holding only a message and a state code.
 */
package com.allerex.yjzx2017.controller.finance.bean

class EntrustListConfirmBean {

    var message: String? = null
    var state_code: Int = 0
}
