/*
 * Masks the user's name and ID code passed in as extras and shows them. When the get button is
 * tapped, it runs a face verification with the Aliyun ZIM SDK for the certify_id extra, started
 * from the block given to PermissionUtils.requestScanCodePer. Whatever the outcome, the verify
 * callback opens IdentifyResultActivity, finishes the held IdentifyCertifyActivity instance if
 * there is one, and finishes this screen. Success sends no result type, so the result screen falls
 * back to its default. Failure sends type 2.
 */
package com.allerex.yjzx2017.controller.activity.setting

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.PermissionUtils
import com.allerex.yjzx2017.utils.SystemUtil

class IdentifyFaceActivity : BaseActivity() {
    /**
     * Filled once in initData from the certify_id extra, and read only when the get button leads
     * to certifyFace.
     */
    private var certify_id: String = ""

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.title_iv_back)
            .setOnClickListener(ClickProxy { finish() })
        findViewById<TextView>(R.id.face_tv_get)
            .setOnClickListener(ClickProxy {
                PermissionUtils.requestScanCodePer(this) {
                    initCertify()
                }
            })
    }

    override fun initData() {
        val name = intent.getStringExtra("name")
        val code = intent.getStringExtra("code")
        certify_id = intent.getStringExtra("certify_id").toString()
        // Both the name and code extras must be present, because the !! operators throw otherwise.
        // The name keeps everything after its first character behind one asterisk, so "Abc"
        // becomes "*bc".
        val sName = name!!.substring(1)
        val mName = "*$sName"
        // The code keeps only its first and last characters. For "AB12CD" the middle "B12C" is
        // replaced by a fixed run of sixteen asterisks, giving "A****************D", so the shown
        // length does not follow the real length.
        val cCode = code!!.substring(1, code.length - 1)
        val mCode = code.replace(cCode, "****************")
        findViewById<TextView>(R.id.face_tv_name).text = "$mName、${mCode}"
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).text = "身份验证"
    }

    private fun initCertify() {
        certifyFace(certify_id)
    }

    private fun certifyFace(certifyId: String) {
        // verify is called with true as its second argument. The callback treats only a non-null
        // response whose code equals 1000 as success, and any other code or a null response as
        // failure.
        ZIMFacadeBuilder.create(this).verify(certifyId, true) { response ->
            if (response != null && 1000 == response.code) {
                startActivity(
                    Intent(
                        mContext, IdentifyResultActivity::class.java
                    )
                )
                // Finishing the earlier certify screen through its static instance means the back
                // key from the result screen does not return to it.
                if (IdentifyCertifyActivity.instance != null) {
                    IdentifyCertifyActivity.instance!!.finish()
                }
                finish()
            } else {
                val intent = Intent(
                    mContext, IdentifyResultActivity::class.java
                )
                // Type 2 makes IdentifyResultActivity open directly in its failure state with the
                // resubmit button.
                intent.putExtra("type", 2)
                startActivity(intent)
                if (IdentifyCertifyActivity.instance != null) {
                    IdentifyCertifyActivity.instance!!.finish()
                }
                finish()
            }
            true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_identify_face
    }


}
