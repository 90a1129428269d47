/*
 * Shows a sale catalogue screen: a banner carousel, a grid of category tabs and a paged product
 * grid that can switch between two and four columns. initData wires the views and starts the
 * banner and category requests, and the category callback picks the selected tab before calling
 * getData or getWineData, with tabType deciding which of the two. Both loaders share currentPage,
 * lastPage, dataList and canLoadData with the pull-to-refresh and load-more callbacks. Their
 * loadMoreType argument (0 for a first load or filter change, 1 to append, 2 for pull refresh)
 * decides whether results replace or extend dataList. Both content adapters hold the same
 * dataList, so the column toggle only swaps the adapter and the layout manager.
 */
package com.allerex.yjzx2017.controller.bigsell.controller

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.common.Constant
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyInfoActivity
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellMainContentAdapter
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellMainContentTwoAdapter
import com.allerex.yjzx2017.controller.bigsell.adapter.BigSellMainTabAdapter
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainNewBean
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean
import com.allerex.yjzx2017.controller.wine.controller.WineInfoActivity
import com.allerex.yjzx2017.necer.base.utils.CommonUtils
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.GlideUtils
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.PreferenceUtils
import com.allerex.yjzx2017.utils.SystemUtil
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MyRefreshFooter
import com.allerex.yjzx2017.view.MyRefreshHeader
import com.allerex.yjzx2017.view.videocut.ScreenUtils
import com.youth.banner.Transformer
import com.youth.banner.loader.ImageLoader
import kotlinx.android.synthetic.main.activity_big_sell_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 大卖场
 */
class BigSellMainActivity : BaseActivity(), OnRefreshLoadMoreListener {
    /**
     * Stays false until the first product request completes (success, error or no network), so
     * onRefresh and onLoadMore ignore pulls made before the first list is in place.
     */
    private var canLoadData = false //是否可以加载数据
    /**
     * Flips from 0 to 1 after the first non-empty page in getData, so the newest item's created_at
     * is written to preferences only once per activity instance; getWineData never touches it.
     */
    private var firstType = 0

    /**
     * listAdapter drives the two-column layout (showType 1) and listTwoAdapter the four-column
     * one. A loader gives both of them the same dataList through setDataList, so an append shows
     * in whichever is attached once it is notified.
     */
    private lateinit var listAdapter: BigSellMainContentAdapter
    private lateinit var listTwoAdapter: BigSellMainContentTwoAdapter
    private lateinit var tabAdapter: BigSellMainTabAdapter
    /**
     * Starts at 2 to match the four-column GridLayoutManager and title icon set in initData; the
     * title_iv_operate click flips it.
     */
    private var showType = 2 //1:两列,2:四列

    /**
     * Single backing list for both adapters: cleared and refilled by loads with loadMoreType 0 or
     * 2, extended by loadMoreType 1, and never reassigned in this class, so the adapters keep
     * pointing at it.
     */
    private var dataList = ArrayList<BigSellMainNewBean>()
    /**
     * Filled only once, because getTypeData adds to it only while it is still empty; a later
     * category response cannot duplicate tabs.
     */
    private val tabList = ArrayList<BigSellMainTypeBean>()

    /**
     * onLoadMore advances currentPage before an append request, and a failed or empty append rolls
     * it back by one. lastPage is read from the response only on replacing loads, so with its
     * default of 1, load-more is refused until a first page has set a larger value.
     */
    private var currentPage = 1 //当前页
    private var lastPage = 1 //最多多少页

    /**
     * Selected category id, sent as sell_classify. It starts from the launching intent's "id"
     * extra, and when that is empty the first category from the server is chosen. The values "1"
     * and "34" show the filter rows and add extra query parameters.
     */
    private var tabId: String? = ""
    /**
     * Selected filter option: 1 to 3 on the ll_tab_choice row, 1 to 2 on the panda row. It is
     * reset to 1 when either row is shown for a newly chosen tab; how it becomes query parameters
     * depends on tabId, see getData.
     */
    private var coinType = 1 //币种筛选
    /**
     * Routing value for every load: 2 goes to getWineData, any other value to getData.
     */
    private var tabType = 1 //tab类型，2为酒类

    companion object {
        /**
         * Static reference to the screen, set in initListener and cleared to null in onDestroy.
         */
        var instance: BigSellMainActivity? = null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_big_sell_main
    }

    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    /**
     * Registers with EventBus, reads the starting tab from the intent and configures
     * pull-to-refresh, the tab grid and the content grid. It then shows the loading dialog and
     * starts the category and banner requests. No product request is made here; getTypeData starts
     * one once the tab is known.
     */
    override fun initData() {
        // Paired with unregister in onDestroy; messageEventBus gets order status events only while
        // registered.
        EventBus.getDefault().register(this)

        tabId = intent.getStringExtra("id")
        // The default of 1 keeps routing to getData when the extra is missing.
        tabType = intent.getIntExtra("type", 1)

        title_iv_operate.setImageResource(R.mipmap.icon_big_sell_big_type2)
        title_iv_operate.visibility = View.VISIBLE
        title_iv_second.setImageResource(R.mipmap.icon_mate_list_add)
        title_iv_second.visibility = View.VISIBLE

        smartRefresh!!.setEnableRefresh(true)
        // Load-more stays off until a loader receives a non-empty page, so after an empty or
        // failed first load only pull-to-refresh is available.
        smartRefresh!!.setEnableLoadMore(false)
        smartRefresh.setRefreshHeader(MyRefreshHeader(mContext))
        smartRefresh.setRefreshFooter(MyRefreshFooter(mContext))
        smartRefresh!!.setOnRefreshLoadMoreListener(this)
        smartRefresh!!.setFooterHeight(60f)

        val firmLayoutManager = LinearLayoutManager(mContext)
        firmLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        tabRecycler.layoutManager = GridLayoutManager(mContext, 5)
        // Adds the five-column spacing only when no decoration is attached, so the spacing is
        // never doubled.
        if (tabRecycler.itemDecorationCount == 0) {
            tabRecycler.addItemDecoration(com.luck.picture.lib.decoration.GridSpacingItemDecoration(5, ScreenUtils.dipConvertPx(this, 10f), false))
        }
        tabAdapter = BigSellMainTabAdapter(mContext)
        // Acts only on a tab other than the current one. Type "3" opens the price list screen
        // without changing the selection. Any other type becomes the selected tab, the filter rows
        // are shown or hidden for ids "1" and "34", and page 1 is reloaded with loadMoreType 0.
        tabAdapter!!.setOnItemClickListener { id, type ->
            if (id != tabAdapter!!.currentId) {
                if (type == "3") {
                    startActivity(Intent(mContext, BigSellMatePriceListActivity::class.java))
                } else {
                    tabAdapter!!.currentId = id
                    tabId = id
                    // The adapter hands over type as a string; toInt turns it into the routing
                    // value kept in tabType.
                    tabType = type.toInt()
                    tabAdapter!!.notifyDataSetChanged()
                    // Id "1" shows the three-option row and id "34" the two-option row. Each
                    // resets coinType to 1 and highlights its first option, so the next request
                    // matches what is shown.
                    if (tabId == "1") {
                        ll_tab_choice.visibility = View.VISIBLE
                        coinType = 1
                        tv_tab1.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_main_choice_select_color))
                        tv_tab2.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                        tv_tab3.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                    } else {
                        ll_tab_choice.visibility = View.GONE
                    }
                    if (tabId == "34") {
                        ll_tab_choice_panda.visibility = View.VISIBLE
                        coinType = 1
                        tv_panda_tab1.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_main_choice_select_color))
                        tv_panda_tab2.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                    } else {
                        ll_tab_choice_panda.visibility = View.GONE
                    }
                    loadingDialog.show()
                    // Pagination restarts at 1, and loadMoreType 0 makes the loader replace
                    // dataList and read lastPage afresh.
                    if (type == "2") { //酒
                        currentPage = 1
                        getWineData(currentPage, 0)
                    } else {
                        currentPage = 1
                        getData(currentPage, 0)
                    }
                }
            }
        }

        listAdapter = BigSellMainContentAdapter(mContext)
        listTwoAdapter = BigSellMainContentTwoAdapter(mContext)
        // Starts with four columns to match showType 2; the title_iv_operate click later swaps
        // this manager and its decoration.
        contentRecycler.layoutManager = GridLayoutManager(mContext, 4)
        val gridSpacingItemDecoration = GridSpacingItemDecoration(4, CommonUtils.dp2px(10f).toInt(), false)
        if (contentRecycler.itemDecorationCount == 0) {
            contentRecycler.addItemDecoration(gridSpacingItemDecoration)
        }
        // Routes by item state. A finished deal (deal_status 1) opens the history screen with
        // record_id, whatever its type. Otherwise type_upgrade 1 or 4, 2 and 3 each open their own
        // detail screen with id, and any other type_upgrade does nothing. For example, deal_status
        // 1 with type_upgrade 2 opens the history screen, because the deal check comes first. The
        // listTwoAdapter handler below uses the same routing.
        listAdapter.setOnItemClickListener { _, cBean ->
            if (cBean.deal_status == 1) {
                val intent = Intent(mContext, HistoryDealInfoActivity::class.java)
                intent.putExtra("id", cBean.record_id)
                mContext.startActivity(intent)
            } else if (cBean.type_upgrade == 1 || cBean.type_upgrade == 4) {
                val intent = Intent(mContext, BigSellInfoActivity::class.java)
                intent.putExtra("id", cBean.id)
                mContext.startActivity(intent)
            } else if (cBean.type_upgrade == 2) {
                val intent = Intent(mContext, WineInfoActivity::class.java)
                intent.putExtra("id", cBean.id)
                mContext.startActivity(intent)
            } else if (cBean.type_upgrade == 3) {
                val intent = Intent(mContext, BatchBuyInfoActivity::class.java)
                intent.putExtra("id", cBean.id)
                mContext.startActivity(intent)
            }
        }
        listTwoAdapter.setOnItemClickListener { _, cBean ->
            if (cBean.deal_status == 1) {
                val intent = Intent(mContext, HistoryDealInfoActivity::class.java)
                intent.putExtra("id", cBean.record_id)
                mContext.startActivity(intent)
            } else if (cBean.type_upgrade == 1 || cBean.type_upgrade == 4) {
                val intent = Intent(mContext, BigSellInfoActivity::class.java)
                intent.putExtra("id", cBean.id)
                mContext.startActivity(intent)
            } else if (cBean.type_upgrade == 2) {
                val intent = Intent(mContext, WineInfoActivity::class.java)
                intent.putExtra("id", cBean.id)
                mContext.startActivity(intent)
            } else if (cBean.type_upgrade == 3) {
                val intent = Intent(mContext, BatchBuyInfoActivity::class.java)
                intent.putExtra("id", cBean.id)
                mContext.startActivity(intent)
            }
        }

        // Dismissed by getData or getWineData, one of which getTypeData reaches on this first call
        // because tabList is still empty.
        loadingDialog.show()

        getTypeData()
        getBanner()
    }

    override fun initTitle() {
        title_tv_title.text = "优选大卖场"
    }

    /**
     * 获取banner
     */
    @SuppressLint("CheckResult")
    private fun getBanner() {
        // Without a network nothing happens and the banner keeps its layout visibility. A non-200
        // reply or an error is also ignored, and only a 200 with an empty list hides the banner.
        if (NetWork.isNetworkAvailable(mContext)) {
            val params = HashMap<String, String>()
            params["advert_type"] = "4"
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/advert/list", params, object : NetCallback {
                override fun onSuccess(json: String) {
                    if ("200" == JsonUtils.getReturnResultCode(json)) {
                        val banners = JsonUtils.stringToNormalList(json, "data", HomeNewDataBean.BannerList::class.java)
                        if (banners.isNotEmpty()) {
                            showView(banners)
                        } else {
                            bingSellBanner.visibility = View.GONE
                        }
                    }
                }

                override fun onError(error: String, code: Int) {
                }
            })
        }
    }

    /**
     * Banner image loader: loads each path with Glide at high priority, showing a thumbnail at 10%
     * size first, with the default banner drawable as both placeholder and error image.
     */
    class GlideImageLoaderHome : ImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            //具体方法内容自己去选择，次方法是为了减少banner过多的依赖第三方包，所以将这个权限开放给使用者去选择
            val options = RequestOptions().priority(Priority.HIGH)
                .error(R.drawable.iv_banner_home_default)
                .placeholder(R.drawable.iv_banner_home_default)
            Glide.with(context).load(path).thumbnail(0.1f).apply(options).into(imageView)
        }
    }

    /**
     * Configures and starts the banner from the server list: rounded clipping, height taken from
     * the first image, every pic_url in order, and clicks forwarded to Util.BannerClick. An empty
     * list hides the banner instead.
     */
    @SuppressLint("SetTextI18n", "CheckResult")
    fun showView(bann: List<HomeNewDataBean.BannerList>) {
        if (bann.isEmpty()) {
            bingSellBanner.visibility = View.GONE
        } else {
            //圆角裁剪
            bingSellBanner.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The outline covers the whole view with a 10dp corner radius; with
                    // clipToOutline set below, the banner's corners are cut to this shape.
                    outline.setRoundRect(0, 0, view.width, view.height, CommonUtils.dp2px(10f).toFloat())
                }
            }
            GlideUtils.setBannerHeight(mContext, bann[0].pic_url, bingSellBanner, 32)
            //设置banner样式
            bingSellBanner.clipToOutline = true
            bingSellBanner.setImageLoader(GlideImageLoaderHome())
            //设置图片集合
            val listPath = java.util.ArrayList<String>()
            for (i in bann.indices) {
                listPath.add(bann[i].pic_url)
            }
            bingSellBanner.setImages(listPath)
            //设置banner动画效果
            bingSellBanner.setBannerAnimation(Transformer.Default)
            bingSellBanner.setBannerStyle(1)
            //设置指示器位置（当banner模式中有指示器时）
            bingSellBanner.setIndicatorGravity(6)
            //设置自动轮播
            bingSellBanner.isAutoPlay(true)
            //设置轮播时间
            bingSellBanner.setDelayTime(3000)
            // Passes the clicked position together with the same list used to build listPath, so
            // the position indexes bann directly.
            bingSellBanner.setOnBannerListener { position ->
                Util.BannerClick(mContext, position, bann)
            }
            //banner设置方法全部调用完毕时最后调用
            bingSellBanner.start()
        }
    }

    /**
     * Publishes instance and wires the title buttons, the column toggle and the five filter
     * options. Each filter option acts only when it is not already selected: it stores coinType,
     * recolours its row and reloads page 1 through the loader that tabType selects.
     */
    override fun initListener() {
        instance = this
        title_iv_back.setOnClickListener(ClickProxy {
            finish()
        })
        title_iv_second.setOnClickListener(ClickProxy {
            val intent = Intent(mContext, BigSellSelectSellTypeActivity::class.java)
            mContext.startActivity(intent)
        })

        // Toggles between showType 1 (two columns, listAdapter) and showType 2 (four columns,
        // listTwoAdapter). Each switch replaces the layout manager, removes the decoration at
        // index 0 (which initData adds) and adds one for the new column count. It then attaches
        // the adapter that matches the new layout.
        title_iv_operate.setOnClickListener {
            if (showType == 1) {
                title_iv_operate.setImageResource(R.mipmap.icon_big_sell_big_type2)
                showType = 2
                contentRecycler.layoutManager = GridLayoutManager(mContext, 4)
                val gridSpacingItemDecoration = GridSpacingItemDecoration(4, CommonUtils.dp2px(10f).toInt(), false)
                contentRecycler.removeItemDecorationAt(0)
                if (contentRecycler.itemDecorationCount == 0) {
                    contentRecycler.addItemDecoration(gridSpacingItemDecoration)
                }
                listTwoAdapter.setDataList(dataList)
                contentRecycler.adapter = listTwoAdapter
                listTwoAdapter.notifyDataSetChanged()
            } else {
                title_iv_operate.setImageResource(R.mipmap.icon_big_sell_big_type1)
                showType = 1
                contentRecycler.layoutManager = GridLayoutManager(mContext, 2)
                val gridSpacingItemDecoration = GridSpacingItemDecoration(2, CommonUtils.dp2px(10f).toInt(), false)
                contentRecycler.removeItemDecorationAt(0)
                if (contentRecycler.itemDecorationCount == 0) {
                    contentRecycler.addItemDecoration(gridSpacingItemDecoration)
                }
                contentRecycler.adapter = listAdapter
                listAdapter.notifyDataSetChanged()
            }
        }

        /*年份币种选择*/
        tv_tab1.setOnClickListener(ClickProxy {
            // Skips the reload when the tapped option is already active. For example, with
            // coinType 2, tapping tv_tab1 sets coinType to 1, resets the page and loads with
            // loadMoreType 0.
            if (coinType != 1) {
                coinType = 1
                tv_tab1.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_main_choice_select_color))
                tv_tab2.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                tv_tab3.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                loadingDialog.show()
                currentPage = 1
                // The filter applies to whichever list the current tab uses: getWineData only
                // forwards year_id for tab "1", while getData also maps coinType 3 to
                // is_batch_coin.
                if (tabType != 2) {
                    getData(currentPage, 0)
                } else {
                    getWineData(currentPage, 0)
                }
            }
        })
        tv_tab2.setOnClickListener(ClickProxy {
            if (coinType != 2) {
                coinType = 2
                tv_tab2.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_main_choice_select_color))
                tv_tab1.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                tv_tab3.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                loadingDialog.show()
                currentPage = 1
                if (tabType != 2) {
                    getData(currentPage, 0)
                } else {
                    getWineData(currentPage, 0)
                }
            }
        })
        tv_tab3.setOnClickListener(ClickProxy {
            if (coinType != 3) {
                coinType = 3
                tv_tab3.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_main_choice_select_color))
                tv_tab1.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                tv_tab2.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                loadingDialog.show()
                currentPage = 1
                if (tabType != 2) {
                    getData(currentPage, 0)
                } else {
                    getWineData(currentPage, 0)
                }
            }
        })
        // On the panda row in getData, option 2 adds is_batch_coin while option 1 adds no
        // parameter beyond page and sell_classify.
        tv_panda_tab1.setOnClickListener(ClickProxy {
            if (coinType != 1) {
                coinType = 1
                tv_panda_tab1.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_main_choice_select_color))
                tv_panda_tab2.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                loadingDialog.show()
                currentPage = 1
                if (tabType != 2) {
                    getData(currentPage, 0)
                } else {
                    getWineData(currentPage, 0)
                }
            }
        })
        tv_panda_tab2.setOnClickListener(ClickProxy {
            if (coinType != 2) {
                coinType = 2
                tv_panda_tab2.setTextColor(ContextCompat.getColor(mContext, R.color.big_sell_main_choice_select_color))
                tv_panda_tab1.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray))
                loadingDialog.show()
                currentPage = 1
                if (tabType != 2) {
                    getData(currentPage, 0)
                } else {
                    getWineData(currentPage, 0)
                }
            }
        })
    }

    /**
     * Ignored until the first load has completed. Below lastPage it advances currentPage and
     * appends with loadMoreType 1. Otherwise it shows the end toast and closes the footer itself,
     * since no request will call onLoad. For example, currentPage 2 with lastPage 3 requests page
     * 3, and the next pull at page 3 only toasts.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!canLoadData) {
            return
        }
        if (currentPage < lastPage) {
            currentPage++
            if (tabType != 2) {
                getData(currentPage, 1)
            } else {
                getWineData(currentPage, 1)
            }
        } else {
            ToastUtil.showToast("已经到底啦~")
            smartRefresh!!.finishLoadMore()
        }
    }

    /**
     * Pull-to-refresh restarts at page 1 with loadMoreType 2, which the loaders treat like a first
     * load: dataList is replaced and lastPage is read again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!canLoadData) {
            return
        }
        currentPage = 1
        if (tabType != 2) {
            getData(1, 2)
        } else {
            getWineData(1, 2)
        }
    }

    /**
     * 获取大类数据
     */
    @SuppressLint("CheckResult")
    private fun getTypeData() {
        // Loads the category tabs, then loads products in every branch except a 200 reply that
        // arrives when tabList is already filled. A non-200 code, a network error or no network
        // loads with the current tabId and tabType unchanged.
        if (NetWork.isNetworkAvailable(mContext)) {
            val params = HashMap<String, String>()
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/sell/desk/classify", params, object : NetCallback {
                override fun onSuccess(json: String) {
                    if ("200" == JsonUtils.getReturnResultCode(json)) {
                        val list = JsonUtils.stringToNormalList(json, "data", BigSellMainTypeBean::class.java)
                        if (tabList.size == 0) {
                            tabList.addAll(list)
                            tabAdapter.setDataList(tabList)

                            var position = 0

                            // An id from the intent stays selected even if no category matches it,
                            // in which case position stays 0; tabType then still comes from the
                            // intent's "type" extra, not from the matched category. Without an id,
                            // the first category is selected and its type decides routing.
                            if (!TextUtils.isEmpty(tabId)) {
                                tabAdapter.currentId = tabId
                                // If several categories share the id, the last matching index is
                                // used for scrolling.
                                for (index in list.indices) {
                                    if (list[index].id == tabId) {
                                        position = index
                                    }
                                }
                            } else {
                                tabAdapter.currentId = list[0].id
                                tabId = list[0].id
                                tabType = list[0].type.toInt()
                            }
                            tabRecycler.adapter = tabAdapter
                            tabAdapter.notifyDataSetChanged()

                            // Brings the selected tab into view in the tab grid.
                            tabRecycler.scrollToPosition(position)
                            // Filter rows appear only for ids "1" and "34"; coinType keeps its
                            // current value here, which is 1 on first entry.
                            if (tabId == "1") {
                                ll_tab_choice.visibility = View.VISIBLE
                            } else {
                                ll_tab_choice.visibility = View.GONE
                            }
                            if (tabId == "34") {
                                ll_tab_choice_panda.visibility = View.VISIBLE
                            } else {
                                ll_tab_choice_panda.visibility = View.GONE
                            }
                            if (tabType != 2) {
                                getData(currentPage, 0)
                            } else {
                                getWineData(currentPage, 0)
                            }
                        }
                    } else {
                        if (tabType != 2) getData(currentPage, 0) else getWineData(currentPage, 0)
                    }
                }

                override fun onError(error: String, code: Int) {
                    if (tabType != 2) getData(currentPage, 0) else getWineData(currentPage, 0)
                }
            })
        } else {
            if (tabType != 2) getData(currentPage, 0) else getWineData(currentPage, 0)
        }
    }

    /**
     * 获取产品数据
     */
    @SuppressLint("CheckResult")
    private fun getData(page: Int, loadMoreType: Int) {
        // Requests one page of products and applies it according to loadMoreType. A value of 1
        // appends to dataList and notifies the attached adapter. Values 0 and 2 read lastPage,
        // replace dataList, give it to both adapters and reattach the one that matches showType.
        // Every completion path dismisses the dialog, sets canLoadData and closes the header and
        // footer through onLoad.
        if (NetWork.isNetworkAvailable(mContext)) {
            val params = HashMap<String, String>()
            params["page"] = page.toString()
            // sell_classify is sent only for a non-empty tabId. For tabId "1", coinType 3 sends
            // is_batch_coin=1 instead of year_id, while 1 or 2 send year_id with that value. For
            // tabId "34", only coinType 2 adds is_batch_coin=1. For example, tabId "1" with
            // coinType 2 sends page, sell_classify=1 and year_id=2.
            if (!TextUtils.isEmpty(tabId)) {
                params["sell_classify"] = tabId ?: ""
                if (tabId == "1") {
                    if (coinType == 3) {
                        params["is_batch_coin"] = "1"
                    } else {
                        params["year_id"] = coinType.toString()
                    }
                } else if (tabId == "34") {
                    if (coinType == 2) {
                        params["is_batch_coin"] = "1"
                    }
                }
            }
            Log.d("debuggg", "$params")
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/sell/goods/list/v2", params, object : NetCallback {
                override fun onSuccess(json: String) {
                    loadingDialog.dismiss()
                    canLoadData = true
                    onLoad()
                    if ("200" == JsonUtils.getReturnResultCode(json)) {
                        val des = JsonUtils.stringToNormalListWithData(json, "list", BigSellMainNewBean::class.java)
                        if (des.size != 0) {
                            //记录大卖场最新一条数据的时间
                            if (firstType == 0) {
                                firstType = 1
                                PreferenceUtils.putString(mContext, "firstBigSellTime", des[0].created_at)
                            }
                            tvEmpty.visibility = View.GONE
                            contentRecycler.visibility = View.VISIBLE
                            // Load-more is turned on once rows arrive; neither loader turns it
                            // back off.
                            smartRefresh!!.setEnableLoadMore(true)
                            if (loadMoreType == 1) {
                                dataList.addAll(des)
                                if (showType == 1) {
                                    listAdapter!!.notifyDataSetChanged()
                                } else {
                                    listTwoAdapter!!.notifyDataSetChanged()
                                }
                            } else {
                                // lastPage is refreshed only on replacing loads, so appends rely
                                // on the total read with the last page-1 load.
                                lastPage = JsonUtils.parseListPageAmount(json)
                                dataList.clear()
                                dataList.addAll(des)

                                // Both adapters get the same list, so the column toggle can swap
                                // them without copying data.
                                listAdapter.setDataList(dataList)
                                listTwoAdapter.setDataList(dataList)

                                if (showType == 1) {
                                    contentRecycler.adapter = listAdapter
                                    listAdapter.notifyDataSetChanged()
                                } else {
                                    contentRecycler.adapter = listTwoAdapter
                                    listTwoAdapter.notifyDataSetChanged()
                                }
                            }
                        } else {
                            // An empty append page undoes the increment from onLoadMore: a request
                            // for page 3 that comes back empty leaves currentPage at 2, so the
                            // next pull asks for page 3 again. An empty replacing load clears the
                            // grid and shows tvEmpty.
                            if (loadMoreType == 1) {
                                currentPage -= 1
                            } else {
                                dataList.clear()
                                setEmptyAdapter()
                            }
                        }
                    } else if (loadMoreType == 1) {
                        currentPage -= 1
                    }
                }

                override fun onError(error: String, code: Int) {
                    loadingDialog.dismiss()
                    // loadFail rolls back a failed append and shows the empty text only if no rows
                    // are loaded.
                    loadFail(loadMoreType)
                    canLoadData = true
                    onLoad()
                    // This code opens LoginActivity for a result with REQUESTCODE_LOGIN instead of
                    // showing the error text.
                    if (code == 999) {
                        //未登录
                        val intent = Intent(mContext, LoginActivity::class.java)
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN)
                    } else {
                        ToastUtil.showToast(error)
                    }
                }
            })
        } else {
            // Without a network the cleanup is the same as on an error, but with a fixed
            // no-network message.
            loadingDialog.dismiss()
            loadFail(loadMoreType)
            canLoadData = true
            onLoad()
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }

    /**
     * 获取酒产品数据
     */
    @SuppressLint("CheckResult")
    private fun getWineData(page: Int, loadMoreType: Int) {
        // Same flow as getData against the wine-list request, except that year_id is sent for
        // tabId "1" whatever coinType holds (option 3 sends year_id=3), tab "34" adds no filter,
        // and the newest-item time is not recorded.
        if (NetWork.isNetworkAvailable(mContext)) {
            val params = HashMap<String, String>()
            params["page"] = page.toString()
            if (!TextUtils.isEmpty(tabId)) {
                params["sell_classify"] = tabId ?: ""
                if (tabId == "1") {
                    params["year_id"] = coinType.toString()
                }
            }
            YJZXHttpUtils.getData(this, "https://appapi.example/api2020/batch_mall/goods/list", params, object : NetCallback {
                override fun onSuccess(json: String) {
                    loadingDialog.dismiss()
                    canLoadData = true
                    onLoad()
                    if ("200" == JsonUtils.getReturnResultCode(json)) {
                        val des = JsonUtils.stringToNormalListWithData(json, "list", BigSellMainNewBean::class.java)
                        if (des.size != 0) {
                            tvEmpty.visibility = View.GONE
                            contentRecycler.visibility = View.VISIBLE
                            smartRefresh!!.setEnableLoadMore(true)
                            if (loadMoreType == 1) {
                                dataList.addAll(des)
                                if (showType == 1) {
                                    listAdapter!!.notifyDataSetChanged()
                                } else {
                                    listTwoAdapter!!.notifyDataSetChanged()
                                }
                            } else {
                                lastPage = JsonUtils.parseListPageAmount(json)
                                dataList.clear()
                                dataList.addAll(des)

                                listAdapter.setDataList(dataList)
                                listTwoAdapter.setDataList(dataList)

                                if (showType == 1) {
                                    contentRecycler.adapter = listAdapter
                                    listAdapter.notifyDataSetChanged()
                                } else {
                                    contentRecycler.adapter = listTwoAdapter
                                    listTwoAdapter.notifyDataSetChanged()
                                }
                            }
                        } else {
                            if (loadMoreType == 1) {
                                currentPage -= 1
                            } else {
                                dataList.clear()
                                setEmptyAdapter()
                            }
                        }
                    } else if (loadMoreType == 1) {
                        currentPage -= 1
                    }
                }

                override fun onError(error: String, code: Int) {
                    loadingDialog.dismiss()
                    loadFail(loadMoreType)
                    canLoadData = true
                    onLoad()
                    if (code == 999) {
                        //未登录
                        val intent = Intent(mContext, LoginActivity::class.java)
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN)
                    } else {
                        ToastUtil.showToast(error)
                    }
                }
            })
        } else {
            loadingDialog.dismiss()
            loadFail(loadMoreType)
            canLoadData = true
            onLoad()
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
        }
    }

    /**
     * Undoes the page increment of a failed append so a retry requests the same page, then shows
     * the empty text only if dataList has no rows; rows already loaded stay on screen.
     */
    private fun loadFail(loadMoreType: Int) {
        if (loadMoreType == 1) {
            currentPage -= 1
        }
        setEmptyAdapter()
    }

    /**
     * Only ever shows the empty text; hiding it again is left to a loader receiving a non-empty
     * page.
     */
    private fun setEmptyAdapter() {
        if (dataList.size == 0) {
            tvEmpty.visibility = View.VISIBLE
            contentRecycler.visibility = View.GONE
        }
    }

    /**
     * Ends both the refresh and load-more animations; called when every product request completes,
     * whichever gesture started it.
     */
    private fun onLoad() {
        smartRefresh!!.finishRefresh()
        smartRefresh!!.finishLoadMore()
    }

    /**
     * Runs on the main thread for each OrderRefreshStatusBean posted while registered. Status 1 or
     * 5 reloads page 1 of the current tab with loadMoreType 0, and other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: OrderRefreshStatusBean) {
        if (event.status == 1 || event.status == 5) {
            loadingDialog.show()
            currentPage = 1
            if (tabType == 2) {
                getWineData(currentPage, 0)
            } else {
                getData(currentPage, 0)
            }
        }
    }

    /**
     * Clears the static instance and unregisters from EventBus, undoing what initListener and
     * initData set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
        EventBus.getDefault().unregister(this)
    }


}
