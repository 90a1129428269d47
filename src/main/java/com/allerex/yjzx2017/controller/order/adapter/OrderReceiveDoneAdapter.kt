/*
 * Shows signed-for delivery orders in a RecyclerView, one row per OrderReadyReceiveBean. Each row
 * shows the waybill number, the delivery mode and a fixed "signed" label, and hides its divider
 * and action bar. A row shows a single product inline, or fills a nested three-column grid backed
 * by OrderReadyPayIngItemAdapter. Row taps and grid-cell taps both go to the one
 * OnItemClickListener set on this adapter.
 */
package com.allerex.yjzx2017.controller.order.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.order.bean.OrderItemBean
import com.allerex.yjzx2017.controller.order.bean.OrderReadyReceiveBean
import com.allerex.yjzx2017.necer.base.utils.CommonUtils
import com.allerex.yjzx2017.necer.base.view.GridSpacingItemDecoration
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.ImageLoadUtils

/**
 * 已签收
 */

class OrderReceiveDoneAdapter(mContext: Context) : RecyclerView.Adapter<OrderReceiveDoneAdapter.ViewHolder>() {

    private val mLayoutInflater: LayoutInflater
    private val context: Context
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Starts empty, so getItemCount is 0 until setDataList supplies a list.
     */
    private var dataList: List<OrderReadyReceiveBean> = ArrayList()

    init {
        this.mLayoutInflater = LayoutInflater.from(mContext)
        this.context = mContext
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Only swaps the reference and does not notify RecyclerView, so the caller must call
     * notifyDataSetChanged (or similar) afterwards for the rows to refresh.
     */
    fun setDataList(dataList: List<OrderReadyReceiveBean>) {
        this.dataList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater.inflate(R.layout.fragment_order_ready_receive_item, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind writes every visibility and text below, because holders are recycled and would
        // otherwise keep the previous row's state.
        val bean = dataList[position]
        holder.tvTitle.setText("物流单" + bean.pickup_goods_number)
        // Only type 0 reads as courier delivery; every other value, such as 1, shows self-pickup.
        if (bean.pickup_goods_type == 0) {
            //快递收货
            holder.tvPostType.setText("快递")
        } else {
            holder.tvPostType.setText("自提")
        }
        holder.tvEmailType.setText("已签收")
        // Completed orders need no confirm or look actions, so both the separator and the operate
        // bar are hidden on every row.
        holder.tvLine.visibility = View.GONE //去除 画线
        holder.llOperate.visibility = View.GONE //去除 操作栏

        holder.tvCount.text = "共" + bean.orders.size + "项"
        //单个
        if (bean.orders.size == 1) {
            holder.llSingleContent.visibility = View.VISIBLE
            holder.recycler.visibility = View.GONE
            holder.tvName.text = bean.orders[0].product_goods.product_goods_name
            ImageLoadUtils.display(context, holder.ivPic, bean.orders[0].product_goods.product_goods_picture_list)
        } else {
            holder.llSingleContent.visibility = View.GONE
            holder.recycler.visibility = View.VISIBLE
            // A new layout manager and child adapter are set on every bind. With 3 spans, 4 orders
            // take two rows: 3 cells and 1 cell.
            holder.recycler.layoutManager = GridLayoutManager(context, 3)
            // The 5dp gap is converted to pixels and truncated to an int. The decoration is built
            // on each bind but only attached by the check below.
            val spacingItemDecoration = GridSpacingItemDecoration(3, CommonUtils.dp2px(5f).toInt(), false)
            //防止GridSpacingItemDecoration重复加载
            if (holder.recycler.getItemDecorationCount() == 0) {
                holder.recycler.addItemDecoration(spacingItemDecoration)
            }
            val orderItemAdapter = OrderReadyPayIngItemAdapter(context)
            val beanList = ArrayList<OrderItemBean>()
            // Only the picture list and the name are copied into each OrderItemBean, so the grid
            // shows nothing else of an order.
            for (readySendBean in bean.orders) {
                val itemBean = OrderItemBean()
                itemBean.unified_order_image = readySendBean.product_goods.product_goods_picture_list
                itemBean.unified_order_title = readySendBean.product_goods.product_goods_name
                beanList.add(itemBean)
            }
            orderItemAdapter.setDataList(beanList)
            holder.recycler.adapter = orderItemAdapter
            orderItemAdapter.notifyDataSetChanged()
            // A grid-cell tap reports the cell's index within the grid together with this row's
            // bean, not the row position.
            orderItemAdapter.setOnItemClickListener(object : OrderReadyPayIngItemAdapter.OnItemClickListener {
                override fun clickItem(position: Int) {
                    onItemClickListener!!.onItemClick(position, bean)
                }
            })
        }
        //点击事件
        holder.itemView.setOnClickListener(ClickProxy {
            // Both listeners use !!, so setOnItemClickListener must get a non-null listener before
            // any tap, or the tap throws. ClickProxy wraps the row click.
            onItemClickListener!!.onItemClick(position, bean)
        })
    }


    /**
     * Equals the row count of the last list passed to setDataList.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Looks up every view once per inflated row, so binding never has to search the tree. tvLook
     * and tvConfirm are looked up but never touched by this adapter's bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView
        var tvPostType: TextView//快递类型 shipping,self-pickup
        var tvEmailType: TextView//签收状态 signed-in,unsigned-in
        var recycler: RecyclerView
        var llSingleContent: LinearLayout
        var ivPic: ImageView
        var tvName: TextView
        var tvCount: TextView
        var tvLine: TextView
        var tvLook: TextView
        var tvConfirm: TextView//确定收货
        var llOperate: LinearLayout

        init {
            tvTitle = itemView.findViewById<View>(R.id.ready_receive_item_tv_title) as TextView
            tvPostType = itemView.findViewById<View>(R.id.ready_receive_item_tv_post_type) as TextView//快递类型 shipping,self-pickup
            tvEmailType = itemView.findViewById<View>(R.id.ready_receive_item_tv_email_type) as TextView//签收状态 signed-in,unsigned-in
            recycler = itemView.findViewById<View>(R.id.ready_receive_item_recycler) as RecyclerView
            llSingleContent = itemView.findViewById<View>(R.id.ready_receive_item_single_content) as LinearLayout
            ivPic = itemView.findViewById<View>(R.id.ready_receive_item_pic) as ImageView
            tvName = itemView.findViewById<View>(R.id.ready_receive_item_name) as TextView
            tvCount = itemView.findViewById<View>(R.id.ready_receive_item_count) as TextView
            tvLine = itemView.findViewById<View>(R.id.ready_receive_item_line) as TextView
            tvLook = itemView.findViewById<View>(R.id.ready_receive_item_look) as TextView
            tvConfirm = itemView.findViewById<View>(R.id.ready_receive_item_confirm) as TextView//确定收货
            llOperate = itemView.findViewById<View>(R.id.ready_receive_item_operate) as LinearLayout
        }
    }


    /**
     * The receiver gets the position together with the bean, so it can act without indexing the
     * adapter's list.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: OrderReadyReceiveBean)
    }
}
