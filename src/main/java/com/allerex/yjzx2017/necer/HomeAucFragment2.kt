/*
 * Shows a paged four-column grid of goods for one sale classification, loaded from one of two list
 * endpoints chosen by the tab type, with a shimmer skeleton over the grid while a page loads.
 * onCreatee reads the arguments written by newIntance, wires the adapter, click routing and
 * load-more, and only starts the first load when isLoad is true; otherwise refresh() must be
 * called once the fragment is added. getList sends the current page, and its callbacks update the
 * shared page and lastPage counters. On failure they roll page back, so the next load-more asks
 * for the same page again.
 */
package com.allerex.yjzx2017.necer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyInfoActivity
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity
import com.allerex.yjzx2017.controller.wine.controller.WineInfoActivity
import com.allerex.yjzx2017.necer.adapter.HomeNewBigSellContentAdapter
import com.allerex.yjzx2017.necer.base.adapter.NAdapter
import com.allerex.yjzx2017.necer.base.ui.BaseFragment
import com.allerex.yjzx2017.necer.base.utils.CommonUtils
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MyRefreshFooter

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_home_auc2.*

class HomeAucFragment2 : BaseFragment(),
    NAdapter.OnItemClickListener<HomeNewDataBean.ConsignmentList> {
    private lateinit var adapter: HomeNewBigSellContentAdapter
    // Sent to the server as the sell_classify parameter.
    private var aucId: String? = null
    private var skeletonScreen: RecyclerViewSkeletonScreen? = null
    // Page being requested, starting at 1; raised before a load-more request and lowered again
    // when that request fails.
    private var page = 1
    // Page count reported by the last successful response; load-more only advances while page is
    // below it.
    private var lastPage = 1
    // A value of 2 selects the batch mall endpoint; any other value uses the sell goods endpoint.
    private var tabType = 1
    // True once data has been requested; refresh() sets it.
    var isLoad:Boolean? = false

    override fun onCreatee(savedInstanceState: Bundle?) {
        aucId = arguments?.getString("aucId")

        isLoad = arguments?.getBoolean("isLoad")

        // A missing key falls back to 0, which selects the sell goods endpoint.
        tabType = arguments?.getInt("tabType", 0)!!

        // The pull gesture is turned off, so a pull does not start a reload; paging comes from
        // load-more and refresh().
        refresh_layout.setEnableRefresh(false)

        refresh_layout.setRefreshFooter(MyRefreshFooter(mContext))

        refresh_layout.setFooterHeight(120f);

        ll_error.visibility = View.GONE

        adapter = HomeNewBigSellContentAdapter(mContext)

        // deal_status 1 is checked first, so a finished deal opens its history record by record_id
        // whatever its type_upgrade; otherwise type_upgrade 1 or 4, 2 and 3 pick the detail screen
        // by id, and any other value opens nothing.
        adapter.setOnItemClickListener { t ->
            if (t.deal_status == 1) {
                var intent = Intent(mContext, HistoryDealInfoActivity::class.java)
                intent.putExtra("id", t.record_id)
                mContext.startActivity(intent)
            } else if (t.type_upgrade == 1 || t.type_upgrade == 4) {
                var intent = Intent(mContext, BigSellInfoActivity::class.java)
                intent.putExtra("id", t.id)
                mContext.startActivity(intent)
            } else if (t.type_upgrade == 2) {
                var intent = Intent(mContext, WineInfoActivity::class.java)
                intent.putExtra("id", t.id)
                mContext.startActivity(intent)
            } else if (t.type_upgrade == 3) {
                var intent = Intent(mContext, BatchBuyInfoActivity::class.java)
                intent.putExtra("id", t.id)
                mContext.startActivity(intent)
            }
        }
        recycler_view.layoutManager = GridLayoutManager(mContext, 4)
        val itemDecoration = GridSpacingItemDecoration(4, CommonUtils.dp2px(10f).toInt(), false)
        // The guard stops a second spacing decoration being stacked if this setup runs again on
        // the same RecyclerView.
        if (recycler_view.itemDecorationCount == 0)
            recycler_view.addItemDecoration(itemDecoration)
        recycler_view.adapter = adapter

        refresh_layout.setOnRefreshListener {
            page = 1
            getList()
        }
        refresh_layout.setOnLoadMoreListener {
            // With page 2 and lastPage 3, page becomes 3 and is fetched; at page 3 the footer is
            // just closed.
            if (page < lastPage) {
                page++
                getList()
            } else {
                refresh_layout.finishLoadMore()
            }
        }
        if (isLoad==true) {
            this.skeletonScreen =
                Skeleton.bind(recycler_view)
                    .adapter(adapter)
                    .shimmer(true)
                    .angle(20)
                    .count(12)
                    .color(R.color.community_line_color)
                    .load(R.layout.home_auction_sketch_item)
                    .show()
            // refresh() binds its own skeleton, resets page to 1 and fetches.
            refresh()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }


    /**
     * 刷新数据
     */
    fun refresh() {
        // The views and context are only used while attached; a call before that is dropped and
        // isLoad stays as it was.
        if (isAdded) {
            this.skeletonScreen =
                Skeleton.bind(recycler_view)
                    .adapter(adapter)
                    .shimmer(true)
                    .angle(20)
                    .count(12)
                    .color(R.color.community_line_color)
                    .load(R.layout.home_auction_sketch_item)
                    .show()
            isLoad = true
            page = 1
            getList()
        }
    }

    private fun getList() {
        // When offline no request is sent, and the else branch undoes the page change as a failure
        // would.
        if (NetWork.isNetworkAvailable(mContext)) {
            val param = HashMap<String, String>()
            param["page"] = page.toString()
            param["sell_classify"] = aucId.toString()
            var url = "https://appapi.example/api2020/sell/goods/list/v2"
            if (tabType==2){
                url = "https://appapi.example/api2020/batch_mall/goods/list"
            }
            // The fragment is passed as the request owner along with the page and classification
            // parameters.
            YJZXHttpUtils.getData(this, url, param, object : NetCallback {

                override fun onSuccess(message: String) {
                    // Both the footer and the header are closed, since either may have started
                    // this load.
                    refresh_layout.finishLoadMore()
                    refresh_layout.finishRefresh()
                    skeletonScreen?.hide()
                    // Only a "200" result code counts as success; any other code keeps the shown
                    // items and steps back from a later page.
                    if ("200" == JsonUtils.getReturnResultCode(message)) {
                        val lists =
                            JsonUtils.stringToNormalListWithData(
                                message,
                                "list",
                                HomeNewDataBean.ConsignmentList::class.java
                            )
                        // lastPage is refreshed from every successful response, so the load-more
                        // limit follows the server.
                        lastPage = JsonUtils.parseListPageAmount(message)
                        // An empty first page swaps the grid for the empty view and stops paging;
                        // an empty later page keeps the items already shown and leaves page
                        // unchanged.
                        if (lists.size == 0) {
                            if (page == 1) {
                                ll_error.visibility = View.VISIBLE
                                tv_flex.visibility = View.VISIBLE
                                recycler_view.visibility = View.GONE
                                refresh_layout.setEnableLoadMore(false)
                            }
                        } else {
                            ll_error.visibility = View.GONE
                            recycler_view.visibility = View.VISIBLE
                            if (page == 1) {
                                adapter.setDataList(lists)
                            } else {
                                adapter.addData(lists)
                            }
                            // With lastPage 3, loading page 3 turns load-more off and shows the
                            // end-of-list text; any earlier page keeps it on.
                            if (page==lastPage){
                                refresh_layout.setEnableLoadMore(false)
                                tv_empty.visibility = View.VISIBLE
                                tv_flex.visibility = View.VISIBLE
                            }else{
                                refresh_layout.setEnableLoadMore(true)
                                tv_empty.visibility = View.GONE
                                tv_flex.visibility = View.GONE
                            }
                        }
                    } else if (page != 1) {
                        // Stepping back makes the next load-more request this same page again.
                        page--
                    }
                }

                override fun onError(message: String, code: Int) {
                    refresh_layout.finishLoadMore()
                    refresh_layout.finishRefresh()
                    skeletonScreen?.hide()
                    // A failed first page replaces the grid with the error view, while a failed
                    // later page keeps the loaded items.
                    if (page == 1) {
                        ll_error.visibility = View.VISIBLE
                        recycler_view.visibility = View.GONE
                    } else {
                        page--
                    }
                }
            })
        } else {
            refresh_layout.finishLoadMore()
            refresh_layout.finishRefresh()
            skeletonScreen?.hide()
            if (page != 1) {
                page--
            }
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }



    // Left empty; loading here is driven by onCreatee and refresh().
    override fun getNetData() {

    }

    // Closes both indicators whenever the base class reports that loading has ended.
    override fun onEndLoading(loadingType: Int, error: String?) {
        super.onEndLoading(loadingType, error)
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    companion object {
        @JvmStatic
        fun newIntance(aucId: String?, isLoad : Boolean, tabType:Int): HomeAucFragment2 {
            val bundle = Bundle()
            bundle.putString("aucId", aucId)
            bundle.putBoolean("isLoad", isLoad)
            bundle.putInt("tabType", tabType)
            val fragment = HomeAucFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }

    // Routes by type_upgrade like the adapter lambda but has no deal_status branch; a null item
    // matches no branch and opens nothing.
    override fun onItemClick(itemView: View?, t: HomeNewDataBean.ConsignmentList?, position: Int) {
        if (t?.type_upgrade == 1 || t?.type_upgrade == 4) {
            var intent = Intent(mContext, BigSellInfoActivity::class.java)
            intent.putExtra("id", t.id)
            mContext.startActivity(intent)
        } else if (t?.type_upgrade == 2) {
            var intent = Intent(mContext, WineInfoActivity::class.java)
            intent.putExtra("id", t.id)
            mContext.startActivity(intent)
        } else if (t?.type_upgrade == 3) {
            var intent = Intent(mContext, BatchBuyInfoActivity::class.java)
            intent.putExtra("id", t.id)
            mContext.startActivity(intent)
        }
    }

    /**
     * 获取布局ID
     */
    override fun getLayoutId(): Int {
        // The inflated layout supplies refresh_layout, recycler_view and the error and end views
        // used above.
        return R.layout.fragment_home_auc2
    }
}
