/*
 * Supplies a fragment showing the fragment_account_goods_pay layout, the same one
 * CurrentLocationFragment uses, with an empty initListener.
 */
package com.allerex.yjzx2017.controller.video.controller

import androidx.fragment.app.Fragment
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseFragment

class PersonalHomeFragment : BaseFragment() {
    private val fragments = ArrayList<Fragment>()


    override fun getLayoutId(): Int {
        return R.layout.fragment_account_goods_pay
    }

    override fun initListener() {
    }
}
