/*
 * Shows a cancellation confirmation screen whose confirm button posts an account-cancellation
 * request. The server message is shown as a toast for every response that reaches onSuccess, but
 * only the 50001 state code leads to the local sign-out steps and closes the screen.
 */
package com.allerex.yjzx2017.controller.activity.user

import android.widget.ImageView
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils

import org.greenrobot.eventbus.EventBus

class UserFinishDoneActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_user_finish_done
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).text = "账号注销"
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener(ClickProxy { finish() })

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ClickProxy {
            postData()
        })

    }

    //注销
    private fun postData(){
        // On a 50001 state code, stored preferences are cleared and CommunityUserEventBean(2,0) is
        // posted for subscribers. The push alias is then removed before this screen closes.
        loadingDialog.show()
        // The request is sent with an empty parameter map.
        val map = HashMap<String, String>()
        val url = "https://appapi.shop.example/api/accountcancellation"
        YJZXHttpUtils.postData(this, url, map, object : NetCallback {
            override fun onSuccess(s: String) {
                loadingDialog.dismiss()
                // The toast is shown before the state check, so a refused cancellation still shows
                // the server message while the screen stays open.
                ToastUtil.showToast(JsonUtils.getReturnResultMessageM(s))
                // This checks the state code through getReturnResultCodeState, not the result code
                // that UserFinishActivity compares against "200".
                if ("50001" == JsonUtils.getReturnResultCodeState(s)) {
                    Util.clearPre(mContext)
                    EventBus.getDefault().post(CommunityUserEventBean(2,0))
                    JPushInterface.deleteAlias(this@UserFinishDoneActivity, 2017)

                    finish()
                }
            }

            // The loading dialog is dismissed on both paths, so it never stays up after the
            // request ends.
            override fun onError(retMsg: String, code: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast(retMsg)
            }
        })
    }

}
