/*
 * Shows a paged list of completed orders in a pull-to-refresh RecyclerView, fetching each page
 * from the server through getData. Loading starts only when isLoad is true, either in initData or
 * when an OrderRefreshStatusBean with status 1 arrives over EventBus, and refreshData sets isLoad
 * so later events also reload. canLoadData gates pull-to-refresh and load-more until a request has
 * finished. currentPage and lastPage drive paging: load-more raises currentPage before its request
 * and each failure path lowers it again. Tapping a row opens OrderInfoActivity for that order's
 * out_trade_no.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseFragment
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.order.adapter.OrderPayDoneAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderReadyPayIngListBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader

import kotlinx.android.synthetic.main.fragment_order_ready_pay_not.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//已完成
class OrderPayDoneFragment : BaseFragment(), OnRefreshLoadMoreListener {

    /**
     * Rows given to the adapter; replaced on page-1 results and appended to on load-more.
     */
    private val dataList = ArrayList<OrderReadyPayIngListBean>()
    /**
     * Page most recently requested; lastPage is the page count read from the last page-1 response.
     */
    private var currentPage = 1
    private var lastPage = 1
    private var listAdapter: OrderPayDoneAdapter? = null
    /**
     * False until a request ends and set false again while one is running, so pull and load-more
     * do nothing before the first load and while a load is in flight.
     */
    private var canLoadData: Boolean = false
    /**
     * Nullable, so every check compares with true.
     */
    var isLoad: Boolean? = false

    companion object {
        @JvmStatic
        fun getInstance(isLoad: Boolean): OrderPayDoneFragment {
            val fragment = OrderPayDoneFragment()
            val bundle = Bundle()
            // Passed through arguments, which Android keeps when the fragment is recreated.
            bundle.putBoolean("isLoad", isLoad)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            isLoad = arguments?.getBoolean("isLoad", false)
        }
    }

    /**
     * Ignored unless this fragment was created with isLoad true or has already loaded once through
     * refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(`object`: OrderRefreshStatusBean) {
        if (`object`.status == 1 && isLoad == true) {
            refreshData()
        }
    }

    override fun initListener() {

    }

    override fun initData() {
        super.initData()
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        //初始化布局管理器
        recycler.layoutManager = LinearLayoutManager(mContext)

        //设置下拉刷新显示行为
        refresh_layout.setEnableRefresh(true)
        //设置上拉加载显示行为
        refresh_layout.setEnableLoadMore(false)
        //设置下拉刷新样式
        refresh_layout.setRefreshHeader(MyRefreshHeader(mContext))
        //设置加载更多样式
        refresh_layout.setRefreshFooter(MyRefreshFooter(mContext))
        //设置监听事件
        refresh_layout.setOnRefreshLoadMoreListener(this)
        //设置头部高度
        refresh_layout.setHeaderHeight(60f)
        //设置底部高度
        refresh_layout.setFooterHeight(60f)

        // The adapter is only attached to the recycler after the first successful page-1 load.
        listAdapter = OrderPayDoneAdapter(mContext)
        listAdapter!!.setOnItemClickListener(object : OrderPayDoneAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: OrderReadyPayIngListBean) {
                val intent = Intent(mContext, OrderInfoActivity::class.java)
                intent.putExtra("orderNumber", bean.out_trade_no)
                mContext.startActivity(intent)
            }
        })

        if (isLoad == true) {
            refreshData()
        }

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun refreshData() {
        // Skips loading when the fragment is not attached, since the load uses mContext and the
        // layout views.
        if (isAdded) {
            isLoad = true
            loadingDialog.show()
            currentPage = 1
            // Type 0 is the dialog-backed reload; the dialog is dismissed on every outcome.
            getData(1, 0)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            currentPage = 1
            getData(1, 2)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            // With currentPage 1 and lastPage 3, this requests page 2 and currentPage is already 2
            // while the request runs.
            if (currentPage < lastPage) {
                getData(++currentPage, 1)
            } else {
                ToastUtil.showToast("已经到底啦~")
                refresh_layout.finishLoadMore()
            }
        }
    }

    // type: 0 = refresh with dialog, 1 = load more, 2 = pull to refresh
    private fun getData(page: Int, type: Int) {

        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false
            val params = HashMap<String, String>()
            params["page"] = page.toString()

            YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/v2/order/endpay", params, object : NetCallback {
                override fun onSuccess(data: String) {
                    loadingDialog.dismiss()
                    canLoadData = true
                    // Stops the header and footer animations before the result is parsed, whatever
                    // it holds.
                    onLoad()
                    // Any other code leaves the list unchanged; only the spinner and header or
                    // footer are stopped, and a load-more undoes its page increment.
                    if ("200" == JsonUtils.getReturnResultCode(data)) {
                        val listData = JsonUtils.stringToNormalListWithData(data, "list", OrderReadyPayIngListBean::class.java)
                        if (listData.size != 0) {
                            ll_empty.visibility = View.GONE
                            recycler.visibility = View.VISIBLE
                            // Load-more stays off until some page has returned rows.
                            refresh_layout.setEnableLoadMore(true)
                            if (type == 1) {
                                dataList.addAll(listData)
                                listAdapter!!.notifyDataSetChanged()

                            } else {
                                // Only page-1 loads reset the page count and replace the rows.
                                lastPage = JsonUtils.parseListPageAmount(data)
                                dataList.clear()
                                dataList.addAll(listData)
                                listAdapter!!.setDataList(dataList)
                                // Setting the adapter here attaches it on the first successful
                                // load.
                                recycler.adapter = listAdapter
                                listAdapter!!.notifyDataSetChanged()
                            }

                        } else {
                            if (type == 1) {
                                // An empty load-more page undoes the increment, so the next
                                // load-more asks for the same page again.
                                currentPage--
                            } else {
                                // An empty page 1 clears the rows and switches to the empty view.
                                dataList.clear()
                                setEmptyAdapter()
                            }
                        }
                    } else if (type == 1) {
                        currentPage--
                    }
                }

                override fun onError(data: String, flag: Int) {
                    loadingDialog.dismiss()
                    // Undoes a load-more increment and shows the empty view only if no rows
                    // remain.
                    loadFail(type)
                    canLoadData = true
                    onLoad()

                    // 999: login expired
                    if (flag == 999) {
                        val intent = Intent(mContext, LoginActivity::class.java)
                        mContext.startActivity(intent)
                    } else {
                        ToastUtil.showToast(data)
                    }
                }
            })
        } else {
            // Without a network the same cleanup runs as on error, with no toast.
            loadingDialog.dismiss()
            loadFail(type)
            canLoadData = true
            onLoad()
        }
    }

    private fun loadFail(listViewFlag: Int) {
        if (listViewFlag == 1) {
            currentPage--
        }
        setEmptyAdapter()
    }

    private fun setEmptyAdapter() {
        // A failed load-more keeps the rows already shown, because the empty view appears only
        // when the list is empty.
        if (dataList.isEmpty()) {
            ll_empty.visibility = View.VISIBLE
            recycler.visibility = View.GONE
        }
    }

    private fun onLoad() {
        // Calling both finish methods is harmless for whichever action was not running.
        refresh_layout.finishLoadMore()
        refresh_layout.finishRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_ready_pay_not
    }

}
