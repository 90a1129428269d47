/*
 * Shows a paged list of orders waiting to be received, lets the user confirm receipt, and opens
 * courier tracking pages. refreshData, onRefresh and onLoadMore all call getData with a type code:
 * 0 for the first load, 2 for pull-to-refresh and 1 for load-more. getData's callback fills
 * dataList, updates currentPage and lastPage, and switches between the list and the empty view.
 * canLoadData blocks the refresh-layout callbacks while a request is in flight. A successful
 * receipt confirmation posts an OrderRefreshStatusBean with status 4 on EventBus, and this
 * fragment's own subscriber then reloads the list.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import com.allerex.yjzx2017.controller.activity.auction.AuctionNoAdapter
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.order.adapter.OrderReadyReceiveAdapter
import com.allerex.yjzx2017.controller.order.bean.OrderReadyReceiveBean
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.utils.ClickProxy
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

/**
 * initData uses requireView(), so it must run after the view exists; its EventBus registration is
 * undone in onDestroy.
 */
class OrderReadyReceiveFragment : BaseFragment(), OnRefreshLoadMoreListener {
    private val dataList = ArrayList<OrderReadyReceiveBean>()
    /**
     * One-based page last requested; load-more raises it before the request and lowers it again
     * when the request fails or returns nothing.
     */
    private var currentPage = 1
    /**
     * Total page count, taken only from first-page responses and compared with currentPage in
     * onLoadMore.
     */
    private var lastPage = 1
    private var listAdapter: OrderReadyReceiveAdapter? = null
    /**
     * Starts false so pull and load-more gestures do nothing until the first request finishes;
     * getData sets it false before each request and true in every outcome.
     */
    private var canLoadData = false
    /**
     * Set from the arguments, and also set true by refreshData, so EventBus refreshes only reach a
     * list that has already been loaded once.
     */
    var isLoad: Boolean? = false;
    private var noDialog: Dialog? = null
    private var confirmDialog: Dialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_ready_pay_not;
    }

    override fun initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: OrderRefreshStatusBean) {
        // Status 3 or 4 triggers a reload, but only after the first load; postConfirm posts status
        // 4.
        if(event.status==3 ||event.status==4){
            if(isLoad == true)
                refreshData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // getBoolean defaults to false when the bundle lacks the key, so getInstance's flag
        // decides whether initData loads at once.
        if (arguments != null) {
            isLoad = arguments?.getBoolean("isLoad", false);
        }
    }

    override fun initData() {
        super.initData();
        EventBus.getDefault().register(this)

        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mContext)
        // Load-more stays off until a non-empty page arrives in getData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(MyRefreshHeader(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(MyRefreshFooter(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setHeaderHeight(60f)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setFooterHeight(60f)

        listAdapter=OrderReadyReceiveAdapter(mContext)
        listAdapter!!.setOnItemClickListener(object : OrderReadyReceiveAdapter.OnItemClickListener {
            override fun confirmReceive(position: Int, bean: OrderReadyReceiveBean) {
                showConfirmDialog(bean.pickup_goods_id)
            }

            override fun lookWL(position: Int, bean: OrderReadyReceiveBean) {
                var number = bean.pickup_goods_courier_number
                // An empty courier number does nothing.
                if(number.length > 0){
                    // Several numbers separated by an ASCII or full-width semicolon open a picker
                    // dialog, so "A;B" lists A and B; a single number opens its tracking page
                    // directly.
                    if(number.contains(";"))
                        showNoDialog(number.split(";"))
                    else if(number.contains("；"))
                        showNoDialog(number.split("；"))
                    else
                        WebViewActivity.actionStart(mContext, "https://appapi.shop.example/api2020/order/courier/query?courier_number=$number", "物流查看")
                }
            }

            override fun onItemClick(position: Int, bean: OrderReadyReceiveBean) {
                var intent = Intent(mContext, OrderSendInfoActivity::class.java)
                intent.putExtra("id", bean.pickup_goods_id)
                mContext.startActivity(intent)
            }
        })

        // When isLoad is false the list stays empty until something calls refreshData, such as the
        // EventBus handler or another caller.
        if(isLoad == true)
         refreshData()
    }


    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Builds a new dialog on every call; tapping a row opens that number's tracking page and
     * leaves the dialog open.
     */
    private fun showNoDialog(gradeList: List<String>) {
        noDialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        noDialog!!.setContentView(R.layout.dialog_wl_no)
        val window = noDialog!!.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        noDialog!!.setCanceledOnTouchOutside(true)
        var imgClose: ImageView = noDialog!!.findViewById(R.id.wl_no_iv_close)
        var recyclerView: RecyclerView = noDialog!!.findViewById(R.id.wl_no_recycler)
        imgClose.setOnClickListener(ClickProxy {
            noDialog!!.dismiss()
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        var adapter = AuctionNoAdapter(mContext)
        adapter.setData(gradeList)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        adapter.setOnItemClickListener {
            WebViewActivity.actionStart(mContext, "https://appapi.shop.example/api2020/order/courier/query?courier_number=$it", "物流查看")
        }
        noDialog!!.show()
    }

    /**
     * Receipt is posted only from the confirm button; the button closes the dialog first, then
     * sends the request.
     */
    private fun showConfirmDialog(goodsId:String) {
        confirmDialog = Dialog(mContext, R.style.MyDialogStyleBottom)
        confirmDialog!!.setContentView(R.layout.dialog_notice)
        val window = confirmDialog!!.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        confirmDialog!!.setCanceledOnTouchOutside(true)
        var btnCancle = confirmDialog!!.findViewById<Button>(R.id.dialog_notice_cancle)
        var btnConfim = confirmDialog!!.findViewById<Button>(R.id.dialog_notice_confirm)
        var edtContent = confirmDialog!!.findViewById<TextView>(R.id.dialog_notice_content)
        edtContent.setText("为了保证您的售后权益，请收到商品确认无误后再确认收货")
        btnConfim.setText("确认")
        btnConfim.setOnClickListener(ClickProxy {
            confirmDialog!!.cancel()
            postConfirm(goodsId)
        })
        btnCancle.setOnClickListener(ClickProxy { confirmDialog!!.cancel() })
        confirmDialog!!.show()
    }

    fun refreshData(){
        // Stops here when the fragment is detached, because getData and its callbacks need
        // requireView() and mContext.
        if(!isAdded)
            return
        // Marks the list as loaded, so later status events from messageEventBus reload it.
        isLoad=true
        loadingDialog.show()
        currentPage=1;
        getData(currentPage,0)
    }

    /**
     * Gestures made while a request runs are ignored and the header is not finished here; onLoad
     * closes it once the running request ends.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if(canLoadData){
            currentPage=1;
            getData(currentPage,2)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if(canLoadData){
            // For example, with currentPage 2 and lastPage 3, page 3 is requested; at page 3 the
            // user gets the end-of-list toast and the footer is closed.
            if(currentPage<lastPage){
                currentPage++
                getData(currentPage,1)
            }else{
                ToastUtil.showToast("已经到底啦~")
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }
        }
    }


    private fun postConfirm(goodsId: String) {
        // With no network, nothing is sent, the loading dialog is not shown and no message
        // appears.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show()
            var map = HashMap<String, String>()
            map["id"] = goodsId
            YJZXHttpUtils.postData( this,"https://appapi.shop.example/api2020/order/confirm/receive/goods", map, object : NetCallback {
                override fun onSuccess(message: String) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message))
                    // Only result code "200" broadcasts the change; the server message is shown as
                    // a toast either way.
                    if ("200" == JsonUtils.getReturnResultCode(message)){
                        EventBus.getDefault().post(OrderRefreshStatusBean(4))
                    }
                }

                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(message)
                }
            })
        }
    }

    /**
     * type 1 appends the page to dataList; any other value (0 or 2) replaces the list and reads
     * the page count.
     */
    private fun getData(page:Int,type:Int){
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false

            var map = HashMap<String, String>()
            map["page"] = page.toString()

            YJZXHttpUtils.getData(this,"https://appapi.shop.example/api2020/order/wait/goods", map, object : NetCallback {
                override fun onSuccess(message: String) {
                    loadingDialog.dismiss()
                    canLoadData=true
                    // Stops both the header and footer animations on every success, whatever the
                    // result code.
                    onLoad()
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        var list=JsonUtils.stringToNormalListWithData(message,"list", OrderReadyReceiveBean::class.java)
                        if(list.size!=0){
                            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                            requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
                            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                            if(type==1){    //loadmore
                                dataList.addAll(list)
                                listAdapter!!.notifyDataSetChanged()
                            }else{          //firstdata
                                // lastPage is read only on first-page loads, so it stays fixed
                                // while the user pages forward.
                                lastPage = JsonUtils.parseListPageAmount(message)
                                dataList.clear()
                                dataList.addAll(list)
                                listAdapter!!.setDataList(dataList)
                                // The adapter is attached to the RecyclerView here, on the first
                                // non-empty first-page load.
                                requireView().findViewById<RecyclerView>(R.id.recycler).adapter = listAdapter
                                listAdapter!!.notifyDataSetChanged()
                            }
                        }else{
                            if(type==1){    //loadmore
                                // An empty load-more page undoes the increment, so a load-more
                                // that found nothing at page 3 requests page 3 again next time.
                                currentPage--
                            }else{          //firstdata
                                dataList.clear()
                                // dataList was just cleared, so setEmptyAdapter always shows the
                                // empty view here.
                                setEmptyAdapter()
                            }
                        }
                    } else {
                        // Any code other than "200" on a load-more restores the page counter and
                        // keeps the rows; otherwise it clears the list and shows the empty view.
                        if(type==1){    //loadmore
                            currentPage--
                        }else{          //firstdata
                            dataList.clear()
                            listAdapter!!.notifyDataSetChanged()
                            setEmptyAdapter()
                        }
                    }

                }

                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    loadFail(type)
                    canLoadData=true
                    onLoad()
                    // Error code 999 opens the login screen instead of showing the message.
                    if(code==999){
                        var intent= Intent(mContext,LoginActivity::class.java)
                        mContext.startActivity(intent)
                    }else{
                        ToastUtil.showToast(message)
                    }
                }
            })
        } else {
            // The no-network path runs the same cleanup as a failed request, so canLoadData is
            // re-enabled and the animations stop.
            loadingDialog.dismiss()
            loadFail(type)
            canLoadData=true
            onLoad()
        }
    }

    /**
     * Shared failure handling: a failed load-more rolls back the page counter. setEmptyAdapter
     * only shows the empty view when dataList is empty, so rows already on screen stay visible.
     */
    private fun loadFail(listViewFlag: Int){
        if (listViewFlag == 1)
           currentPage--;
        setEmptyAdapter()
    }

    /**
     * Only switches to the empty view; showing the list again is done in getData when a non-empty
     * page arrives.
     */
    private fun setEmptyAdapter() {
        if (dataList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler).visibility = View.GONE
        }
    }

    /**
     * Safe to call whether or not an animation is running, so every request outcome calls it.
     */
    private fun onLoad() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    companion object {
        @JvmStatic
        fun getInstance(isLoad:Boolean): OrderReadyReceiveFragment {
            // The flag travels in the arguments bundle and is read back in onCreate, so it
            // survives fragment re-creation.
            var fragment = OrderReadyReceiveFragment()
            var bundle = Bundle()
            bundle.putBoolean("isLoad", isLoad)
            fragment.arguments = bundle
            return fragment
        }
    }
}
