/*
 * Runs a checkout screen that loads payment methods from the server, lets the user pick one, hands
 * the order to PaymentHelper and then polls the server until the order is reported paid. Until
 * PaymentHelper reports an order id through onOrderPrepare, each onResume reloads the method list;
 * once the id is set, each onResume starts a status polling chain instead. The chain is
 * getOrderPayInfo scheduling a delayed message on handler, whose handleMessage calls
 * getOrderPayInfo again one second later, but only while the screen is not paused. pollGeneration
 * together with removeMessages lets only the newest chain schedule further polls, and a paid
 * status ends the chain by clearing orderId, routing by orderType and finishing.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.controller.finance.activity.RechargeActivity
import com.allerex.yjzx2017.controller.finance.activity.RechargeWebActivity
import com.allerex.yjzx2017.controller.finance.adapter.PayWayAdapter
import com.allerex.yjzx2017.controller.finance.bean.PayWayBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.controller.pay.PaySucceedActivity
import com.allerex.yjzx2017.controller.pay.PaymentHelper
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketSendActivity
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketSendPreActivity
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketShareActivity
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.PreferenceUtils
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.TopicTextUtils
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import org.greenrobot.eventbus.EventBus

class OrderPayActivity : BaseActivity(), PaymentHelper.OnOrderGoListener {

    /**
     * Built in initData; this activity registers itself as its listener before every goPay so that
     * onOrderPrepare receives the order id.
     */
    private var paymentHelper: PaymentHelper? = null
    private var payWayAdapter: PayWayAdapter? = null

    /**
     * Read from the intent and used to choose the back navigation, the success route and the red
     * packet data passed on for balance payments.
     */
    private var orderType = 0
    /**
     * Whole amount from the intent, shown with a ￥ prefix and compared against balanceAvailable
     * before a balance payment.
     */
    private var money: Int = 0
    private var passWord: String? = null
    private var remark = ""
    private var orderNumber = ""
    /**
     * Null or empty until onOrderPrepare sets it, which switches onResume from loading methods to
     * polling; cleared to "" once payment succeeds.
     */
    private var orderId: String? = null
    /**
     * Set in onPause and cleared in onResume; handleMessage skips polling while it is true, so the
     * pending message ends the chain instead of firing a request.
     */
    private var isPause = false//是否是离开
    /**
     * Raised each time onResume starts a polling chain. Responses from an older chain queue no polls.
     */
    private var pollGeneration = 0

    private var payWordDialog: Dialog? = null
    private var hintDialog: Dialog? = null
    /**
     * The single message code used to schedule, recognise and cancel status polls on handler.
     */
    private val loadPayStatus = 1234
    override fun getLayoutId(): Int {
        return R.layout.activity_order_pay
    }

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener(
            ClickProxy(
                View.OnClickListener { v: View? ->
                    goBack()
                }))

        findViewById<TextView>(R.id.pay_tv_hint).setOnClickListener(
            ClickProxy(
                View.OnClickListener { v: View? ->
                    showHintDialog()
                }))

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(
            ClickProxy(
                View.OnClickListener { v: View? ->
                    if(clickBean != null){
                        // A method with a positive recharge_rate first shows a dialog listing the
                        // fee and the total; any other method pays at once.
                        if(clickBean!!.recharge_rate > 0){
                            showPayConfirmDialog()
                        }else{
                            finalGoPay()
                        }
                    }else{
                        ToastUtil.showToast("请选择支付方式")
                    }
                }
            )
        )

        findViewById<LinearLayout>(R.id.pay_ll_more_method).setOnClickListener(ClickProxy(View.OnClickListener { v ->
            if (!typeListMore.isEmpty()){
                typeList.addAll(typeListMore)
                payWayAdapter!!.notifyDataSetChanged()
                findViewById<TextView>(R.id.pay_ll_more_method_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.pay_ll_more_method).visibility = View.GONE

            }
        }))

    }


    override fun initData() {

        money = intent.getIntExtra("money", 0)
        orderType = intent.getIntExtra("orderType", 0)
        orderNumber = intent.getStringExtra("orderNumber").toString()
        remark = (intent.getStringExtra("remark") as String?).toString()

        findViewById<TextView>(R.id.pay_money).setText("￥" + money)

        paymentHelper = PaymentHelper(this)
        findViewById<RecyclerView>(R.id.pay_way_recycler).layoutManager = LinearLayoutManager(mContext)
        payWayAdapter = PayWayAdapter(mContext)
        payWayAdapter!!.setOnItemClickListener(object : PayWayAdapter.OnItemClickListener {
            override fun clickItem(position: Int, bean: PayWayBean) {
                // Entries of type -2 only open the bank details dialog and never become the
                // selected method, so clickBean and the highlighted type stay unchanged.
                if (bean.type == -2) {
                    showBankInfoDialog(bean.config.bank.bank_username, bean.config.bank.bank_name, bean.config.bank.bank_number)
                } else {
                    payWayAdapter!!.setCurrentType(bean.type)
                    payWayAdapter!!.notifyDataSetChanged()
                    clickBean = bean
                    // Selecting a fee-bearing method shows its alert_info notice right away; the
                    // fee amounts are shown later, when the user confirms.
                    if (clickBean!!.recharge_rate > 0) {
                        showNoticeDialog()
                    }
                }
            }

            override fun goRecharge() {
                RechargeActivity.actionStart(mContext)
            }
        })
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).text = "收银台"
    }

    override fun onBackPressed() {
        goBack()
    }

    fun goBack() {
        // Only these three order types post refresh event 5 and open the order list before
        // closing; every other type just closes.
        if (orderType == 0 || orderType == 6 || orderType == 7) {
            EventBus.getDefault().post(OrderRefreshStatusBean(5))
            OrderManagerActivity.actionStart(mContext, 0, 1, 0)
        }
        finish()
    }

    private var clickBean: PayWayBean? = null
    /**
     * Expects clickBean to be non-null; both callers reach it only after a method has been
     * selected.
     */
    private fun finalGoPay() {
        // Type 0 pays from the account balance and needs a password; every other type goes
        // straight to PaymentHelper with an empty password and the method's jump_type.
        if (clickBean!!.type == 0) {
            //余额支付
            if (balanceAvailable >= money) {
                paymentHelper!!.setListener(this)
                Util.showNormalPassDialog(mContext, loadingDialog, 2, object : Util.OnCheckPassListener {
                    override fun success(pass: String) {
                        passWord = pass
                        // The red packet details go to the helper only on the balance path, just
                        // before the password-confirmed goPay call.
                        paymentHelper!!.setRedPacketInfo(orderType, remark, money)
                        paymentHelper!!.goPay(orderNumber, 0, passWord, 0)
                    }

                    override fun fail() {
                    }
                })
            } else {
                ToastUtil.showToast("请先充值")
            }
        } else {
            //其他支付
            paymentHelper!!.setListener(this)
            paymentHelper!!.goPay(orderNumber, clickBean!!.type, "", clickBean!!.jump_type)
        }
        // Runs after either branch and stores money, orderType and the method title joined by
        // colons, e.g. money 100, orderType 11 and title T give "100:11:T".
        PreferenceUtils.putString(mContext, "type_pay", money.toString() + ":" + orderType + ":" + clickBean!!.title)
    }

    private fun showNoticeDialog() {
        var dialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        dialog.setContentView(R.layout.dialog_order_pay_notice)
        val window: Window? = dialog.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(true) // 设置点击Dialog外部任意区域关闭Dialog

        var content: TextView = dialog.findViewById(R.id.order_poy_content)
        var confirm: TextView = dialog.findViewById(R.id.order_poy_confirm)
        // The notice text is the selected method's alert_info passed through
        // TopicTextUtils.formatIdentify.
        content.text = TopicTextUtils.formatIdentify(clickBean!!.alert_info)
        confirm.text = "我知道了"
        confirm.setOnClickListener(ClickProxy(View.OnClickListener { v: View? ->
            dialog.cancel()
        }))
        dialog.show()
    }

    /**
     * Each of the three values gets its own copy action that puts that value on the clipboard and
     * shows a toast.
     */
    private fun showBankInfoDialog(company: String, bankName: String, bankNumber: String) {
        var dialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        dialog.setContentView(R.layout.dialog_order_pay_bank)
        val window: Window? = dialog.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(true) // 设置点击Dialog外部任意区域关闭Dialog

        var companyName: TextView = dialog.findViewById(R.id.dialog_company_name)
        var companyNameCopy: TextView = dialog.findViewById(R.id.dialog_company_name_copy)
        companyName.text = company
        companyNameCopy.setOnClickListener(ClickProxy(View.OnClickListener { v: View? ->
            var cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", company))
            ToastUtil.showToast("复制成功")
        }))

        var bankNameView: TextView = dialog.findViewById(R.id.dialog_bank_name)
        var bankNameCopy: TextView = dialog.findViewById(R.id.dialog_bank_name_copy)
        bankNameView.text = bankName
        bankNameCopy.setOnClickListener(ClickProxy(View.OnClickListener { v: View? ->
            var cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", bankName))
            ToastUtil.showToast("复制成功")
        }))

        var bankNumberView: TextView = dialog.findViewById(R.id.dialog_bank_no)
        var bankNumberCopy: TextView = dialog.findViewById(R.id.dialog_bank_no_copy)
        bankNumberView.text = bankNumber
        bankNumberCopy.setOnClickListener(ClickProxy(View.OnClickListener { v: View? ->
            var cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", bankNumber))
            ToastUtil.showToast("复制成功")
        }))

        var close: ImageView = dialog.findViewById(R.id.dialog_close)
        close.setOnClickListener(ClickProxy(View.OnClickListener { v: View? ->
            dialog.cancel()
        }))

        var customerService: ImageView = dialog.findViewById(R.id.dialog_customer_service)
        customerService.setOnClickListener(ClickProxy(View.OnClickListener { v: View? ->
            Util.openCustomerService(mContext)
        }))
        dialog.show()
    }

    private fun showPayConfirmDialog() {
        var dialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        dialog.setContentView(R.layout.dialog_order_pay_confirm)
        val window: Window? = dialog.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(true) // 设置点击Dialog外部任意区域关闭Dialog

        var priceTv: TextView = dialog.findViewById(R.id.pay_confirm_tv_price)
        var feeTv: TextView = dialog.findViewById(R.id.pay_confirm_tv_fee)
        var realPriceTv: TextView = dialog.findViewById(R.id.pay_confirm_tv_real_price)
        var confirmTv: TextView = dialog.findViewById(R.id.pay_confirm_tv_confirm)
        var cancelTv: TextView = dialog.findViewById(R.id.pay_confirm_tv_cancel)

        priceTv.text = "￥" + money
        feeTv.text = "￥" + clickBean!!.recharge_rate_amount
        // Total is the fee converted to Double plus money, e.g. a fee of 2.5 on money 100 shows
        // ￥102.5.
        realPriceTv.text = "￥" + (clickBean!!.recharge_rate_amount.toDouble() + money)

        confirmTv.setOnClickListener(ClickProxy(View.OnClickListener { v: View? ->
            dialog.cancel()
            finalGoPay()
        }))

        cancelTv.setOnClickListener(ClickProxy(View.OnClickListener { _ ->
            dialog.cancel()
        }))

        dialog.show()
    }

    override fun onOrderPrepare(orderId: String?) {
        // Blank ids are ignored, so an id set earlier stays and polling is not switched off by an
        // empty callback.
        if (!TextUtils.isEmpty(orderId)) {
            this.orderId = orderId
        }
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        if (!TextUtils.isEmpty(orderId)) {
            // Dropping the queued poll and raising the generation before polling again stops a
            // chain started before the pause from running alongside this one.
            handler.removeMessages(loadPayStatus)
            pollGeneration++
            getOrderPayInfo()
        } else {
            getPayTypeData()
        }
    }

    override fun onPause() {
        super.onPause()
        // A poll already queued still arrives, but handleMessage does nothing with it while
        // paused, so polling stops until the next onResume.
        isPause = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any queued poll so handler does not start a request after the activity is
        // destroyed.
        handler.removeMessages(loadPayStatus)
    }

    private fun showHintDialog() {
        // A new dialog is built on every tap and stored in hintDialog, so the confirm button
        // always closes the latest one.
        hintDialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        hintDialog!!.setContentView(R.layout.dialog_big_sell_hint)
        val window: Window? = hintDialog!!.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        hintDialog!!.setCanceledOnTouchOutside(true) // 设置点击Dialog外部任意区域关闭Dialog
        var title: TextView = hintDialog!!.findViewById(R.id.dialog_big_sell_hint_title)
        var content: TextView = hintDialog!!.findViewById(R.id.dialog_big_sell_hint_content)
        var confirm: TextView = hintDialog!!.findViewById(R.id.dialog_big_sell_hint_confirm)
        title.visibility = View.VISIBLE
        title.setText("提示")
        content.setText("大额支付建议使用“支付专用款项”付款或“银行转账”")

        confirm.setOnClickListener(ClickProxy(View.OnClickListener { v: View? ->
            hintDialog!!.cancel()
        }))

        hintDialog!!.show()
    }

    /**
     * Methods listed first; the pay_ll_more_method button appends typeListMore to this same list.
     */
    private var typeList = ArrayList<PayWayBean>()
    private var typeListMore: List<PayWayBean> = ArrayList()
    /**
     * Integer balance from the server, compared with money before a balance payment and passed to
     * the adapter.
     */
    private var balanceAvailable = 0 //余额

    /**
     * 获取支付方式
     */
    private fun getPayTypeData() {
        // With no network the call does nothing at all: no loading dialog, no toast and no
        // request.
        if (NetWork.isNetworkAvailable(this)) {
            loadingDialog.show()
            val params: HashMap<String, String> = HashMap()
            params["type"] = orderType.toString()
            params["pay_order_number"] = orderNumber
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/user/pay/info/v2", params, object : NetCallback {
                override fun onSuccess(msg: String) {
                    loadingDialog.dismiss()
                    // Any code other than "200" leaves the current list, balance and selection
                    // untouched and shows nothing.
                    if ("200" == JsonUtils.getReturnResultCode(msg)) {
                        typeList.clear()
                        typeList.addAll(JsonUtils.stringToNormalListWithDataAndKey(
                            msg,
                            "pay_type_config",
                            "top",
                            PayWayBean::class.java
                        ))
                        typeListMore = JsonUtils.stringToNormalListWithDataAndKey(
                            msg,
                            "pay_type_config",
                            "bottom",
                            PayWayBean::class.java
                        )
                        balanceAvailable = JsonUtils.parseIntFromData(msg, "member_balance")

                        payWayAdapter!!.setDataList(typeList)
                        payWayAdapter!!.setPayMoney(money)
                        payWayAdapter!!.setBalanceMoney(balanceAvailable)
                        // Keeps the previous choice highlighted after a reload, such as when
                        // coming back from the recharge screen.
                        if (clickBean != null) {
                            payWayAdapter!!.setCurrentType(clickBean!!.type)
                        }
                        findViewById<RecyclerView>(R.id.pay_way_recycler).adapter = payWayAdapter
                        payWayAdapter!!.notifyDataSetChanged()
                        // A reload resets typeList to the top methods only, so the more button is
                        // shown again whenever bottom methods exist; this code path never hides
                        // it.
                        if (!typeListMore.isEmpty()){
                            findViewById<TextView>(R.id.pay_ll_more_method_line).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.pay_ll_more_method).visibility = View.VISIBLE
                        }
                    }
                }

                override fun onError(msg: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(msg)
                }
            })
        }
    }

    /**
     * 获取支付信息
     */
    private fun getOrderPayInfo() {
        if (NetWork.isNetworkAvailable(this)) {
            val params: HashMap<String, String> = HashMap()
            params["order_number"] = orderId!!
            // The generation at request time; the callbacks compare it with pollGeneration so a
            // response from an older chain queues no new poll.
            val generation = pollGeneration
            YJZXHttpUtils.postData(this, "https://appapi.example/api/pay_end", params, object : NetCallback {
                override fun onSuccess(msg: String) {
                    // Only the result state "50001" is handled; any other state ends the chain
                    // because no further poll is queued.
                    if ("50001" == JsonUtils.getReturnResultCodeState(msg)) {
                        val status = JsonUtils.parseStringFromData(msg, "status")
                        if ("1" == status) {
                            // A status of "1" triggers the success route only while the activity
                            // is not finishing, so it runs at most once per screen.
                            if (!isFinishing) {
                                // Order type 11 opens the red packet share screen and closes the
                                // two red packet screens when their static instances exist.
                                if (orderType == 11) {
                                    EventBus.getDefault().post(OrderRefreshStatusBean(6))
                                    //发布类型为红包的订单
                                    RedPacketShareActivity.actionStart(
                                        mContext,
                                        money.toString(),
                                        remark
                                    )
                                    if (RedPacketSendPreActivity.instance != null) {
                                        RedPacketSendPreActivity.instance.finish()
                                    }
                                    if (RedPacketSendActivity.instance != null) {
                                        RedPacketSendActivity.instance.finish()
                                    }
                                } else if(orderType != 0 && orderType != 6 && orderType != 7 && orderType != 14) {
                                    ToastUtil.showToast("支付成功！")
                                    EventBus.getDefault().post(OrderRefreshStatusBean(5))
                                }else{
                                    PaySucceedActivity.actionStart(mContext)
                                }
                                // Cancels any queued poll and clears orderId so neither
                                // handleMessage nor a later onResume starts another poll for this
                                // order.
                                handler.removeMessages(loadPayStatus)
                                orderId = ""
                                if (RechargeWebActivity.instance != null) {
                                    RechargeWebActivity.instance.finish()
                                }
                                finish()
                            }
                        } else if (generation == pollGeneration) {
                            handler.sendEmptyMessageDelayed(loadPayStatus, 1000)
                        }
                    }
                }

                override fun onError(msg: String, code: Int) {
                    // Failed requests are retried on the same one-second schedule unless the
                    // activity is finishing or a newer chain has started.
                    if (!isFinishing && generation == pollGeneration) {
                        handler.sendEmptyMessageDelayed(loadPayStatus, 1000)
                    }
                }
            })
        }
    }

    /**
     * 获取订单支付状态
     */
    private val handler: Handler = object : Handler() {
        // Polls again only when the message is a status poll, an order id is set and the screen is
        // not paused; any of those checks failing ends the chain.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == loadPayStatus) {
                if (!TextUtils.isEmpty(orderId)) {
                    if (!isPause) {
                        getOrderPayInfo()
                    }
                }
            }
        }
    }

}
