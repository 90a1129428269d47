/*
 * Shows an address picture under the title 收货地址. actionStart passes an optional image URL as the
 * address_pic extra. initData loads that URL with Glide, or shows a bundled drawable when the
 * extra is absent.
 */
package com.allerex.yjzx2017.controller.activity.setting

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity

class AddressCompanyActivity:BaseActivity() {
    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back_light).setOnClickListener { finish() }
    }

    override fun initData() {
        // A null extra, including a null passed to actionStart, selects the bundled
        // iv_address_company_bg image instead of a Glide load.
        val address_pic=intent.getStringExtra("address_pic")
        if(address_pic!=null){
            Glide.with(this).load(address_pic).into(findViewById<ImageView>(R.id.mAddressIv))
        }else{
            findViewById<ImageView>(R.id.mAddressIv).setImageDrawable(
                ContextCompat.getDrawable(this,
                R.mipmap.iv_address_company_bg))
        }
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.tv_title_light).text="收货地址"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_company
    }

    companion object{
        @JvmStatic
        fun actionStart(mContext:Context,address_pic:String?){
            val intent=Intent(mContext,AddressCompanyActivity::class.java)
            intent.putExtra("address_pic",address_pic)
            mContext.startActivity(intent)
        }
    }
}
