/*
 * Binds each PicSearchBean.DataBean in dataList into an item_identify_list row. Each row shows a
 * title, an image loaded through ImageLoadUtils from back_pattern, a description, a price, and a
 * score written as a percentage. A tap on the row passes the bean's title and pid to
 * mOptClickListener. The ViewHolder keeps no view references, so every bind looks its views up
 * again with findViewById.
 */
package com.allerex.yjzx2017.controller.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.bean.PicSearchBean
import com.allerex.yjzx2017.common.BaseRecyclerViewAdapter
import com.allerex.yjzx2017.common.onClick
import com.allerex.yjzx2017.utils.ImageLoadUtils

import java.text.DecimalFormat

/*** 鉴别列表适配器*/
class IdentifyAdapter(context: Context) : BaseRecyclerViewAdapter<PicSearchBean.DataBean, IdentifyAdapter.ViewHolder>(context) {
    var mOptClickListener: OnOptClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return IdentifyAdapter.ViewHolder(
                LayoutInflater.from(mContext)
                        .inflate(R.layout.item_identify_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base class bind runs first, before this class fills in the row's views.
        super.onBindViewHolder(holder, position)
        val bean = dataList[position]
        holder.itemView.findViewById<TextView>(R.id.tv_identify_name).text = bean.title
        ImageLoadUtils.display(mContext, holder.itemView.findViewById<ImageView>(R.id.iv_identify_auc), bean.back_pattern)
        holder.itemView.findViewById<TextView>(R.id.tv_identify_desc).text = bean.description
        // The price is shown as newFinalPrice.toString() with no currency or rounding format.
        holder.itemView.findViewById<TextView>(R.id.tv_identity_price).text = bean.newFinalPrice.toString()
        holder.itemView.findViewById<TextView>(R.id.tv_identify_score).text = "相似度：" + getPercentFormat(bean.score)
        holder.itemView.findViewById<LinearLayout>(R.id.ll_identify_item).onClick {
            // The bean is captured at bind time, so the tap reports that bean's title and pid. A
            // null listener makes the tap do nothing.
            mOptClickListener?.onItemClick(bean.title, bean.pid)
        }

    }

    private fun getPercentFormat(d: Double): String {
        // The pattern multiplies by 100 and keeps two decimals, so 0.8567 becomes "85.67%". A new
        // formatter is made on each call.
        return DecimalFormat("0.00%").format(d)
    }

    /**
     * Holds no fields, so onBindViewHolder finds each view by id.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    interface OnOptClickListener {
        fun onItemClick(name: String, pid: Int)
    }
}
