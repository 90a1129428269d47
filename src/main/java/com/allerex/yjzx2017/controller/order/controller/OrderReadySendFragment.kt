/*
 * Shows the user's orders that are waiting to be shipped in a paged list with pull-to-refresh.
 * From that list the user can tick orders and then entrust them, ship them, pay storage fees or
 * cancel a withdrawal. getData fetches a page into dataList and hands it to
 * OrderReadySendNewAdapter; the adapter callbacks and the bottom-bar buttons read and flip the
 * checked flag on those same beans. An order counts as shippable only when it is checked, its
 * storage charge is 0 and its operation status is 0, and each handler repeats that test.
 * canLoadData stops refresh and load-more gestures while a request is running, and EventBus status
 * events reload the list once the fragment has loaded.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseFragment
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.order.adapter.OrderReadySendNewAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderItemBean
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.controller.user.controller.YGCMainActivity
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.TopicTextUtils
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MediumTextView
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderReadySendFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Created in initData. The empty-item callbacks and several handlers dereference it with !!,
     * so they assume initData has already run.
     */
    private var listAdapter: OrderReadySendNewAdapter? = null
    @JvmField
    var isLoad: Boolean? = false
    /**
     * Read from the arguments in onCreate; when true, initData shows the top entry bar that opens
     * YGCMainActivity.
     */
    private var showYCG: Boolean? = false
    /**
     * The one list behind the adapter. Every selection handler walks it, and getData appends to it
     * on load-more or clears and refills it on a reload.
     */
    private val dataList = ArrayList<OrderReadySendBean>()
    /**
     * The page last requested. onLoadMore raises it before a request, and getData lowers it again
     * when that page comes back empty or fails, so it stays on the last page that loaded.
     */
    private var currentPage = 1
    /**
     * Total page count from the server. It is updated only by a reload (flag 0 or 2), never by
     * load-more.
     */
    private var lastPage = 1
    /**
     * False while a getData request is in flight and set back to true on every outcome, so
     * onRefresh and onLoadMore ignore gestures that overlap a request.
     */
    private var canLoadData = false
    /**
     * Mirrors the select-all icon. It is recomputed after single-item toggles and cleared whenever
     * a page is loaded.
     */
    private var checkAll = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_ready_send
    }

    /**
     * Depends on onCreate having already read showYCG and isLoad from the arguments. Load-more
     * starts disabled here and is only enabled after a non-empty page arrives.
     */
    override fun initData() {
        super.initData()
        // Matched by unregister in onDestroy; messageEventBus receives events only between the two
        // calls.
        EventBus.getDefault().register(this)
        if (showYCG == true) {
            view!!.findViewById<LinearLayout>(R.id.ready_send_ll_top).visibility = View.VISIBLE
        }
        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mContext)
        Util.setRecyclerViewSplash(view!!.findViewById<RecyclerView>(R.id.recycler))
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(MyRefreshHeader(mContext) as RefreshHeader)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(MyRefreshFooter(mContext) as RefreshFooter)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setHeaderHeight(60f)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setFooterHeight(60f)
        listAdapter = OrderReadySendNewAdapter(mContext)
        listAdapter?.setOnItemClickListener(object : OrderReadySendNewAdapter.OnItemClickListener {
            override fun onItemCheck(position: Int, bean: OrderReadySendBean) {
                // Toggles the bean in place and redraws only that row. Then it recomputes both the
                // select-all state and the send count from the whole list.
                bean.checked = !bean.checked
                listAdapter!!.notifyItemChanged(position)
                checkAll = true
                // Select-all stays on only if every shippable-state order (status 0, no storage
                // charge) is checked; orders in other states are ignored. Example: three rows, two
                // eligible and both checked, one with a charge unchecked, so checkAll stays true.
                for (item in dataList) {
                    if (item.order_operation_status == 0 && item.storage_charges.storage_charges == 0 && !item.checked) {
                        checkAll = false
                        break
                    }
                }
                // Counts only checked orders that can actually ship, so a checked row that still
                // owes storage fees does not raise the number shown on the send button.
                var count = 0
                for (item in dataList) {
                    if (item.checked && item.storage_charges.storage_charges == 0 && item.order_operation_status == 0) {
                        count++
                    }
                }
                view!!.findViewById<TextView>(R.id.ready_send_tv_send).text = "发货(" + count + ")"
                if (checkAll) {
                    view!!.findViewById<ImageView>(R.id.ready_send_iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_press)
                } else {
                    view!!.findViewById<ImageView>(R.id.ready_send_iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                }
            }

            override fun onItemPay(position: Int, bean: OrderReadySendBean) {
                // Opens the storage-fee payment flow for this single order, whatever its checked
                // state.
                getStorageFee(bean)
            }

            override fun onItemHint(position: Int, bean: OrderReadySendBean) {
                // The row's hint explains why it cannot ship. Operation status -1 gets one
                // message, and any other blocked state is assumed to be unpaid storage fees.
                if (bean.order_operation_status == -1) {
                    ToastUtil.showToast("委托用户未发货易金，暂不可申请发货")
                } else {
                    ToastUtil.showToast("请先支付仓储费")
                }
            }

            override fun onItemCancel(position: Int, bean: OrderReadySendBean) {
                // order_key is dereferenced with !!, so a bean without a key throws here before
                // the dialog opens.
                showHintDialog(bean.order_key!!)
            }

        })
        view!!.findViewById<LinearLayout>(R.id.ready_send_ll_check).setOnClickListener(ClickProxy(View.OnClickListener {
            // Select-all marks every row, including rows that cannot ship. The send count below
            // still counts only eligible ones, so it can be lower than the number of ticked rows.
            checkAll = !checkAll
            if (checkAll) {
                for (item in dataList) {
                    item.checked = true
                }
                listAdapter!!.notifyItemRangeChanged(0, dataList.size)
                view!!.findViewById<ImageView>(R.id.ready_send_iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_press)
            } else {
                for (item in dataList) {
                    item.checked = false
                }
                listAdapter!!.notifyItemRangeChanged(0, dataList.size)
                view!!.findViewById<ImageView>(R.id.ready_send_iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
            }
            var count = 0
            for (item in dataList) {
                if (item.checked && item.storage_charges.storage_charges == 0 && item.order_operation_status == 0) {
                    count++
                }
            }
            view!!.findViewById<TextView>(R.id.ready_send_tv_send).text = "发货(" + count + ")"
        }))
        view!!.findViewById<TextView>(R.id.ready_send_tv_wt).setOnClickListener(ClickProxy(View.OnClickListener {
            // Builds a comma-joined list of eligible order keys; keys "a" and "b" give "a,b". The
            // separator is added only after the first key, so the string never starts with a
            // comma.
            var id = ""
            for (bean in dataList) {
                if (bean.checked && bean.storage_charges.storage_charges == 0 && bean.order_operation_status == 0) {
                    if (id == "") {
                        id += bean.order_key
                    } else {
                        id += ","
                        id += bean.order_key
                    }
                }
            }
            // An empty string means nothing eligible was ticked. In that case a toast is shown
            // instead of opening OrderEntrustActivity with the id extra.
            if ("" != id) {
                val intent = Intent(mContext, OrderEntrustActivity::class.java)
                intent.putExtra("id", id)
                mContext.startActivity(intent)
            } else {
                ToastUtil.showToast("请至少选择一个产品进行委托")
            }
        }))
        view!!.findViewById<TextView>(R.id.ready_send_tv_send).setOnClickListener(ClickProxy(View.OnClickListener {
            // Key string built only to test whether any eligible order is ticked.
            // getDefaultAddressFromNet rebuilds the selection from dataList itself when the
            // address arrives.
            var id = ""
            for (bean in dataList) {
                if (bean.checked && bean.storage_charges.storage_charges == 0 && bean.order_operation_status == 0) {
                    if (id == "") {
                        id += bean.order_key
                    } else {
                        id += ","
                        id += bean.order_key
                    }
                }
            }
            if ("" != id) {
                getDefaultAddressFromNet()
            } else {
                ToastUtil.showToast("请至少选择一个产品进行发货")
            }
        }))
        view!!.findViewById<LinearLayout>(R.id.ready_send_ll_top).setOnClickListener(ClickProxy(View.OnClickListener {
            val intent = Intent(mContext, YGCMainActivity::class.java)
            mContext.startActivity(intent)
        }))
        if (isLoad == true) {
            refreshData()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initListener() {

    }

    /**
     * Full reload from page 1 with the blocking loading dialog. It does not check canLoadData, so
     * it can start while another request is running.
     */
    fun refreshData() {
        // Skipped when the fragment is not attached, since the body dereferences view with !!.
        if (isAdded) {
            isLoad = true
            checkAll = false
            view!!.findViewById<ImageView>(R.id.ready_send_iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
            loadingDialog.show()
            currentPage = 1
            // Flag 0 makes getData replace dataList and reset the page count.
            getData(1, 0)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // While a request is in flight the gesture is ignored. In that case finishRefresh is left
        // for the running request's onLoad call to stop the animation.
        if (canLoadData) {
            currentPage = 1
            getData(1, 2)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            // Example: with lastPage 3 and currentPage 2, page 3 is requested. With currentPage 3
            // the toast shows and the footer is closed right away, because no request will call
            // onLoad.
            if (currentPage < lastPage) {
                // Raised before the request. getData lowers it again on an empty or failed page,
                // so a retry asks for the same page.
                currentPage++
                getData(currentPage, 1)
            } else {
                ToastUtil.showToast("已经到底啦~")
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }
        }
    }

    private fun showHintDialog(order_key : String) {
        val dialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        dialog.setContentView(R.layout.dialog_new_hint)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(true)

        // The casts assume dialog_new_hint contains these ids with these view types; a missing id
        // fails here.
        val dialog_tv_title = dialog.findViewById<MediumTextView>(R.id.dialog_tv_title) as MediumTextView
        val dialog_tv_content = dialog.findViewById<TextView>(R.id.dialog_tv_content) as TextView
        val tv_cancel = dialog.findViewById<MediumTextView>(R.id.tv_cancel) as MediumTextView
        val tv_confirm = dialog.findViewById<MediumTextView>(R.id.tv_confirm) as MediumTextView

        dialog_tv_title.text = "取消撤拍提示"

        var text = "取消后您可前往， 我的委托-待售中 上架商品，确定取消撤拍吗？"
        // Character range within text that formatTextColorByIndex colours; the indices must stay
        // within text if the message changes.
        var startIndex = 8
        var endIndex = 17
        dialog_tv_content.text = TopicTextUtils.formatTextColorByIndex(text, startIndex, endIndex, ContextCompat.getColor(mContext, R.color.password_show_finger))
        dialog_tv_content.movementMethod = LinkMovementMethod.getInstance()

        tv_cancel.setOnClickListener(ClickProxy(View.OnClickListener {
            dialog.cancel()
        }))

        tv_confirm.setOnClickListener(ClickProxy(View.OnClickListener {
            // The dialog is dismissed before the request so the loading dialog is not shown under
            // it.
            dialog.cancel()
            cancelAuction(order_key)
        }))
        dialog.show()
    }

    private fun cancelAuction(order_key: String) {
        loadingDialog.show()
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap["order_key"] = order_key
        YJZXHttpUtils.postData(this, "https://appapi.auction.example/api2020/sell/manage/cancel_back_out", paramsMap, object : NetCallback {
            override fun onSuccess(string: String) {
                loadingDialog.dismiss()
                // The server message is shown whether or not the call succeeded. Only code "200"
                // reloads the list from page 1.
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(string))
                if ("200" == JsonUtils.getReturnResultCode(string)) {
                    currentPage = 1
                    getData(currentPage, 0)
                }
            }

            override fun onError(string: String, errorCode: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast(string)
            }

        })
    }

    private fun getDefaultAddressFromNet() {
        loadingDialog.show()
        val paramsMap: HashMap<String, String> = HashMap()
        // Sends an empty parameter map. The list of orders to ship is taken from the current
        // selection only after this response arrives, so rows changed in the meantime are included
        // as they are then.
        YJZXHttpUtils.getContextData(mContext, "https://appapi.auction.example/api2020/address/get_default_address", paramsMap, object : NetCallback {
            override fun onSuccess(string: String) {
                loadingDialog.dismiss()
                // The response body is not parsed. It is passed whole to
                // OrderConfirmDeliveryActivity as default_address next to the selected orders.
                val intent = Intent(mContext, OrderConfirmDeliveryActivity::class.java)
                var list = ArrayList<OrderItemBean>()
                for (bean in dataList) {
                    // Same eligibility test as the send button. Each match is copied into an
                    // OrderItemBean with the unified_* field names the delivery screen reads.
                    if (bean.checked && bean.storage_charges.storage_charges == 0 && bean.order_operation_status == 0) {
                        var item = OrderItemBean()
                        item.unified_order_image = bean.product_goods.product_goods_picture_list
                        item.unified_order_info = bean.product_goods.product_goods_name
                        item.unified_order_goods_number = bean.product_goods.product_goods_number
                        item.unified_order_id = bean.order_key
                        item.unified_order_total_amount = bean.order_amount
                        item.unified_order_service_fee_amount = bean.order_service_amount
                        item.unified_order_number = bean.order_number
                        item.order_is_beans = bean.order_is_beans
                        item.order_pay_status = bean.order_pay_status
                        item.unified_product_goods_id = bean.product_goods.product_goods_id
                        try {
                            // special_id is a string here. If it does not parse as an int, the
                            // exception is printed and unified_special_id is left unset instead of
                            // dropping the order.
                            item.unified_special_id =  bean.special.special_id.toInt()
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                        item.trade_record = bean.product_goods.trade_record
                        list.add(item)
                    }
                }
                // Checked again because the selection can change while the address request runs.
                if (list.isNotEmpty()) {
                    intent.putExtra("listobj", list)
                    intent.putExtra("default_address", string)
                    mContext.startActivity(intent)
                } else {
                    ToastUtil.showToast("请至少选择一个产品发货")
                }
            }

            override fun onError(string: String, errorCode: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast(string)
            }
        })
    }

    private fun getStorageFee(bean: OrderReadySendBean) {
        loadingDialog.show()
        val paramsMap: HashMap<String, String> = HashMap()
        // The order key is sent under the name order_id.
        paramsMap["order_id"] = bean.order_key!!
        YJZXHttpUtils.postData(this, "https://appapi.auction.example/api2020/order/storage/fee", paramsMap, object : NetCallback {
            override fun onSuccess(string: String) {
                loadingDialog.dismiss()
                // Any code other than "200" ends with the server message, and no payment screen is
                // opened.
                if ("200" != JsonUtils.getReturnResultCode(string)) {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(string))
                    return
                }
                // The response type chooses the payment screen. Type 1 opens OrderPayActivity with
                // the amount from the response; any other type opens PaymentActivity with the
                // amount stored on the bean and no service fee. Both use order type 8 and the
                // response's order_number.
                if (JsonUtils.parseIntFromData(string, "type") == 1) {
                    val bundle = Intent(mContext, OrderPayActivity::class.java)
                    bundle.putExtra("money", JsonUtils.parseIntFromData(string, "storage_charges"))
                    bundle.putExtra("orderType", 8)
                    bundle.putExtra("orderNumber", JsonUtils.parseStringFromData(string, "order_number"))
                    mContext.startActivity(bundle)
                } else {
                    val intent = Intent(mContext, PaymentActivity::class.java)
                    intent.putExtra("current_price", bean.storage_charges.storage_charges)
                    intent.putExtra("service_price", 0)
                    intent.putExtra("order_id", JsonUtils.parseStringFromData(string, "order_number"))
                    intent.putExtra("order_type", 8)
                    mContext.startActivity(intent)
                }
            }

            override fun onError(string: String, errorCode: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast(string)
            }
        })
    }

    // listViewFlag: 0 = first load / reload, 1 = load more, 2 = pull to refresh
    private fun getData(page: Int, listViewFlag: Int) {
        // Without a network, no request is made and the failure path runs straight away, including
        // resetting canLoadData and stopping the refresh animations.
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false
            val paramsMap: HashMap<String, String> = HashMap()
            paramsMap["page"] = page.toString()
            YJZXHttpUtils.getData(this, "https://appapi.auction.example/api2020/order/wait/pickup/goods", paramsMap, object : NetCallback {
                override fun onSuccess(string: String) {
                    loadingDialog.dismiss()
                    // Reset before anything else, so even a non-200 response re-enables the
                    // gestures. onLoad stops whichever animation (header or footer) started this
                    // request.
                    canLoadData = true
                    onLoad()
                    if ("200" == JsonUtils.getReturnResultCode(string)) {
                        val list = JsonUtils.stringToNormalList(string, OrderReadySendBean::class.java)
                        if (list.isNotEmpty()) {
                            // Any non-empty page clears select-all. Load-more adds
                            // unchecked-by-default beans, so an earlier all-checked state would no
                            // longer hold.
                            checkAll = false
                            view!!.findViewById<ImageView>(R.id.ready_send_iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                            view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                            view!!.findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
                            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                            // Load-more appends to the current list. The send count label is not
                            // recomputed here, so ticks on earlier rows stay counted.
                            if (listViewFlag == 1) {
                                dataList.addAll(list)
                                listAdapter!!.notifyDataSetChanged()
                            } else {
                                // A reload replaces every bean, so the send count goes back to
                                // zero. lastPage is refreshed from the response.
                                view!!.findViewById<TextView>(R.id.ready_send_tv_send).text = "发货(0)"
                                lastPage = JsonUtils.parseListPageAmount(string)
                                dataList.clear()
                                dataList.addAll(list)
                                listAdapter!!.setDataList(dataList)
                                view!!.findViewById<RecyclerView>(R.id.recycler).adapter = listAdapter
                                listAdapter!!.notifyDataSetChanged()
                            }
                        } else {
                            // An empty page on load-more undoes the increment from onLoadMore; for
                            // example, currentPage 4 goes back to 3. An empty reload clears the
                            // list and shows the empty view.
                            if (listViewFlag == 1) {
                                currentPage--
                            } else {
                                dataList.clear()
                                setEmptyAdapter()
                            }
                        }
                    }
                }

                override fun onError(string: String, errorCode: Int) {
                    loadingDialog.dismiss()
                    // loadFail undoes a load-more page increment and shows the empty view only if
                    // no rows are left.
                    loadFail(listViewFlag)
                    canLoadData = true
                    onLoad()
                    // Error code 999 sends the user to LoginActivity without a toast; every other
                    // error shows its message.
                    if (errorCode == 999) {
                        val intent = Intent(mContext, LoginActivity::class.java)
                        mContext.startActivity(intent)
                    } else {
                        ToastUtil.showToast(string)
                    }
                }

            })
        } else {
            loadingDialog.dismiss()
            loadFail(listViewFlag)
            canLoadData = true
            onLoad()
        }
    }

    /**
     * Only load-more moves currentPage before the request, so only flag 1 needs rolling back.
     */
    private fun loadFail(listViewFlag: Int) {
        if (listViewFlag == 1) {
            currentPage--
        }
        setEmptyAdapter()
    }

    /**
     * Does nothing when rows are still present, so a failed refresh keeps the old list visible
     * instead of the empty view.
     */
    private fun setEmptyAdapter() {
        if (dataList.isEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
        }
    }

    /**
     * Calls both finish methods because the caller does not track which gesture started the
     * request.
     */
    private fun onLoad() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    companion object {
        @JvmStatic
        fun getInstance(isLoad: Boolean, showYCG: Boolean): OrderReadySendFragment {
            val orderReadySendFragment = OrderReadySendFragment()
            val bundle = Bundle()
            bundle.putBoolean("isLoad", isLoad)
            bundle.putBoolean("showYCG", showYCG)
            orderReadySendFragment.arguments = bundle
            return orderReadySendFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getBoolean defaults to false for a missing key, so an absent flag hides the top bar and
        // skips the first load.
        if (arguments != null) {
            isLoad = arguments?.getBoolean("isLoad")
            showYCG = arguments?.getBoolean("showYCG")
        }
    }

    /**
     * Runs on the main thread because the handler may touch views through refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: OrderRefreshStatusBean) {
        // Only these three status values trigger a reload, and only after the fragment has loaded
        // once (isLoad), so a hidden tab that never loaded does not fetch.
        if (event.status == 2 || event.status == 3 || event.status == 5) {
            if (isLoad == true) {
                refreshData()
            }
        }
    }
}
