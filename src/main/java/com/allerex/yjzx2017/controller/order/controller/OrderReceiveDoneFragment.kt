/*
 * Shows a paged list of orders from the receive-goods endpoint, with pull-to-refresh and load-more
 * through SmartRefreshLayout. Every load goes through getData, and its flag picks the mode: 0
 * comes from refreshData and shows the loading dialog, 2 is pull-to-refresh and 1 is load more.
 * currentPage, lastPage and dataList are shared by these paths. canLoadData makes the gestures do
 * nothing while a request is running. The first load happens in initData when the isLoad argument
 * is true, and later an EventBus OrderRefreshStatusBean with status 4 reloads a page that has
 * already loaded. Tapping a row opens OrderSendInfoActivity with its pickup_goods_id.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseFragment
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.order.adapter.OrderReceiveDoneAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderReadyReceiveBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderReceiveDoneFragment : BaseFragment(), OnRefreshLoadMoreListener {

    private var listAdapter: OrderReceiveDoneAdapter? = null
    private val dataList = ArrayList<OrderReadyReceiveBean>()
    /**
     * This is the page last requested. It is stepped back by one when a load-more request fails or
     * returns no rows, so the next load more asks for the same page again.
     */
    private var currentPage = 1
    /**
     * Total page count, read only from replacing loads. Load more stops once currentPage reaches
     * it, and while it is still 1 load more only shows the end toast.
     */
    private var lastPage = 1
    /**
     * False until the first request has finished, and again from the start of each request until
     * its callback or the no-network branch runs. onRefresh and onLoadMore do nothing while it is
     * false.
     */
    private var canLoadData = false
    /**
     * Read from the arguments in onCreate and set true by refreshData, so refresh events only
     * reach pages that were created with true or have loaded once.
     */
    var isLoad: Boolean? = false

    companion object {
        @JvmStatic
        fun getInstance(isLoad: Boolean): OrderReceiveDoneFragment {
            val recordFragment = OrderReceiveDoneFragment()
            val bundle = Bundle()
            bundle.putBoolean("isLoad", isLoad)
            recordFragment.arguments = bundle
            return recordFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isLoad = it.getBoolean("isLoad", false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_ready_pay_not
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: OrderRefreshStatusBean) {
        // Events with any other status are ignored.
        if (event.status == 4) {
            if (isLoad == true) {
                refreshData()
            }
        }
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        // Load more stays off until getData receives a non-empty page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(MyRefreshHeader(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(MyRefreshFooter(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setHeaderHeight(60f)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setFooterHeight(60f)

        // The adapter is created here but attached to the RecyclerView only when a replacing load
        // returns rows.
        listAdapter = OrderReceiveDoneAdapter(mContext)
        listAdapter!!.setOnItemClickListener(object : OrderReceiveDoneAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: OrderReadyReceiveBean) {
                val intent = Intent(mContext, OrderSendInfoActivity::class.java)
                intent.putExtra("id", bean.pickup_goods_id)
                mContext.startActivity(intent)
            }
        })

        if (isLoad == true) {
            refreshData()
        }
    }

    override fun onDestroy() {
        // This pairs with the register call in initData, so the bus stops delivering events to
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun refreshData() {
        // Calls from EventBus or from outside are dropped while the fragment is not attached.
        if (isAdded) {
            isLoad = true
            loadingDialog.show()
            currentPage = 1
            getData(currentPage, 0)
        }
    }

    override fun initListener() {

    }

    /**
     * Restarts at page 1 like refreshData, but without the loading dialog.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            currentPage = 1
            getData(currentPage, 2)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            // Example: with currentPage 2 and lastPage 3, page 3 is requested. With currentPage 3
            // and lastPage 3, only the toast shows and the indicator stops.
            if (currentPage < lastPage) {
                currentPage++
                getData(currentPage, 1)
            } else {
                ToastUtil.showToast("已经到底啦~")
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }
        }
    }

    private fun getData(currentPage: Int, listViewFlag: Int) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Cleared before the request is sent. The success, error and no-network endings each
            // set it back to true.
            canLoadData = false
            val map = HashMap<String?, String?>()
            map["page"] = currentPage.toString()
            YJZXHttpUtils.getData(this, "https://api.example/api2020/order/receive/goods", map, object : NetCallback {
                override fun onSuccess(message: String) {
                    loadingDialog.dismiss()
                    canLoadData = true
                    // The indicators are stopped before the result is checked, so they end in
                    // every outcome.
                    onLoad()
                    // Any other result code stops the refresh and load-more indicators, keeps the
                    // current rows and, on load more, steps the page back.
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        val list = JsonUtils.stringToNormalListWithData(message, "list", OrderReadyReceiveBean::class.java)
                        if (list.size != 0) {
                            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                            requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                            if (listViewFlag == 1) {
                                dataList.addAll(list)
                                listAdapter!!.notifyDataSetChanged()
                            } else {
                                // lastPage is only taken from replacing loads. Appended pages keep
                                // the count from the first page.
                                lastPage = JsonUtils.parseListPageAmount(message)
                                dataList.clear()
                                dataList.addAll(list)
                                listAdapter!!.setDataList(dataList)
                                // The adapter is attached again on each replacing load, after
                                // setDataList has given it the refilled list.
                                requireView().findViewById<RecyclerView>(R.id.recycler).adapter = listAdapter
                                listAdapter!!.notifyDataSetChanged()
                            }
                        } else {
                            if (listViewFlag == 1) {
                                // An empty appended page steps the page back and leaves the shown
                                // rows unchanged.
                                this@OrderReceiveDoneFragment.currentPage--
                            } else {
                                // An empty first page clears the rows, so setEmptyAdapter then
                                // shows the empty view.
                                dataList.clear()
                                setEmptyAdapter()
                            }
                        }
                    } else if (listViewFlag == 1) {
                        this@OrderReceiveDoneFragment.currentPage--
                    }
                }

                override fun onError(message: String, errorCode: Int) {
                    loadingDialog.dismiss()
                    loadFail(listViewFlag)
                    canLoadData = true
                    onLoad()
                    // Error code 999 opens the login screen. Any other code shows the server
                    // message as a toast.
                    if (errorCode == 999) {
                        val intent = Intent(mContext, LoginActivity::class.java)
                        mContext.startActivity(intent)
                    } else {
                        ToastUtil.showToast(message)
                    }
                }
            })
        } else {
            // With no network, the cleanup is the same as on error, but no message is shown.
            loadingDialog.dismiss()
            loadFail(listViewFlag)
            canLoadData = true
            onLoad()
        }
    }

    private fun loadFail(listViewFlag: Int) {
        if (listViewFlag == 1) {
            currentPage--
        }
        // The empty view appears only when no rows are held, so rows already on screen stay
        // visible after a failed refresh.
        setEmptyAdapter()
    }

    private fun setEmptyAdapter() {
        if (dataList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
        }
    }

    private fun onLoad() {
        // Both indicators are stopped, so one call serves every flag.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }
}
