/*
 * Lets a signed-in user request an SMS verification code before going on to account cancellation.
 * On start it loads the user's mobile number and puts it in the prompt text. Tapping the get-code
 * button opens a dialog with an image captcha, and confirming the dialog sends the number and the
 * typed captcha to request the SMS. A successful send disables the button and starts a 120-second
 * countdown that re-enables it, and onDestroy cancels that timer. The apply button opens
 * UserFinishDoneActivity and closes this screen.
 */
package com.allerex.yjzx2017.controller.activity.user

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.CountDownTimer
import android.util.Base64
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.bean.UserInfoBeanNew
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils

class UserFinishActivity : BaseActivity() {

    /**
     * A new view is inflated each time the captcha dialog opens, and getQuestionFromNet writes the
     * captcha image into ivCaptchaCustom, so both fields must be set before that fetch runs.
     */
    private var etCaptchaCustom: EditText? = null
    private var ivCaptchaCustom: ImageView? = null

    private var timer: CountDownTimer? = null
    /**
     * Gates the get-code button; it turns false after a successful SMS send and true again only
     * when the countdown finishes.
     */
    private var canGetSms: Boolean = true
    /**
     * Stays empty until the user-info request succeeds; getSmsCode sends whatever value this holds
     * when the dialog is confirmed.
     */
    private var phone: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_user_finish
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).text = "账号注销"
    }

    override fun initData() {
        getUserInfoFromNet()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener(ClickProxy { finish() })

        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(ClickProxy {

            // While a countdown is running, the click does nothing.
            if (canGetSms) {
                val customView = LayoutInflater.from(this)
                        .inflate(R.layout.custom_view, null)
                etCaptchaCustom = customView.findViewById(R.id.et_captcha_custom)
                ivCaptchaCustom = customView.findViewById(R.id.iv_captcha_custom)
                // Tapping the image fetches a fresh captcha into the same view.
                ivCaptchaCustom!!.setOnClickListener(ClickProxy {
                    getQuestionFromNet()
                })
                MaterialDialog.Builder(this)
                        .title("图形验证码")
                        .customView(customView, true)
                        .positiveText("确定")
                        .onPositive { _, _ ->
                            val strCaptchaCodeCustom = etCaptchaCustom!!.text.toString().trim { it <= ' ' }
                            getSmsCode(phone, strCaptchaCodeCustom)
                        }
                        .negativeText("取消")
                        .show()

                // The fetch runs after the views are assigned, so the success callback has an
                // image view to draw into.
                getQuestionFromNet()
            }
        })

        findViewById<TextView>(R.id.tv_apply).setOnClickListener(ClickProxy {
            startActivity(Intent(mContext, UserFinishDoneActivity::class.java))
            finish()
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onTick and onFinish from calling findViewById after the activity
        // is destroyed.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    private fun getUserInfoFromNet() {
        loadingDialog.show()
        val map = HashMap<String, String>()
        val url = "https://api.example/api2020/user/info"
        YJZXHttpUtils.getData(this, url, map, object : NetCallback {
            override fun onSuccess(s: String) {
                loadingDialog.dismiss()
                // Only a "200" result code updates phone and the prompt; any other code just
                // dismisses the loading dialog without a message.
                if ("200" == JsonUtils.getReturnResultCode(s)) {
                    val uibn = JsonUtils.stringToBeanByData(s, UserInfoBeanNew::class.java)
                    uibn?.let {
                        phone = it.member_mobile
                        findViewById<TextView>(R.id.user_finish_tv_text).text = "我们要对您的身份进行验证，请将"+phone+"手机号收 " +
                                "到的短信验证码输入在下方并点击确认"
                    }
                }
            }

            override fun onError(retMsg: String, code: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast(retMsg)
            }
        })
    }

    private fun setCountDown() {
        // The timer runs for 120,000 ms and ticks every 1,000 ms; with 119,500 ms left, integer
        // division shows "119s".
        timer = object : CountDownTimer((1000 * 120).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_get_code).text = (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                if (timer != null) {
                    timer!!.cancel()
                }
                // Resets the card colour, the flag and the label together, so the button looks
                // enabled only when clicks work again.
                findViewById<CardView>(R.id.card_get_code).setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.baiKe_increase_color))
                canGetSms = true
                findViewById<TextView>(R.id.tv_get_code).text = "获取验证码"
            }
        }

        timer!!.start()
    }

    private fun getQuestionFromNet() {
        if (NetWork.isNetworkAvailable(mContext)) {
            val map = HashMap<String, String>()
            val url = "https://api.example/api2020/captcha/1"
            YJZXHttpUtils.getData(this, url, map, object : NetCallback {
                override fun onSuccess(s: String) {
                    if ("200" == JsonUtils.getReturnResultCode(s)) {
                        val captchaCode = JsonUtils.parseStringFromData2(
                                s, "info", "captcha_code")
                        // The captcha string is expected as "prefix,payload", and split[1] is the
                        // Base64 image data; a string with no comma throws at this index.
                        val split = captchaCode.split(",".toRegex()).toTypedArray()
                        val decode = Base64.decode(split[1], Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                        ivCaptchaCustom!!.setImageBitmap(bitmap)
                    } else {
                        // A non-200 result code shows the generic no-network message.
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work))
                    }
                }

                override fun onError(retMsg: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(retMsg)
                }
            })
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }

    //获取验证码
    private fun getSmsCode(phone: String, code: String) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show()
            val map = HashMap<String, String>()
            map["mobile"] = phone
            map["captcha_code"] = code
            val url = "https://api.example/api2020/personal/get_bind_mobile_code"
            YJZXHttpUtils.getData(this, url, map, object : NetCallback {
                override fun onSuccess(s: String) {
                    loadingDialog.dismiss()
                    if ("200" == JsonUtils.getReturnResultCode(s)) {
                        //发送短信成功~~
                        ToastUtil.showToast("验证码发送成功")
                        // Greys the card, clears the flag and shows "120s" before the timer
                        // starts, so the label is correct until the first tick.
                        findViewById<CardView>(R.id.card_get_code).setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGray))
                        canGetSms = false
                        findViewById<TextView>(R.id.tv_get_code).text = "120s"
                        setCountDown()
                        // Clears any earlier failure reason once a send succeeds.
                        findViewById<TextView>(R.id.tv_reason).text = ""
                    } else {
                        // Failures are shown inline in tv_reason, and the flag stays true so the
                        // user can try again.
                        findViewById<TextView>(R.id.tv_reason).text = "验证码发送失败"
                    }
                }

                override fun onError(retMsg: String, code: Int) {
                    loadingDialog.dismiss()
                    findViewById<TextView>(R.id.tv_reason).text = retMsg
                }
            })
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }

}
