/*
 * Shows the unpaid orders as parent entries, each holding a group_list of child orders that may
 * own countdown timers. A load runs from initData when the isLoad argument is true, from
 * pull-to-refresh, or from an EventBus status event once isLoad is true. Each successful load
 * cancels the old child timers, replaces dataList, switches between the empty view and the
 * RecyclerView, and reports the total child count to the parent OrderReadyPayFragment. The
 * adapter's delete callback removes one child, and also its parent once no children remain.
 * EventBus registration in initData is paired with unregistration in onDestroy, which also cancels
 * every timer.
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
import com.allerex.yjzx2017.controller.order.adapter.OrderReadyPayAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.controller.order.bean.OrderUnPaidListBean
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_order_ready_pay_not.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderReadyPayNotFragment : BaseFragment(), OnRefreshLoadMoreListener{

    /**
     * Nullable flag read from the "isLoad" argument; refreshData sets it to true, which lets later
     * status events trigger reloads.
     */
    var isLoad: Boolean? = false
    /**
     * The adapter is handed this same list, so the in-place edits made here become visible after
     * notifyDataSetChanged.
     */
    private val dataList: ArrayList<OrderUnPaidListBean> = ArrayList()
    private lateinit var mainAdapter : OrderReadyPayAdapter

    /**
     * Factory that stores isLoad in the arguments Bundle so onCreate can read it back, including
     * when the fragment is recreated by the system.
     */
    companion object {
        @JvmStatic
        fun getInstance(isLoad: Boolean): OrderReadyPayNotFragment {
            val fragment = OrderReadyPayNotFragment()
            val bundle = Bundle()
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

    override fun getLayoutId()= R.layout.fragment_order_ready_pay_not

    /**
     * Registers with EventBus before any load so status events reach messageEventBus; load-more is
     * disabled, so only pull-to-refresh calls back into this listener.
     */
    override fun initData(){
        super.initData()
        //注册EventBus
        EventBus.getDefault().register(this)
        recycler.layoutManager = LinearLayoutManager(mContext)

        refresh_layout.setEnableRefresh(true)
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setRefreshHeader(MyRefreshHeader(mContext))
        refresh_layout.setRefreshFooter(MyRefreshFooter(mContext))
        refresh_layout.setOnRefreshLoadMoreListener(this)
        refresh_layout.setHeaderHeight(60f)
        refresh_layout.setFooterHeight(60f)

        mainAdapter = OrderReadyPayAdapter(mContext)
        mainAdapter.onItemClickListener = object : OrderReadyPayAdapter.OnItemClickListener{
            override fun onItemDelete(parentPos: Int, childPos: Int) {
                // The bounds check ignores stale positions, e.g. parentPos 2 when dataList holds
                // only two entries.
                if (parentPos < dataList.size && childPos < dataList[parentPos].group_list.size){
                    // Cancels the removed child's timer so its countdown stops once its row is
                    // gone.
                    dataList[parentPos].group_list.removeAt(childPos).timer?.cancel()
                    // A parent with no children left is removed as well; if that empties dataList,
                    // the empty view replaces the RecyclerView instead of notifying the adapter.
                    if (dataList[parentPos].group_list == null || dataList[parentPos].group_list.size == 0){
                        dataList.removeAt(parentPos)
                        if (dataList.isEmpty()){
                            ll_empty.visibility = View.VISIBLE
                            recycler.visibility = View.GONE
                        }else{
                            mainAdapter.notifyDataSetChanged()
                        }
                    }else{
                        mainAdapter.notifyDataSetChanged()
                    }

                }
            }

        }
        if (isLoad == true){
            refreshData()
        }
    }

    /**
     * Skips loading when the fragment is not attached; marking isLoad true lets later status-1
     * events refresh this list too.
     */
    fun refreshData(){
        if (isAdded){
            isLoad = true
            loadingDialog.show()
            getUnpaidDataFromNet()
        }
    }

    override fun initListener() {

    }

    /**
     * Cancels every child timer before unregistering, so no countdown keeps running after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        if (!dataList.isEmpty()){
            for (i in dataList.indices){
                if (dataList[i].group_list.size != 0){
                    for (j in dataList[i].group_list.indices){
                        dataList[i].group_list[j].timer?.cancel()
                    }
                }
            }
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Pull-to-refresh reloads without showing the loading dialog; both network callbacks call
     * finishRefresh.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getUnpaidDataFromNet()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    /**
     * Sends an empty parameter map; both callbacks dismiss the dialog and finish the refresh
     * before checking that an activity is still attached.
     */
    private fun getUnpaidDataFromNet(){
        val map = HashMap<String, String>()
        YJZXHttpUtils.getData(this, "https://appapi.shop.example/api2020/v2/order/nopay", map, object : NetCallback{
            override fun onSuccess(message: String) {
                loadingDialog.dismiss()
                refresh_layout.finishRefresh()
                if (lifecycleActivity != null){
                    // Only a "200" result code updates the list; any other code leaves the current
                    // data and views unchanged.
                    if ("200" == JsonUtils.getReturnResultCode(message)){
                        val list = JsonUtils.stringToNormalList(message, OrderUnPaidListBean::class.java)
                        // Cancels the old children's timers before the list is cleared, so the
                        // replaced entries leave no countdown running.
                        for (item in dataList){
                            for (child in item.group_list){
                                child.timer?.cancel()
                            }
                        }
                        dataList.clear()
                        if (list.size != 0){
                            dataList.addAll(list)
                            ll_empty.visibility = View.GONE
                            recycler.visibility = View.VISIBLE
                            // Hands the adapter this list and sets it on the RecyclerView here, so
                            // the adapter is attached only after a non-empty load.
                            mainAdapter.dataList = dataList
                            recycler.adapter = mainAdapter
                            mainAdapter.notifyDataSetChanged()
                        }else{
                            ll_empty.visibility = View.VISIBLE
                            recycler.visibility = View.GONE
                            mainAdapter.notifyDataSetChanged()
                        }
                        // The count reported upward is the sum of all children, e.g. parents with
                        // 2 and 3 children report 5; the nullable cast skips the call when there
                        // is no parent fragment.
                        var readyNum = 0
                        for (item in dataList){
                            readyNum += item.group_list.size
                        }
                        (parentFragment as OrderReadyPayFragment?)?.refreshReadyNum(readyNum)
                    }
                }
            }

            override fun onError(message: String, statusCode: Int) {
                loadingDialog.dismiss()
                refresh_layout.finishRefresh()
                if (lifecycleActivity != null && !lifecycleActivity!!.isFinishing){
                    // Status code 999 opens LoginActivity; any other error shows the empty view
                    // and toasts the message.
                    if (statusCode == 999){
                        val intent = Intent(mContext, LoginActivity::class.java)
                        mContext.startActivity(intent)
                    }else{
                        ll_empty.visibility = View.VISIBLE
                        recycler.visibility = View.GONE
                        ToastUtil.showToast(message)
                    }
                }
            }

        })
    }

    /**
     * 收到待付款状态更新的EventBus消息后，刷新列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: OrderRefreshStatusBean) {
        // Only status 1 triggers a reload, and only once this list has loaded at least once.
        if (event.status == 1){//1 刷新所有的列表数据
            if (isLoad == true){
                refreshData()
            }
        }
    }
}
