/*
 * Lists entrust auction choices by name, one row per OrderEntrustAuctionBean, and reports taps by
 * position through OnEntrustChooseListener. The list is fixed at construction and may be null, in
 * which case the adapter shows no rows.
 */
package com.allerex.yjzx2017.controller.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.order.bean.OrderEntrustAuctionBean

class OrderEntrustAuctionAdapter(mContext: Context, private val auctionList: List<OrderEntrustAuctionBean>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private var mOnEntrustChooseListener: OnEntrustChooseListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates EntrustChooseViewHolder, so this cast holds for
        // every bind.
        holder as EntrustChooseViewHolder
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mLayoutInflater.inflate(R.layout.activity_entrust_choose_item, parent, false)
        return EntrustChooseViewHolder(view)
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int = auctionList?.size ?: 0
    fun setOnEntrustChooseListener(listener: OnEntrustChooseListener) {
        mOnEntrustChooseListener = listener
    }

    interface OnEntrustChooseListener {
        fun onClick(position: Int)
    }

    /**
     * Declared inner so it can read the adapter's auctionList and listener. Taps on the row layout
     * pass only the bound position, and nothing is reported while no listener is set.
     */
    private inner class EntrustChooseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvEntrustChoose: TextView = itemView.findViewById(R.id.tv_entrust_choose_item)
        private val llEntrustChoose: LinearLayout = itemView.findViewById(R.id.ll_entrust_choose)
        fun setData(position: Int) {
            val bean = auctionList?.get(position)
            tvEntrustChoose.text = bean?.auction_name
            llEntrustChoose.setOnClickListener {
                if (mOnEntrustChooseListener != null) {
                    mOnEntrustChooseListener?.onClick(position)
                }
            }

        }


    }
}
