/*
 * Shows the user's points-shop exchange log as a paged list in a SwipeToLoadLayout.
 * getPointsLogData posts the page number. A successful body is parsed with Gson in
 * processScoreShopLogData and, for state_code 50001, passed to setPointsLogData. Codes 1001 to
 * 1005 show a dialog that leads to login or closes the screen. isLoadMore, set by the gesture
 * handlers, decides whether rows replace the list through a new adapter or are appended to it. A
 * failed request swaps the list for an error view whose retry button reloads from page 1.
 */
package com.allerex.yjzx2017.controller.pointsmall.activity

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.google.gson.Gson
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.common.BaseActivity
import com.allerex.yjzx2017.controller.login.activity.LoginActivity
import com.allerex.yjzx2017.controller.pointsmall.adapter.ScoreShopLogAdapter
import com.allerex.yjzx2017.controller.pointsmall.bean.ScoreShopLogBean
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils

class ScoreShopLogActivity : BaseActivity(), OnLoadMoreListener, OnRefreshListener {
    /**
     * This is read when the response arrives, not when the request is sent.
     */
    private var isLoadMore = false

    /**
     * 总页数
     */
    private var lastPage: Int? = null

    /**
     * 当前页
     */
    private var currentPage = 1
    /**
     * acitivity中数据
     */
    private var scoreShopLogBeanData: MutableList<ScoreShopLogBean.DataBean>? = null
    /**
     * Assigned only in setAdapter, so the append path relies on an earlier replacing load having
     * shown a first page.
     */
    lateinit var mAdapter: ScoreShopLogAdapter
    override fun getLayoutId(): Int = R.layout.activity_score_shop_log

    override fun initListener() {
        /**
         * 加载失败刷新
         */
        findViewById<Button>(R.id.id_btn_retry).setOnClickListener {
            // Retry goes back to page 1 in replace mode, so the list is rebuilt rather than
            // appended to.
            isLoadMore = false
            currentPage = 1
            getPointsLogData()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // The first request is sent before the swipe listeners are set, and its result arrives
        // through the callback.
        getPointsLogData()
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnLoadMoreListener(this)
        findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener(this)
    }

    private fun getPointsLogData() {

        loadingDialog.show()

        val map = HashMap<String?, String?>()
        map["page"] = currentPage.toString() + ""

        YJZXHttpUtils.postData(this, "https://api.example/api/scoreshop/scorebuylog", map, object : NetCallback {

            override fun onSuccess(message: String) {
                processScoreShopLogData(message)
            }

            override fun onError(message: String, errorCode: Int) {
                loadingDialog.dismiss()
                ToastUtil.showToast("加载失败，请检查网络并重试")
                // The empty view and the list are both hidden, leaving only the error layout with
                // its retry button.
                findViewById<LinearLayout>(R.id.ll_empty_concern).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.errorStateRelativeLayout).visibility = View.VISIBLE
                findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).visibility = View.GONE
            }
        })
    }

    /**
     * 处理接口的返回数据
     */
    private fun processScoreShopLogData(json: String) {
        val gson = Gson()

        // Gson throws JsonSyntaxException when the body is not valid JSON.
        val scoreShopLogBean: ScoreShopLogBean = gson.fromJson(json, ScoreShopLogBean::class.java)
        loadingDialog.dismiss()
        // Any state_code not listed here leaves the screen as it is, with only the loading dialog
        // closed.
        when (scoreShopLogBean.state_code) {

            50001 -> {
                setPointsLogData(scoreShopLogBean)
            }

            1001,
            1002,
            1003,
            1004,
            1005 -> {
                // The dialog shows the server message. Confirm opens login and closes this screen,
                // and cancel only closes it.
                MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(scoreShopLogBean.message!!)
                        .positiveText("确认")
                        .onPositive { dialog, which ->
                            LoginActivity.actionStart(this)
                            finish()
                        }
                        .negativeText("取消")
                        .onNegative { dialog, which ->
                            finish()
                        }
                        .show()
            }
        }
    }

    private fun setPointsLogData(scoreShopLogBean: ScoreShopLogBean?) {
        // Updated on every 50001 response, appends included.
        lastPage = scoreShopLogBean?.last_page
        val dataBeans = scoreShopLogBean?.data
        // Missing or empty data shows the empty view and hides the list and the error view,
        // whether refreshing or loading more.
        if (dataBeans == null || dataBeans.size <=0 ) {
            findViewById<LinearLayout>(R.id.ll_empty_concern).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.errorStateRelativeLayout).visibility = View.GONE
            findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).visibility = View.GONE
            return
        }
        if (dataBeans.size > 0) {
            findViewById<LinearLayout>(R.id.ll_empty_concern).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.errorStateRelativeLayout).visibility = View.GONE
            findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).visibility = View.VISIBLE
            // isLoadMore is set by onLoadMore and cleared by onRefresh and by the retry button.
            if (isLoadMore) {
                scoreShopLogBeanData?.addAll(dataBeans)
                val itemCount = scoreShopLogBeanData!!.size
                // Example: with 20 rows held and 10 new ones, itemCount is 30, so the insert is
                // reported at position 20 for 10 items.
                mAdapter.notifyItemRangeInserted(itemCount - dataBeans.size, dataBeans.size)
                findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadingMore = false
            } else {
                // The parsed list becomes the activity's list. Gson builds List fields as
                // ArrayList, which this cast relies on.
                scoreShopLogBeanData = dataBeans as ArrayList<ScoreShopLogBean.DataBean>
                setAdapter(scoreShopLogBeanData!!)
                findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = false
            }
        }
    }

    /**
     * Each replacing load creates a new layout manager and a new adapter around the given list.
     */
    private fun setAdapter(scoreShopLogBeanData: MutableList<ScoreShopLogBean.DataBean>) {
        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(this)
        mAdapter = ScoreShopLogAdapter(this, scoreShopLogBeanData)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = mAdapter
    }

    override fun initTitle() {
        findViewById<TextView>(R.id.tv_title).text = "易金豆兑换记录"
        findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_setting).visibility = View.GONE
    }

    /**
     * 加载更多
     */
    override fun onLoadMore() {
        isLoadMore = true
        // Needs lastPage to have been set by a 50001 response. Example: with lastPage 3, page 1
        // moves to page 2, and at page 3 only the toast shows.
        if (currentPage < lastPage!!) {
            currentPage++
            getPointsLogData()
        } else {
            ToastUtil.showToast("已经到底啦~")
            findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadingMore = false
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        // Refresh always restarts at page 1 in replace mode.
        isLoadMore = false
        currentPage = 1
        getPointsLogData()
    }

}
