/*
 * A tab listing in-progress orders, fetched page by page from the server and shown through
 * OrderReadyPayIngAdapter inside a SmartRefreshLayout. getInstance stores the "isLoad" flag in the
 * arguments, onCreate reads it back, and initData builds the list and refresh controls, loading
 * the first page only when the flag is true. refreshData, pull-to-refresh and load-more all call
 * getData with a mode number that decides whether the response replaces the list or extends it.
 * The canLoadData flag lets only one request run at a time. onDestroy cancels the adapter's timers
 * and unregisters from EventBus.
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
import com.allerex.yjzx2017.controller.order.adapter.OrderReadyPayIngAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderReadyPayIngListBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderReadyPayIngFragment : BaseFragment(), OnRefreshLoadMoreListener {//进行中
    /**
     * Starts false, so a pull or load-more gesture before the first response only closes its
     * indicator. getData clears the flag when it sends a request, and every completion path sets
     * it again.
     */
    private var canLoadData: Boolean = false//上一次请求结束后才允许刷新或加载
    private var listAdapter: OrderReadyPayIngAdapter? = null
    private val dataList = ArrayList<OrderReadyPayIngListBean>()
    private var currentPage = 1//从第几页开始请求
    /**
     * Set only by a first-page response and used as the load-more limit. For example, with
     * lastPage 3 and currentPage 3, load-more shows the "no more" toast instead of sending a
     * request.
     */
    private var lastPage = 1
    /**
     * Nullable, and always compared with == true, so null counts as false. refreshData sets it to
     * true, so later refresh events are also honoured.
     */
    var isLoad: Boolean? = false//是否需要加载数据

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != arguments) {
            isLoad = arguments?.getBoolean("isLoad", false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_ready_pay_not
    }


    /**
     * Runs on the main thread. It reloads only for status 1, and only after this tab has loaded at
     * least once, so tabs that were never opened stay idle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(bean: OrderRefreshStatusBean) {

        //1成功
        if (bean.status == 1 && isLoad == true) {
            //去支付成功  改变状态
            refreshData()
        }
    }


    override fun initData() {
        super.initData()
        // This registration is undone in onDestroy. Without that, the fragment would keep
        // receiving events after it is destroyed.
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mContext)

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        // Load-more stays off until a non-empty response switches it on, so an empty tab cannot
        // page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(MyRefreshHeader(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(MyRefreshFooter(mContext))

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setHeaderHeight(60f)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setFooterHeight(60f)

        listAdapter = OrderReadyPayIngAdapter(mContext)

        listAdapter!!.setOnItemClickListener(object : OrderReadyPayIngAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: OrderReadyPayIngListBean) {
                val intent = Intent(mContext, OrderInfoActivity::class.java)
                intent.putExtra("orderNumber", bean.out_trade_no)
                mContext.startActivity(intent)
            }

            // Removes the row locally without a server call. The bounds check ignores positions
            // past the end of the list. When the last row is removed, the empty view replaces the
            // list.
            override fun onRefresh(position: Int) {
                if (position < dataList.size) {
                    dataList.removeAt(position)
                    listAdapter!!.notifyDataSetChanged()
                }
                if (dataList.size == 0) {
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
                }
            }

            override fun goPay(position: Int, bean: OrderReadyPayIngListBean) {
                val intent = Intent(mContext, OrderPayActivity::class.java)
                intent.putExtra("money", bean.price)
                intent.putExtra("orderType", bean.type)
                intent.putExtra("orderNumber", bean.out_trade_no)
                mContext.startActivity(intent)
            }

        })


        if (isLoad == true) {
            refreshData()
        }
    }

    override fun initListener() {

    }


    override fun onDestroy() {
        // Cancels every timer the adapter holds before tearing down, so none fire against a
        // destroyed fragment.
        if (listAdapter != null && listAdapter!!.getTimerList().isNotEmpty()) {
            for (i in 0 until listAdapter!!.getTimerList().size) {
                listAdapter!!.getTimerList()[i].cancel()
            }
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }


    /**
     * 刷新全部数据
     */
    fun refreshData() {
        // isAdded stops the dialog and the request from running on a detached fragment. The list
        // always restarts from page 1 in mode 0.
        if (isAdded) {
            isLoad = true
            loadingDialog.show()
            currentPage = 1
            getData(currentPage, 0)
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            currentPage = 1
            // Mode 2 marks the pull gesture. getData treats 0 and 2 the same way: both replace the
            // list.
            getData(currentPage, 2)
        } else {
            refreshLayout.finishRefresh()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            // Below the known last page, the next page is requested in mode 1, which appends.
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
     * i is the mode: 1 appends a page, and any other value replaces the list. The no-network path
     * ends like a failed request: the dialog is dismissed, the page is rolled back and the
     * indicators are closed.
     */
    private fun getData(currentPage: Int, i: Int) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false
            val map = HashMap<String, String>()
            map["page"] = currentPage.toString()
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/v2/order/inpay", map, object : NetCallback {
                override fun onSuccess(json: String) {
                    loadingDialog.dismiss()
                    canLoadData = true
                    onLoad()
                    // The result code is compared as the string "200". Any other code only rolls
                    // back the page in mode 1, and the shown rows are kept.
                    if ("200" == JsonUtils.getReturnResultCode(json)) {
                        // This local dataList shadows the field, so the field is reached through
                        // this@OrderReadyPayIngFragment.
                        val dataList = JsonUtils.stringToNormalListWithData(json, "list", OrderReadyPayIngListBean::class.java)
                        if (dataList.size != 0) {

                            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                            requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)


                            if (i == 1) {
                                //加载更多
                                this@OrderReadyPayIngFragment.dataList.addAll(dataList)
                                listAdapter!!.notifyDataSetChanged()
                            } else {
                                // The page count is read only on replace, so load-more responses
                                // never change lastPage.
                                lastPage = JsonUtils.parseListPageAmount(json)
                                this@OrderReadyPayIngFragment.dataList.clear()
                                this@OrderReadyPayIngFragment.dataList.addAll(dataList)
                                // The adapter is handed the field list itself, so later appends
                                // show after notifyDataSetChanged.
                                listAdapter!!.setDataList(this@OrderReadyPayIngFragment.dataList)
                                requireView().findViewById<RecyclerView>(R.id.recycler).adapter = listAdapter
                                listAdapter!!.notifyDataSetChanged()
                            }
                        } else {
                            // An empty page during load-more undoes the increment. For example,
                            // currentPage 3 returning nothing goes back to 2, and the next
                            // load-more asks for 3 again.
                            if (i == 1) {
                                this@OrderReadyPayIngFragment.currentPage--
                            } else {
                                this@OrderReadyPayIngFragment.dataList.clear()
                                setEmptyAdapter()
                            }
                        }
                        // Passes the current row count to the parent tab container after every
                        // successful "200" response, including empty ones.
                        val fragment = parentFragment as OrderReadyPayFragment?
                        fragment?.refreshIngNum(this@OrderReadyPayIngFragment.dataList.size)

                    } else if (i == 1) {
                        this@OrderReadyPayIngFragment.currentPage--
                    }
                }

                override fun onError(error: String, code: Int) {
                    loadingDialog.dismiss()
                    loadFail(i)
                    canLoadData = true
                    onLoad()
                    // Code 999 opens LoginActivity. Every other error shows its message as a
                    // toast.
                    if (code == 999) {
                        val intent = Intent(mContext, LoginActivity::class.java)
                        mContext.startActivity(intent)
                    } else {
                        ToastUtil.showToast(error)
                    }
                }
            })

        } else {
            loadingDialog.dismiss()
            loadFail(i)
            canLoadData = true
            onLoad()
        }


    }


    /**
     * listViewFlag carries getData's mode. Only mode 1 had advanced the page, so only that mode
     * rolls it back.
     */
    private fun loadFail(listViewFlag: Int) {
        //加载更多失败时，页码回退
        if (listViewFlag == 1) {
            currentPage--
        }
        setEmptyAdapter()

    }

    private fun setEmptyAdapter() {
        // The empty view is shown only when no rows remain, so a failed refresh leaves earlier
        // rows on screen.
        if (dataList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
        }

    }

    /**
     * Closes both indicators whatever gesture started the request, since a finish call on an
     * indicator that is not active is harmless here.
     */
    private fun onLoad() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }


    companion object {
        @JvmStatic
        fun getInstance(isLoad: Boolean): OrderReadyPayIngFragment {
            val fragment = OrderReadyPayIngFragment()
            val bundle = Bundle()
            bundle.putBoolean("isLoad", isLoad)
            fragment.arguments = bundle
            return fragment
        }
    }
}
