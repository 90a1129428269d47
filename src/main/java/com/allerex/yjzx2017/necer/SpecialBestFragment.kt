/*
 * A fragment that shows one special auction session's lots in a paged list that can switch between
 * a two-column grid and a single-column list. It also offers filter tabs whose popup choices drive
 * the query, a like toggle per lot, and a share action. getInstance puts zid and isLoad into the
 * arguments, which onCreate reads. initData wires the views and can start the first load. Every
 * load goes through getData, which turns the current filter selections into request parameters and
 * either replaces or appends the adapter's data. The canLoadData flag keeps pull-to-refresh and
 * load-more from starting while a request is still pending.
 */
package com.allerex.yjzx2017.necer

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.bean.ShareBean
import com.allerex.yjzx2017.common.BaseFragment
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity
import com.allerex.yjzx2017.necer.adapter.SpecialAdapter
import com.allerex.yjzx2017.necer.adapter.SpecialTabAdapter
import com.allerex.yjzx2017.necer.base.adapter.NAdapter
import com.allerex.yjzx2017.necer.base.utils.CommonUtils
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration
import com.allerex.yjzx2017.necer.bean.Special
import com.allerex.yjzx2017.necer.bean.SpecialCategory
import com.allerex.yjzx2017.necer.view.SpecialPop
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.PreferenceUtils
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader
import com.allerex.yjzx2017.view.videocut.ScreenUtils
import kotlinx.android.synthetic.main.fragment_special_all.*

/**
 * 精品专场tab
 */
class SpecialBestFragment : BaseFragment(), OnRefreshLoadMoreListener,
    NAdapter.OnItemClickListener<Any>, SpecialPop.SpecialPopListener {
    // currentPage is the last page requested and is stepped back when a load-more fails or returns
    // nothing. lastPage is taken from each non-empty reply to a refresh and bounds onLoadMore.
    private var currentPage = 1
    private var lastPage = 1

    // Session id from the arguments. It is sent as "zid" in every request and put into the share
    // link.
    private var zid: String? = ""

    // When true, initData starts loading at once. refreshData sets it to true.
    var isLoad: Boolean? = false
    // Id of the tab whose popup is open. An empty string means no tab is highlighted.
    private var currentTab = "";

    // Selections returned by the popup. getData joins categoryKind's ids into "cid" and takes only
    // the first id of categoryPX and categorySort for "pxid" and "sort". An empty list sends "0".
    private var categoryKind: ArrayList<SpecialCategory.Category> = ArrayList()
    private var categoryPX = ArrayList<SpecialCategory.Category>()
    private var categorySort = ArrayList<SpecialCategory.Category>()

    // tabList gathers every category the server returns, including id "0". currentPos is the
    // clicked tab's index in tabAdapter's list, which onSpecialPopClick uses to write the chosen
    // label.
    private var tabList = ArrayList<SpecialCategory>()
    private var currentPos = 0

    // Reads the values that getInstance put into the arguments. They stay at their defaults when
    // no arguments were set.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            zid = arguments?.getString("zid")
            isLoad = arguments?.getBoolean("isLoad", false)
        }
    }

    override fun initData() {
        super.initData()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        Util.setRecyclerViewSplash(recycler_view)
        refresh_layout.setEnableRefresh(true)
        // Load-more stays off until a reply brings a non-empty list.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setRefreshHeader(MyRefreshHeader(mContext))
        refresh_layout.setRefreshFooter(MyRefreshFooter(mContext))
        refresh_layout.setOnRefreshLoadMoreListener(this)
        refresh_layout.setHeaderHeight(60F)
        refresh_layout.setFooterHeight(60F)

        val linear = LinearLayoutManager(mContext)
        linear.orientation = LinearLayoutManager.HORIZONTAL
        tab_recycler_view.layoutManager = linear

        // From here the list starts as a two-column grid. The toggle below casts the current
        // layout manager by showMode, so showMode and the installed manager must agree: GRID with
        // GridLayoutManager and LIST with LinearLayoutManager.
        specialAdapter = SpecialAdapter(mContext, this)
        // Two columns with 10dp spacing. It is kept in a field so the toggle can remove it for
        // list mode and add it back for grid mode.
        gridSpacingItemDecoration = GridSpacingItemDecoration(2, CommonUtils.dp2px(10F).toInt(), false)
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.addItemDecoration(gridSpacingItemDecoration)
        recycler_view.adapter = specialAdapter

        // 喜欢、取消喜欢
        specialAdapter.setOnClickLikeListener { special -> like(special) }
        // 显示方式
        llChoice.setOnClickListener {
            if (specialAdapter.showMode == SpecialAdapter.GRID) {
                ivChoice.setImageResource(R.mipmap.icon_big_sell_small_pic)
                specialAdapter.showMode = SpecialAdapter.LIST
                // The first visible position is read before the manager is swapped, so the same
                // item stays in view afterwards. Setting the adapter again makes items bind with
                // the new showMode.
                val index = (recycler_view.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                recycler_view.layoutManager = LinearLayoutManager(mContext)
                recycler_view.removeItemDecoration(gridSpacingItemDecoration)
                recycler_view.adapter = specialAdapter
                recycler_view.scrollToPosition(index)

            } else {
                ivChoice.setImageResource(R.mipmap.icon_big_sell_big_pic)
                specialAdapter.showMode = SpecialAdapter.GRID
                val index = (recycler_view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                recycler_view.layoutManager = GridLayoutManager(mContext, 2)
                recycler_view.addItemDecoration(gridSpacingItemDecoration)
                recycler_view.adapter = specialAdapter
                recycler_view.scrollToPosition(index)
            }
        }
        if (isLoad == true)
            refreshData()

    }

    // Used by initData, by the parent and after a filter is picked. It does nothing while the
    // fragment is not added. It shows the loading dialog and requests page 1 as type 0, which
    // replaces the data.
    fun refreshData() {
        if (isAdded) {
            isLoad = true
            loadingDialog.show()
            currentPage = 1
            getData(1, 0)
        }
    }

    private lateinit var gridSpacingItemDecoration: GridSpacingItemDecoration

    // Starts false, so pulls before the first reply are ignored. getData sets it false when a
    // request starts and true on success, error or no network.
    private var canLoadData = false
    // Type 2 is a pull refresh: it replaces the data like type 0 but shows no loading dialog.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            currentPage = 1
            getData(1, 2)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            // For example, with currentPage 2 and lastPage 3 this requests page 3. At 3 of 3 it
            // shows a toast and stops the footer animation instead.
            if (currentPage < lastPage) {
                getData(++currentPage, 1)
            } else {
                ToastUtil.showToast("已经到底啦~")
                refresh_layout.finishLoadMore()
            }
        }
    }

    private lateinit var specialAdapter: SpecialAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_special_all
    }

    override fun initListener() {

    }

    /**
     * 分享功能
     * @param list 数据list
     * @param bean 分享实体类
     */
    fun getShareData(title: String, list: List<Special>, bean: ShareBean) {
        if (specialAdapter.itemCount != 0) {
            if (list.isNotEmpty())
                bean.image1 = specialAdapter.picHost + list[0].pic
            if (list.size >= 2)
                bean.image2 = specialAdapter.picHost + list[1].pic
            if (list.size >= 3)
                bean.image3 = specialAdapter.picHost + list[2].pic
            if (list.size >= 4)
                bean.image4 = specialAdapter.picHost + list[3].pic

            Util.goWxShareMini(
                mContext,
                3,
                bean,
                title,
                "https://www.auction.example/Mobile/lists/id/$zid.html",
                this.childFragmentManager,
                Util.getPlatActionListener(),
                null
            )
        } else {
            ToastUtils.show("该场暂无拍品，不可分享")
        }
    }

    private lateinit var tabAdapter: SpecialTabAdapter
    private lateinit var specialPop: SpecialPop
    // Creates the popup and fetches this session's categories to build the horizontal tab strip.
    // The colour and icon names are passed through to the tab adapter and the popup. Since it
    // touches views, it must run after the view exists.
    fun getTabData(
        color: String,
        auction_filter_triangle_up: String,
        auction_filter_triangle_down: String,
        auction_filter_pick: String
    ) {
        specialPop = SpecialPop(mContext, this)
        val map = HashMap<String, String>()
        map["version"] = "5.4.8"
        map["zid"] = zid.toString()
        YJZXHttpUtils.postData(
            this,
            "https://appapi.auction.example/api/auctionspecial/getcategory",
            map,
            object : NetCallback {
                override fun onSuccess(str: String) {
                    if ("50001" == JsonUtils.getReturnResultCodeState(str)) {
                        tabAdapter = SpecialTabAdapter(
                            mContext,
                            color,
                            auction_filter_triangle_up,
                            auction_filter_triangle_down
                        )
                        val dataList = JsonUtils.stringToNormalList(
                            str,
                            SpecialCategory::class.java
                        )
                        // Starts with no tab highlighted.
                        tabAdapter.setCurrentTab("")
                        val tabDatas = ArrayList<SpecialCategory>()
                        for (data in dataList) {
                            tabList.add(data)
                            // Entries with id "0" are kept in tabList but not shown as tabs.
                            if (data.id != "0")
                                tabDatas.add(data)
                        }
                        tabAdapter.setData(tabDatas)
                        tab_recycler_view.adapter = tabAdapter
                        tabAdapter.notifyDataSetChanged()
                        // A tab click records the tab's id and position, highlights it and opens
                        // the popup. Tabs "1" and "2" edit categoryPX and categorySort with the
                        // flag false. Tabs "3" and "0" get a fresh copy of categoryKind with the
                        // flag true, so the popup never changes categoryKind itself; only
                        // onSpecialPopClick replaces it.
                        tabAdapter.setOnItemClickListener { i, t ->
                            currentTab = t!!.id
                            currentPos = i
                            tabAdapter.setCurrentTab(currentTab)
                            tabAdapter.notifyDataSetChanged()
                            when (t.id) {
                                "1" -> {
                                    specialPop.setSpecialCategory(
                                        t,
                                        categoryPX,
                                        color,
                                        false,
                                        auction_filter_pick
                                    )
                                }
                                "2" -> {
                                    specialPop.setSpecialCategory(
                                        t,
                                        categorySort,
                                        color,
                                        false,
                                        auction_filter_pick
                                    )
                                }
                                "3" -> {
                                    var data = ArrayList<SpecialCategory.Category>()
                                    for (category in categoryKind) {
                                        data.add(category)
                                    }
                                    specialPop.setSpecialCategory(
                                        t,
                                        data,
                                        color,
                                        true,
                                        auction_filter_pick
                                    )
                                }
                                "0" -> {
                                    var data = ArrayList<SpecialCategory.Category>()
                                    for (category in categoryKind) {
                                        data.add(category)
                                    }
                                    specialPop.setSpecialCategory(
                                        t,
                                        data,
                                        color,
                                        true,
                                        auction_filter_pick
                                    )
                                }

                            }
                            specialPop.show(tab_recycler_view)
                        }
                    }
                }

                // A failed category request builds no tabs. It dismisses the dialog and shows the
                // message.
                override fun onError(str: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(str)
                }
            })
    }

    /**
     * 获取专场详细
     */
    private fun getData(page: Int, type: Int) {
        if (NetWork.isNetworkAvailable(mContext)) {
            canLoadData = false
            var cid = "0"
            // The ids are joined with commas in list order, for example ids 4, 7 and 9 give
            // "4,7,9". With no selection cid stays "0".
            if (categoryKind.size != 0) {
                cid = ""
                var i = 0
                for (data in categoryKind) {
                    if (i != 0)
                        cid += "," + data.id
                    else
                        cid = data.id
                    i += 1
                }
            }
            var sort = "0"
            if (categorySort.size != 0)
                sort = categorySort[0].id
            var pxid = "0"
            if (categoryPX.size != 0)
                pxid = categoryPX[0].id
            val map = HashMap<String, String>()
            map["zid"] = zid.toString()
            map["page"] = page.toString()
            map["cid"] = cid
            map["pxid"] = pxid
            map["sort"] = sort
            map["auction_type"] = "1"
            Log.d("debuggg", map.toString())
            YJZXHttpUtils.postData(
                this,
                "https://appapi.auction.example/api/auction/listv8",
                map,
                object : NetCallback {
                    override fun onSuccess(str: String) {
                        // Before the result code is checked, the dialog closes, loading is allowed
                        // again and the header and footer animations stop, so any reply unlocks
                        // the UI.
                        loadingDialog.dismiss()
                        canLoadData = true
                        onLoad()
                        if ("50001" == JsonUtils.getReturnResultCodeState(str)) {
                            val dataList = JsonUtils.stringToNormalList(str, Special::class.java)

                            // The total is passed to the parent's refreshBestNum. With a null
                            // parentFragment nothing is called.
                            val total = JsonUtils.getReturnKeyFromJson(str, "total")
                            (parentFragment as SpecialFragment?)?.refreshBestNum(total)
                            rel_choice_bottom.visibility = View.VISIBLE
                            if (dataList.size != 0) {
                                ll_empty.visibility = View.GONE
                                recycler_view.visibility = View.VISIBLE
                                refresh_layout.setEnableLoadMore(true)

                                // Load-more appends. Refresh replaces the list, updates picHost
                                // and lastPage, and scrolls the outer scroll view back to the top.
                                if (type == 1) {//load more
                                    specialAdapter.addData(dataList)
                                    specialAdapter.notifyDataSetChanged()
                                } else {//refresh
                                    val picHost = JsonUtils.getReturnKeyFromJson(str, "pic_host")
                                    specialAdapter.picHost = picHost
                                    lastPage = JsonUtils.parseListPageAmountNoData(str)


                                    specialAdapter.replaceData(dataList)
                                    recycler_view.adapter = specialAdapter
                                    specialAdapter.notifyDataSetChanged()
                                    nestedScroll.scrollTo(0, 0)
                                }
                            } else {
                                // An empty load-more page steps currentPage back so the next pull
                                // asks for the same page. An empty refresh clears the list and
                                // shows the empty view.
                                if (type == 1)
                                    currentPage--
                                else {
                                    specialAdapter.clear()
                                    setEmptyAdapter()
                                }
                            }
                        } else if (type == 1) {
                            currentPage--
                        }
                    }

                    // A failed request rolls the page back for load-more, re-enables loading and
                    // shows the error message.
                    override fun onError(str: String, code: Int) {
                        loadingDialog.dismiss()
                        loadFail(type)
                        canLoadData = true
                        onLoad()
                        ToastUtil.showToast(str)
                    }
                })
        } else {
            loadingDialog.dismiss()
            loadFail(type)
            canLoadData = true
            onLoad()
        }
    }

    // Steps back the page taken by a failed load-more so the next pull retries it, then shows the
    // empty view if nothing is loaded.
    private fun loadFail(listViewFlag: Int) {
        if (listViewFlag == 1)
            currentPage--
        setEmptyAdapter()
    }

    // The empty view appears only when the adapter holds no items, so a failed load-more keeps the
    // lots already shown.
    private fun setEmptyAdapter() {
        if (specialAdapter.itemCount == 0) {
            ll_empty.visibility = View.VISIBLE
            recycler_view.visibility = View.GONE
        }
    }

    // Called after every request ends, whatever the type, so no header or footer animation is left
    // running.
    private fun onLoad() {
        refresh_layout.finishLoadMore()
        refresh_layout.finishRefresh()

    }

    /**
     * 关注
     *
     * @param special 关注的商品
     */
    private fun like(special: Special?) {
        val accountId = PreferenceUtils.getString(mContext, "user_token")
        if (TextUtils.isEmpty(accountId)) {
            ToastUtils.show("请登录")
        } else {
            loadingDialog.show()
            val map = HashMap<String, String>()
            map["pid"] = special!!.id
            val type = (special.attention_status + 1).toString()
            map["type"] = type
            YJZXHttpUtils.postData(this, "https://appapi.auction.example/api/attention/addattention", map, object : NetCallback {
                override fun onSuccess(str: String) {
                    loadingDialog.dismiss()
                    if ("50001" == JsonUtils.getReturnResultCodeState(str)) {
                        val status = if (special.attention_status == 1) 0 else 1
                        special.attention_status = status
                        specialAdapter.notifyDataSetChanged()
                    }
                }

                override fun onError(str: String, code: Int) {
                    loadingDialog.dismiss()
                    ToastUtil.showToast(str)
                }
            })
        }
    }

    // Shows the dim overlay and keeps only the 10dp top padding on the tab strip while the popup
    // is open.
    override fun onSpecialPopShow() {
        view_dark.visibility = View.VISIBLE
        tab_recycler_view.setPadding(
            0,
            ScreenUtils.dipConvertPx(mContext, 10f),
            0,
            0
        )
    }

    // Hides the overlay, clears the highlighted tab and restores the 10dp padding on both top and
    // bottom.
    override fun onSpecialPopDismiss() {
        view_dark.visibility = View.GONE
        currentTab = ""
        tabAdapter.setCurrentTab("")
        tabAdapter.notifyDataSetChanged()
        tab_recycler_view.setPadding(
            0,
            ScreenUtils.dipConvertPx(mContext, 10f),
            0,
            ScreenUtils.dipConvertPx(mContext, 10f)
        )
    }


    // Saves the popup's selection in the list for its type and writes a label onto the tab at
    // currentPos. For type "3" the names are joined with commas, for example "A" and "B" give
    // "A,B", and no selection gives "". Types "1" and "2" read the first element, so their list
    // must not be empty. Any other type changes nothing, but the data still reloads from page 1.
    override fun onSpecialPopClick(type: String?, category: ArrayList<SpecialCategory.Category>) {
        when {
            "3" == type -> {
                categoryKind = category
                var name = ""
                if (category.size != 0) {
                    var x = 0
                    for (item in category) {
                        name = if (x != 0) {
                            "$name,${item.name}"
                        } else
                            item.name
                        x += 1
                    }
                }
                tabAdapter.dataList[currentPos].choiceName = name
            }
            "1" == type -> {
                categoryPX = category
                tabAdapter.dataList[currentPos].choiceName = category[0].name
            }
            "2" == type -> {
                categorySort = category
                tabAdapter.dataList[currentPos].choiceName = category[0].name
            }
        }
        tabAdapter.setCurrentTab("")
        tabAdapter.notifyDataSetChanged()
        refreshData()
    }

    // Only Special items open the details screen. Their id must parse as an Int.
    override fun onItemClick(itemView: View?, t: Any?, position: Int) {
        if (t is Special) {
            AuctionDetailsActivity.actionStart(mContext, t.id.toInt())
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(zid: String, isLoad: Boolean): SpecialBestFragment {
            val specialAllFragment = SpecialBestFragment()
            val args = Bundle()
            args.putString("zid", zid)
            args.putBoolean("isLoad", isLoad)
            specialAllFragment.arguments = args
            return specialAllFragment
        }
    }
}
