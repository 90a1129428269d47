/*
 * Supplies a fragment that shows the fragment_account_goods_pay layout and sets up no listeners.
 */
package com.allerex.yjzx2017.controller.video.controller

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseFragment

class CurrentLocationFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_account_goods_pay
    }

    override fun initListener() {

    }
}
