/*
 * Fills the grid of item thumbnails inside a multi-item order row. Each cell shows the item's
 * image when it has one, otherwise its title in a placeholder box. A tap reports the cell position
 * to the listener that OrderReadyPayIngAdapter sets after building this adapter.
 */
package com.allerex.yjzx2017.controller.order.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.order.bean.OrderItemBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.ImageLoadUtils

class OrderReadyPayIngItemAdapter(private val mContext: Context) : RecyclerView.Adapter<OrderReadyPayIngItemAdapter.ViewHolder>() {

    private var mLayoutInflater: LayoutInflater
    private var dataList: List<OrderItemBean> = ArrayList()

    /**
     * Keeps the given list by reference and does not notify RecyclerView; the outer adapter calls
     * notifyDataSetChanged itself after setting the list.
     */
    fun setDataList(dataList: List<OrderItemBean>) {
        this.dataList = dataList
    }


    init {

        mLayoutInflater = LayoutInflater.from(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = mLayoutInflater.inflate(R.layout.fragment_order_ready_ing_item_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null or empty image URL falls back to the title, the same way the outer row handles
        // its single-item layout.
        if (!TextUtils.isEmpty(dataList[position].unified_order_image)) {
            holder.ivPic.visibility = View.VISIBLE
            holder.llEmptyPic.visibility = View.GONE
            ImageLoadUtils.display(mContext, holder.ivPic, dataList[position].unified_order_image)
        } else {
            holder.ivPic.visibility = View.GONE
            holder.llEmptyPic.visibility = View.VISIBLE
            holder.tvEmptyPic.text = dataList[position].unified_order_title
        }
        // The listener must be set before the first tap, or the non-null assertion throws. The
        // position passed is the one captured at bind time.
        holder.itemView.setOnClickListener(ClickProxy { view -> onItemClickListener!!.clickItem(position) })
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {

        fun clickItem(position: Int)
    }

    /**
     * Views of one grid cell, looked up once when the cell is inflated and reused on every later
     * bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var ivPic: ImageView
        var llEmptyPic: LinearLayout
        var tvEmptyPic: TextView

        init {
            ivPic = itemView.findViewById<View>(R.id.ing_item_item_pic) as ImageView
            llEmptyPic = itemView.findViewById<View>(R.id.ing_item_item_ll) as LinearLayout
            tvEmptyPic = itemView.findViewById<View>(R.id.ing_item_item_text) as TextView
        }
    }
}
