package com.allerex.yjzx2017.controller.activity.user

import android.graphics.BitmapFactory
import android.os.CountDownTimer
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.bean.UserInfoRefreshBean
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.PreferenceUtils
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils

import kotlinx.android.synthetic.main.activity_modify_phone_bind.*

import org.greenrobot.eventbus.EventBus

/**
 * Walks the user through a three-step change of the bound phone number: step 1 checks an SMS code
 * sent to the current number, step 2 requests a code for the new number and submits it, and step 3
 * shows the result. The step field decides what the shared next button does. The onlyKey field
 * carries the server's token from step 1 into both step-2 requests.
 */
class ModifyPhoneActivity : BaseActivity(){

    /**
     * Countdown for the current-number code button, kept in a field so onDestroy can cancel it.
     */
    private var timer: CountDownTimer? = null
    /**
     * Countdown for the new-number code button, started by setCountDown1 and also cancelled in
     * onDestroy.
     */
    private var timer1: CountDownTimer? = null
    /**
     * Reassigned each time a captcha dialog is inflated, so getQuestionFromNet and the confirm
     * callback always use the controls of the most recently opened dialog.
     */
    private lateinit var etCaptchaCustom: EditText
    private lateinit var ivCaptchaCustom: ImageView

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_phone_bind
    }

    /**
     * 1 means checking the current number, 2 means entering the new number, and 3 means done. Only
     * a successful response moves it: postPreSms sets 2 and postNewData sets 3.
     */
    private var step = 1
    /**
     * Loaded from preferences in initData and used as the target number for the step-1 SMS and its
     * check.
     */
    private var prePhone = ""

    override fun initListener() {
        // Leaving at step 3 posts a refresh event so subscribers can reload user info with the new
        // number. Leaving earlier posts nothing.
        title_iv_back.setOnClickListener(ClickProxy(View.OnClickListener {
            if (step == 3){
                EventBus.getDefault().post(UserInfoRefreshBean(1))
            }
            finish()
        }))

        // Does nothing while canGetSms is false, which covers the 120 s after a successful send.
        tv_get_code.setOnClickListener(ClickProxy(View.OnClickListener {
            if (canGetSms){
                //获取图形验证码
                val view = LayoutInflater.from(mContext).inflate(R.layout.custom_view,null)
                etCaptchaCustom = view.findViewById(R.id.et_captcha_custom)
                ivCaptchaCustom = view.findViewById(R.id.iv_captcha_custom)
                // Tapping the image fetches a new captcha into the same dialog view.
                ivCaptchaCustom.setOnClickListener(ClickProxy(View.OnClickListener {
                    getQuestionFromNet()
                }))
                MaterialDialog.Builder(mContext)
                        .title("图形验证码")
                        .customView(view,true)
                        .positiveText("确定")
                        .onPositive { dialog, action ->
                            val captcha = etCaptchaCustom.text.toString().trim()
                            // The captcha is sent together with the stored current number; the
                            // user never types that number.
                            getSmsCode(prePhone,captcha)
                        }
                        .negativeText("取消")
                        .show()
                //获取验证码图片
                getQuestionFromNet()
            }
        }))

        // One button serves all three steps, and the branch taken depends on step.
        tv_next.setOnClickListener(ClickProxy(View.OnClickListener {
            if (step == 1){
                // Only emptiness is checked here; whether the code is right is decided by the
                // server in postPreSms.
                if (et_phone_code.text.toString().trim().isEmpty()){
                    ToastUtil.showToast("请输入正确的验证码")
                }else{
                    //验证原手机发送的验证码是否正确
                    postPreSms()
                }
            }else if (step == 2){
                //提交
                if (et_new_phone.text.toString().trim().isEmpty()){
                    ToastUtil.showToast("请输入正确的手机号码")
                }else if (et_new_phone_code.text.toString().trim().isEmpty()){
                    ToastUtil.showToast("请输入正确的验证码")
                }else{
                    // Both new-number fields must be non-empty before the final request is sent.
                    postNewData()
                }
            }else{
                // At step 3 the button acts like the title back button at that step: it posts the
                // refresh event and closes.
                EventBus.getDefault().post(UserInfoRefreshBean(1))
                finish()
            }
        }))

        tv_get_new_code.setOnClickListener(ClickProxy(View.OnClickListener {
            // The new number must be filled in before the dialog opens, because it is the target
            // of the SMS request.
            if (et_new_phone.text.toString().trim().isEmpty()){
                ToastUtil.showToast("请输入正确的手机号码")
            }else {
                if (canGetSms1){
                    //获取图形验证码
                    val view = LayoutInflater.from(mContext).inflate(R.layout.custom_view,null)
                    etCaptchaCustom = view.findViewById(R.id.et_captcha_custom)
                    ivCaptchaCustom = view.findViewById(R.id.iv_captcha_custom)
                    ivCaptchaCustom.setOnClickListener(ClickProxy(View.OnClickListener {
                        getQuestionFromNet()
                    }))
                    MaterialDialog.Builder(mContext)
                            .title("图形验证码")
                            .customView(view,true)
                            .positiveText("确定")
                            .onPositive { dialog, action ->
                                val captcha = etCaptchaCustom.text.toString().trim()
                                // The field is read when confirm is pressed, so any edit made
                                // while the dialog was open is used.
                                getNewSmsCode(et_new_phone.text.toString().trim(),captcha)
                            }
                            .negativeText("取消")
                            .show()
                    //获取验证码图片
                    getQuestionFromNet()
                }
            }
        }))
    }

    override fun initData() {
        val phone = PreferenceUtils.getString(mContext, "user_mobile")
        this.prePhone = phone
        tv_normal_phone.text = "当前绑定手机号：$prePhone"
    }

    override fun initTitle() {
        title_tv_title.text = "修改绑定手机号"
    }

    /**
     * Cancelling both timers stops their onTick and onFinish from writing to views after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
        timer1?.cancel()
        timer1 = null
    }

    /**
     * Loads a captcha image into ivCaptchaCustom. The captcha_code value must contain a comma, and
     * only the text after the first comma is Base64-decoded. For example, "prefix,QUJD" decodes
     * "QUJD".
     */
    private fun getQuestionFromNet() {
        if (NetWork.isNetworkAvailable(mContext)) {
            val params = HashMap<String, String>()
            YJZXHttpUtils.getData(this, "https://api.service.example/api2020/captcha/1", params, object : NetCallback {
                override fun onSuccess(message: String) {
                    // Any code other than 200 shows the generic no-network text rather than the
                    // server's message.
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        val base64 = JsonUtils.parseStringFromData2(message, "info", "captcha_code")
                        val strings = base64.split(",".toRegex()).toTypedArray()
                        val base6str = strings[1]
                        val bytes = Base64.decode(base6str, Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        // Writes into whichever image view was assigned last, so a late response
                        // updates the newest dialog.
                        ivCaptchaCustom.setImageBitmap(bitmap)
                    }else{
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work))
                    }
                }

                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(message)
                }
            })
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }

    /**
     * Requests the step-1 SMS for the current number, guarded by the image captcha. A 200 greys
     * the button, blocks resends and starts the 120 s countdown. An error puts the server message
     * in tv_reason without a toast.
     */
    private fun getSmsCode(phone: String, code: String){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show()
            val params = HashMap<String, String>()
            params["mobile"] = phone
            params["captcha_code"] = code
            YJZXHttpUtils.getData(this, "https://api.service.example/api2020/personal/get_bind_mobile_code", params, object : NetCallback {
                override fun onSuccess(message: String) {
                    loadingDialog.dismiss()
                    // The server message is toasted on every success callback, whether or not the
                    // code is 200.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message))
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        //验证码获取成功
                        card_get_code.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.colorGray))
                        canGetSms = false
                        // Set before the timer starts so the button shows a count at once instead
                        // of waiting for the first tick.
                        tv_get_code.text = "120s"
                        //倒计时
                        setCountDown()
                        tv_reason.text = ""
                    }
                }

                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    tv_reason.text = message
                }
            })
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }

    /**
     * Runs 120,000 ms in 1,000 ms ticks. Each tick shows the whole seconds left, so 119,400 ms
     * shows "119s". onFinish restores the button colour and label and sets canGetSms back to true.
     */
    private fun setCountDown(){
        timer = object: CountDownTimer(1000*120,1000){
            override fun onFinish() {
                timer?.cancel()
                card_get_code.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.baiKe_increase_color))
                canGetSms = true
                tv_get_code.text = "获取验证码"
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_get_code.text = "${millisUntilFinished/1000}s"
            }
        }
        timer?.start()
    }

    /**
     * Mirrors setCountDown for the new-number button using timer1 and canGetSms1, so the two
     * countdowns run independently of each other.
     */
    private fun setCountDown1(){
        timer1 = object: CountDownTimer(1000*120,1000){
            override fun onFinish() {
                timer1?.cancel()
                card_get_code_new.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.baiKe_increase_color))
                canGetSms1 = true
                tv_get_new_code.text = "获取验证码"
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_get_new_code.text = "${millisUntilFinished/1000}s"
            }
        }
        timer1?.start()
    }

    /**
     * Send gates for the two code buttons. Each becomes false only after a 200 response, so a
     * failed request leaves its button usable.
     */
    private var canGetSms = true
    private var canGetSms1 = true

    /**
     * Requests the SMS for the new number. It sends the onlyKey that postPreSms stored, so it
     * relies on step 1 having succeeded. Success and failure handling match getSmsCode but use the
     * new-number button, canGetSms1 and setCountDown1.
     */
    private fun getNewSmsCode(phone: String, code: String){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show()
            val params = HashMap<String, String>()
            params["new_mobile"] = phone
            params["captcha_code"] = code
            params["only_key"] = onlyKey
            YJZXHttpUtils.getData(this, "https://api.service.example/api2020/personal/get_new_mobile_code", params, object : NetCallback {
                override fun onSuccess(message: String) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message))
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        //验证码获取成功
                        card_get_code_new.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.colorGray))
                        canGetSms1 = false
                        tv_get_new_code.text = "120s"
                        //倒计时
                        setCountDown1()
                        tv_reason.text = ""
                    }
                }

                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    // Unlike getSmsCode, an error here is both toasted and written to tv_reason.
                    ToastUtil.showToast(message)
                    tv_reason.text = message
                }
            })
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }

    /**
     * Checks the step-1 code with a POST. On 200 it switches to step 2: it swaps the cards,
     * renames the next button, highlights the step-2 indicator, hides the hint and keeps the
     * returned only_key.
     */
    private fun postPreSms(){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show()
            val params = HashMap<String, String>()
            params["mobile"] = prePhone
            params["code"] = et_phone_code.text.toString().trim()
            YJZXHttpUtils.postData(this, "https://api.service.example/api2020/personal/check_bind_mobile_code", params, object : NetCallback {
                override fun onSuccess(message: String) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message))
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        //验证成功
                        step = 2
                        card_step1.visibility = View.GONE
                        card_step2.visibility = View.VISIBLE
                        tv_next.text = "提交"
                        iv_step2.setImageResource(R.mipmap.icon_modify_phone_step2_in)
                        // This key is sent with both the new-number code request and the final
                        // submit, linking them to the check that just passed.
                        val key = JsonUtils.parseStringFromData2(message,"info","only_key")
                        onlyKey = key
                        tv_step2.setTextColor(ContextCompat.getColor(mContext,R.color.topic_item_color))
                        tv_reason.text = ""
                        tv_hint.visibility = View.GONE
                    }
                }

                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(message)
                    tv_reason.text = message
                }
            })
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }

    /**
     * Token set from the step-1 response, read by getNewSmsCode and postNewData.
     */
    private var onlyKey = ""

    /**
     * Submits the new number, its code and onlyKey. On 200 it moves to step 3 and saves the new
     * number under the same preference key that initData reads, so reopening this screen shows the
     * new number.
     */
    private fun postNewData(){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show()
            val params = HashMap<String, String>()
            params["new_mobile"] = et_new_phone.text.toString().trim()
            params["only_key"] = onlyKey
            params["code"] = et_new_phone_code.text.toString().trim()
            YJZXHttpUtils.postData(this, "https://api.service.example/api2020/personal/edit_new_bind", params, object : NetCallback {
                override fun onSuccess(message: String) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message))
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        //验证成功
                        step = 3
                        card_step2.visibility = View.GONE
                        card_step3.visibility = View.VISIBLE
                        // Shows the field text as typed, while the saved preference value below is
                        // trimmed.
                        tv_current_phone.text = et_new_phone.text.toString()
                        iv_step3.setImageResource(R.mipmap.icon_modify_phone_step3_in)
                        tv_next.text = "返回"
                        tv_step3.setTextColor(ContextCompat.getColor(mContext,R.color.topic_item_color))
                        tv_reason.text = ""
                        PreferenceUtils.putString(mContext,"user_mobile",et_new_phone.text.toString().trim())
                    }else{
                        // On a non-200 reply, this second toast follows the one already shown
                        // above.
                        ToastUtil.showToast(JsonUtils.getReturnResultMessageM(message))
                    }
                }

                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    tv_reason.text = message
                }
            })
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }
}
