/*
 * Shows a list of auction names in a RecyclerView and reports taps back by position. Each row is
 * inflated from one layout and filled by its holder from the list. A click on a row's container
 * passes that row's index to the registered listener, if one is set.
 */
package com.allerex.yjzx2017.controller.finance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.finance.bean.EntrustListBean

class EntrustChooseAdapter(mContext: Context, private val auctionList: List<EntrustListBean.AuctionListBean>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var mLayoutInflater: LayoutInflater

    init {
        mLayoutInflater = LayoutInflater.from(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = mLayoutInflater.inflate(R.layout.activity_entrust_choose_item, parent, false)
        return EntrustChooseViewHolder(view)
    }

    override fun getItemCount(): Int {

        // A null list gives zero rows, so binding never indexes into it.
        return auctionList?.size ?: 0
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds EntrustChooseViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as EntrustChooseViewHolder).setData(position)
    }


    /**
     * Stays null until setOnEntrustChooseListener is called, so taps before then do nothing.
     */
    private var mOnEntrustChooseListener: OnEntrustChooseListener? = null


    public fun setOnEntrustChooseListener(listener: OnEntrustChooseListener) {
        mOnEntrustChooseListener = listener;
    }

    private inner class EntrustChooseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvEntrustChooseItem: TextView = itemView.findViewById<View>(R.id.tv_entrust_choose_item) as TextView
        private val llEntrustChoose: LinearLayout = itemView.findViewById<View>(R.id.ll_entrust_choose) as LinearLayout

        fun setData(position: Int) {

            val auctionListBean: EntrustListBean.AuctionListBean? = auctionList?.get(position)
            tvEntrustChooseItem.text = auctionListBean?.auction_name

            // The listener is read when the click happens, so one set after binding still gets it;
            // the position is the one captured at bind time.
            llEntrustChoose.setOnClickListener {
                if (mOnEntrustChooseListener != null) {
                    mOnEntrustChooseListener?.onClick(position)
                }

            }

        }
    }


    public interface  OnEntrustChooseListener {
        fun onClick(position: Int)
    }
}
