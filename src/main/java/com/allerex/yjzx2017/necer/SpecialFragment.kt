/*
 * Shows one auction session: a header with its title, a countdown or a remaining count, and a
 * two-page ViewPager holding an "all" list fragment and a "best" list fragment, both built from
 * the zid argument. onCreatee builds the pager and the click handlers. getNetData then runs
 * getTopInfo, which fetches the session info, stores it in infoBean, status, number and title,
 * colours the header from it, and passes the colours on to both child fragments. currIndex is
 * shared by the tab labels, the page listener and share, which uses it to pick the child that
 * builds the share content. Sharing needs getTopInfo to have set infoBean first; until then share
 * does nothing.
 */
package com.allerex.yjzx2017.necer

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.bean.ShareBean
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity
import com.allerex.yjzx2017.controller.search.activity.SearchMainActivity
import com.allerex.yjzx2017.necer.api.Api
import com.allerex.yjzx2017.necer.base.BaseApplication
import com.allerex.yjzx2017.necer.base.network.HttpResult
import com.allerex.yjzx2017.necer.base.network.RxObserver
import com.allerex.yjzx2017.necer.base.network.Requestt
import com.allerex.yjzx2017.necer.base.ui.BaseFragment
import com.allerex.yjzx2017.necer.base.utils.CommonUtils
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean
import com.allerex.yjzx2017.necer.bean.Special
import com.allerex.yjzx2017.necer.utils.SpecialUtil
import com.allerex.yjzx2017.necer.view.SpecialTopView
import com.allerex.yjzx2017.utils.DataFormat
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.PreferenceUtils
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util
import com.allerex.yjzx2017.utils.YJZXHttpUtils
import com.allerex.yjzx2017.view.MediumTextView
import com.hjq.toast.ToastUtils

class SpecialFragment : BaseFragment() {

    /**
     * Holds the countdown started by setCountDownBefore so that onDestroy can cancel it.
     */
    private var timerBefore: CountDownTimer? = null
    /**
     * Both children are created once in onCreatee and kept here, so the pager, getTabData,
     * refreshData and getShareData all reach the same instances.
     */
    private var bestFragment: SpecialBestFragment? = null
    private var allFragment: SpecialAllFragment? = null

    /**
     * Page order matters: index 0 is allFragment and index 1 is bestFragment, the same numbering
     * that currIndex uses.
     */
    private val fragmentList = ArrayList<com.allerex.yjzx2017.common.BaseFragment>()
    /**
     * Index of the selected page (0 all, 1 best), kept in step by the tab clicks and by
     * MyOnPageChangeListener.
     */
    var currIndex = 0
    /**
     * Read from the "zid" argument that newstance puts in the bundle; it is sent as the id of
     * every request in this class.
     */
    private var zid: String? = null
    /**
     * Not reassigned in this class, so getSpecialList always receives 0 here.
     */
    private var tabType: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_special
    }

    /**
     * Every step calls view!!, so this must run after the fragment's layout has been inflated.
     */
    override fun onCreatee(savedInstanceState: Bundle?) {
        // Pushes the header content down by 65dp, converted to pixels.
        view!!.findViewById<SpecialTopView>(R.id.special_top_view)
            .setPadding(0, CommonUtils.dp2px(65f).toInt(), 0, 0)

        // If no arguments were set, zid stays null and zid.toString() below passes the text "null"
        // to the children.
        zid = arguments?.getString("zid")

        // The null checks keep existing children when this runs again, instead of creating new
        // instances.
        if (allFragment == null) {
            allFragment = SpecialAllFragment.getInstance(zid.toString(), true)
        }
        if (bestFragment == null) {
            bestFragment = SpecialBestFragment.getInstance(zid.toString(), true)
        }

        view!!.findViewById<TextView>(R.id.special_tv_guide).setOnClickListener {
            WebViewActivity.actionStart(mContext, "https://appapi.auction.example/api2020/auction/rule.html", "参拍指南")
        }
        view!!.findViewById<ImageView>(R.id.iv_navigation_left).setOnClickListener {
            lifecycleActivity?.finish()
        }
        view!!.findViewById<ImageView>(R.id.iv_navigation_left).visibility = View.VISIBLE

        // Clearing first keeps the list at exactly two pages when onCreatee runs more than once.
        fragmentList.clear()
        fragmentList.add(allFragment!!)
        fragmentList.add(bestFragment!!)

        val myFragmentPagerAdapter =
            MyFragmentPagerAdapter(childFragmentManager, fragmentList)
        view!!.findViewById<ViewPager>(R.id.info_viewpager).adapter =
            myFragmentPagerAdapter
        // The limit of 3 is larger than the two pages, so both pages stay attached once they are
        // created.
        view!!.findViewById<ViewPager>(R.id.info_viewpager).offscreenPageLimit = 3
        myFragmentPagerAdapter.notifyDataSetChanged()
        // Restores the last selected page; on first creation currIndex is 0, the "all" page.
        view!!.findViewById<ViewPager>(R.id.info_viewpager).currentItem = currIndex
        val pageListener = MyOnPageChangeListener()
        view!!.findViewById<ViewPager>(R.id.info_viewpager)
            .addOnPageChangeListener(pageListener)

        view!!.findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            getShareList()
        }

        view!!.findViewById<ImageView>(R.id.iv_service).setOnClickListener {
            Util.openCustomerService(mContext)
        }

        view!!.findViewById<RelativeLayout>(R.id.rel_search).setOnClickListener {
            // zid is parsed with toInt, so it has to hold a decimal integer whenever it is not
            // empty.
            if (!TextUtils.isEmpty(zid)) {
                SearchMainActivity.actionStart(mContext, 1, zid!!.toInt(), "")
            }
        }
        // The tab labels only move the pager; the label and underline styling is left to
        // MyOnPageChangeListener.onPageSelected.
        view!!.findViewById<TextView>(R.id.special_tv_all).setOnClickListener {
            if (currIndex != 0) {
                currIndex = 0
                view!!.findViewById<ViewPager>(R.id.info_viewpager).currentItem = currIndex
            }
        }
        view!!.findViewById<TextView>(R.id.special_tv_best).setOnClickListener {
            if (currIndex != 1) {
                currIndex = 1
                view!!.findViewById<ViewPager>(R.id.info_viewpager).currentItem = currIndex
            }
        }
    }

    /**
     * Cancelling stops onTick and onFinish from running after the fragment is gone, since both use
     * view!!.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerBefore?.cancel()
    }

    override fun getNetData() {
        getTopInfo()
    }

    /**
     * Set by getTopInfo; share and the countdown's onFinish read it later.
     */
    var infoBean: HomeNewDataBean.Specialinfo? = null

    /**
     * Copied from infoBean; share adds a suffix only for 0 and 1, and any other value gets no
     * suffix.
     */
    private var status = 0
    private var number: String? = null
    private var title: String? = null

    /**
     * Posts the session id, parses the "data" object, and then themes the whole header in one
     * pass.
     */
    private fun getTopInfo() {
        val hashMap = HashMap<String, String>()
        hashMap["id"] = zid + ""
        YJZXHttpUtils.getData(this, "https://appapi.auction.example/api2020/special/info", hashMap, object : NetCallback {
            override fun onSuccess(result: String) {
                // Any result code other than "200" is ignored without a message; only network
                // errors reach onError.
                if ("200" == JsonUtils.getReturnResultCode(result)) {
                    infoBean = JsonUtils.stringToBean(
                        result,
                        "data",
                        HomeNewDataBean.Specialinfo::class.java
                    )
                    // A null parse keeps the values left from any earlier call.
                    if (infoBean == null) return
                    status = infoBean!!.status
                    // For example, special_subname "A", number 12 and end_date "E" give "A·12 |
                    // E".
                    number = infoBean!!.special_subname + "·" + infoBean!!.number.toString() +
                            " | " + infoBean!!.end_date
                    title = infoBean!!.special_name
                    // fall back to the default theme colour when none is given
                    if (infoBean!!.color.isEmpty()) {
                        infoBean!!.color = "#683910"
                    }
                    // and to white when no background colour is given
                    if (infoBean!!.bg_color.isNullOrEmpty()) {
                        infoBean!!.bg_color = "#FFFFFF"
                    }

                    Glide.with(mContext).load(infoBean!!.auction_big_pic_v2).into(
                        view!!.findViewById<ImageView>(R.id.special_iv_top_bg)
                    )
                    Glide.with(mContext).load(infoBean!!.auction_fold).into(
                        view!!.findViewById<ImageView>(R.id.tool_iv_top_bg)
                    )
                    view!!.findViewById<SpecialTopView>(R.id.special_top_view)
                        .setSpecialinfo(
                            number,
                            title,
                            infoBean!!.title_color,
                            infoBean!!.vice_title_color
                        )
                    // last_time is in seconds; 90 becomes a 90000 ms countdown. Zero or less skips
                    // the countdown and shows the remaining count.
                    if (infoBean!!.last_time > 0) {
                        view!!.findViewById<LinearLayout>(R.id.special_ll_day).visibility = View.VISIBLE
                        view!!.findViewById<LinearLayout>(R.id.special_ll_rest).visibility = View.GONE

                        setCountDownBefore(infoBean!!.last_time * 1000)
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.special_ll_day).visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id.special_ll_rest).visibility = View.VISIBLE
                        // Pads single digits, so surplusnumber 7 shows "07" and 12 shows "12".
                        view!!.findViewById<TextView>(R.id.tv_rest_number).text =
                            if (infoBean!!.surplusnumber >= 10) infoBean!!.surplusnumber.toString() else "0" + infoBean!!.surplusnumber
                    }

                    // The four countdown boxes and tv_rest_number get their backgrounds from
                    // SpecialUtil.getBgDrawable using the theme colour.
                    view!!.findViewById<TextView>(R.id.tv_day).background =
                        SpecialUtil.getBgDrawable(context, infoBean!!.color)
                    view!!.findViewById<TextView>(R.id.tv_hour).background =
                        SpecialUtil.getBgDrawable(context, infoBean!!.color)
                    view!!.findViewById<TextView>(R.id.tv_min).background =
                        SpecialUtil.getBgDrawable(context, infoBean!!.color)
                    view!!.findViewById<TextView>(R.id.tv_sec).background =
                        SpecialUtil.getBgDrawable(context, infoBean!!.color)

                    // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
                    // bg_color must be a colour string such as "#RRGGBB". Only color and bg_color
                    // have a fallback.
                    view!!.findViewById<TextView>(R.id.tv_day).setTextColor(Color.parseColor(infoBean!!.bg_color))

                    view!!.findViewById<TextView>(R.id.tv_hour).setTextColor(Color.parseColor(infoBean!!.bg_color))

                    view!!.findViewById<TextView>(R.id.tv_min).setTextColor(Color.parseColor(infoBean!!.bg_color))

                    view!!.findViewById<TextView>(R.id.tv_sec).setTextColor(Color.parseColor(infoBean!!.bg_color))

                    view!!.findViewById<TextView>(R.id.tv_rest_number).background =
                        SpecialUtil.getBgDrawable(context, infoBean!!.color)
                    view!!.findViewById<TextView>(R.id.tv_rest_number)
                        .setTextColor(Color.parseColor(infoBean!!.bg_color))
                    view!!.findViewById<TextView>(R.id.special_tv_soon_text)
                        .setTextColor(Color.parseColor(infoBean!!.color))
                    view!!.findViewById<TextView>(R.id.tv_text_day)
                        .setTextColor(Color.parseColor(infoBean!!.color))
                    view!!.findViewById<TextView>(R.id.tv_text_hour)
                        .setTextColor(Color.parseColor(infoBean!!.color))
                    view!!.findViewById<TextView>(R.id.tv_text_min)
                        .setTextColor(Color.parseColor(infoBean!!.color))
                    view!!.findViewById<TextView>(R.id.special_tv_rest_text)
                        .setTextColor(Color.parseColor(infoBean!!.color))
                    view!!.findViewById<TextView>(R.id.tv_number_text)
                        .setTextColor(Color.parseColor(infoBean!!.color))
                    view!!.findViewById<TextView>(R.id.special_tv_guide)
                        .setTextColor(Color.parseColor(infoBean!!.color))
                    view!!.findViewById<MediumTextView>(R.id.special_tv_all_s)
                        .setTextColor(Color.parseColor(infoBean!!.color))
                    view!!.findViewById<MediumTextView>(R.id.special_tv_best_s)
                        .setTextColor(Color.parseColor(infoBean!!.color))
                    view!!.findViewById<CardView>(R.id.special_tv_all_line)
                        .setCardBackgroundColor(Color.parseColor(infoBean!!.color))
                    view!!.findViewById<CardView>(R.id.special_tv_best_line)
                        .setCardBackgroundColor(Color.parseColor(infoBean!!.color))

                    view!!.findViewById<LinearLayout>(R.id.special_ll_time)
                        .setBackgroundColor(Color.parseColor(infoBean!!.bg_color))
                    view!!.findViewById<RelativeLayout>(R.id.rel_choice)
                        .setBackgroundColor(Color.parseColor(infoBean!!.bg_color))
                    // mutate gives this view its own drawable state, so changing the stroke and
                    // fill does not alter other views that use shape_special_guide.
                    val circleDrawable =
                        context!!.resources.getDrawable(R.drawable.shape_special_guide).mutate() as GradientDrawable
                    // 1-pixel border in the theme colour, filled with tips_color.
                    circleDrawable.setStroke(1, Color.parseColor(infoBean!!.color))
                    circleDrawable.setColor(Color.parseColor(infoBean!!.tips_color))

                    view!!.findViewById<TextView>(R.id.special_tv_guide)
                        .setBackground(circleDrawable)
                    // Hands the theme colour and the three filter icon images to each child.
                    if (allFragment != null) {
                        allFragment!!.getTabData(
                            infoBean!!.color,
                            infoBean!!.auction_filter_triangle_up,
                            infoBean!!.auction_filter_triangle_down,
                            infoBean!!.auction_filter_pick
                        )
                    }
                    if (bestFragment != null) {
                        bestFragment!!.getTabData(
                            infoBean!!.color,
                            infoBean!!.auction_filter_triangle_up,
                            infoBean!!.auction_filter_triangle_down,
                            infoBean!!.auction_filter_pick
                        )
                    }
                }
            }

            override fun onError(error: String, errCode: Int) {
                // Only network failures reach here; the error text is shown as a toast.
                ToastUtil.showToast(error)
            }
        })
    }

    /**
     * Ticks once per second. millisUntilFinished is turned into whole seconds before formatting,
     * and elements 3, 2, 1 and 0 of the result fill the day, hour, minute and second boxes.
     */
    private fun setCountDownBefore(distanceTime: Long) {
        timerBefore = object : CountDownTimer(distanceTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val startTime = millisUntilFinished / 1000
                val list = DataFormat.longToShortTime(startTime)
                view!!.findViewById<TextView>(R.id.tv_day).text = list[3]
                view!!.findViewById<TextView>(R.id.tv_hour).text = list[2]
                view!!.findViewById<TextView>(R.id.tv_min).text = list[1]
                view!!.findViewById<TextView>(R.id.tv_sec).text = list[0]
            }

            // Switches to the remaining-count panel with the same two-digit padding as getTopInfo;
            // infoBean is set here, because the timer is only started after it is assigned.
            override fun onFinish() {
                view!!.findViewById<LinearLayout>(R.id.special_ll_day).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.special_ll_rest).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_rest_number).text =
                    if (infoBean!!.surplusnumber >= 10) infoBean!!.surplusnumber.toString()
                    else "0" + infoBean!!.surplusnumber
            }
        }
        timerBefore?.start()
    }

    /**
     * Shows a loader, fetches the session's items with the stored user token and device key, and
     * passes a non-empty list to share. An empty list or an error shows a "no items, cannot share"
     * toast. A response that is not a success only closes the loader.
     */
    private fun getShareList() {
        mloadingLayout.showDialogLoading()
        val token =
            PreferenceUtils.getString(BaseApplication.application, "user_token")
        val observable = Api.getDefaultService()
            .getSpecialList(
                token,
                zid,
                "0",
                "0",
                "2",
                1,
                tabType,
                PreferenceUtils.getString(mContext, "yjzx_unique")
            )
        Requestt.requestHttpResult(observable).subscribe(object : RxObserver<HttpResult<List<Special>>>(this, 3) {
            override fun onSuccess(t: HttpResult<List<Special>>) {
                mloadingLayout.dismissLoading()
                if (t.isSuccess) {
                    val data = t.data
                    if (data != null && data.isNotEmpty()) {
                        share(data)
                    } else {
                        ToastUtils.show("该场暂无拍品，不可分享")
                    }
                }
            }

            override fun onErrorr(e: Throwable?, message: String?) {
                mloadingLayout.dismissLoading()
                ToastUtils.show("该场暂无拍品，不可分享")
            }

        })
    }

    /**
     * Builds the share text, for example 精选 + title + 【number】 + a status suffix, then lets the
     * child on the current page build the final share from it.
     */
    fun share(list: List<Special>) {
        var content = "精选$title【$number】"
        when (status) {
            0 -> content += "精彩不容错过！"
            1 -> content += "正在拍卖，速来围观！"
        }

        // Text longer than 30 characters is cut to its first 29; text of exactly 30 is kept as it
        // is.
        if (!TextUtils.isEmpty(content) && content.length > 30) {
            content = content.substring(0, 29)
        }

        val shareBean = ShareBean()
        // Nothing is shared until getTopInfo has set infoBean; the share id comes from zid.
        if (infoBean != null) {
            shareBean.title = infoBean!!.bottom_sub_name
            shareBean.subTitle = infoBean!!.special_name
            shareBean.special_subname = infoBean!!.special_subname
            shareBean.start_time = infoBean!!.end_time
            shareBean.id = zid
            if (currIndex == 0) {
                // currIndex picks the child, so the share follows the page the user is viewing.
                allFragment!!.getShareData(content, list, shareBean)
            } else {
                bestFragment!!.getShareData(content, list, shareBean)
            }
        }
    }

    /**
     * Both the plain label and the bold label get the count, so whichever one is visible shows it.
     */
    fun refreshAllNum(allCount: String) {
        view!!.findViewById<TextView>(R.id.special_tv_all).text = "全部($allCount)"
        view!!.findViewById<MediumTextView>(R.id.special_tv_all_s).text = "全部($allCount)"
    }

    /**
     * Same as refreshAllNum, but for the "best" tab labels.
     */
    fun refreshBestNum(bestCount: String) {
        view!!.findViewById<TextView>(R.id.special_tv_best).text = "精品($bestCount)"
        view!!.findViewById<MediumTextView>(R.id.special_tv_best_s).text = "精品($bestCount)"
    }

    /**
     * On each page change, the bold label and the underline are shown for the selected tab and the
     * plain label for the other tab. The selected child's data is loaded the first time its page
     * is opened.
     */
    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageSelected(arg0: Int) {
            currIndex = arg0
            if (currIndex == 0) {
                view!!.findViewById<MediumTextView>(R.id.special_tv_all_s).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.special_tv_all).visibility = View.GONE

                view!!.findViewById<MediumTextView>(R.id.special_tv_best_s).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.special_tv_best).visibility = View.VISIBLE

                view!!.findViewById<CardView>(R.id.special_tv_all_line).visibility = View.VISIBLE
                view!!.findViewById<CardView>(R.id.special_tv_best_line).visibility = View.INVISIBLE
                if (allFragment != null) {
                    // != true treats both null and false as not yet loaded, so refreshData runs
                    // until the child reports isLoad as true.
                    if (allFragment!!.isLoad != true) {
                        allFragment!!.refreshData()
                    }
                }
            } else if (currIndex == 1) {
                view!!.findViewById<MediumTextView>(R.id.special_tv_all_s).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.special_tv_all).visibility = View.VISIBLE

                view!!.findViewById<MediumTextView>(R.id.special_tv_best_s).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.special_tv_best).visibility = View.GONE

                view!!.findViewById<CardView>(R.id.special_tv_all_line).visibility =
                    View.INVISIBLE
                view!!.findViewById<CardView>(R.id.special_tv_best_line).visibility = View.VISIBLE
                if (bestFragment != null) {
                    if (bestFragment!!.isLoad != true) {
                        bestFragment!!.refreshData()
                    }
                }
            }
        }

        /**
         * Left empty; only page selection matters here.
         */
        override fun onPageScrollStateChanged(arg0: Int) {

        }

        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

        }

    }

    companion object {
        /**
         * Puts zid in the arguments bundle, where onCreatee reads it back; fragment arguments are
         * kept when the system recreates the fragment.
         */
        fun newstance(zid: String): SpecialFragment {
            val specialFragment = SpecialFragment()
            val bundle = Bundle()
            bundle.putString("zid", zid)
            specialFragment.arguments = bundle
            return specialFragment
        }
    }
}
