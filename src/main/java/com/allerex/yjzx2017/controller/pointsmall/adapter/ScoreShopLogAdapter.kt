/*
 * Lists bean-exchange records in a RecyclerView using item_score_log rows. The nullable
 * scoreShopLogBean list drives both the row count and each holder's setData, which fills in the
 * title, exchange time, score and picture for its position. The list is a public var, so a caller
 * may replace it, but nothing in this adapter notifies the view of such a change.
 */
package com.allerex.yjzx2017.controller.pointsmall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.pointsmall.bean.ScoreShopLogBean
import com.allerex.yjzx2017.utils.ImageLoadUtils

/**
 * 易金豆商品兑换adapter
 */

class ScoreShopLogAdapter(context: Context, var scoreShopLogBean: List<ScoreShopLogBean.DataBean>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context = context
    private var inflater: LayoutInflater

    init {
        this.inflater = LayoutInflater.from(mContext)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so setData is never called while the list is null.
        return if (scoreShopLogBean == null) 0 else scoreShopLogBean!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as ScoreShopLogViewHolder).setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.item_score_log, parent, false)
        return ScoreShopLogViewHolder(v)
    }

    private inner class ScoreShopLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivPic: ImageView = itemView.findViewById(R.id.ivPic)
        var tvName: TextView = itemView.findViewById(R.id.tvName)
        var tvChangeDate: TextView = itemView.findViewById(R.id.tvChangeDate)
        var tvChangeScore: TextView = itemView.findViewById(R.id.tvChangeScore)

        fun setData(position: Int) {
            val dataBean = if (scoreShopLogBean == null) null else scoreShopLogBean!![position]
            tvName.text = dataBean?.title
            tvChangeDate.text = "兑换时间：" + dataBean?.addtime
            // Shows the score with the 分 suffix, e.g. 30 shows as 30分.
            tvChangeScore.text = "${dataBean?.score}分"
            val s = dataBean?.img
            // The img value goes to ImageLoadUtils as is, with no host prefix added here.
            ImageLoadUtils.display(mContext, ivPic, s!!)
        }
    }
}
