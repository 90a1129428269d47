/*
 * Shows the orders that can be entrusted again, fetched page by page from the server, and lets the
 * user select some, pay a storage fee or open the entrust history. getData feeds dataList, which
 * the adapter shares: the first load, a pull-to-refresh and a status-5 EventBus event replace the
 * list, while load-more appends to it. canLoadData blocks refresh and load-more while a request is
 * running, and every completion path sets it back to true. An order is eligible only when it is
 * checked, its storage_charges is 0 and its order_operation_status is 0. Eligible orders are
 * counted in the tv_wt label and passed to OrderEntrustActivity. initData registers with EventBus
 * and onDestroy unregisters.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.content.Intent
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
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.controller.entrust.EntrustBackListActivity
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.order.adapter.OrderReadySendNewAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderEntrustPreActivity : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * Created in initData and used with !!, so any click or load callback that runs before
     * initData would throw.
     */
    private var listAdapter: OrderReadySendNewAdapter? = null
    /**
     * Passed to the adapter through setDataList, so clearing or adding here changes the rows the
     * adapter draws.
     */
    private val dataList = ArrayList<OrderReadySendBean>()
    private var currentPage = 1
    /**
     * Only set from a response that replaces the list, so load-more can never go past the page
     * count from the last refresh.
     */
    private var lastPage = 1
    /**
     * False while a request is running; the success, error and no-network paths all set it back to
     * true.
     */
    private var canLoadData = false
    private var checkAll = false

    /**
     * Overwritten in initData by the "flag" extra, which defaults to 0 there; only a value of 1
     * adds material_type=1 to the list request.
     */
    private var flag = 1

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: OrderRefreshStatusBean) {
        // Only status 5 triggers a reload: it goes back to page 1 in mode 0, so dataList is
        // replaced and not appended to.
        if (event.status == 5) {
            loadingDialog!!.show()
            currentPage = 1
            getData(1, 0)
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener(
                ClickProxy {
                    finish()
                })
        //全选
        findViewById<LinearLayout>(R.id.ll_check).setOnClickListener(
                ClickProxy {
                    checkAll = !checkAll
                    // Counts only eligible checked items, so the label can be lower than the
                    // number checked. With 3 checked items, one of which has storage_charges 20,
                    // the label reads "再委托(2)".
                    var size = 0
                    if (checkAll) {
                        dataList.forEach {
                            it.checked = true
                        }
                        // Every item's checked flag changed in place, so the whole range is
                        // redrawn.
                        listAdapter!!.notifyItemRangeChanged(0, dataList.size)
                        findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_press)
                    } else {
                        dataList.forEach {
                            it.checked = false
                        }
                        listAdapter!!.notifyItemRangeChanged(0, dataList.size)
                        findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                    }
                    dataList.forEach {
                        if (it.checked && it.storage_charges.storage_charges == 0 && it.order_operation_status == 0) size++
                    }
                    findViewById<TextView>(R.id.tv_wt).setText("再委托(" + size + ")")
                })
        //再委托
        findViewById<TextView>(R.id.tv_wt).setOnClickListener(
                ClickProxy {
                    // Uses the same eligibility rule as the counter, so the orders passed on
                    // always match the number shown on the button.
                    val list = ArrayList<OrderReadySendBean>()
                    for (i in dataList.indices) {
                        if (dataList[i].checked && dataList[i].storage_charges.storage_charges == 0 && dataList[i].order_operation_status == 0) list.add(dataList[i])
                    }
                    if (list.size != 0) {
                        val intent = Intent(mContext, OrderEntrustActivity::class.java)
                        // An ArrayList is Serializable, so the cast only picks the putExtra
                        // overload that takes a Serializable.
                        intent.putExtra("list", list as Serializable)
                        mContext.startActivity(intent)
                    } else {
                        ToastUtil.showToast("请至少选择一个产品进行委托")
                    }
                })
        //委托记录
        findViewById<LinearLayout>(R.id.ll_record).setOnClickListener(
                ClickProxy {
                    val intent = Intent(mContext, EntrustBackListActivity::class.java)
                    mContext.startActivity(intent)
                })
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        flag = intent.getIntExtra("flag", 0)
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mContext)
        Util.setRecyclerViewSplash(findViewById<RecyclerView>(R.id.recycler))
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        // Load-more stays off until a non-empty page arrives and turns it on in getData.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(MyRefreshHeader(mContext))
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(MyRefreshFooter(mContext))
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setHeaderHeight(60f)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setFooterHeight(60f)
        listAdapter = OrderReadySendNewAdapter(mContext)
        listAdapter!!.setOnItemClickListener(object : OrderReadySendNewAdapter.OnItemClickListener {
            override fun onItemCheck(position: Int, bean: OrderReadySendBean) {
                bean.checked = !bean.checked
                listAdapter!!.notifyItemChanged(position)
                // Select-all is true unless some eligible item is unchecked; ineligible items are
                // skipped. If no item is eligible, it stays true and the pressed icon is shown.
                checkAll = true
                for (i in dataList.indices) {
                    if (dataList[i].order_operation_status == 0 && dataList[i].storage_charges.storage_charges == 0) {
                        if (!dataList[i].checked) {
                            checkAll = false
                            break
                        }
                    }
                }
                var size = 0
                for (i in dataList.indices) {
                    if (dataList[i].checked && dataList[i].storage_charges.storage_charges == 0 && dataList[i].order_operation_status == 0) size++
                }
                findViewById<TextView>(R.id.tv_wt).setText("再委托(" + size + ")")
                //是否全选
                if (checkAll) {
                    findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_press)
                } else {
                    findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                }
            }

            override fun onItemPay(position: Int, bean: OrderReadySendBean) {
                // Paying does not change selection; it asks the server for the storage-fee order
                // first.
                getStorageFee(bean)
            }

            override fun onItemHint(position: Int, bean: OrderReadySendBean) {
                // Status -1 means the entrusting user has not shipped yet; any other status is
                // taken as an unpaid storage fee.
                if (bean.order_operation_status == -1) {
                    ToastUtil.showToast("委托用户未发货易金，暂不可申请发货")
                } else {
                    ToastUtil.showToast("请先支付仓储费")
                }
            }

            override fun onItemCancel(position: Int, bean: OrderReadySendBean) {

            }

        })

        loadingDialog.show()
        // First load, mode 0, for page 1.
        getData(currentPage, 0)
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).setText("再委托")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_entrust_pre
    }

    override fun onDestroy() {
        // Unregisters before super so no status event reaches an activity that is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // While a request is running the pull is ignored here; the request's own completion calls
        // onLoad, which stops the indicator.
        if (canLoadData) {
            // Selection is reset before the list is replaced, so the icon does not stay pressed
            // for rows that no longer exist.
            checkAll = false
            findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
            currentPage = 1
            getData(1, 2)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            // With currentPage 2 and lastPage 3 it fetches page 3; at page 3 it only shows a toast
            // and stops the footer.
            if (currentPage < lastPage) {
                currentPage++
                getData(currentPage, 1)
            } else {
                ToastUtil.showToast("已经到底啦~")
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }
        }
    }

    //获取仓储费订单并跳转支付
    private fun getStorageFee(bean: OrderReadySendBean) {
        loadingDialog.show()
        val map = HashMap<String, String>()
        // The server finds the fee order from the order's order_key.
        map["order_id"] = bean.order_key
        YJZXHttpUtils.postData(this, "https://appapi.example/api2020/order/storage/fee", map, object : NetCallback {
            override fun onSuccess(message: String) {
                loadingDialog.dismiss()
                // A code other than "200" shows the server message and stops, so no payment screen
                // opens.
                if ("200" != JsonUtils.getReturnResultCode(message)) {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message))
                    return
                }
                // Type 1 opens OrderPayActivity with the server's storage_charges amount; any
                // other type opens PaymentActivity with the fee taken from the local bean and a
                // service price of 0. Both use order type 8 and the returned order_number.
                if (JsonUtils.parseIntFromData(message, "type") == 1) {
                    val intent = Intent(mContext, OrderPayActivity::class.java)
                    intent.putExtra("money", JsonUtils.parseIntFromData(message, "storage_charges"))
                    intent.putExtra("orderType", 8)
                    intent.putExtra("orderNumber", JsonUtils.parseStringFromData(message, "order_number"))
                    mContext.startActivity(intent)
                } else {
                    val intent = Intent(mContext, PaymentActivity::class.java)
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

    //加载数据，loadOrRefresh: 0 首次加载，1 加载更多，2 下拉刷新
    private fun getData(page: Int, loadOrRefresh: Int) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Set before the call, so a second pull or scroll cannot start a parallel request.
            canLoadData = false
            val map = HashMap<String, String>()
            map["page"] = page.toString()
            if (flag == 1) map["material_type"] = "1"
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/order/wait/again/entrust", map, object : NetCallback {
                override fun onSuccess(message: String) {
                    loadingDialog.dismiss()
                    canLoadData = true
                    // Stops both the header and the footer whatever the outcome, so the refresh
                    // layout never stays spinning.
                    onLoad()
                    val code = JsonUtils.getReturnResultCode(message)
                    if ("200" == code) {
                        val list = JsonUtils.stringToNormalList<OrderReadySendBean>(message, OrderReadySendBean::class.java)
                        if (list.size != 0) {
                            // Every non-empty page clears select-all and its icon, even when
                            // appending; checked flags on existing items are kept.
                            checkAll = false
                            findViewById<ImageView>(R.id.iv_check).setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
                            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                            if (loadOrRefresh == 1) {
                                // Appending needs no page-count update; only the new rows are
                                // added and redrawn.
                                dataList.addAll(list)
                                listAdapter!!.notifyDataSetChanged()
                            } else {
                                //刷新数据
                                findViewById<TextView>(R.id.tv_wt).setText("再委托(0)")
                                // Only a replace reads the page count, so lastPage reflects the
                                // latest first page.
                                lastPage = JsonUtils.parseListPageAmount(message)
                                dataList.clear()
                                dataList.addAll(list)
                                listAdapter!!.setDataList(dataList)
                                // The adapter is attached here, after the first successful
                                // replace, and not in initData.
                                findViewById<RecyclerView>(R.id.recycler).adapter = listAdapter
                                listAdapter!!.notifyDataSetChanged()
                            }
                        } else {
                            if (loadOrRefresh == 1) {
                                // An empty load-more page undoes the increment done in onLoadMore,
                                // so the next attempt asks for the same page again.
                                currentPage--
                            } else {
                                findViewById<TextView>(R.id.tv_wt).setText("再委托(0)")
                                // An empty first page or refresh clears the list and shows the
                                // empty view.
                                dataList.clear()
                                setEmptyAdapter()
                            }
                        }
                    } else if (loadOrRefresh == 1) {
                        // A non-200 code on load-more only rolls back the page; on other modes the
                        // list is left as it was and no toast appears.
                        currentPage--
                    }
                }

                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    loadFail(loadOrRefresh)
                    canLoadData = true
                    onLoad()
                    // Code 999 opens the login screen instead of showing the error message.
                    if (code == 999) {
                        val intent = Intent(mContext, LoginActivity::class.java)
                        mContext.startActivity(intent)
                    } else {
                        ToastUtil.showToast(message)
                    }
                }
            })
        } else {
            // Without a network no request is sent; it takes the same failure path as onError but
            // shows no toast.
            loadingDialog.dismiss()
            loadFail(loadOrRefresh)
            canLoadData = true
            onLoad()
        }
    }

    //加载数据失败
    private fun loadFail(listViewFlag: Int) {
        if (listViewFlag == 1) {
            // Only load-more had moved currentPage forward, so only that mode undoes it.
            currentPage--
        }
        setEmptyAdapter()
    }

    private fun setEmptyAdapter() {
        // Shows the empty view only when nothing is loaded, so a failed refresh or load-more keeps
        // the rows already on screen.
        if (dataList.isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
        }
    }

    private fun onLoad() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

}
