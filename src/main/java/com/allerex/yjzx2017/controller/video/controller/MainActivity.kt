/*
 * Hosts the video screen in a ViewPager whose pages are built by a delayed runnable, and uses
 * EventBus to keep the pager and the playing video in step. initData registers for
 * MainPageChangeEvent and schedules setupPages. setupPages creates MainFragment from the launching
 * intent's "id" extra and attaches the adapter and a page listener. That listener records the page
 * in curMainPage and posts PauseVideoEvent. onDestroy cancels any pending setup before teardown
 * and then unregisters.
 */
package com.allerex.yjzx2017.controller.video.controller

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.controller.video.adapter.CommPagerAdapter
import com.allerex.yjzx2017.controller.video.bean.MainPageChangeEvent
import com.allerex.yjzx2017.controller.video.bean.PauseVideoEvent
import kotlinx.android.synthetic.main.activity_video_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity:BaseActivity() {

    private lateinit var mainFragment:MainFragment

    private val personalHomeFragment = PersonalHomeFragment()
    
    
    private lateinit var pagerAdapter: CommPagerAdapter

    private val fragments = ArrayList<Fragment>()


    /**
     * Runs on the main thread because it moves the pager; the safe call skips the change when the
     * view is not available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: MainPageChangeEvent){
        viewPager?.currentItem = event.page
    }

    override fun initData() {
        EventBus.getDefault().register(this)

        // Builds the pages two seconds after setup, without blocking this thread.
        viewPager.postDelayed(setupPages, 2000)
    }

    private val setupPages = Runnable {
        // A missing "id" extra becomes an empty string, which MainFragment stores unchanged.
        mainFragment = MainFragment(intent.getStringExtra("id") ?: "")

        fragments.add(mainFragment)
        pagerAdapter = CommPagerAdapter(supportFragmentManager, fragments, arrayOf("", ""))
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Plays the video on the first page and pauses it on the second.
            override fun onPageSelected(position: Int) {
                // Kept in the companion so that RecommendFragment.onResume can tell whether the
                // outer page is showing.
                curMainPage = position
                when (position) {
                    0 -> {
                        EventBus.getDefault().post(PauseVideoEvent(true))
                    }
                    1 -> {
                        EventBus.getDefault().post(PauseVideoEvent(false))
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        // Removes the delayed setup so it cannot build pages for an activity that is being
        // destroyed.
        viewPager?.removeCallbacks(setupPages)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_main
    }

    override fun initTitle() {
    }

    override fun initListener() {
    }
    companion object {
        /**
         * Starts at 0, matching the pager's first page before any selection is reported.
         */
        var curMainPage=0
    }
}
