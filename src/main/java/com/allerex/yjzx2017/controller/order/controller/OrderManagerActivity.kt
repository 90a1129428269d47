/*
 * Hosts a five-tab order list: a ViewPager of order-status fragments with a row of tab labels,
 * each with a colored title and an underline view. initData reads the starting tab and payment
 * extras from the launching Intent, builds the fragments once and styles the starting tab by hand.
 * The tab clicks in initListener and the page listener share currIndex. After that, every page
 * change goes through MyOnPageChangeListener.onPageSelected. It restyles the tabs, shows the
 * top-right operate button only on tab 2, and asks the selected fragment to refreshData if it has
 * not loaded yet.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.common.BaseFragment
import com.allerex.yjzx2017.community.adapter.MyFragmentPagerAdapter
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.SystemUtil

/**
 * The base class drives setup through its overrides: getLayoutId supplies the layout, and
 * initTitle, initStatusBar, initListener and initData fill in the views, titles and listeners.
 */
class OrderManagerActivity : BaseActivity() {

    /**
     * Each tab's fragment also has its own nullable field so onPageSelected can reach its isLoad
     * and refreshData directly. The fields are set once in initData and are not cleared in this
     * class.
     */
    private var readyPayFragment : OrderReadyPayFragment? = null
    private var payDoneFragment : OrderPayDoneFragment? = null
    private var readySendFragment : OrderReadySendFragment? = null
    private var readyReceiveFragment : OrderReadyReceiveFragment? = null
    private var receiveDoneFragment : OrderReceiveDoneFragment? = null
    /**
     * The order of insertion fixes the page positions: 0 not paid, 1 paid, 2 not sent, 3 awaiting
     * receipt, 4 received. The click handlers, the styling branches and actionStart's index all
     * assume this mapping.
     */
    private val fragmentList = ArrayList<BaseFragment>()  // fragment集合
    /**
     * Index of the selected tab. It is set from the "index" extra, then by tab clicks and by
     * onPageSelected, so it follows both taps and swipes.
     */
    var currIndex = 0

    /**
     * Asks SystemUtil for a light status bar on this activity.
     */
    override fun initStatusBar() {
        SystemUtil.setLightStatusBar(this)
    }

    override fun initListener() {
        // Closing the activity is the only action of the back arrow.
        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener(ClickProxy() {  finish() })

        // Each tab compares currIndex first, so tapping the tab that is already selected does
        // nothing. Otherwise, setting currentItem makes the ViewPager call onPageSelected, and
        // that call does the restyling and the refresh. The click handler itself only records the
        // index.
        findViewById<LinearLayout>(R.id.ll_not_pay).setOnClickListener(ClickProxy() {
            if (currIndex != 0) {
                currIndex = 0
                findViewById<ViewPager>(R.id.order_viewpager).currentItem = currIndex
            }
        })

        // Same pattern for tab 1; the literal must stay equal to the fragment's position in
        // fragmentList.
        findViewById<LinearLayout>(R.id.ll_pay_done).setOnClickListener(ClickProxy() {
            if (currIndex != 1) {
                currIndex = 1
                findViewById<ViewPager>(R.id.order_viewpager).currentItem = currIndex
            }
        })

        // Same pattern for tab 2, the only tab where onPageSelected shows the operate button.
        findViewById<LinearLayout>(R.id.ll_not_send).setOnClickListener(ClickProxy() {
            if (currIndex != 2) {
                currIndex = 2
                findViewById<ViewPager>(R.id.order_viewpager).currentItem = currIndex
            }
        })

        // Same pattern for tab 3.
        findViewById<LinearLayout>(R.id.ll_ready_receive).setOnClickListener(ClickProxy() {
            if (currIndex != 3) {
                currIndex = 3
                findViewById<ViewPager>(R.id.order_viewpager).currentItem = currIndex
            }
        })

        // Same pattern for tab 4, the last page.
        findViewById<LinearLayout>(R.id.ll_receive_done).setOnClickListener(ClickProxy() {
            if (currIndex != 4) {
                currIndex = 4
                findViewById<ViewPager>(R.id.order_viewpager).currentItem = currIndex
            }
        })

        // The top-right operate button opens OrderEntrustPreActivity. Only onPageSelected makes it
        // visible, for tab 2, and initData does so when the activity starts on tab 2.
        findViewById<ImageView>(R.id.title_iv_operate).setOnClickListener(ClickProxy() {
            val intent = Intent(mContext, OrderEntrustPreActivity::class.java)
            mContext.startActivity(intent)
        })
    }

    /**
     * Runs the setup in this order: read the extras, create the fragments, attach the adapter,
     * select the starting page, register the page listener, then style the starting tab. The
     * listener is attached after the first selection, so the starting tab must be styled here by
     * hand.
     */
    override fun initData() {
        // A missing "index" extra yields 0, so the activity opens on the not-paid tab by default.
        currIndex = intent.getIntExtra("index",0)
        // payIndex and payIngNum default to 0 and are passed only to the not-paid fragment.
        val payIndex = intent.getIntExtra("payIndex",0)
        val payIngNum = intent.getIntExtra("payIngNum",0)

        // 未支付
        if (readyPayFragment == null) {
            // The null checks make each fragment be created only once per activity instance. The
            // first argument of every getInstance call is true only for the fragment at the
            // starting index. For example, index 2 passes true to the not-sent fragment and false
            // to the other four.
            readyPayFragment = if (currIndex == 0) OrderReadyPayFragment.getInstance(true,payIndex,payIngNum)
                                else OrderReadyPayFragment.getInstance(false,payIndex,payIngNum)
        }
        if (payDoneFragment==null) { // 已支付
            payDoneFragment = if(currIndex == 1) OrderPayDoneFragment.getInstance(true)
                                else OrderPayDoneFragment.getInstance(false)
        }

        if(readySendFragment==null){  // 待发货
            // The second argument is true in both branches, so only the first one depends on the
            // starting index.
            readySendFragment = if(currIndex==2) OrderReadySendFragment.getInstance(true,true)
            else OrderReadySendFragment.getInstance(false,true)
        }

        if(readyReceiveFragment==null){  // 待收货
            readyReceiveFragment = if(currIndex==3) OrderReadyReceiveFragment.getInstance(true)
            else OrderReadyReceiveFragment.getInstance(false)
        }
        if(receiveDoneFragment==null){ // 已签收
            receiveDoneFragment = if (currIndex == 4) OrderReceiveDoneFragment.getInstance(true)
                                  else OrderReceiveDoneFragment.getInstance(false)
        }


        // The !! calls cannot fail here, because each field was assigned just above when it was
        // null.
        fragmentList.add(readyPayFragment!!)
        fragmentList.add(payDoneFragment!!)
        fragmentList.add(readySendFragment!!)
        fragmentList.add(readyReceiveFragment!!)
        fragmentList.add(receiveDoneFragment!!)

        // The adapter is built over the fragment list through supportFragmentManager, so its page
        // count is the five fragments added above.
        var adapter = MyFragmentPagerAdapter(supportFragmentManager,fragmentList)
        findViewById<ViewPager>(R.id.order_viewpager).adapter = adapter
        // With five pages and a limit of 5 on each side, the ViewPager keeps every page it has
        // created instead of destroying the ones out of range.
        findViewById<ViewPager>(R.id.order_viewpager).setOffscreenPageLimit(5)
        adapter.notifyDataSetChanged()

        // No listener is registered yet, so this first selection does not reach onPageSelected and
        // no refreshData call happens for the starting tab. The true flag given to its fragment at
        // creation is what marks it. When currIndex is 0, the current item does not change at all.
        findViewById<ViewPager>(R.id.order_viewpager).currentItem = currIndex  // 设置显示哪一个Fragment

        // Every later page change, from a tap or a swipe, is handled by this listener.
        var change = MyOnPageChangeListener()
        findViewById<ViewPager>(R.id.order_viewpager).addOnPageChangeListener(change)

        // Styles the starting tab the same way onPageSelected would: the selected label gets
        // home_auction_week_color, the others colorText, and only its underline is VISIBLE. An
        // index outside 0..4 matches no branch, so no tab is highlighted here.
        if(currIndex == 0 ){
            findViewById<TextView>(R.id.tv_not_pay).setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color))
            findViewById<TextView>(R.id.tv_pay_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_not_send).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_ready_receive).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_receive_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))

            findViewById<TextView>(R.id.tv_not_pay_line).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_pay_done_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_not_send_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_ready_receive_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_receive_done_line).visibility = View.GONE
        }else if(currIndex == 1){
            findViewById<TextView>(R.id.tv_not_pay).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_pay_done).setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color))
            findViewById<TextView>(R.id.tv_not_send).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_ready_receive).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_receive_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))

            findViewById<TextView>(R.id.tv_not_pay_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_pay_done_line).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_not_send_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_ready_receive_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_receive_done_line).visibility = View.GONE
        }else if(currIndex == 2){
            // Of these branches, only this one changes the operate button's visibility. The other
            // branches leave it as the layout set it.
            findViewById<ImageView>(R.id.title_iv_operate).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_not_pay).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_pay_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_not_send).setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color))
            findViewById<TextView>(R.id.tv_ready_receive).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_receive_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))

            findViewById<TextView>(R.id.tv_not_pay_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_pay_done_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_not_send_line).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_ready_receive_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_receive_done_line).visibility = View.GONE

        }else if(currIndex == 3){
            findViewById<TextView>(R.id.tv_not_pay).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_pay_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_not_send).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_ready_receive).setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color))
            findViewById<TextView>(R.id.tv_receive_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))

            findViewById<TextView>(R.id.tv_not_pay_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_pay_done_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_not_send_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_ready_receive_line).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_receive_done_line).visibility = View.GONE

        }else if(currIndex == 4){
            findViewById<TextView>(R.id.tv_not_pay).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_pay_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_not_send).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_ready_receive).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            findViewById<TextView>(R.id.tv_receive_done).setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color))

            findViewById<TextView>(R.id.tv_not_pay_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_pay_done_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_not_send_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_ready_receive_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_receive_done_line).visibility = View.VISIBLE

        }

    }

    /**
     * Sets the page title text and the icon of the operate button, whose click is wired in
     * initListener.
     */
    override fun initTitle() {
        findViewById<TextView>(R.id.title_tv_title).text = "我的订单"
        findViewById<ImageView>(R.id.title_iv_operate).setImageResource(R.mipmap.icon_order_manager_top_r)
    }

    /**
     * The base class inflates this layout. All findViewById calls in this class look up ids inside
     * it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_order_manager
    }

    /**
     * An inner class, so it can read and write the activity's currIndex, fragment fields and
     * views.
     */
    inner class MyOnPageChangeListener(): ViewPager.OnPageChangeListener{
        /**
         * Scroll progress is ignored; only the final selection matters.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * Changes of scroll state are also ignored.
         */
        override fun onPageScrollStateChanged(state: Int) {
        }

        /**
         * Called with the new position after a swipe or after a tab click sets currentItem. Each
         * branch does the same four things for its own tab: set the operate button, recolor the
         * five labels, show one underline, and refresh that tab's fragment when needed.
         */
        override fun onPageSelected(position: Int) {
            // Keeps currIndex equal to the shown page after a swipe, so a later tap on this same
            // tab is skipped by the click guard.
            currIndex = position
            if(currIndex == 0){
                // The operate button is hidden on every tab except 2.
                findViewById<ImageView>(R.id.title_iv_operate).visibility = View.GONE

                findViewById<TextView>(R.id.tv_not_pay).setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color))
                findViewById<TextView>(R.id.tv_pay_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_not_send).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_ready_receive).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_receive_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))

                findViewById<TextView>(R.id.tv_not_pay_line).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_pay_done_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_not_send_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_ready_receive_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_receive_done_line).visibility = View.GONE
                // Calls refreshData only while isLoad is not true. The "!= true" comparison covers
                // both false and null, so a fragment whose isLoad is already true is not reloaded
                // on each visit.
                if (readyPayFragment!=null && readyPayFragment!!.isLoad != true)
                {
                    readyPayFragment!!.refreshData()
                }
            }else if(currIndex==1){
                findViewById<ImageView>(R.id.title_iv_operate).visibility = View.GONE

                findViewById<TextView>(R.id.tv_not_pay).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_pay_done).setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color))
                findViewById<TextView>(R.id.tv_not_send).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_ready_receive).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_receive_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))

                findViewById<TextView>(R.id.tv_not_pay_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_pay_done_line).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_not_send_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_ready_receive_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_receive_done_line).visibility = View.GONE

                // Same lazy refresh for the paid tab.
                if (payDoneFragment!=null && payDoneFragment!!.isLoad != true)
                {
                    payDoneFragment!!.refreshData()
                }
            }else if(currIndex==2){
                // Tab 2 is the only position that shows the operate button, which opens
                // OrderEntrustPreActivity.
                findViewById<ImageView>(R.id.title_iv_operate).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tv_not_pay).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_pay_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_not_send).setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color))
                findViewById<TextView>(R.id.tv_ready_receive).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_receive_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))

                findViewById<TextView>(R.id.tv_not_pay_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_pay_done_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_not_send_line).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_ready_receive_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_receive_done_line).visibility = View.GONE
                // Same lazy refresh for the not-sent tab.
                if(readySendFragment!= null && readySendFragment!!.isLoad != true)
                {
                    readySendFragment!!.refreshData()
                }
            }else if(currIndex==3){
                // Hidden again when the user moves on to tab 3.
                findViewById<ImageView>(R.id.title_iv_operate).visibility = View.GONE

                findViewById<TextView>(R.id.tv_not_pay).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_pay_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_not_send).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_ready_receive).setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color))
                findViewById<TextView>(R.id.tv_receive_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))

                findViewById<TextView>(R.id.tv_not_pay_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_pay_done_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_not_send_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_ready_receive_line).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_receive_done_line).visibility = View.GONE
                // Same lazy refresh for the awaiting-receipt tab.
                if (readyReceiveFragment!=null && readyReceiveFragment!!.isLoad != true)
                {
                    readyReceiveFragment!!.refreshData()
                }
            }else if(currIndex==4){
                // Hidden on the last tab as well.
                findViewById<ImageView>(R.id.title_iv_operate).visibility = View.GONE

                findViewById<TextView>(R.id.tv_not_pay).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_pay_done).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_not_send).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_ready_receive).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                findViewById<TextView>(R.id.tv_receive_done).setTextColor(ContextCompat.getColor(mContext, R.color.home_auction_week_color))

                findViewById<TextView>(R.id.tv_not_pay_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_pay_done_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_not_send_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_ready_receive_line).visibility = View.GONE
                findViewById<TextView>(R.id.tv_receive_done_line).visibility = View.VISIBLE

                // Same lazy refresh for the received tab; a position outside 0..4 would match none
                // of these branches.
                if (receiveDoneFragment!=null && receiveDoneFragment!!.isLoad != true)
                {
                    receiveDoneFragment!!.refreshData()
                }
            }

        }

    }


    /**
     * Entry point for other screens. The extra keys written here must match the ones initData
     * reads.
     */
    companion object {

        /**
         *
         * @param index 0-待付款 1-已支付 2-待发货 3-待收货 4-已签收
         */
        @JvmStatic
        fun actionStart(context: Context,index: Int,payIndex:Int,payIngNum:Int) {
            // index picks the starting page, using the same 0..4 order as fragmentList. payIndex
            // and payIngNum go only to the not-paid fragment.
            val intent = Intent(context, OrderManagerActivity::class.java)
            intent.putExtra("index",index)
            intent.putExtra("payIndex",payIndex)
            intent.putExtra("payIngNum",payIngNum)
            // FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an Activity.
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance of this
            // screen in its task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

}
