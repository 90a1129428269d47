/*
 * Shows the auction lots of one special session (zid) in a paged list with pull-to-refresh,
 * load-more, a grid/list toggle, server-provided filter tabs, follow toggles and sharing.
 * getInstance stores zid and isLoad in the arguments, onCreate reads them back, and initData
 * builds the views and calls refreshData when isLoad is true. refreshData, onRefresh and
 * onLoadMore all go through getData, which turns the categoryKind, categoryPX and categorySort
 * selections into request params and either replaces or appends the adapter data. The canLoadData
 * flag lets only one list request run at a time. getTabData must run before any tab or popup
 * callback, because it creates specialPop and tabAdapter.
 */
package com.allerex.yjzx2017.necer

import android.os.Bundle
import android.text.TextUtils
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
 *
 * 描    述：专场上面区域
 */
class SpecialAllFragment : BaseFragment(), OnRefreshLoadMoreListener, NAdapter.OnItemClickListener<Any>, SpecialPop.SpecialPopListener{


    // One adapter instance serves both grid and list modes; it is reattached on every mode switch,
    // so its data and pic host carry over.
    private lateinit var specialAdapter: SpecialAdapter
    // Read from the arguments in onCreate; sent as the zid param of both requests and used in the
    // share link.
    private var zid: String? = ""
    // Set from the arguments; initData loads at once only when it is true, and refreshData sets it
    // to true. @JvmField exposes it to Java as a plain field.
    @JvmField
    var isLoad: Boolean? = false


    //tab分类相关
    private var categoryKind = ArrayList<SpecialCategory.Category>()
    // Selected ordering option; only element 0 is sent, as pxid, and an empty list sends "0".
    private var categoryPX = ArrayList<SpecialCategory.Category>()
    // Selected sort option; only element 0 is sent, as sort, and an empty list sends "0".
    private var categorySort = ArrayList<SpecialCategory.Category>()

    //======== 常用变量　==========================================================

    private var currentPage = 1// 当前的页数

    // Updated only on type 0 or 2 loads, from the page count in the response; onLoadMore stops
    // once currentPage reaches it.
    private var lastPage = 1 //最后一页页数

    // Starts false, so a pull-to-refresh or load-more before the first response is ignored.
    private var canLoadData: Boolean = false //是否可以加载数据动画，当上一次数据获取完成时置为true，当加载动画开始置为false

    // Kept as a field so the same instance can be removed in list mode and added back in grid
    // mode.
    private lateinit var gridSpacingItemDecoration: GridSpacingItemDecoration

    // Created in getTabData and shown, anchored to the tab row, when a tab is clicked.
    private lateinit var specialPop: SpecialPop

    // Collects every category from each tab response, including the hidden id "3" one.
    private val tabList = ArrayList<SpecialCategory>()

    // Recreated on each successful tab response.
    private lateinit var tabAdapter: SpecialTabAdapter

    // Id of the tab whose popup is open; "" means no tab is highlighted.
    private var currentTab = ""

    // Index into tabAdapter.dataList of the clicked tab; onSpecialPopClick writes the chosen names
    // at this index.
    private var currentPos = 0

    companion object {
        /**
         * Packs zid and isLoad into the arguments Bundle, so onCreate can restore them when the
         * system recreates the fragment.
         */
        @JvmStatic
        fun getInstance(zid: String, isLoad: Boolean): SpecialAllFragment {
            val fragment = SpecialAllFragment()
            val bundle = Bundle()
            bundle.putString("zid", zid)
            bundle.putBoolean("isLoad", isLoad)
            fragment.arguments = bundle
            return fragment
        }
    }

    // isLoad defaults to false when the argument is absent.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            zid = it.getString("zid")
            isLoad = it.getBoolean("isLoad", false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_special_all
    }

    // The list starts in grid mode with two columns; load-more stays off until a non-empty page
    // arrives in getData.
    override fun initData() {
        super.initData()

        recycler_view.layoutManager = LinearLayoutManager(mContext)
        Util.setRecyclerViewSplash(recycler_view)
        refresh_layout.setEnableRefresh(true)//是否启用下拉刷新功能
        refresh_layout.setEnableLoadMore(false)//是否启用上拉加载功能
        refresh_layout.setRefreshHeader(MyRefreshHeader(mContext))
        refresh_layout.setRefreshFooter(MyRefreshFooter(mContext))
        refresh_layout.setOnRefreshLoadMoreListener(this)//刷新加载监听
        refresh_layout.setHeaderHeight(60f)
        refresh_layout.setFooterHeight(60f)

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        tab_recycler_view.layoutManager = layoutManager


        // The adapter gets this fragment as its item click listener; see onItemClick.
        specialAdapter = SpecialAdapter(mContext, this)
        // Two columns with 10dp spacing, converted to pixels.
        gridSpacingItemDecoration = GridSpacingItemDecoration(2, CommonUtils.dp2px(10f).toInt(), false)

        //初始展示模式显示大图
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.addItemDecoration(gridSpacingItemDecoration)
        recycler_view.adapter = specialAdapter

        // The like button on an item hands its Special to like, which posts the follow change.
        specialAdapter.setOnClickLikeListener {
            like(it)
        }

        // The cast on each branch holds because showMode and the layout manager are switched
        // together: GRID always pairs with GridLayoutManager and LIST with LinearLayoutManager.
        // Each branch reads the first visible position before swapping managers and scrolls back
        // to it, e.g. if item 6 is first visible in the grid, the list opens at item 6.
        llChoice.setOnClickListener {
            if (specialAdapter.getShowMode() == SpecialAdapter.GRID) {
                ivChoice.setImageResource(R.mipmap.icon_big_sell_small_pic)

                specialAdapter.showMode = SpecialAdapter.LIST
                var layoutManager1 = recycler_view.layoutManager as GridLayoutManager

                var position = layoutManager1.findFirstVisibleItemPosition()

                //点击后显示为列表
                recycler_view.layoutManager = LinearLayoutManager(mContext)
                // Grid spacing would otherwise also be applied to the list rows.
                recycler_view.removeItemDecoration(gridSpacingItemDecoration)
                recycler_view.adapter = specialAdapter

                //一直滚动到当前位置
                recycler_view.scrollToPosition(position)

            } else {
                ivChoice.setImageResource(R.mipmap.icon_big_sell_big_pic)

                specialAdapter.showMode = SpecialAdapter.GRID

                var layoutManager1 = recycler_view.layoutManager as LinearLayoutManager

                var position = layoutManager1.findFirstVisibleItemPosition()

                //点击后显示为网格
                recycler_view.layoutManager = GridLayoutManager(mContext, 2)

                // Added back only here, so the decoration is attached at most once while in grid
                // mode.
                recycler_view.addItemDecoration(gridSpacingItemDecoration)

                recycler_view.adapter = specialAdapter

                //一直滚动到当前位置
                recycler_view.scrollToPosition(position)
            }
        }

        // When the fragment is created with isLoad false, data only arrives once refreshData is
        // called.
        if (isLoad == true) {
            refreshData()
        }

    }

    override fun initListener() {

    }

    // Does nothing until the fragment is attached. The loading dialog shown here is dismissed in
    // every getData outcome, and type 0 replaces the list.
    fun refreshData() {
        if (isAdded) {
            isLoad = true
            loadingDialog.show()
            currentPage = 1
            getData(currentPage, 0)
        }
    }

    // Pull-to-refresh reloads page 1 as type 2, and only when no request is in flight.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            currentPage = 1
            // 下拉刷新回调获取数据
            getData(currentPage, 2)
        }
    }

    // With currentPage 2 and lastPage 3, page 3 is requested as type 1. At page 3 it shows the
    // end-of-list toast and closes the footer.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (canLoadData) {
            if (currentPage < lastPage) {
                currentPage++
                getData(currentPage, 1)
            } else {
                ToastUtil.showToast("已经到底啦~")
                refresh_layout.finishLoadMore()
            }
        }
    }

    /**
     * 获取分享数据
     */
    fun getShareData(title: String, list: List<Special>, bean: ShareBean) {
        // Blocked when the adapter holds no items. Otherwise image1 to image4 take the first up to
        // four pics of list, prefixed with the adapter's pic host. With two items only image1 and
        // image2 are set, and the rest keep their values on bean.
        if (specialAdapter.itemCount == 0) {
            ToastUtils.show("该场暂无拍品，不可分享")
        } else {
            when {
                list.isNotEmpty() -> bean.image1 = specialAdapter.picHost + list[0].pic
            }
            when {
                list.size >= 2 -> bean.image2 = specialAdapter.picHost + list[1].pic
            }
            when {
                list.size >= 3 -> bean.image3 = specialAdapter.picHost + list[2].pic
            }
            when {
                list.size >= 4 -> bean.image4 = specialAdapter.picHost + list[3].pic
            }

            // The shared link embeds zid.
            Util.goWxShareMini(mContext, 3, bean, title, "https://www.shop.example/Mobile/lists/id/$zid.html", childFragmentManager, Util.getPlatActionListener(), null)
        }
    }

    /**
     * 获取所有标签的数据
     */
    fun getTabData(color: String, auction_filter_triangle_up: String, auction_filter_triangle_down: String, auction_filter_pick: String) {

        // A new popup is made on each call; its show and dismiss callbacks come back to this
        // fragment.
        specialPop = SpecialPop(mContext, this)

        val params = HashMap<String, String>()
        params["version"] = "5.4.8"
        params["zid"] = zid.toString()

        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api/auctionspecial/getcategory", params, object : NetCallback {
            override fun onSuccess(message: String) {
                // Tabs are built only when the result code equals 50001; other codes change
                // nothing.
                if ("50001" == JsonUtils.getReturnResultCodeState(message)) {
                     tabAdapter = SpecialTabAdapter(mContext, color, auction_filter_triangle_up, auction_filter_triangle_down)
                    val result = JsonUtils.stringToNormalList(message, SpecialCategory::class.java)
                    tabAdapter.setCurrentTab("")

                    // resultNew drops the id "3" tab for display, while tabList keeps all of them.
                    val resultNew = ArrayList<SpecialCategory>()
                    result!!.forEach {
                        tabList.add(it)
                        //不显示id为3的标签
                        if ("3" != it.id) {
                            resultNew.add(it)
                        }
                    }
                    tabAdapter.setData(resultNew)
                    tab_recycler_view.adapter = tabAdapter
                    tabAdapter.notifyDataSetChanged()
                    // A click records the tab's id and position, highlights it, hands the popup
                    // the current selection for that tab's kind, and shows the popup.
                    tabAdapter.setOnItemClickListener { i, t ->
                        currentTab = t!!.id
                        currentPos = i
                        tabAdapter.setCurrentTab(currentTab)
                        tabAdapter.notifyDataSetChanged()

                        when (t.id) {
                            "0" -> {
                                // The kind tab gets a new list holding the same elements, so
                                // categoryKind itself is replaced only when onSpecialPopClick
                                // assigns it. The ordering and sort tabs get the live lists.
                                var list = ArrayList<SpecialCategory.Category>()
                                categoryKind.forEach {
                                    list.add(it)
                                }
                                specialPop.setSpecialCategory(t, list, color, true, auction_filter_pick)
                            }
                            "1" ->
                                specialPop.setSpecialCategory(t, categoryPX, color, false, auction_filter_pick)
                            "2" ->
                                specialPop.setSpecialCategory(t, categorySort, color, false, auction_filter_pick)
                        }

                        specialPop.show(tab_recycler_view)
                    }
                }
            }

            // Dismisses any loading dialog and shows the server message.
            override fun onError(message: String, code: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast(message)
            }
        })
    }


    // type is 0 for the first load, 1 for load-more and 2 for pull-to-refresh. Selected kind ids 5
    // and 8 give cid "5,8"; no selection gives "0".
    private fun getData(page: Int, type: Int) {
        if (NetWork.isNetworkAvailable(mContext)) {
            // Blocks onRefresh and onLoadMore until a callback sets it back to true.
            canLoadData = false

            //分类id字符串
            var kindStr = ""
            if (categoryKind.size == 0) {
                kindStr = "0"
            } else {
                categoryKind.forEachIndexed { index, category ->
                    if (index == 0) {
                        kindStr = category.id
                    } else {
                        kindStr += "," + category.id
                    }
                }
            }

            //排序id字符串
            var sortStr = "0"
            if (categorySort.size != 0) {
                sortStr = categorySort[0].id
            }

            //排序id字符串
            var pxStr = "0"

            if (categoryPX.size != 0) {
                pxStr = categoryPX[0].id
            }

            val params = HashMap<String, String>()
            params["zid"] = zid.toString()
            params["page"] = page.toString()
            params["cid"] = kindStr
            params["pxid"] = pxStr
            params["sort"] = sortStr
            // auction_type is always sent as "0".
            params["auction_type"] = "0"

            YJZXHttpUtils.postData(this, "https://appapi.shop.example/api/auction/listv8", params, object : NetCallback {
                override fun onSuccess(message: String) {
                    // Unlocking and stopping the refresh animations happen before the code check,
                    // so a response with another code still frees the list for the next request.
                    loadingDialog.dismiss()
                    canLoadData = true
                    onLoad()
                    if ("50001" == JsonUtils.getReturnResultCodeState(message)) {
                        val result = JsonUtils.stringToNormalList(message, Special::class.java)

                        //刷新tab的Count
                        val total = JsonUtils.getReturnKeyFromJson(message, "total")
                        (parentFragment as SpecialFragment?)?.refreshAllNum(total)

                        rel_choice_bottom.visibility = View.VISIBLE
                        val size = result.size
                        // A non-empty page shows the list and enables load-more.
                        if (size != 0) {
                            ll_empty.visibility = View.GONE
                            recycler_view.visibility = View.VISIBLE
                            refresh_layout.setEnableLoadMore(true)//是否启用上拉加载功能

                            // Type 1 appends. Types 0 and 2 replace the data, reset the pic host
                            // and lastPage, and scroll the outer scroll view back to the top.
                            when (type) {
                                1 -> {
                                    //加载
                                    specialAdapter.addData(result)
                                    specialAdapter.notifyDataSetChanged()

                                }
                                else -> {
                                    //下拉刷新 进入
                                    val picHost = JsonUtils.getReturnKeyFromJson(message, "pic_host")
                                    specialAdapter.setPicHost(picHost)

                                    //最大页数
                                    lastPage = JsonUtils.parseListPageAmountNoData(message)

                                    specialAdapter.replaceData(result)
                                    recycler_view.adapter = specialAdapter
                                    nestedScroll.scrollTo(0, 0)
                                    specialAdapter.notifyDataSetChanged()
                                }
                            }

                        } else {
                            // An empty load-more page steps currentPage back, so the next
                            // load-more asks for the same page again. An empty refresh clears the
                            // list and shows the empty view.
                            if (type == 1) {
                                currentPage--
                            } else {
                                specialAdapter.clear()
                                setEmptyAdapter()
                            }

                        }
                    }
                }

                // Same cleanup as success, and on type 1 loadFail rolls back the page number.
                override fun onError(message: String, code: Int) {
                    loadingDialog.dismiss()
                    loadFail(type)
                    canLoadData = true
                    onLoad()
                    ToastUtil.showToast(message)
                }
            })

        } else {
            // With no network it takes the failure path without sending a request.
            loadingDialog.dismiss()
            loadFail(type)
            canLoadData = true
            onLoad()
        }
    }

    // Only load-more advanced the page before the request, so only type 1 steps it back; a failed
    // page 3 leaves currentPage at 2.
    private fun loadFail(listViewFlag: Int) {
        if (listViewFlag == 1) {
            currentPage--
        }
        setEmptyAdapter()
    }

    // The empty view replaces the list only when the adapter holds no items, so a failed load-more
    // keeps the rows already shown.
    private fun setEmptyAdapter() {
        if (specialAdapter.itemCount == 0) {
            ll_empty.visibility = View.VISIBLE
            recycler_view.visibility = View.GONE
        }
    }

    // Stops both header and footer animations, whichever one started.
    private fun onLoad() {
        refresh_layout.finishLoadMore()
        refresh_layout.finishRefresh()
    }

    /**
     * 关注/取消关注
     *
     * @param special
     */

    private fun like(special: Special?) {
        // Requires a non-empty stored user_token; without one it only shows the login toast.
        if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
            ToastUtils.show("请登录")
            return
        }
        loadingDialog.show()
        val map = HashMap<String, String>()
        map["pid"] = special!!.id
        // type is attention_status plus one, so status 0 sends "1" and status 1 sends "2". On
        // success the local status flips between 0 and 1 and the list redraws.
        map["type"] = (special.attention_status + 1).toString()
        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api/attention/addattention", map, object : NetCallback {
            override fun onSuccess(message: String) {
                loadingDialog.dismiss()
                if ("50001" == JsonUtils.getReturnResultCodeState(message)) {
                    special.attention_status = if (special.attention_status == 1) 0 else 1
                    specialAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(message: String, code: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast(message)
            }
        })
    }



    // Darkens the content behind the popup and keeps only top padding on the tab row.
    override fun onSpecialPopShow() {
        view_dark.visibility = View.VISIBLE
        tab_recycler_view.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10f), 0, 0)
    }

    // Clears the tab highlight and restores both top and bottom padding on the tab row.
    override fun onSpecialPopDismiss() {
        view_dark.visibility = View.GONE
        currentTab = ""
        tabAdapter.setCurrentTab(currentTab)
        tabAdapter.notifyDataSetChanged()
        tab_recycler_view.setPadding(0, ScreenUtils.dipConvertPx(mContext, 10f), 0, ScreenUtils.dipConvertPx(mContext, 10f))
    }

    // Stores the chosen values for the tab kind given by type and writes a label into the clicked
    // tab. Kind names are joined with commas, e.g. "A,B", while ordering and sort use the first
    // name. Then it reloads page 1 with the new filters.
    override fun onSpecialPopClick(type: String?, category: ArrayList<SpecialCategory.Category>) {

        if ("0" == type) {
            categoryKind = category
            var name = ""
            if (category.size != 0) {
                category.forEachIndexed { index, item ->
                    if (index == 0) {
                        name = item.name
                    } else {
                        name += "," + item.name
                    }
                }
            }

            tabAdapter.dataList[currentPos].choiceName = name
        } else if ("1" == type) {
            categoryPX = category
            tabAdapter.dataList[currentPos].choiceName = category[0].name
        } else if ("2" == type) {
            categorySort = category
            tabAdapter.dataList[currentPos].choiceName = category[0].name
        }

        tabAdapter.setCurrentTab("")
        tabAdapter.notifyDataSetChanged()

        refreshData()
    }

    // Opens the lot's detail screen, parsing the Special's id as an Int.
    override fun onItemClick(itemView: View?, t: Any?, position: Int) {
        //跳转到拍品详情
        if (t is Special) {
            AuctionDetailsActivity.actionStart(mContext, Integer.parseInt(t.id))
        }
    }

}
