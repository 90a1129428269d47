/*
 * Binds a list of OrderItemBean rows into the order item layout and opens a detail screen when a
 * row is tapped. Each row shows either a loaded picture or a fallback box with the title, then the
 * info text, the goods number and a price text. The price text depends on pay status, the beans
 * flag and the service fee. The divider is hidden on the last row. setDataList only swaps the list
 * reference, so the caller must notify the adapter after calling it.
 */
package com.allerex.yjzx2017.controller.order.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity
import com.allerex.yjzx2017.controller.order.bean.OrderItemBean
import com.allerex.yjzx2017.controller.order.bean.OrderReadyPayIngListBean
import com.allerex.yjzx2017.controller.wine.controller.WineInfoActivity
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.ImageLoadUtils

class OrderInfoItemAdapter(mContext: Context) : RecyclerView.Adapter<OrderInfoItemAdapter.ViewHolder>() {

    private val mLayoutInflater: LayoutInflater
    private val context = mContext
    /**
     * Starts empty, so getItemCount returns 0 until setDataList is called.
     */
    private var dataList: List<OrderItemBean> = mutableListOf()
    private var onItemClickListener: OnItemClickListener? = null

    init {
        mLayoutInflater = LayoutInflater.from(mContext)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Stores the given list as is and does not call notifyDataSetChanged, so the caller must
     * trigger a refresh.
     */
    fun setDataList(dataList: List<OrderItemBean>) {
        this.dataList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater.inflate(R.layout.activity_order_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.apply {
            val bean = dataList[position]
            // Both branches set both visibilities because recycled holders keep the state left by
            // an earlier row; a null or empty image falls back to the title box.
            if (!TextUtils.isEmpty(bean.unified_order_image)) {
                ivPic.visibility = View.VISIBLE
                llEmptyPic.visibility = View.GONE
                ImageLoadUtils.display(context, ivPic, bean.unified_order_image)
            } else {
                ivPic.visibility = View.GONE
                llEmptyPic.visibility = View.VISIBLE
                tvEmptyPic.text = bean.unified_order_title
            }
            tvName.text = bean.unified_order_info
            tvNo.text = bean.unified_order_goods_number
            // Status 7 always shows the fixed label, whatever the amount. Otherwise a total of
            // zero or less hides the price, and beans flag 1 shows the amount followed by the
            // beans suffix. In every other case a yuan sign is used and any nonzero fee is
            // appended: total 100 with fee 5 gives "￥100+5", and fee 0 gives "￥100".
            if (bean.order_pay_status == 7) {
                tvPrice.visibility = View.VISIBLE
                tvPrice.text = "撤拍"
            } else {
                if (bean.unified_order_total_amount > 0) {
                    tvPrice.visibility = View.VISIBLE
                    if (bean.order_is_beans == 1) {//beans抵扣
                        tvPrice.text = "${bean.unified_order_total_amount}易金豆"
                    } else {
                        if (bean.unified_order_service_fee_amount != 0) {
                            tvPrice.text = "￥${bean.unified_order_total_amount}+${bean.unified_order_service_fee_amount}"
                        } else {
                            tvPrice.text = "￥${bean.unified_order_total_amount}"
                        }
                    }
                } else {
                    tvPrice.visibility = View.GONE
                }
            }

            // Only the final row hides its divider: with 3 items, position 2 hides it while
            // positions 0 and 1 show it; the else branch restores it on recycled holders.
            if (position == dataList.size - 1) {
                tvLine.visibility = View.GONE
            } else {
                tvLine.visibility = View.VISIBLE
            }
            // The lambda captures the bean bound here, so a tap acts on the row's data at bind
            // time.
            itemView.setOnClickListener(ClickProxy(View.OnClickListener { v ->
                if (!TextUtils.isEmpty(bean.unified_trade_record_id) && bean.unified_trade_record_id != "0") {//跳入成交记录
                    val intent = Intent(context, HistoryDealInfoActivity::class.java)
                    intent.putExtra("id", bean.unified_trade_record_id)
                    context.startActivity(intent)
                } else if (bean.unified_product_goods_id != null && bean.unified_product_goods_id != "0") {
                    // unified_special_id picks the screen: -1, -11 and -9 each open their own
                    // activity, and any positive value opens auction details. Other values, such
                    // as 0 or -5, do nothing on tap.
                    if (bean.unified_special_id == -1) {
                        val intent = Intent(context, BigSellInfoActivity::class.java)
                        intent.putExtra("id", bean.unified_product_goods_id)
                        context.startActivity(intent)
                    } else if (bean.unified_special_id == -11) {
                        val intent = Intent(context, WineInfoActivity::class.java)
                        intent.putExtra("id", bean.unified_product_goods_id)
                        context.startActivity(intent)
                    } else if (bean.unified_special_id > 0) {
                        // toInt throws NumberFormatException if the goods id string is not a plain
                        // integer.
                        AuctionDetailsActivity.actionStart(context, bean.unified_product_goods_id.toInt())
                    } else if (bean.unified_special_id == -9) {
                        val intent = Intent(context, AskBuyInfoActivity::class.java)
                        intent.putExtra("id", bean.unified_product_goods_id)
                        // Only the ask-buy screen receives the extra "type" value of 1 alongside
                        // the id.
                        intent.putExtra("type", 1)
                        context.startActivity(intent)
                    }
                }
            }))

        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * Looks views up once per holder; a missing id makes the non-null cast throw when the holder
     * is created.
     */
    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var ivPic: ImageView = itemView.findViewById(R.id.info_item_pic) as ImageView
        var tvName: TextView = itemView.findViewById(R.id.info_item_name) as TextView
        var tvPrice: TextView = itemView.findViewById(R.id.info_item_price) as TextView
        var tvNo: TextView = itemView.findViewById(R.id.info_item_no) as TextView
        var tvLine: TextView = itemView.findViewById(R.id.info_item_line) as TextView

        var llEmptyPic: LinearLayout = itemView.findViewById(R.id.info_item_ll_empty) as LinearLayout
        var tvEmptyPic: TextView = itemView.findViewById(R.id.info_item_tv_empty) as TextView
    }

    /**
     * The callback passes a position and an OrderReadyPayIngListBean rather than the OrderItemBean
     * this adapter binds.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, bean: OrderReadyPayIngListBean)
    }
}
