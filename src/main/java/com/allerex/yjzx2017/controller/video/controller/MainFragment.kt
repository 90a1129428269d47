/*
 * Builds the inner pager of the video screen with the child fragment manager and hands its id
 * argument down to RecommendFragment. initData calls setFragments, which creates that fragment and
 * attaches CommPagerAdapter with two titles. It also installs a listener that writes the selected
 * page to curPage and posts PauseVideoEvent. curPage is static state that
 * RecommendFragment.onResume reads together with MainActivity.curMainPage.
 */
package com.allerex.yjzx2017.controller.video.controller

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseFragment
import com.allerex.yjzx2017.controller.video.adapter.CommPagerAdapter
import com.allerex.yjzx2017.controller.video.bean.PauseVideoEvent
import kotlinx.android.synthetic.main.fragment_video_main.*
import org.greenrobot.eventbus.EventBus

class MainFragment():BaseFragment() {
    // The id is kept in the arguments, so a fragment the system re-creates (rotation, restore)
    // through the no-argument constructor still has it.
    constructor(id: String) : this() {
        arguments = Bundle().apply { putString("id", id) }
    }

    /**
     * Reads the id from the arguments on each access and falls back to an empty string when the
     * arguments or the key are absent.
     */
    private val videoId: String get() = arguments?.getString("id") ?: ""

    private var recommendFragment:RecommendFragment? = null

    private var videoFragment:VideoFragment? = null

    private var currentLocationFragment:CurrentLocationFragment? = null

    private val fragments = ArrayList<Fragment>()

    private lateinit var pagerAdapter: CommPagerAdapter
    override fun initData() {
        setFragments()
    }

    private fun setFragments(){
        recommendFragment = RecommendFragment(videoId)
        fragments.add(recommendFragment!!)

        // Uses childFragmentManager, so the nested pages follow this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = CommPagerAdapter(childFragmentManager, fragments, arrayOf("海淀", "推荐"))
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Plays the video on the second page and pauses it on any other.
            override fun onPageSelected(position: Int) {
                // Kept in the companion; together with MainActivity.curMainPage it decides whether
                // RecommendFragment resumes playback.
                curPage=position
                when (position) {
                    1 -> {
                        EventBus.getDefault().post(PauseVideoEvent(true))
                    }
                    else -> {
                        EventBus.getDefault().post(PauseVideoEvent(false))
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_main
    }

    override fun initListener() {
    }

    companion object {
        /**
         * Starts at 1, the page treated as playing, so onResume can start video before any page
         * selection is reported.
         */
        var curPage=1
    }
}
