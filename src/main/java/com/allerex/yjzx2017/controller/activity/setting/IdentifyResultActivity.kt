/*
 * Two timing sources drive this screen. A Handler re-runs getAuthStatus every 2000 ms while a type
 * 0 screen is waiting. A 5-second TimeCount labels the back button with the seconds left and then
 * closes the screen. The status field records the outcome and, together with type, decides whether
 * the back key works. Each outcome is also posted on EventBus as an AuthStatusBean. onDestroy
 * cancels the timer and drops pending poll messages so that neither fires once the screen is gone.
 */
package com.allerex.yjzx2017.controller.activity.setting

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.bean.AuthStatusBean
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils

import org.greenrobot.eventbus.EventBus

/**
 * Shows the identity result picked by the type extra. Type 0 is the default: it polls the face
 * status until a result arrives. Type 1 shows submission success with a countdown. Type 2 shows
 * failure with a resubmit button.
 */
class IdentifyResultActivity : BaseActivity() {
    /**
     * Set only in initData from the type extra, and 0 when the extra is missing.
     */
    private var type: Int = 0
    /**
     * Holds 0 while waiting, 1 after a "200" status reply, and 2 after a failure. onBackPressed
     * reads it together with type.
     */
    private var status: Int = 0

    /**
     * Created with the activity but started only on the success paths: at once for type 1, and for
     * type 0 after a "200" status reply. It is cancelled in onDestroy.
     */
    private var timer = TimeCount(5000, 1000)

    private val LOAD_NEW_MESSAGE = 1001
    /**
     * The no-argument Handler binds to the looper of the creating thread, which is the main thread
     * for an activity field, so getAuthStatus and its view updates start there. The isFinishing
     * check stops a queued message from sending a query after finish() but before onDestroy
     * removes it.
     */
    private var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == LOAD_NEW_MESSAGE) {
                if (!isFinishing) {
                    getAuthStatus()
                }
            }
            super.handleMessage(msg)
        }
    }

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.title_iv_back)
            .setOnClickListener(ClickProxy {
                finish()
            })
        findViewById<TextView>(R.id.result_tv_back)
            .setOnClickListener(ClickProxy {
                finish()
            })
        // Resubmitting reopens IdentifyCertifyActivity with flag 1 and closes this screen. The
        // button is made visible only on the failure paths.
        findViewById<TextView>(R.id.result_tv_post_again)
            .setOnClickListener(ClickProxy {
                val intent = Intent(mContext, IdentifyCertifyActivity::class.java)
                intent.putExtra("flag", 1)
                mContext.startActivity(intent)
                finish()
            })
    }

    override fun initData() {
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            findViewById<ImageView>(R.id.title_iv_back).visibility = View.GONE
            findViewById<TextView>(R.id.result_tv_title).text = "认证中..."
            findViewById<TextView>(R.id.result_tv_text).text = "正在认证中，请您稍等！"
            findViewById<TextView>(R.id.result_tv_back).visibility = View.GONE

            // The first query waits 2000 ms. Each non-200 reply schedules the next one, so at most
            // one poll message is queued at a time.
            handler.sendEmptyMessageDelayed(LOAD_NEW_MESSAGE, 2000)
        } else if (type == 1) {
            findViewById<TextView>(R.id.result_tv_title).text = "身份认证信息提交成功"
            findViewById<TextView>(R.id.result_tv_text).text = "等待工作人员审核"
            timer.start()
        } else if (type == 2) {
            // Type 2 posts the failure status straight away and sets status 2 so that the back key
            // finishes the screen, matching the onError branch of getAuthStatus.
            EventBus.getDefault().post(AuthStatusBean(2))
            status=2
            findViewById<ImageView>(R.id.result_iv_pic).setImageResource(R.mipmap.icon_identify_result_error)
            findViewById<TextView>(R.id.result_tv_title).text = "认证失败"
            findViewById<TextView>(R.id.result_tv_text).text = "身份验证失败，请重新提交"
            findViewById<TextView>(R.id.result_tv_text).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.baiKe_increase_color
                )
            )
            findViewById<TextView>(R.id.result_tv_back).visibility = View.GONE
            findViewById<TextView>(R.id.result_tv_post_again).visibility = View.VISIBLE
        }
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).text = "身份验证"

    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer keeps onFinish from calling finish() after destruction. Removing
        // LOAD_NEW_MESSAGE ends the polling loop.
        timer.cancel()
        handler.removeMessages(LOAD_NEW_MESSAGE)
    }

    override fun onBackPressed() {
        // Back is swallowed only while a type 0 screen is still waiting with status 0. In every
        // other case it finishes the screen without calling super.
        if(!(type==0&&status==0)){
            finish()
        }
    }
    /**
     * 人脸认证状态查询
     */
    private fun getAuthStatus() {
        // A "200" result sets status 1 and starts the countdown, and onError sets status 2. Any
        // other result code leaves status 0, shows the title back button and queries again later.
        val params: HashMap<String, String> = HashMap()
        YJZXHttpUtils.postData(this,
            "https://api.example/api2020/idauth/face/status",
            params,
            object : NetCallback {
                override fun onSuccess(message: String) {
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        EventBus.getDefault().post(AuthStatusBean(1))
                        status=1
                        findViewById<ImageView>(R.id.title_iv_back).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.result_tv_title).text = "认证成功"
                        findViewById<TextView>(R.id.result_tv_text).text = "恭喜你，完成了身份验证"
                        findViewById<TextView>(R.id.result_tv_back).visibility = View.VISIBLE
                        timer.start()
                    } else {
                        findViewById<ImageView>(R.id.title_iv_back).visibility = View.VISIBLE
                        handler.sendEmptyMessageDelayed(LOAD_NEW_MESSAGE, 2000)
                    }
                }

                override fun onError(message: String, code: Int) {
                    EventBus.getDefault().post(AuthStatusBean(2))
                    status=2
                    findViewById<ImageView>(R.id.title_iv_back).visibility=View.VISIBLE
                    findViewById<ImageView>(R.id.result_iv_pic).setImageResource(R.mipmap.icon_identify_result_error)
                    findViewById<TextView>(R.id.result_tv_title).text = "认证失败"
                    findViewById<TextView>(R.id.result_tv_text).text = "身份验证失败，请重新提交"
                    findViewById<TextView>(R.id.result_tv_text).setTextColor(
                        ContextCompat.getColor(
                            mContext, R.color.baiKe_increase_color
                        )
                    )
                    findViewById<TextView>(R.id.result_tv_back).visibility = View.GONE
                    findViewById<TextView>(R.id.result_tv_post_again).visibility = View.VISIBLE
                }
            })
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_identify_result
    }


    inner class TimeCount constructor(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            if (findViewById<TextView>(R.id.result_tv_back) != null) {
                // Integer division drops the remainder, so 4999 ms shows "4s" and 999 ms shows
                // "0s".
                findViewById<TextView>(R.id.result_tv_back).text =
                    "返回 （" + millisUntilFinished / 1000 + "s）"
            }
        }

        override fun onFinish() {
            // Closing here is how the type 1 view and the type 0 success view leave on their own,
            // without the user tapping anything.
            finish()
        }
    }

}
