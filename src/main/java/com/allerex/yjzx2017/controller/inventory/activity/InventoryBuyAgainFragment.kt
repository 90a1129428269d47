/*
 * Shows a paged list of orders that can be entrusted again. The user can select orders and pass
 * the eligible ones to OrderEntrustActivity, or start a storage-fee payment for a single order.
 * getInstance stores an isLoad flag in the arguments and onCreate reads it back. initData wires
 * the views and the adapter, and it fetches only when that flag is set; otherwise loading waits
 * for a call to refreshData. Every fetch goes through getData, which replaces or appends to
 * dataList and toggles canLoadData so that pull gestures are ignored while a request is in flight.
 */
package com.allerex.yjzx2017.controller.inventory.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseFragment
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.order.adapter.OrderReadySendNewAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.controller.order.controller.OrderEntrustActivity
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InventoryBuyAgainFragment : BaseFragment(), OnRefreshLoadMoreListener {
    private var listAdapter: OrderReadySendNewAdapter? = null
    /**
     * False until the first getData response or failure, and set false again at the start of each
     * request; onRefresh and onLoadMore do nothing while it is false.
     */
    private var  canLoadData:Boolean = false
    /**
     * Mirrors the header check icon: true after the header toggle turned selection on, or when no
     * eligible row is left unchecked.
     */
    private var checkAll: Boolean = false
    private val  dataList = ArrayList<OrderReadySendBean>()
    /**
     * currentPage is the last page requested; lastPage is the page count read from the most recent
     * replacing load and stays 1 until one succeeds.
     */
    private var currentPage = 1
    private var lastPage = 1
    /**
     * Nullable and exposed as a plain Java field; checks use == true, so null counts as not
     * loaded. It becomes true once refreshData runs, which also enables the status-5 event
     * refresh.
     */
    @JvmField
    var isLoad :Boolean? = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_inventory_buy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key defaults to false, so a fragment built without getInstance waits for
            // refreshData.
            isLoad = arguments?.getBoolean("isLoad",false)
        }
    }

    /**
     * Delivered on the main thread because refreshData touches views and the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: OrderRefreshStatusBean) {
        if (event.status == 5 && isLoad == true) {
            refreshData()
        }
    }

    override fun initData() {
        // Registered here and unregistered in onDestroy, so events only arrive after initData has
        // run.
        EventBus.getDefault().register(this)
        val check_layout = requireView().findViewById<LinearLayout>(R.id.ll_check)
        // The header toggle flips checkAll and applies it to every row, including rows that cannot
        // be entrusted; listAdapter is assigned further down in initData, before any click can run
        // this.
        fun check() {
            checkAll = !checkAll
            if (checkAll) {
                for (i in dataList) {
                    i.checked = true
                }
                listAdapter!!.notifyItemRangeChanged(
                    0,
                    dataList.size
                )
                requireView().findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_press)
            } else {
                for (i in dataList) {
                    i.checked = false
                }
                listAdapter!!.notifyItemRangeChanged(
                    0,
                    dataList.size
                )
                requireView().findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
            }
            // Only checked rows with zero storage charge and operation status 0 are counted.
            // Example: three rows all checked, one with a nonzero storage charge, gives the label
            // 再委托(2).
            var n = 0
            for (i in dataList) {
                if (i.checked && i.storage_charges.storage_charges == 0 && i.order_operation_status == 0) {
                    n++
                }
            }
            requireView().findViewById<TextView>(R.id.tv_wt).text = "再委托($n)"
        }
        check_layout.setOnClickListener(ClickProxy(View.OnClickListener { check() }))
        val tv_wt = requireView().findViewById<TextView>(R.id.tv_wt)
        // Collects the same eligible rows that the counter counts, so checked rows that still owe
        // storage fee or have another status are left out, and sends them under the key "list".
        fun wt() {
            val list = ArrayList<OrderReadySendBean>()
            for (i in dataList.indices) {
                if (dataList[i].checked && dataList[i].storage_charges.storage_charges == 0 && dataList[i].order_operation_status == 0) {
                    list.add(dataList[i])
                }
            }
            // An empty selection shows a toast and starts nothing.
            if (list.size == 0) {
                ToastUtil.showToast("请至少选择一个产品进行委托")
                return
            }
            val i = Intent(mContext, OrderEntrustActivity::class.java)
            i.putExtra("list", list)
            mContext.startActivity(i)
        }
        tv_wt.setOnClickListener(ClickProxy(View.OnClickListener { wt() }))
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        Util.setRecyclerViewSplash(requireView().findViewById<RecyclerView>(R.id.recycler))
        // Load-more starts disabled and is enabled only after a page with rows arrives, so an
        // empty first result cannot trigger paging.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(
            MyRefreshHeader(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(
            MyRefreshFooter(mContext))
        // This fragment handles both gestures in onRefresh and onLoadMore.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setHeaderHeight(60f)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setFooterHeight(60f)
        listAdapter = OrderReadySendNewAdapter(mContext)
        listAdapter!!.setOnItemClickListener(object : OrderReadySendNewAdapter.OnItemClickListener{
            // Tapping a row's check flips only that row, then recomputes checkAll: it stays true
            // only if no eligible row is unchecked, and ineligible rows are ignored whatever their
            // state.
            override fun onItemCheck(position: Int, bean: OrderReadySendBean) {
                bean.checked = !bean.checked
                listAdapter!!.notifyItemChanged(position)
                checkAll = true
                for (i in dataList) {
                    if ((i.order_operation_status == 0 && i.storage_charges.storage_charges == 0) && !i.checked) {
                        checkAll = false
                        break
                    }
                }
                // Same counting rule as check(), so the label agrees whichever control changed the
                // selection.
                var n = 0
                for (i in dataList) {
                    if (i.checked && i.storage_charges.storage_charges == 0 && i.order_operation_status == 0) {
                        n++
                    }
                }
                requireView().findViewById<TextView>(R.id.tv_wt).text = "再委托($n)"
                if (checkAll) {
                    requireView().findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_press)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                }
            }

            // Starts the storage-fee payment flow for this single order.
            override fun onItemPay(position: Int, bean: OrderReadySendBean) {
                getStorageFee(bean)
            }

            // Status -1 gets its own message; any other status falls back to the pay-storage-fee
            // message.
            override fun onItemHint(position: Int, bean: OrderReadySendBean) {
                if(bean.order_operation_status == -1){
                    ToastUtil.showToast("委托用户未发货易金，暂不可申请发货")
                }else{
                    ToastUtil.showToast("请先支付仓储费")
                }
            }

            override fun onItemCancel(position: Int, bean: OrderReadySendBean) {
                TODO("Not yet implemented")
            }
        })
        // The initial fetch happens only for fragments created with isLoad true.
        if (isLoad == true){
            refreshData()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Public entry point for the first load or a forced reload. isAdded guards against calls
     * before attachment, and the call marks the fragment as loaded so later status-5 events also
     * refresh. Type 0 replaces the list, and getData's callbacks dismiss the dialog shown here.
     */
    fun refreshData(){
        if (isAdded) {
            isLoad = true
            loadingDialog.show()
            currentPage = 1
            getData(1, type = 0)
        }
    }

    /**
     * Pull-to-refresh clears the header state and reloads page 1 with type 2, which getData treats
     * like 0 (replace) but without showing the loading dialog.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            checkAll = false
            requireView().findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
            currentPage = 1
            getData(1, 2)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            // Example: currentPage 2 and lastPage 3 requests page 3; at currentPage 3 the end
            // toast is shown and the footer is closed here, since no request will call onLoad.
            if (currentPage < lastPage) {
                currentPage++
                getData(currentPage, 1)
            } else {
                ToastUtil.showToast("已经到底啦~")
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }
        }
    }

    /**
     * Posts the row's order_key as order_id; the response decides which payment screen opens, and
     * both use order type 8.
     */
    private fun getStorageFee(bean:OrderReadySendBean){
        loadingDialog.show()

        val map = HashMap<String, String>()
        map["order_id"] = bean.order_key
        YJZXHttpUtils.postData(
            this,
            "https://api.example/api2020/order/storage/fee",
            map,
            object : NetCallback {
                override fun onSuccess(message: String) {
                    loadingDialog.dismiss()
                    // A non-200 result code shows the server's message and opens nothing; the
                    // dialog is already dismissed above.
                    if ("200" != JsonUtils.getReturnResultCode(message)) {
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(message))
                        return
                    }
                    // Type 1 pays through OrderPayActivity with the amount taken from the
                    // response; any other type opens PaymentActivity with the amount from the
                    // local row and a service price of 0.
                    if (JsonUtils.parseIntFromData(message, "type") == 1) {
                        val intent = Intent(mContext, OrderPayActivity::class.java)
                        intent.putExtra("money", JsonUtils.parseIntFromData(message, "storage_charges"))
                        intent.putExtra("orderType", 8)
                        intent.putExtra("orderNumber", JsonUtils.parseStringFromData(message, "order_number"))
                        mContext.startActivity(intent)
                    } else {
                        val intent =
                            Intent(mContext, PaymentActivity::class.java)
                        intent.putExtra("current_price", bean.storage_charges.storage_charges)
                        intent.putExtra("service_price", 0)
                        intent.putExtra("order_id", JsonUtils.parseStringFromData(message, "order_number"))

                        intent.putExtra("order_type", 8)
                        mContext.startActivity(intent)
                    }

                }

                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(message)
                }
            })
    }

    // type 1 appends the next page; any other value replaces the list
    private fun getData(page : Int, type:Int) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks pull gestures until this request finishes; both callbacks and the offline
            // branch set it back.
            canLoadData = false
            val map = HashMap<String, String>()
            map["page"] = page.toString()
            YJZXHttpUtils.getData(
                this,
                "https://api.example/api2020/order/wait/again/entrust",
                map,
                object : NetCallback {
                    override fun onSuccess(message: String) {
                        loadingDialog.dismiss()
                        canLoadData = true
                        // Ends the refresh and load-more animations whatever the result code.
                        onLoad()
                        // A non-200 code leaves dataList, currentPage and the views unchanged.
                        if ("200" == JsonUtils.getReturnResultCode(message)) {
                            val list = JsonUtils.stringToNormalList(message,OrderReadySendBean::class.java)
                            if (list.size == 0) {
                                // An empty append page undoes the increment from onLoadMore so the
                                // same page can be requested again; an empty replacing load clears
                                // the rows and shows the empty view.
                                if (type == 1) {
                                    currentPage--
                                } else {
                                    requireView().findViewById<TextView>(R.id.tv_wt).text = "再委托(0)"
                                    dataList.clear()
                                    setEmptyAdapter()
                                }
                            } else {
                                // Any page with rows resets the header check to unchecked, even
                                // when it is appended to rows the user has already selected.
                                checkAll = false
                                requireView().findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                                requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                                requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                                if (type == 1) {
                                    dataList.addAll(list)
                                    listAdapter!!.notifyDataSetChanged()
                                } else {
                                    requireView().findViewById<TextView>(R.id.tv_wt).text = "再委托(0)"
                                    // The page count is read only on replacing loads; appends keep
                                    // the value from the last replace.
                                    lastPage = JsonUtils.parseListPageAmount(message)
                                    dataList.clear()
                                    dataList.addAll(list)
                                    // The adapter is handed dataList and reattached to the
                                    // RecyclerView, which is how the first successful load
                                    // installs it.
                                    listAdapter!!.setDataList(dataList)
                                    requireView().findViewById<RecyclerView>(R.id.recycler).adapter = listAdapter
                                    listAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }

                    override fun onError(message: String, code: Int) {
                        loadingDialog.dismiss()
                        loadFail(type)
                        canLoadData = true
                        onLoad()
                        // Code 999 opens LoginActivity instead of showing the message.
                        if (code == 999) {
                            val intent = Intent(
                                mContext,
                                LoginActivity::class.java
                            )
                            mContext.startActivity(intent)
                        } else {
                            ToastUtil.showToast(message)
                        }
                    }
                })
        }else{
            // The offline path mirrors the error path without a toast: the dialog is closed, the
            // page is rolled back for appends and gestures are re-enabled.
            loadingDialog.dismiss()
            loadFail(type)
            canLoadData = true
            onLoad()
        }
    }

    /**
     * Type 1 means the failed request was an append, so its page increment is undone; the empty
     * view then appears only if no rows are held.
     */
    private fun loadFail(listViewFlag:Int) {
        if (listViewFlag == 1) {
            --currentPage
        }
        setEmptyAdapter()
    }

    /**
     * Does nothing when rows exist, so a failed refresh keeps showing the previous list.
     */
    private fun setEmptyAdapter() {
        if (dataList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
        }
    }

    /**
     * Closes both the footer and the header so that whichever gesture started the request stops
     * animating.
     */
    private fun onLoad() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun initListener() {
    }

    companion object {
        @JvmStatic
        fun getInstance(isLoad: Boolean): InventoryBuyAgainFragment {
            val fragment = InventoryBuyAgainFragment()
            val bundle = Bundle()
            bundle.putBoolean("isLoad", isLoad)
            fragment.arguments = bundle
            return fragment
        }
    }
}
