/*
 * Binds a list of order-receipt records to rows of a RecyclerView. Each row shows a title built
 * from the pickup number, a delivery-mode label, a status label, and either a single product or a
 * three-column grid of products. The caller supplies records through setDataList and handles taps
 * through an OnItemClickListener. onBindViewHolder reads the record at the row position, fills the
 * ViewHolder's cached views and wires clicks back to that listener together with the record. Rows
 * with several products get a nested OrderReadyPayIngItemAdapter, fed with OrderItemBean copies
 * that hold only each product's picture list and name.
 */
package com.allerex.yjzx2017.controller.order.adapter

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

class OrderReadyReceiveAdapter(mContext: Context) : RecyclerView.Adapter<OrderReadyReceiveAdapter.ViewHolder>() {
    /**
     * Receives every row, product and button tap. It must be set before the first tap, because
     * each click handler dereferences it with !!.
     */
    private var onItemClickListener: OnItemClickListener? = null
    private var dataList: List<OrderReadyReceiveBean>
    private val mLayoutInflater: LayoutInflater
    private val context: Context

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Only swaps the reference and does not notify, so the caller has to trigger a refresh, for
     * example notifyDataSetChanged, after setting new data.
     */
    fun setDataList(dataList: List<OrderReadyReceiveBean>) {
        this.dataList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving attachment to the RecyclerView.
        val view: View = mLayoutInflater.inflate(R.layout.fragment_order_ready_receive_item, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: OrderReadyReceiveBean = dataList[position]
        holder.tvTitle.setText("物流单"+bean.pickup_goods_number)
        // pickup_goods_type 0 selects the first delivery-mode label and four status texts for send
        // types 1 to 4. Any other type value selects the second label and seven status texts for
        // send types 1 to 7. A send type with no matching branch sets no status text.
        if (bean.pickup_goods_type==0){
            holder.tvPostType.setText("快递")
            when(bean.pickup_goods_send_type){
                1 -> {
                    holder.tvEmailType.setText("出库中")
                }
                2 -> {
                    holder.tvEmailType.setText("已发货")
                }
                3 -> {
                    holder.tvEmailType.setText("已出库")
                }
                4 -> {
                    holder.tvEmailType.setText("已签收")
                }
            }
        }else{
            holder.tvPostType.setText("自提")
            when(bean.pickup_goods_send_type){
                1 -> {
                    holder.tvEmailType.setText("出库中")
                }
                2 -> {
                    holder.tvEmailType.setText("待签收")
                }
                3 -> {
                    holder.tvEmailType.setText("已出库")
                }
                4 -> {
                    holder.tvEmailType.setText("已取货")
                }
                5 -> {
                    holder.tvEmailType.setText("已关闭")
                }
                6 -> {
                    holder.tvEmailType.setText("待取货")
                }
                7 -> {
                    holder.tvEmailType.setText("已发出")
                }
            }
        }
        // Operations are only shown while the order waits for receipt
        if (bean.pickup_goods_send_type==2){
            holder.tvLine.visibility=View.VISIBLE
            holder.llOperate.visibility=View.VISIBLE
            // Only type-0 records with a non-empty pickup_goods_courier_number show tvLook; an
            // empty courier number, or any other pickup type, hides it with GONE.
            if (bean.pickup_goods_type==0){
                if (bean.pickup_goods_courier_number.length>0){
                    holder.tvLook.visibility=View.VISIBLE
                }else{
                    holder.tvLook.visibility=View.GONE
                }
            }else{
                holder.tvLook.visibility=View.GONE
            }
        }else{
            holder.tvLine.visibility=View.GONE
            holder.llOperate.visibility=View.GONE
        }
        holder.tvCount.setText("共"+bean.orders.size+"项")

        // Exactly one order uses the single-product layout. Zero, two or more orders use the grid,
        // so an empty orders list shows an empty grid with no products.
        if (bean.orders.size==1){
            holder.llSingleContent.visibility=View.VISIBLE
            holder.recycler.visibility=View.GONE
            holder.tvName.setText(bean.orders[0].product_goods.product_goods_name)
            ImageLoadUtils.display(context,holder.ivPic,bean.orders[0].product_goods.product_goods_picture_list)
        }else{
            holder.llSingleContent.visibility=View.GONE
            holder.recycler.visibility=View.VISIBLE
            // Three columns per row, so five orders lay out as a row of three and a row of two.
            holder.recycler.layoutManager = GridLayoutManager(context, 3)
            val spacingItemDecoration = GridSpacingItemDecoration(3, CommonUtils.dp2px(5f).toInt(), false)
            // Holders are reused across binds, so the decoration is added only on the first grid
            // bind; without this check each rebind would stack another 5dp spacing.
            if (holder.recycler.itemDecorationCount == 0) {
                holder.recycler.addItemDecoration(spacingItemDecoration)
            }
            // A new nested adapter and item list are built on every bind, mapping each order to an
            // OrderItemBean that carries just its picture list and product name.
            val mAdapter = OrderReadyPayIngItemAdapter(context)
            val listTemp:MutableList<OrderItemBean>  = ArrayList()
            for (i in bean.orders.indices){
                val listItemBean:OrderItemBean= OrderItemBean()
                listItemBean.unified_order_image=bean.orders[i].product_goods.product_goods_picture_list
                listItemBean.unified_order_title=bean.orders[i].product_goods.product_goods_name
                listTemp.add(listItemBean)
            }
            mAdapter.setDataList(listTemp)
            holder.recycler.adapter = mAdapter
            mAdapter.notifyDataSetChanged()
            val rowPosition = position
            mAdapter.setOnItemClickListener(object : OrderReadyPayIngItemAdapter.OnItemClickListener {
                // Here position is the index inside bean.orders, not the row position. onItemClick
                // receives the row position captured at bind time instead.
                override fun clickItem(position: Int) {
                    onItemClickListener!!.onItemClick(rowPosition,bean)
                }

            })
        }
        // These lambdas capture position and bean as they were at bind time, so they report that
        // row until it is bound again.
        holder.itemView.setOnClickListener(ClickProxy { v -> onItemClickListener!!.onItemClick(position,bean) })
        holder.tvLook.setOnClickListener(ClickProxy { v -> onItemClickListener!!.lookWL(position,bean) })
        holder.tvConfirm.setOnClickListener(ClickProxy { v -> onItemClickListener!!.confirmReceive(position,bean) })
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Looks up every row view once when the holder is created. Each id must exist in the row
     * layout with the cast type, or the cast throws while the holder is being created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView
        var tvPostType: TextView
        var tvEmailType: TextView
        var recycler: RecyclerView
        var llSingleContent: LinearLayout
        var ivPic: ImageView
        var tvName: TextView
        var tvCount: TextView
        var tvLine:TextView
        var tvLook:TextView
        var tvConfirm:TextView
        var llOperate:LinearLayout

        init {
            tvTitle = itemView.findViewById<View>(R.id.ready_receive_item_tv_title) as TextView
            tvPostType = itemView.findViewById<View>(R.id.ready_receive_item_tv_post_type) as TextView
            tvEmailType = itemView.findViewById<View>(R.id.ready_receive_item_tv_email_type) as TextView
            recycler = itemView.findViewById<View>(R.id.ready_receive_item_recycler) as RecyclerView
            llSingleContent = itemView.findViewById<View>(R.id.ready_receive_item_single_content) as LinearLayout
            ivPic = itemView.findViewById<View>(R.id.ready_receive_item_pic) as ImageView
            tvName = itemView.findViewById<View>(R.id.ready_receive_item_name) as TextView
            tvCount= itemView.findViewById<View>(R.id.ready_receive_item_count) as TextView
            tvLine = itemView.findViewById<View>(R.id.ready_receive_item_line) as TextView
            tvLook = itemView.findViewById<View>(R.id.ready_receive_item_look) as TextView
            tvConfirm = itemView.findViewById<View>(R.id.ready_receive_item_confirm) as TextView
            llOperate = itemView.findViewById<View>(R.id.ready_receive_item_operate) as LinearLayout
        }
    }

    /**
     * Each callback gets the bound row position and its record: onItemClick for the row or any
     * product in its grid, lookWL for the tvLook button and confirmReceive for the tvConfirm
     * button.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: OrderReadyReceiveBean)
        fun lookWL(position: Int, bean: OrderReadyReceiveBean)
        fun confirmReceive(position: Int, bean: OrderReadyReceiveBean)
    }

    /**
     * Runs after the property declarations above and assigns the inflater, the context and an
     * empty list, so getItemCount returns 0 until setDataList is called.
     */
    init {
        mLayoutInflater = LayoutInflater.from(mContext)
        context = mContext
        dataList = ArrayList<OrderReadyReceiveBean>()
    }
}
