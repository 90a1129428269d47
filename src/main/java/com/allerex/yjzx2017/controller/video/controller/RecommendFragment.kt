/*
 * Shows videos in a vertical RecyclerView that snaps to one item at a time, and starts or pauses
 * curVideoView. initData registers with EventBus, attaches VideoPlayAdapter at curPlayPos and
 * installs the snapping layout. PauseVideoEvent then starts or pauses the view. When scrolling
 * settles on a different item, the shared MediaPlayerManager releases its player. Registration in
 * initData is paired with unregistration in onDestroy.
 */
package com.allerex.yjzx2017.controller.video.controller

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseFragment
import com.allerex.yjzx2017.controller.video.adapter.VideoPlayAdapter
import com.allerex.yjzx2017.controller.video.bean.PauseVideoEvent
import com.allerex.yjzx2017.controller.video.bean.VideoBean
import com.allerex.yjzx2017.controller.video.view.viewpagerlayoutmanager.ViewPagerLayoutManager
import kotlinx.android.synthetic.main.fragment_video_recommend.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.salient.artplayer.MediaPlayerManager
import org.salient.artplayer.VideoView

class RecommendFragment(): BaseFragment() {
    // Kept in the arguments, as in MainFragment, for a fragment the system re-creates.
    constructor(id: String) : this() {
        arguments = Bundle().apply { putString("id", id) }
    }

    private val videoId: String get() = arguments?.getString("id") ?: ""
    private val datas = ArrayList<VideoBean>()
    private val videoList = ArrayList<VideoView>()
    private var ivCurCover: ImageView? = null

    private var viewPagerLayoutManager : ViewPagerLayoutManager? = null

    private var adapter: VideoPlayAdapter?=null

    /**
     * Adapter position of the item treated as current; it is given to the adapter before the first
     * layout and compared with each settled snap position.
     */
    var curPlayPos=0

    private var curVideoView:VideoView? = null

    /**
     * A true event starts and a false event pauses; nothing happens while curVideoView is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: PauseVideoEvent){
        if (event.isPlayOrPause){
            curVideoView?.start()
        }else{
            curVideoView?.pause()
        }
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        adapter = VideoPlayAdapter(getLifecycleActivity())

        adapter!!.setCurrentPos(curPlayPos)

        recyclerView.adapter = adapter

        setViewPagerLayoutManager()
    }

    override fun onResume() {
        super.onResume()
        // Both pagers must show this page, so curMainPage 0 with curPage 1 starts the video, while
        // curMainPage 1 leaves it paused.
        if (MainActivity.curMainPage==0&&MainFragment.curPage==1){
            curVideoView?.let { it.start() }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    // Pages the list one item at a time and releases the player once a new item has snapped into place.
    private fun setViewPagerLayoutManager(){
        val snapHelper = PagerSnapHelper()
        // Snapping settles each fling on a single item, so findSnapView below names the item in
        // view.
        snapHelper.attachToRecyclerView(recyclerView)

        val layoutManager = LinearLayoutManager(getLifecycleActivity())
        layoutManager.orientation= RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val view = snapHelper.findSnapView(layoutManager)
                    // The snapped child is forced non-null, so this expects at least one laid-out
                    // item whenever scrolling stops.
                    val position = recyclerView.getChildAdapterPosition(view!!)
                    if (curPlayPos!=position){
                        // Only a new item releases the player; the same item settling back keeps it.
                        MediaPlayerManager.instance().releaseMediaPlayer()
                        val viewHolder = recyclerView.getChildViewHolder(view)
                        if (viewHolder is VideoPlayAdapter.VideoViewHolder){
                        }
                    }
                    // Set on every idle state: moving from 2 to 3 releases the player and stores
                    // 3, and settling on 3 again does nothing more.
                    curPlayPos = position
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_recommend
    }

    override fun initListener() {
    }
}
