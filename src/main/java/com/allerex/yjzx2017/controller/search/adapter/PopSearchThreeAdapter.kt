/*
 * Shows the names of a BigSellMainTypeBean list as text cells inflated from pop_list_item, for use
 * in a popup list. getCount rounds the list size up to a multiple of three, and getView fills the
 * extra positions with blank cells that cannot be clicked. The item at mCheckItemPosition is drawn
 * with a colorProgressBar background and white text, and every other item is white with colorText.
 * A tap on a real item sends its position to the listener set through
 * setOnPopSearchThreeRecyclerViewListener; until one is set, taps do nothing.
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

/**
  * 描述：搜索pop
  */
class PopSearchThreeAdapter(val mContext: Context, var mSearchListThree: List<BigSellMainTypeBean>?, var mCheckItemPosition: Int) : BaseAdapter() {

    /**
     * Holds the count from the last getListDataSize call. It is rewritten on every getCount call
     * and reads 0 before the first one.
     */
    var listSize = 0
    var mLayoutInflater: LayoutInflater? = LayoutInflater.from(mContext)
    private var mOnSearchThreeRecyclerView: OnPopSearchThreeRecyclerView? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs once per
        // inflated view. Inflating with attachToRoot false lets the parent supply layout params
        // while the AdapterView adds the view itself.
        if (null == convertView) {
            convertView = mLayoutInflater!!.inflate(R.layout.pop_list_item, parent, false)
            holder = ViewHolder(convertView!!)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        // Positions at or past the real list size are padding cells added by getCount. They have
        // no item, so they get blank text, plain colours and no click listener.
        if (position < mSearchListThree!!.size) {
            holder.tvPopItem?.text = mSearchListThree?.get(position)?.name
            // Both branches set both colours because a recycled view may still show another row's
            // highlight.
            if (mCheckItemPosition == position) {
                holder.tvPopItem?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorProgressBar))
                holder.tvPopItem?.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite))
            } else {
                holder.tvPopItem?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                holder.tvPopItem?.setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            }
            // The lambda captures this call's position, so rebinding a view replaces its listener
            // with one for the current row.
            holder.tvPopItem?.setOnClickListener {
                mOnSearchThreeRecyclerView?.onClick(position)
            }
        } else {
            holder.tvPopItem?.text = ""
            holder.tvPopItem?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite))
            holder.tvPopItem?.setTextColor(ContextCompat.getColor(mContext, R.color.colorText))
            // A reused view may still hold a real item's listener, so it is cleared here.
            holder.tvPopItem?.setOnClickListener(null)
        }

        return convertView
    }

    override fun getItem(position: Int): Any {
        return mSearchListThree?.get(position)!!
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        // A null list counts as zero rows, so nothing is drawn.
        return if(null == mSearchListThree) 0 else getListDataSize(mSearchListThree!!)
    }

    // Pads the count up to a multiple of three so the grid rows are always full
    private fun getListDataSize(list: List<BigSellMainTypeBean>): Int {
        // For example, 7 items gives 7 % 3 = 1, so the count is 9 and positions 7 and 8 are blank.
        // 5 items gives 6, and an empty list gives 0.
        when (list.size % 3) {
            0 -> listSize = list.size
            1 -> listSize = list.size + 2
            2 -> listSize = list.size + 1
        }
        return listSize
    }

    inner class ViewHolder {
        var tvPopItem: TextView? = null

        constructor(view: View) {
            tvPopItem = view.findViewById<View>(R.id.tv_pop_item) as TextView
        }
    }

    /**
     * Only one listener is kept, and a new call replaces the earlier one.
     */
    public fun setOnPopSearchThreeRecyclerViewListener(onPopSearchThreeRecyclerView: OnPopSearchThreeRecyclerView) {
        this.mOnSearchThreeRecyclerView = onPopSearchThreeRecyclerView
    }

    interface OnPopSearchThreeRecyclerView {
        fun onClick(position: Int)
    }

}
