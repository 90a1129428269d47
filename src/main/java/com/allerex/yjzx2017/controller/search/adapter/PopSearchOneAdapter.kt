/*
 * Feeds BigSellMainTypeBean names into an AdapterView of pop_list_item rows, highlights the row at
 * mCheckItemPosition and reports taps on real rows to one registered callback. getCount pads the
 * list length up to a multiple of three, so getView turns the extra positions into blank cells
 * that ignore clicks. Each inflated view keeps its ViewHolder in its tag, so a recycled view skips
 * the lookup. The list and mCheckItemPosition are public vars read at bind time, so a change shows
 * only after the views are rebound.
 */
package com.allerex.yjzx2017.controller.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMainTypeBean

class PopSearchOneAdapter(val mContext: Context, var mSearchListOne: List<BigSellMainTypeBean>?, var mCheckItemPosition: Int) : BaseAdapter() {
    /**
     * Holds the result of the last getListDataSize call; getCount returns it.
     */
    var listSize: Int = 0
    var mLayoutInflater: LayoutInflater? = null
    private var mOnSearchOneRecyclerView: OnPopSearchOneRecyclerView? = null
    init {
        mLayoutInflater = LayoutInflater.from(mContext)
    }
    /**
     * A recycled convertView must carry a ViewHolder in its tag, which holds because only this
     * branch creates the views it gets back.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val viewHolder: ViewHolder
        if (view == null) {
            view = mLayoutInflater!!.inflate(R.layout.pop_list_item, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }
        // Positions at or past the real size are padding cells added by getListDataSize. They get
        // blank text, plain colours and no click listener.
        if (position < mSearchListOne!!.size) {
            viewHolder.tvPopItem?.text = mSearchListOne?.get(position)?.name
            // Recycled views keep their old colours, so both branches set background and text
            // colour explicitly.
            if (mCheckItemPosition ==position) {
                viewHolder.tvPopItem?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorProgressBar))
                viewHolder.tvPopItem?.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
            } else {
                viewHolder.tvPopItem?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                viewHolder.tvPopItem?.setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            }
            // The listener is set again on every bind so that it captures this row's position and
            // not the one from the view's earlier use.
            viewHolder.tvPopItem?.setOnClickListener {
                if (mOnSearchOneRecyclerView != null) {
                    mOnSearchOneRecyclerView?.onClick(position)
                }
            }
        }else{
            viewHolder.tvPopItem?.text = ""
            viewHolder.tvPopItem?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
            viewHolder.tvPopItem?.setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            // Clearing the listener stops a padding cell that reuses a real row's view from still
            // firing that row's click.
            viewHolder.tvPopItem?.setOnClickListener(null)
        }

        return view!!
    }

    /**
     * Only valid below the real list size; the padding positions counted by getCount have no item
     * behind them.
     */
    override fun getItem(position: Int): Any {
        return mSearchListOne!!.get(position)
    }
    override fun getItemId(position: Int): Long {
        TODO("not implemented")
    }

    /**
     * A null list counts as zero rows, so nothing is drawn.
     */
    override fun getCount(): Int {
        if (mSearchListOne!=null) {
            return getListDataSize(mSearchListOne!!)

        } else {
            return 0
        }
    }

    // Pads the count up to a multiple of 3 so the grid rows are filled
    private fun getListDataSize(searchListOne: List<BigSellMainTypeBean>): Int {

        // Examples: 7 items give 7 % 3 = 1, so 9 cells; 8 items give 9 cells; 6 items stay at 6;
        // an empty list stays at 0.
        when (searchListOne.size % 3) {
            1 -> listSize = searchListOne.size + 2
            2 -> listSize = searchListOne.size + 1
            0 -> listSize = searchListOne.size
        }
        return listSize
    }

    inner class ViewHolder(view: View) {
        var tvPopItem: TextView? = null

        init {
            tvPopItem= view.findViewById<View>(R.id.tv_pop_item) as TextView
        }
    }

    /**
     * Receives the position of a tapped real row, which is also its index in mSearchListOne.
     */
    interface OnPopSearchOneRecyclerView {
        fun onClick(position: Int)
    }

    /**
     * Only one listener is kept, and a later call replaces it. Rows bound earlier still reach the
     * new one because the click lambda reads the field when tapped.
     */
    fun setOnPopSearchOneRecyclerViewListener(onPopSearchOneRecyclerView: PopSearchOneAdapter.OnPopSearchOneRecyclerView) {
        mOnSearchOneRecyclerView = onPopSearchOneRecyclerView
    }
}
