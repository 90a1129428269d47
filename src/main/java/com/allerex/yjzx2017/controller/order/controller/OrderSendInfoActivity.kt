/*
 * Shows the details of a single goods-pickup order fetched from the server, and lets the user
 * track courier numbers and confirm receipt. initData stores the "id" intent extra in orderNumber
 * and calls getData. On a "200" response, getData parses the "data" object into infoBean and calls
 * showView, which fills the status, delivery and item sections according to pickup_goods_send_type
 * and pickup_goods_type. The click listeners do nothing until infoBean is set. Confirming receipt
 * goes through showConfirmDialog to postConfirm, which on success broadcasts an
 * OrderRefreshStatusBean over EventBus and closes the screen.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.controller.activity.auction.AuctionNoAdapter
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.order.adapter.OrderInfoItemAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderItemBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.controller.order.bean.OrderSendInfoBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import org.greenrobot.eventbus.EventBus

class OrderSendInfoActivity : BaseActivity(){
    /**
     * Id sent as the "id" parameter of the detail request. It is empty until initData copies the
     * intent extra, so getData must run after that assignment.
     */
    private var orderNumber = ""
    /**
     * Parsed detail response. It stays null until getData gets a "200" reply that parses, and
     * every listener and dialog that reads pickup data depends on it being set first.
     */
    private var infoBean : OrderSendInfoBean? = null
    /**
     * Bottom sheet that lists several courier numbers. It is rebuilt on every call to
     * showNoDialog, so this field only points at the most recent one.
     */
    private var noDialog: Dialog? = null

    /**
     * Holds the receipt-confirmation dialog built in showConfirmDialog; despite the name, no
     * delete action uses it. It is recreated on each tap of the confirm button.
     */
    private var deleteDialog: Dialog? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_order_send_info
    }

    /**
     * Wraps every handler in ClickProxy; the two that read order data check infoBean first, so
     * taps made before the detail response arrives are ignored.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener(ClickProxy{
            finish()
        })
        findViewById<ImageView>(R.id.title_iv_operate).setOnClickListener(ClickProxy{
            Util.openCustomerService(mContext)
        })
        // showView makes this button visible only for send type 2, so receipt can normally be
        // confirmed only in that state once data has loaded.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ClickProxy{
            infoBean?.let {
                showConfirmDialog()
            }
        })
        // Tapping the courier row does nothing when the courier number is empty or null. Several
        // numbers open a picker dialog, and a single number opens the tracking page directly.
        findViewById<LinearLayoutCompat>(R.id.ll_express_wl).setOnClickListener(ClickProxy{
            infoBean?. let {
                if (!TextUtils.isEmpty(it.pickup_goods_courier_number)) {
                    // The ASCII semicolon is checked before the full-width one. For "A;B" the
                    // picker shows ["A","B"], but for "A;B；C" the split happens only on ";", which
                    // gives ["A","B；C"].
                    if (it.pickup_goods_courier_number.contains(";")) {
                        var list = it.pickup_goods_courier_number.split(";")
                        showNoDialog(list)
                    } else if (it.pickup_goods_courier_number.contains("；")) {
                        var list = it.pickup_goods_courier_number.split("；")
                        showNoDialog(list)
                    } else {
                        // A single number is appended directly to the courier query URL and opened
                        // in WebViewActivity, with the given page title.
                        WebViewActivity.actionStart(mContext,"https://api.mall.example/api2020/order/courier/query?courier_number="+it.pickup_goods_courier_number,"物流查看")
                    }
                }
            }
        })
    }

    /**
     * Turns the title bar's operate icon into a customer-service button, matching the handler set
     * in initListener, then reads the order id and starts loading.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.title_iv_operate).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.title_iv_operate).setImageResource(R.mipmap.icon_big_sell_customer_service)
        // Appending "" turns the platform String? returned by getStringExtra into the non-null
        // String that orderNumber needs.
        orderNumber = intent.getStringExtra("id") + ""
        getData()
    }

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).setText("订单详情")
    }

    /**
     * Builds a full-width bottom dialog that lists each courier number through AuctionNoAdapter.
     * It can be dismissed by the close icon or by touching outside. Tapping an entry opens the
     * same courier query page as the single-number path, using the tapped number.
     */
    private fun showNoDialog(gradeList : List<String>) {
        noDialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        noDialog!!.setContentView(R.layout.dialog_wl_no)
        val window = noDialog!!.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) // 设置横向全屏
        noDialog!!.setCanceledOnTouchOutside(true)
        val close = noDialog!!.findViewById<ImageView>(R.id.wl_no_iv_close)
        val recycler = noDialog!!.findViewById<RecyclerView>(R.id.wl_no_recycler)
        close.setOnClickListener(ClickProxy { noDialog!!.dismiss() })
        recycler.layoutManager = LinearLayoutManager(mContext)
        var adapter = AuctionNoAdapter(mContext)
        adapter.setData(gradeList)
        recycler.adapter = adapter
        // The adapter gets its data before it is attached, and then a full refresh is requested so
        // the list draws with every number.
        adapter.notifyDataSetChanged()
        adapter.setOnItemClickListener {
            WebViewActivity.actionStart(mContext,"https://api.mall.example/api2020/order/courier/query?courier_number="+it,"物流查看")
        }
        noDialog!!.show()
    }

    /**
     * Reuses the generic notice layout as a receipt prompt by replacing its message and confirm
     * label. Cancel only closes the dialog.
     */
    private fun showConfirmDialog() {
        deleteDialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        deleteDialog!!.setContentView(R.layout.dialog_notice)
        val window = deleteDialog!!.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) // 设置横向全屏
        deleteDialog!!.setCanceledOnTouchOutside(true)
        val cancel = deleteDialog!!.findViewById<Button>(R.id.dialog_notice_cancle)
        val confirm = deleteDialog!!.findViewById<Button>(R.id.dialog_notice_confirm)
        val msg = deleteDialog!!.findViewById<TextView>(R.id.dialog_notice_content)
        msg.text = "为了保证您的售后权益，请收到商品确认无误后再确认收货"
        confirm.text = "确认"
        // The dialog is cancelled before the request is sent, so the loading dialog shown by
        // postConfirm is not covered by it. infoBean!! relies on the tv_confirm listener only
        // opening this dialog after infoBean was set.
        confirm.setOnClickListener(ClickProxy{
            deleteDialog!!.cancel()
            val id = infoBean!!.pickup_goods_id
            postConfirm(id)
        })
        cancel.setOnClickListener(ClickProxy{
            deleteDialog!!.cancel()
        })
        deleteDialog!!.show()
    }

    /**
     * Renders infoBean and is called only from getData after a successful parse. It branches on
     * pickup_goods_send_type. For values 1, 3, 2 and 4, pickup_goods_type 0 fills the courier
     * block with the recipient's name, phone and address, and any other type fills the self-pickup
     * block with contact, address, picker name and ID number. Values 6 and 7 show only the
     * self-pickup block. For any other value the status area is left as the layout defines it, but
     * the item list and order times below are still filled.
     */
    fun showView() {
        infoBean!!.let {
            // Send type 1 labels the timestamp with pickup_goods_apply_at, the same time shown
            // later as the post time.
            if (it.pickup_goods_send_type == 1) {
                findViewById<LinearLayout>(R.id.ll_delivery_content).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.info_ll_top).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status).setText("出库中")
                findViewById<ImageView>(R.id.iv_status_flag).visibility = View.VISIBLE
                if (it.pickup_goods_type == 0) {
                    //快递
                    findViewById<LinearLayoutCompat>(R.id.ll_express_content).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_express_line).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_express_status).setText("您的订单已进入库房，准备出库")
                    findViewById<TextView>(R.id.tv_express_time).setText(it.pickup_goods_apply_at)
                    findViewById<LinearLayoutCompat>(R.id.ll_express_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_user_name).setText(it.pickup_goods_name)
                    findViewById<TextView>(R.id.tv_user_phone).setText(it.pickup_goods_mobile)
                    findViewById<TextView>(R.id.tv_user_address).setText(it.address)
                } else {
                    //自提
                    findViewById<LinearLayoutCompat>(R.id.ll_express_content).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_express_line).visibility = View.GONE
                    findViewById<LinearLayoutCompat>(R.id.ll_self_pick_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_pick_pos).setText(it.pickup_goods_contact)
                    findViewById<TextView>(R.id.tv_pick_address).setText(it.address)
                    findViewById<TextView>(R.id.tv_pick_name).setText("提货人：" + it.pickup_goods_name)
                    findViewById<TextView>(R.id.tv_pick_id_card).setText("身份证号：" + it.pickup_goods_id_card)
                    findViewById<ImageView>(R.id.info_iv_express_flag).setImageResource(R.mipmap.icon_order_info_post)
                }
            } else if (it.pickup_goods_send_type == 3) {
                findViewById<LinearLayout>(R.id.ll_delivery_content).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.info_ll_top).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status).setText("已出库")
                findViewById<ImageView>(R.id.iv_status_flag).visibility = View.VISIBLE
                if (it.pickup_goods_type == 0) {
                    //快递
                    findViewById<LinearLayoutCompat>(R.id.ll_express_content).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_express_status).setText("您的订单库房已处理完毕，等待快递揽件")
                    findViewById<TextView>(R.id.tv_express_time).setText(it.pickup_goods_outbound_at)
                    findViewById<LinearLayoutCompat>(R.id.ll_express_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_user_name).setText(it.pickup_goods_name)
                    findViewById<TextView>(R.id.tv_user_phone).setText(it.pickup_goods_mobile)
                    findViewById<TextView>(R.id.tv_user_address).setText(it.address)
                } else {
                    //自提
                    findViewById<LinearLayoutCompat>(R.id.ll_express_content).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_express_line).visibility = View.GONE
                    findViewById<LinearLayoutCompat>(R.id.ll_self_pick_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_pick_pos).setText(it.pickup_goods_contact)
                    findViewById<TextView>(R.id.tv_pick_address).setText(it.address)
                    findViewById<TextView>(R.id.tv_pick_name).setText("提货人：" + it.pickup_goods_name)
                    findViewById<TextView>(R.id.tv_pick_id_card).setText("身份证号：" + it.pickup_goods_id_card)
                    findViewById<ImageView>(R.id.info_iv_express_flag).setImageResource(R.mipmap.icon_order_info_post)
                }
            } else if (it.pickup_goods_send_type == 2) {
                findViewById<LinearLayout>(R.id.ll_delivery_content).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.info_ll_top).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_status_flag).visibility = View.VISIBLE
                if (it.pickup_goods_type == 0) {
                    //快递
                    findViewById<TextView>(R.id.tv_status).setText("已发货")
                    findViewById<LinearLayoutCompat>(R.id.ll_express_content).visibility = View.VISIBLE
                    //1顺丰空运
                    if (it.pickup_goods_courier_type == 1) {
                        findViewById<TextView>(R.id.tv_express_status).setText("顺丰空运（到付）运单号"+it.pickup_goods_courier_number)
                    } else {
                        findViewById<TextView>(R.id.tv_express_status).setText("顺丰陆运（到付）运单号"+it.pickup_goods_courier_number)
                    }
                    // The arrow is shown only in the send types that display a courier number (2
                    // and 4), where tapping the row leads to tracking.
                    findViewById<ImageView>(R.id.iv_express_arrow).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_express_time).setText(it.pickup_goods_confirm_at)
                    findViewById<LinearLayoutCompat>(R.id.ll_express_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_user_name).setText(it.pickup_goods_name)
                    findViewById<TextView>(R.id.tv_user_phone).setText(it.pickup_goods_mobile)
                    findViewById<TextView>(R.id.tv_user_address).setText(it.address)
                } else {
                    //自提
                    findViewById<TextView>(R.id.tv_status).setText("待签收")
                    findViewById<LinearLayoutCompat>(R.id.ll_express_content).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_express_line).visibility = View.GONE
                    findViewById<LinearLayoutCompat>(R.id.ll_self_pick_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_pick_pos).setText(it.pickup_goods_contact)
                    findViewById<TextView>(R.id.tv_pick_address).setText(it.address)
                    findViewById<TextView>(R.id.tv_pick_name).setText("提货人：" + it.pickup_goods_name)
                    findViewById<TextView>(R.id.tv_pick_id_card).setText("身份证号：" + it.pickup_goods_id_card)
                    findViewById<ImageView>(R.id.info_iv_express_flag).setImageResource(R.mipmap.icon_order_info_post)
                }
                // Shown for both courier and self-pickup orders in send type 2. The listener at
                // tv_confirm still checks infoBean before opening the dialog.
                findViewById<TextView>(R.id.tv_confirm).visibility = View.VISIBLE
            } else if (it.pickup_goods_send_type == 4) {
                findViewById<LinearLayout>(R.id.ll_delivery_content).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.info_ll_top).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_status_flag).visibility = View.VISIBLE
                if (it.pickup_goods_type == 0) {
                    findViewById<TextView>(R.id.tv_status).setText("交易完成")
                    //快递
                    findViewById<LinearLayoutCompat>(R.id.ll_express_content).visibility = View.VISIBLE
                    if (it.pickup_goods_courier_type == 1) {
                        findViewById<TextView>(R.id.tv_express_status).setText("顺丰空运（到付）运单号"+it.pickup_goods_courier_number)
                    } else {
                        findViewById<TextView>(R.id.tv_express_status).setText("顺丰陆运（到付）运单号"+it.pickup_goods_courier_number)
                    }
                    findViewById<ImageView>(R.id.iv_express_arrow).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_express_time).setText(it.pickup_goods_received_at)
                    findViewById<LinearLayoutCompat>(R.id.ll_express_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_user_name).setText(it.pickup_goods_name)
                    findViewById<TextView>(R.id.tv_user_phone).setText(it.pickup_goods_mobile)
                    findViewById<TextView>(R.id.tv_user_address).setText(it.address)
                } else {
                    //自提
                    findViewById<TextView>(R.id.tv_status).setText("已取货")
                    findViewById<LinearLayoutCompat>(R.id.ll_express_content).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_express_line).visibility = View.GONE
                    findViewById<LinearLayoutCompat>(R.id.ll_self_pick_info).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_pick_pos).setText(it.pickup_goods_contact)
                    findViewById<TextView>(R.id.tv_pick_address).setText(it.address)
                    findViewById<TextView>(R.id.tv_pick_name).setText("提货人：" + it.pickup_goods_name)
                    findViewById<TextView>(R.id.tv_pick_id_card).setText("身份证号：" + it.pickup_goods_id_card)
                    findViewById<ImageView>(R.id.info_iv_express_flag).setImageResource(R.mipmap.icon_order_info_post)
                }
            } else if (it.pickup_goods_send_type == 6) {
                findViewById<LinearLayout>(R.id.ll_delivery_content).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.info_ll_top).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_status_flag).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status).setText("待取货")
                findViewById<LinearLayoutCompat>(R.id.ll_express_content).visibility = View.GONE
                findViewById<TextView>(R.id.tv_express_line).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.ll_self_pick_info).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_pick_pos).setText(it.pickup_goods_contact)
                findViewById<TextView>(R.id.tv_pick_address).setText(it.address)
                findViewById<TextView>(R.id.tv_pick_name).setText("提货人：" + it.pickup_goods_name)
                findViewById<TextView>(R.id.tv_pick_id_card).setText("身份证号：" + it.pickup_goods_id_card)
                findViewById<ImageView>(R.id.info_iv_express_flag).setImageResource(R.mipmap.icon_order_info_post)
            } else if (it.pickup_goods_send_type == 7) {
                findViewById<LinearLayout>(R.id.ll_delivery_content).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.info_ll_top).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_status_flag).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_status).setText("已发出")
                findViewById<LinearLayoutCompat>(R.id.ll_express_content).visibility = View.GONE
                findViewById<TextView>(R.id.tv_express_line).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.ll_self_pick_info).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_pick_pos).setText(it.pickup_goods_contact)
                findViewById<TextView>(R.id.tv_pick_address).setText(it.address)
                findViewById<TextView>(R.id.tv_pick_name).setText("提货人：" + it.pickup_goods_name)
                findViewById<TextView>(R.id.tv_pick_id_card).setText("身份证号：" + it.pickup_goods_id_card)
                findViewById<ImageView>(R.id.info_iv_express_flag).setImageResource(R.mipmap.icon_order_info_post)
            }

            // Turns each entry of it.orders into an OrderItemBean so that OrderInfoItemAdapter can
            // render pickup items in the same shape as other order lists. Title and info both
            // receive the product name.
            val recycler = findViewById<RecyclerView>(R.id.recycler)

            recycler.layoutManager = LinearLayoutManager(mContext)
            val adapter = OrderInfoItemAdapter(mContext)
            var list = ArrayList<OrderItemBean>()
            for (itemBean in it.orders) {
                val bean = OrderItemBean()

                bean.unified_order_image = itemBean.product_goods.product_goods_picture_list
                bean.unified_order_title = itemBean.product_goods.product_goods_name
                bean.unified_order_info = itemBean.product_goods.product_goods_name
                bean.unified_order_goods_number = itemBean.product_goods.product_goods_number
                bean.unified_order_total_amount = itemBean.order_amount
                bean.unified_order_service_fee_amount = itemBean.order_service_amount
                bean.order_is_beans = itemBean.order_is_beans
                bean.order_pay_status = itemBean.order_pay_status
                bean.unified_product_goods_id = itemBean.product_goods.product_goods_id
                bean.unified_trade_record_id = itemBean.product_goods.trade_record.trade_record_id
                // special_id is held as a string and parsed here. If any exception occurs, such as
                // a non-numeric id, it is printed and unified_special_id keeps the OrderItemBean
                // default. The item is still added to the list.
                try {
                    bean.unified_special_id = Integer.parseInt(itemBean.special.special_id)
                } catch (e:Exception) {
                    e.printStackTrace()
                }
                bean.trade_record = itemBean.product_goods.trade_record
                list.add(bean)
            }
            // The list is handed to the adapter before the adapter is attached, and insertion of
            // every row from index 0 is then reported. For 3 orders that is
            // notifyItemRangeInserted(0, 3).
            adapter.setDataList(list)
            findViewById<RecyclerView>(R.id.recycler).adapter = adapter
            adapter.notifyItemRangeInserted(0, list.size)
            findViewById<TextView>(R.id.tv_order_number).setText(it.pickup_goods_number)
            findViewById<TextView>(R.id.tv_post_time).setText(it.pickup_goods_apply_at)
            // TextUtils.isEmpty covers both null and "", so the sign-time row is hidden until a
            // receipt time exists. It is filled otherwise.
            if (TextUtils.isEmpty(it.pickup_goods_received_at)) {
                findViewById<LinearLayout>(R.id.ll_sign_time).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_sign_time).setText(it.pickup_goods_received_at)
            }
        }
    }

    /**
     * Fetches the order detail by orderNumber. Both callbacks dismiss the loading dialog, so a new
     * path added here must also dismiss it. A reply that is not "200", or that does not parse into
     * a bean, closes the loading dialog and leaves the screen unfilled with no message.
     */
    private fun getData() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show()
            val map = HashMap<String, String>()
            map["id"] = orderNumber
            YJZXHttpUtils.getData(this,
                "https://api.mall.example/api2020/order/pickup/goods/detail",
                map,
                object: NetCallback{
                    override fun onSuccess(message: String?) {
                        loadingDialog.dismiss()
                        val code = JsonUtils.getReturnResultCode(message)
                        if ("200" == code) {
                            // The bean comes from the "data" field of the reply. A null result
                            // skips showView, so infoBean stays null and the listeners remain
                            // inactive.
                            infoBean = JsonUtils.stringToBean(message,"data",OrderSendInfoBean::class.java)
                            if (infoBean != null) {
                                showView()
                            }
                        }
                    }

                    // Error code 999 opens LoginActivity without finishing this screen. Every
                    // other code shows the error text as a toast.
                    override fun onError(error: String?, code: Int) {
                        loadingDialog.dismiss()
                        // 999: not logged in
                        if (code == 999) {
                            val intent = Intent(mContext,LoginActivity::class.java)
                            mContext.startActivity(intent)
                        } else {
                            ToastUtil.showToast(error)
                        }
                    }
                }
            )
        } else {
            // When no network is reported, the request is never sent and the loading dialog is
            // never shown, so the screen stays empty apart from this toast.
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }

    /**
     * Posts the pickup_goods_id of the current order, not orderNumber, to the confirm-receipt
     * endpoint.
     */
    private fun postConfirm(id: String) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show()
            val map = HashMap<String, String>()
            map["id"] = id
            YJZXHttpUtils.postData(this,
                "https://api.mall.example/api2020/order/confirm/receive/goods",
                map,
                object: NetCallback{
                    override fun onSuccess(message: String?) {
                        loadingDialog.dismiss()
                        val msg = JsonUtils.getReturnResultMessage(message)
                        val code = JsonUtils.getReturnResultCode(message)
                        // The server's message is shown whatever the result code, so failures are
                        // reported through the same toast as success.
                        ToastUtil.showToast(msg)
                        if ("200" == code) {
                            // On success, listeners are told to refresh with
                            // OrderRefreshStatusBean(4), the same number showView treats as the
                            // completed send type. The screen then finishes instead of reloading.
                            EventBus.getDefault().post(OrderRefreshStatusBean(4))
                            finish()
                        }
                    }

                    // Transport or server errors only show a toast. Unlike getData, code 999 does
                    // not redirect to login here.
                    override fun onError(error: String?, code: Int) {
                        loadingDialog.dismiss()
                        ToastUtil.showToast(error)
                    }
                }
            )
        }
    }

}
