/*
 * Lists auction specials fetched from the home/special endpoint with status "2", and tapping a row
 * opens SpecialActivity2 with the item's id. getNetData starts an automatic refresh of the
 * SmartRefreshLayout, whose refresh listener calls getContent, so the first load and
 * pull-to-refresh share one path. Every outcome of getContent ends the refresh spinner. A
 * non-empty result replaces the adapter data, and an empty one swaps the list for a no-data label.
 */
package com.allerex.yjzx2017.necer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.necer.base.adapter.NAdapter
import com.allerex.yjzx2017.necer.base.ui.BaseActivity
import com.allerex.yjzx2017.necer.base.view.Navigation
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean
import com.allerex.yjzx2017.utils.JsonUtils
import com.allerex.yjzx2017.utils.NetCallback
import com.allerex.yjzx2017.utils.NetWork
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.YJZXHttpUtils

class SpecialPerformanceActivity:BaseActivity(),NAdapter.OnItemClickListener<HomeNewDataBean.Specialinfo>{
    override fun onCreatee(savedInstanceState: Bundle?) {
        findViewById<Navigation>(R.id.navigation).title("专场预展").left(true)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        // The adapter starts without a list; rows arrive only through replaceData in getContent.
        adapter = object : NAdapter<HomeNewDataBean.Specialinfo>(this,R.layout.item_special_performance, this) {
            override fun onBindViewHolder(holder: NViewHolder?, t: HomeNewDataBean.Specialinfo?, position: Int) {
                // Example: subname "A" and number "3" give 「A·3」; a null field prints as "null" in
                // the Kotlin template.
                holder?.setText(R.id.tv_title,"「${t?.special_subname}·${t?.number}」")
                holder?.setText(R.id.tv_title1,t?.special_name)
                holder?.setText(R.id.tv_desc,t?.end_date)
                // Glide loads the large auction picture into the row's background image view.
                Glide.with(mContext).load(t?.auction_big_pic).into(holder?.getView(R.id.iv_bg) as ImageView)
            }

        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Both a manual pull and the autoRefresh in getNetData land here.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            getContent()
        }
    }
    private lateinit var adapter: NAdapter<HomeNewDataBean.Specialinfo>

    override fun getLayoutId(): Int {
        return R.layout.activity_special_performance
    }

    private fun getContent() {
        if (NetWork.isNetworkAvailable(mContext)) {
            val map = HashMap<String, String>()
            map["status"] = "2"
            YJZXHttpUtils.getData(this, "https://api.auctionhouse.example/api2020/home/special", map, object : NetCallback {
                override fun onSuccess(message: String) {
                    // finishRefresh runs before parsing, so the spinner stops whether or not the
                    // list is empty.
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    val specialinfoList = JsonUtils.stringToNormalListWithData(message,"special_info", HomeNewDataBean.Specialinfo::class.java)
                    // On an empty result only the visibility changes; the adapter keeps its
                    // previous rows behind the hidden list.
                    if (specialinfoList.size!=0){
                        findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
                        adapter.replaceData(specialinfoList)
                    }else{
                        findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                    }
                }

                override fun onError(message: String, code: Int) {
                    findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    ToastUtil.showToast(message)
                }
            })
        } else {
            // Offline: a toast is shown and the refresh is ended at once, since no request was
            // made.
            ToastUtil.showToast(mContext.getString(R.string.net_no_work))
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
    }

    override fun getNetData() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    /**
     * Also stops the refresh spinner whenever BaseActivity reports that loading has ended.
     */
    override fun onEndLoading(loadingType: Int, error: String?) {
        super.onEndLoading(loadingType, error)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun onItemClick(itemView: View?, t: HomeNewDataBean.Specialinfo?, position: Int) {
        // t?.id may be null; it is passed on unchanged as the zid extra.
        SpecialActivity2.startActivity(mContext,t?.id)
    }
}
