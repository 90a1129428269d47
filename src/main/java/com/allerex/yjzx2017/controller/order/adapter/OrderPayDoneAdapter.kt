/*
 * Binds paid orders, each an OrderReadyPayIngListBean, into cards showing out_trade_no, the price
 * and the number of items. An order with exactly one item shows that item's picture or title box
 * and its info inline. Any other count shows a nested three-column grid driven by
 * OrderReadyPayIngItemAdapter. Taps on the card and taps inside the grid both reach the listener
 * with the outer position and bean, so setOnItemClickListener must be called before the user can
 * tap. setDataList does not notify.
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

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.order.bean.OrderReadyPayIngListBean
import com.allerex.yjzx2017.necer.base.utils.CommonUtils
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.ImageLoadUtils

class OrderPayDoneAdapter(mContext: Context) : RecyclerView.Adapter<OrderPayDoneAdapter.ViewHolder>() {

    private val mLayoutInflater: LayoutInflater
    private val context = mContext
    private var dataList: List<OrderReadyPayIngListBean> = mutableListOf()
    private var onItemClickListener: OnItemClickListener? = null

    init {
        mLayoutInflater = LayoutInflater.from(mContext)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Keeps the reference without notifying, so the caller must refresh the adapter afterwards.
     */
    fun setDataList(dataList: List<OrderReadyPayIngListBean>) {
        this.dataList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderPayDoneAdapter.ViewHolder {
        val view = mLayoutInflater.inflate(R.layout.fragment_order_done_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderPayDoneAdapter.ViewHolder, position: Int) {
        holder.apply {
            val bean = dataList[position]
            tvTitle.text = "已支付   ${bean.out_trade_no}"
            tvPrice.text = "￥${bean.price}"
            tvCount.text = "共${bean.list.size}项"
            // Any count other than one, including zero, takes the grid branch, so an empty order
            // shows an empty grid.
            if (bean.list.size == 1) {
                llSingleContent.visibility = View.VISIBLE
                recycler.visibility = View.GONE
                if (!TextUtils.isEmpty(bean.list[0].unified_order_image)) {
                    ivPic.visibility = View.VISIBLE
                    llEmptyPic.visibility = View.GONE
                    ImageLoadUtils.display(context, ivPic, bean.list[0].unified_order_image)
                } else {
                    ivPic.visibility = View.GONE
                    llEmptyPic.visibility = View.VISIBLE
                    tvEmptyPic.text = bean.list[0].unified_order_title
                }
                tvName.text = bean.list[0].unified_order_info
            } else {
                llSingleContent.visibility = View.GONE
                recycler.visibility = View.VISIBLE
                // The layout manager is replaced on every bind, even when the holder already has
                // one.
                recycler.layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 3)
                val decoration = GridSpacingItemDecoration(3, CommonUtils.dp2px(5f).toInt(), false)//为了添加上间隔
                // Recycled holders keep their decorations, so without this check each rebind would
                // add another 5dp spacing layer; the decoration built above is discarded when one
                // already exists.
                if (recycler.itemDecorationCount == 0) {
                    recycler.addItemDecoration(decoration)
                }
                // Each bind creates a fresh nested adapter over bean.list; the
                // notifyDataSetChanged call only refreshes that new adapter.
                val adapter = OrderReadyPayIngItemAdapter(context)
                adapter.setDataList(bean.list)
                recycler.adapter = adapter
                adapter.notifyDataSetChanged()
                adapter.setOnItemClickListener(object : OrderReadyPayIngItemAdapter.OnItemClickListener {
                    // The inner pos is ignored, so tapping any grid cell reports the whole order
                    // at the outer position.
                    override fun clickItem(pos: Int) {
                        // The non-null assertion throws NullPointerException if no listener was
                        // set.
                        onItemClickListener!!.onItemClick(position, bean)
                    }
                })
            }

            // The position captured here is the one from this bind; if items shift without a
            // rebind, the reported position can be out of date.
            itemView.setOnClickListener(ClickProxy(View.OnClickListener {
                onItemClickListener!!.onItemClick(position, bean)
            }))

        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * Looks views up once per holder; a missing id makes the cast throw on creation.
     */
    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.done_item_title) as TextView
        var recycler: androidx.recyclerview.widget.RecyclerView = itemView.findViewById(R.id.done_item_recycler) as androidx.recyclerview.widget.RecyclerView

        var llSingleContent: LinearLayout = itemView.findViewById(R.id.done_item_single_content) as LinearLayout
        var ivPic: ImageView = itemView.findViewById(R.id.done_item_pic) as ImageView
        var tvName: TextView = itemView.findViewById(R.id.done_item_name) as TextView
        var tvPrice: TextView = itemView.findViewById(R.id.done_item_price) as TextView
        var tvCount: TextView = itemView.findViewById(R.id.done_item_count) as TextView
        var tvEmptyPic: TextView = itemView.findViewById(R.id.done_item_tv_empty) as TextView
        var llEmptyPic: LinearLayout = itemView.findViewById(R.id.done_item_ll_empty) as LinearLayout
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: OrderReadyPayIngListBean)
    }
}
