/*
 * Hosts a two-page ViewPager holding an OrderReadyPayNotFragment at index 0 and an
 * OrderReadyPayIngFragment at index 1, with two tab TextViews that switch pages. getInstance packs
 * the load flag, the starting index and the ingNum count into arguments, which onCreate reads back
 * before initData builds the children and wires the pager. Page selection restyles the tabs,
 * refreshes the newly selected child if the parent is loaded and the child is not, and shows a
 * count badge on the other tab. refreshData marks the parent loaded, which enables those
 * refreshes.
 */
package com.allerex.yjzx2017.controller.order.controller

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseFragment
import com.allerex.yjzx2017.common.onClick
import com.allerex.yjzx2017.necer.adapter.FragmentAdapter2

class OrderReadyPayFragment : BaseFragment(), View.OnClickListener {
    private var ingPayFragment: OrderReadyPayIngFragment? = null
    private var readyPayFragment: OrderReadyPayNotFragment? = null
    /**
     * Current page index, 0 or 1; it is set from arguments, tab clicks and page selection.
     */
    private var currIndex = 0
    /**
     * Only refreshReadyNum sets this; the default 0 keeps the first tab's badge hidden.
     */
    private var readyNum = 0
    private var ingNum = 0
    /**
     * Nullable, so every check compares with == true rather than reading it directly.
     */
    var isLoad: Boolean? = false
    private var fragmentList: ArrayList<BaseFragment> = arrayListOf()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ready_pay_1 -> {
                // Setting currentItem fires onPageSelected, which also writes currIndex and
                // restyles the tabs.
                if (currIndex != 0) {
                    currIndex = 0
                    requireView().findViewById<ViewPager>(R.id.ready_pay_viewpager).currentItem = currIndex
                }
            }
            R.id.tv_pay_ing -> {
                if (currIndex != 1) {
                    currIndex = 1
                    requireView().findViewById<ViewPager>(R.id.ready_pay_viewpager).currentItem = currIndex
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_ready_pay
    }

    override fun initListener() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments!=null){
            isLoad = arguments?.getBoolean("isLoad",false)
            // Missing keys fall back to 0, so a bundle without "index" opens the first page.
            currIndex = arguments?.getInt("index",0)!!
            ingNum = arguments?.getInt("ingNum",0)!!
        }
    }
    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(arg0: Int) {

        }

        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

        }

        /**
         * The selected tab gets white text and the pressed background, and the other tab gets the
         * normal one. A child refreshes only after the parent is loaded and only if it has not
         * loaded itself. Only the unselected tab's badge can show.
         */
        override fun onPageSelected(arg0: Int) {
            currIndex = arg0
            if (currIndex == 0) {
                requireView().findViewById<TextView>(R.id.tv_ready_pay_1).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                requireView().findViewById<TextView>(R.id.tv_pay_ing).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                requireView().findViewById<TextView>(R.id.tv_ready_pay_1).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_info_history_press))
                requireView().findViewById<TextView>(R.id.tv_pay_ing).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shpae_order_ready_pay_normal))
                if (isLoad == true && readyPayFragment != null && readyPayFragment!!.isLoad != true) {
                    readyPayFragment!!.refreshData()
                }
                // For example, ingNum 3 shows "3" on the second tab, while 0 hides it with
                // INVISIBLE, which keeps its layout space.
                if (ingNum > 0) {
                    requireView().findViewById<TextView>(R.id.tv_pay_ing_red).visibility = View.VISIBLE
                    showNumView(ingNum, requireView().findViewById<TextView>(R.id.tv_pay_ing_red))
                } else {
                    requireView().findViewById<TextView>(R.id.tv_pay_ing_red).visibility = View.INVISIBLE
                }
                requireView().findViewById<TextView>(R.id.tv_ready_pay_1_red).visibility = View.INVISIBLE
            } else if (currIndex == 1) {
                requireView().findViewById<TextView>(R.id.tv_ready_pay_1).setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
                requireView().findViewById<TextView>(R.id.tv_pay_ing).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                requireView().findViewById<TextView>(R.id.tv_ready_pay_1).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shpae_order_ready_pay_normal))
                requireView().findViewById<TextView>(R.id.tv_pay_ing).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_baike_info_history_press))
                if (isLoad == true && ingPayFragment != null && ingPayFragment!!.isLoad != true) {
                    ingPayFragment!!.refreshData()
                }
                if (readyNum > 0) {
                    requireView().findViewById<TextView>(R.id.tv_ready_pay_1_red).visibility = View.VISIBLE
                    showNumView(readyNum, requireView().findViewById<TextView>(R.id.tv_ready_pay_1_red))
                } else {
                    requireView().findViewById<TextView>(R.id.tv_ready_pay_1_red).visibility = View.INVISIBLE
                }
                requireView().findViewById<TextView>(R.id.tv_pay_ing_red).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Caps the badge at two digits: 150 shows "99+" and 42 shows "42".
     */
    fun showNumView(num: Int, textview: TextView) {
        if (num > 99) {
            textview.text = "99+"
        } else {
            textview.text = num.toString()
        }
    }

    /**
     * Only stores the count; the badge changes on the next onPageSelected call.
     */
    fun refreshReadyNum(num: Int) {
        readyNum = num
    }

    /**
     * Like refreshReadyNum, this takes effect at the next page selection.
     */
    fun refreshIngNum(num: Int) {
        ingNum = num
    }

    override fun initData() {
        super.initData()
        requireView().findViewById<TextView>(R.id.tv_ready_pay_1).onClick(this)
        requireView().findViewById<TextView>(R.id.tv_pay_ing).onClick(this)
        if (readyPayFragment == null) {
            // A child is created with true only if it is the starting page of a loaded parent, so
            // only that page loads up front and the other waits for selection.
            readyPayFragment = if (isLoad == true && currIndex == 0) {
                OrderReadyPayNotFragment.getInstance(true)
            } else {
                OrderReadyPayNotFragment.getInstance(false)
            }
        }
        if (ingPayFragment == null) {
            ingPayFragment = if (isLoad == true && currIndex == 1) {
                OrderReadyPayIngFragment.getInstance(true)
            } else {
                OrderReadyPayIngFragment.getInstance(false)
            }
        }
        // The list order must match the indices 0 and 1 that currIndex and the tab clicks use.
        fragmentList.add(readyPayFragment!!)
        fragmentList.add(ingPayFragment!!)
        val adapter = FragmentAdapter2(childFragmentManager, fragmentList)
        requireView().findViewById<ViewPager>(R.id.ready_pay_viewpager).adapter = adapter
        // With a limit of 2, both pages stay alive, so their loaded state survives swiping.
        requireView().findViewById<ViewPager>(R.id.ready_pay_viewpager).offscreenPageLimit = 2
        adapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager>(R.id.ready_pay_viewpager).currentItem = currIndex
        val listener = MyOnPageChangeListener()
        requireView().findViewById<ViewPager>(R.id.ready_pay_viewpager).addOnPageChangeListener(listener)
        // The current item was set before the listener was added, so this call styles the tabs and
        // badges for the starting page.
        listener.onPageSelected(currIndex)
        if (isLoad == true) {//预加载，刷新数据
            refreshData()
        }
    }

    /**
     * Does nothing unless the fragment is attached. It refreshes the first child only when that
     * page is showing. When the second page is showing, that child refreshes once it is next
     * selected.
     */
    fun refreshData() {
        if (isAdded) {
            isLoad = true
            if (readyPayFragment != null && readyPayFragment!!.isLoad != true && currIndex == 0) {
                readyPayFragment!!.refreshData()
            }
        }
    }


    companion object {
        @JvmStatic
        fun getInstance(isLoad: Boolean, index: Int, ingNum: Int): OrderReadyPayFragment {
            val fragment = OrderReadyPayFragment()
            val bundle = Bundle()
            bundle.putBoolean("isLoad", isLoad)
            bundle.putInt("index", index)
            bundle.putInt("ingNum", ingNum)
            fragment.arguments = bundle
            return fragment
        }
    }
}
