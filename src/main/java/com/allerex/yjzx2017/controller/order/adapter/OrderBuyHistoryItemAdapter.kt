/*
 * Renders bought-order rows in a RecyclerView, showing picture, price, product name, special name,
 * product number and date for each OrderReadySendBean. Binding also installs two handlers per row:
 * one copies the order number to the clipboard, and one opens the product through
 * Util.productClick. setDataList swaps the data without an adapter notification.
 */
package com.allerex.yjzx2017.controller.order.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.ImageLoadUtils
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util

class OrderBuyHistoryItemAdapter(private val mContext: Context) : RecyclerView.Adapter<OrderBuyHistoryItemAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setDataList supplies rows.
     */
    private var dataList: List<OrderReadySendBean> = mutableListOf()
    private var mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    fun setDataList(dataList: List<OrderReadySendBean>) {
        this.dataList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater.inflate(R.layout.activity_order_buy_history_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = dataList[position]
        ImageLoadUtils.display(mContext, holder.ivPic, bean.product_goods.product_goods_picture_list)
        // order_is_beans picks the price format. When it is 1, the amount is followed by the
        // literal suffix, so 100 becomes "100易金豆". Otherwise a nonzero service amount is appended,
        // so amount 100 with service 5 shows "￥100+5", and with service 0 it shows "￥100".
        if (bean.order_is_beans == 1) {
            holder.tvPrice.text = bean.order_amount.toString() + "易金豆"
        } else {
            if (bean.order_service_amount != 0) {
                holder.tvPrice.text = "￥" + bean.order_amount + "+" + bean.order_service_amount
            } else {
                holder.tvPrice.text = "￥" + bean.order_amount
            }
        }
        // Copies order_number as plain text under the clip label "Label", then shows a toast
        // confirming the copy.
        holder.tvCopy.setOnClickListener(ClickProxy{
            val copyValue = bean.order_number
            val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("Label", copyValue)
            clipboardManager.setPrimaryClip(mClipData)
            ToastUtil.showToast("复制成功")
        })
        holder.tvName.text = bean.product_goods.product_goods_name
        holder.tvBidName.text = bean.special.special_full_name
        holder.tvNo.text = "产品编号：" + bean.product_goods.product_goods_number
        holder.tvDate.text = bean.order_created_at_str
        holder.itemView.setOnClickListener(ClickProxy{
            // Rows whose product_goods_id is "0" do nothing on tap.
            if (bean.product_goods.product_goods_id!="0") {
                try {
                    // An empty special_id becomes auction id 0, and any other value must parse as
                    // an Int. A parse failure or any exception from Util.productClick is caught
                    // and ignored, so the tap has no effect.
                    val auctionId = if (!TextUtils.isEmpty(bean.special.special_id)) {
                        bean.special.special_id.toInt()
                    } else 0
                    Util.productClick(mContext,auctionId,bean.product_goods.product_goods_id,1,bean.product_goods.trade_record.trade_record_id,0)
                } catch (e: Exception) {

                }
            }
        })
    }

    override fun getItemCount(): Int = dataList.size


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvBidName = itemView.findViewById<TextView>(R.id.tv_bid_name)
        var ivPic = itemView.findViewById<ImageView>(R.id.iv_pic)
        var tvName = itemView.findViewById<TextView>(R.id.item_tv_name)
        var tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
        var tvDate = itemView.findViewById<TextView>(R.id.item_tv_date)
        var tvNo = itemView.findViewById<TextView>(R.id.item_tv_no)
        var tvCopy = itemView.findViewById<TextView>(R.id.item_tv_copy)

    }

}
