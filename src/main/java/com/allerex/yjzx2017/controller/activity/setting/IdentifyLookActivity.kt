/*
 * Read-only screen that fetches an identity record and shows its review state, real name and ID
 * number. initData triggers a single request with an empty parameter map. The loading dialog shown
 * before the request is dismissed in both callbacks, and an error message from the request is
 * shown as a toast.
 */
package com.allerex.yjzx2017.controller.activity.setting

import android.widget.ImageView
import android.widget.TextView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.bean.IdentifyInfoBean
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils

class IdentifyLookActivity : BaseActivity() {

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.title_iv_back)
            .setOnClickListener(ClickProxy {
                finish()
            })
    }


    override fun initData() {
        getEditData()
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).text = "查看身份信息"
    }

    /**
     * Only a "200" result code fills the views. Any other code, or a data section that parses to
     * null, just dismisses the dialog and leaves the layout's own content in place without any
     * message.
     */
    private fun getEditData() {
        loadingDialog.show()
        val params: HashMap<String, String> = HashMap()
        YJZXHttpUtils.getData(
            this,
            "https://api.example/api2020/idauth/show", params, object : NetCallback {
                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(message)
                }

                override fun onSuccess(message: String) {
                    loadingDialog.dismiss()
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        val dataBean = JsonUtils.stringToBeanByData(
                            message,
                            IdentifyInfoBean::class.java
                        )
                        if (dataBean != null) {
                            // An id_auth_status of 0 shows the icon_identify_review image. Any
                            // other value shows icon_identify_done.
                            if (dataBean.id_auth_status == 0) {
                                findViewById<ImageView>(R.id.look_iv_status).setImageResource(R.mipmap.icon_identify_review)
                            } else {
                                findViewById<ImageView>(R.id.look_iv_status).setImageResource(R.mipmap.icon_identify_done)
                            }
                            // The name and ID number are shown exactly as the server returns them,
                            // without the masking IdentifyFaceActivity applies.
                            findViewById<TextView>(R.id.look_tv_name).text = dataBean.realname
                            findViewById<TextView>(R.id.look_tv_number).text = dataBean.id_card_number
                        }
                    }
                }

            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_identify_look
    }


}
