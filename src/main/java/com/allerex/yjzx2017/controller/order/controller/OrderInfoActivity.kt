/*
 * Shows the detail screen for one order named by the "orderNumber" intent extra. initData reads
 * that number and calls getData, which fetches the order detail; on a "200" result code it parses
 * the "data" field into infoBean and calls showView to fill the layout. Every click handler checks
 * infoBean first, so copy, cancel and pay do nothing until a detail response has been parsed.
 * Cancelling goes through a confirmation dialog to cancelData, which posts a rollback request and,
 * on success, posts an OrderRefreshStatusBean on EventBus and closes the screen. A CountDownTimer
 * may count down a payment deadline and close the screen when it ends; onDestroy cancels it.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.order.adapter.OrderInfoItemAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderInfoBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.DataFormat
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import org.greenrobot.eventbus.EventBus

class OrderInfoActivity:BaseActivity() {
    /**
     * Stays null until getData parses a successful response; showView and the click handlers rely
     * on it being set.
     */
    private var infoBean: OrderInfoBean? = null
    /**
     * Sent as "pay_order_number" by getData; it is empty if reading the extra throws.
     */
    private var orderNumber = ""
    private var deleteDialog: Dialog? = null
    /**
     * Created only by showView's countdown branch; it is held here so onDestroy can stop it.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener(ClickProxy {
            finish()
        })
        findViewById<ImageView>(R.id.title_iv_operate).setOnClickListener(ClickProxy {
            Util.openCustomerService(mContext)
        })

        // Copies out_trade_no as plain text to the system clipboard and confirms with a toast.
        findViewById<TextView>(R.id.tv_copy).setOnClickListener(ClickProxy {
            if (infoBean != null){
                val cm = mContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("Label", infoBean!!.out_trade_no)
                cm.setPrimaryClip(mClipData)
                ToastUtil.showToast("复制成功")
            }
        })

        findViewById<TextView>(R.id.info_tv_cancel).setOnClickListener(ClickProxy {
            if (infoBean != null){
                showDeleteDialog()
            }
        })

        // Hands price, type and out_trade_no to OrderPayActivity under the extra keys "money",
        // "orderType" and "orderNumber".
        findViewById<TextView>(R.id.info_tv_pay).setOnClickListener(ClickProxy {
            if (infoBean != null){
                val intent = Intent(mContext, OrderPayActivity::class.java)
                intent.putExtra("money", infoBean!!.price)
                intent.putExtra("orderType", infoBean!!.type)
                intent.putExtra("orderNumber", infoBean!!.out_trade_no)
                mContext.startActivity(intent)
            }
        })
    }

    override fun initData() {
        findViewById<ImageView>(R.id.title_iv_operate).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.title_iv_operate).setImageResource(R.mipmap.icon_big_sell_customer_service)
        // The try/catch falls back to an empty order number if reading the extra throws.
        orderNumber = try {
            intent.getStringExtra("orderNumber").toString()
        }catch (e:Exception){
            ""
        }
        // Runs after the order number is set, because getData sends it as the request parameter.
        getData()
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).text = "订单详情"
    }

    /**
     * A new dialog is built on each call, and deleteDialog is pointed at the newest one.
     */
    private fun showDeleteDialog() {
        deleteDialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        deleteDialog!!.setContentView(R.layout.dialog_notice)
        deleteDialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        deleteDialog!!.setCanceledOnTouchOutside(true)
        val cancelButton = deleteDialog!!.findViewById<Button>(R.id.dialog_notice_cancle)
        val confirmButton = deleteDialog!!.findViewById<Button>(R.id.dialog_notice_confirm)
        val title = deleteDialog!!.findViewById<TextView>(R.id.dialog_notice_content)
        title.text = "确认取消该订单吗？"
        confirmButton.setText(R.string.confirm_text)
        // The dialog is closed before the request starts. infoBean is read with !! here, which
        // holds because the cancel button opens this dialog only when infoBean is set.
        confirmButton.setOnClickListener(ClickProxy {
            deleteDialog!!.cancel()

            val orderNo = infoBean!!.out_trade_no
            cancelData(orderNo)
        })
        cancelButton.setOnClickListener(ClickProxy {
            deleteDialog!!.cancel()
        })
        deleteDialog!!.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_info
    }

    override fun onDestroy() {
        // Stopping the timer stops further onTick and onFinish calls, which would otherwise touch
        // views and call finish after the screen is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * It does nothing when there is no network. The server's message is shown as a toast whether
     * or not the rollback worked.
     */
    private fun cancelData(orderNo:String) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show()
            val parameter = HashMap<String, String>()
            parameter["pay_order_number"] = orderNo
            YJZXHttpUtils.postData(this,"https://api.example/api2020/pay/rollback", parameter, object : NetCallback {
                override fun onSuccess(result: String) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(result))
                    // Only a "200" code posts the refresh event and closes the screen. Any other
                    // code leaves the screen open with the message shown.
                    if ("200" == JsonUtils.getReturnResultCode(result)) {
                        // Posted on the default EventBus so that any registered subscriber can
                        // react to the cancellation. The screen then closes.
                        EventBus.getDefault().post(OrderRefreshStatusBean(1))
                        finish()
                    }
                }

                override fun onError(result: String, error_type: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(result)
                }
            })
        }
    }


    /**
     * The loading dialog is dismissed in both callbacks. A non-"200" success result or a null
     * parse leaves the screen unfilled with no message.
     */
    private fun getData(){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show()
            val params = HashMap<String, String>()
            params["pay_order_number"] = orderNumber

            YJZXHttpUtils.getData(this, "https://api.example/api2020/v2/order/detail", params, object : NetCallback {
                override fun onSuccess(result: String) {
                    loadingDialog.dismiss()
                    val resultCode = JsonUtils.getReturnResultCode(result)
                    if ("200" == resultCode) {
                        infoBean = JsonUtils.stringToBean(result,"data",OrderInfoBean::class.java)
                        if (infoBean != null){
                            showView()
                        }
                    }
                }

                override fun onError(result: String, error_type: Int) {
                    loadingDialog.dismiss()
                    // Error type 999 sends the user to LoginActivity. Any other error only shows
                    // the returned text as a toast.
                    if (error_type == 999) {
                        val intent = Intent(mContext, LoginActivity::class.java)
                        mContext.startActivity(intent)
                    } else {
                        ToastUtil.showToast(result)
                    }
                }
            })
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }

    /**
     * It is only called with a non-null infoBean. The first block depends on pay_status: 2 shows
     * the countdown header and the bottom bar, 1 shows the payment details, and any other value
     * skips both. The rest always runs.
     */
    fun showView(){
        if (infoBean!!.pay_status == 2){
            findViewById<LinearLayout>(R.id.info_ll_top).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.icon_order_info_type)
            findViewById<TextView>(R.id.tv_status).text = "等待付款"
            findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
            // If expired_seconds is zero or less, no timer starts; the timeout text is shown and
            // the bottom bar is hidden.
            if (infoBean!!.expired_seconds > 0){
                // Seconds are turned into milliseconds with a one-second tick, so 90 seconds gives
                // 90000 ms and about one onTick per second.
                countDownTimer = object : CountDownTimer(infoBean!!.expired_seconds.toLong() * 1000, 1000){
                    override fun onTick(millisUntilFinished: Long) {
                        // Whole seconds remaining are passed to longToShortTime. Element 1 is
                        // shown before the minute label and element 0 before the second label. For
                        // example, 89500 ms becomes 89 seconds.
                        val resList = DataFormat.longToShortTime(millisUntilFinished/1000)
                        findViewById<TextView>(R.id.tv_time).text = "${resList[1]}分${resList[0]}秒"
                    }

                    // When time runs out, the timeout text is set and the activity finishes.
                    override fun onFinish() {
                        cancel()
                        findViewById<TextView>(R.id.tv_time).text = "支付超时"
                        finish()
                    }
                }.start()
            }else{
                findViewById<TextView>(R.id.tv_time).text = "支付超时"
                findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_pay_money).text = "￥${infoBean!!.price}"
        }else if (infoBean!!.pay_status == 1){
            findViewById<LinearLayout>(R.id.ll_pay_done_content).visibility = View.VISIBLE
            // Only the values 0, 6, 7 and 8 set tv_pay_type; any other value leaves that text as
            // it is.
            when (infoBean!!.third_pay_type){
                0-> findViewById<TextView>(R.id.tv_pay_type).text = "在线支付/专用款项支付"
                6-> findViewById<TextView>(R.id.tv_pay_type).text = "在线支付/支付宝支付"
                7-> findViewById<TextView>(R.id.tv_pay_type).text = "在线支付/微信支付"
                8-> findViewById<TextView>(R.id.tv_pay_type).text = "在线支付/银行卡支付"
            }
            findViewById<TextView>(R.id.tv_pay_price).text = "￥${infoBean!!.price}"
            findViewById<TextView>(R.id.tv_pay_time).text = infoBean!!.payed_at
        }

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mContext)
        val adapter = OrderInfoItemAdapter(mContext)
        adapter.setDataList(infoBean!!.list)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // The adapter was just attached with its list already set, so every row from 0 to
        // list.size is reported as inserted.
        adapter.notifyItemRangeInserted(0, infoBean!!.list.size)

        // The coupon, balance and gold bean rows follow the same rule: a zero value hides the row,
        // and any other value shows it as a deduction.
        if (infoBean!!.c_p == 0){
            findViewById<LinearLayout>(R.id.ll_coupon_price).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.ll_coupon_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_coupon_price).text = "- ￥${infoBean!!.c_p}"
        }

        if (infoBean!!.co == 0){
            findViewById<LinearLayout>(R.id.ll_balance_price).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.ll_balance_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_balance_price).text = "- ￥${infoBean!!.co}"
        }

        if (infoBean!!.gold_bean == 0){
            findViewById<LinearLayout>(R.id.ll_bean_price).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.ll_bean_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_bean_price).text = "- ￥${infoBean!!.gold_bean}"
        }

        findViewById<TextView>(R.id.tv_order_number).text = infoBean!!.out_trade_no
        findViewById<TextView>(R.id.tv_post_time).text = infoBean!!.created_at

        // Total is the sum over all items of unified_order_total_amount plus
        // unified_order_service_fee_amount. For example, items (100, 5) and (200, 0) give ￥305. An
        // empty list gives ￥0.
        var all_money = 0
        for (itemBean in infoBean!!.list){
            all_money += itemBean.unified_order_total_amount + itemBean.unified_order_service_fee_amount
        }
        findViewById<TextView>(R.id.tv_all_price).text = "￥$all_money"

        // The address block is shown only when the delivery name is non-empty; otherwise it keeps
        // its layout visibility.
        if (!TextUtils.isEmpty(infoBean!!.delivery_address.name)){
            findViewById<LinearLayout>(R.id.ll_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_phone).text = "${infoBean!!.delivery_address.name}  ${infoBean!!.delivery_address.phone}"
            findViewById<TextView>(R.id.tv_address).text = infoBean!!.delivery_address.address
        }
    }
}
