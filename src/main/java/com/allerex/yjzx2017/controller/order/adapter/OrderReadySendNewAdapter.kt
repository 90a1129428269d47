/*
 * Renders orders awaiting shipment as RecyclerView rows, inflating one item layout per row and
 * filling it from an OrderReadySendBean. The owner supplies beans through setDataList and a
 * callback through setOnItemClickListener. onBindViewHolder then chooses which of the hint,
 * checkbox, storage-fee and cancel sections to show, and routes taps on them to that callback with
 * the row position and bean. Copying the order number and opening a trade record are handled
 * inside the adapter. The listener must be set before any routed tap happens, because every such
 * handler dereferences it with !!.
 */
package com.allerex.yjzx2017.controller.order.adapter

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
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
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.ImageLoadUtils
import com.allerex.yjzx2017.utils.ToastUtil

/**
 * The context is kept for inflating rows and, later, for the clipboard service, image loading and
 * starting HistoryDealInfoActivity from click handlers.
 */
class OrderReadySendNewAdapter(mContext: Context) : RecyclerView.Adapter<OrderReadySendNewAdapter.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    private var dataList: List<OrderReadySendBean> = ArrayList()
    private val mLayoutInflater: LayoutInflater =LayoutInflater.from(mContext)
    private val context: Context = mContext

    public fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Only the reference is replaced, so the caller must still notify the adapter (for example
     * with notifyDataSetChanged) before bound rows and getItemCount reflect the new list. The same
     * list object is kept, so outside changes to it show up on the next bind.
     */
    fun setDataList(dataList: List<OrderReadySendBean>) {
        this.dataList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is passed
        // only so the item's layout params are resolved.
        val view = mLayoutInflater.inflate(R.layout.activity_order_ready_send_item_new,parent,false)
        return ViewHolder(view)
    }

    /**
     * Row views are recycled, so every branch below sets the visibility of each section it
     * controls. Dropping one assignment would let a previous order's state leak into this row.
     */
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val bean = dataList.get(position)
        if (!TextUtils.isEmpty(bean.special.special_full_name)) {
            holder.tvTitle.text = bean.special.special_full_name
        } else {
            holder.tvTitle.text = "产品编号：" + bean.product_goods.product_goods_number
        }


        // An operation status of -1 shows only the hint icon and hides the checkbox, storage-fee
        // and free-storage sections; a tap on the hint reports onItemHint.
        if (bean.order_operation_status == -1) {
            holder.ivHint.visibility = View.VISIBLE
            holder.ivCheck.visibility = View.GONE
            holder.llDelayed.visibility = View.GONE
            holder.llSave.visibility = View.GONE
            holder.ivHint.setOnClickListener(ClickProxy(View.OnClickListener{onItemClickListener!!.onItemHint(position, bean)}))
        } else {
            // A positive storage charge means the order owes a fee, and the fee section is shown:
            // a charge of 12.5 reads " - 仓储费￥12.5". Taps on the hint and on pay are reported as
            // separate callbacks. The checkbox is hidden, so such orders cannot be selected from
            // this row.
            if (bean.storage_charges.storage_charges > 0) {
                //如果有仓储费
                holder.ivHint.visibility = View.VISIBLE
                holder.ivCheck.visibility = View.GONE
                holder.llDelayed.visibility = View.VISIBLE
                holder.llSave.visibility = View.GONE
                holder.tvDelayed.text = bean.storage_charges.time_limit
                holder.tvSavePrice.text = " - 仓储费￥" + bean.storage_charges.storage_charges
                holder.ivHint.setOnClickListener(ClickProxy(View.OnClickListener{onItemClickListener!!.onItemHint(position, bean)}))
                holder.tvPay.setOnClickListener(ClickProxy(View.OnClickListener{onItemClickListener!!.onItemPay(position, bean)}))
            } else {
                //没有仓储费
                holder.ivHint.visibility = View.GONE
                // With no fee owed the row is selectable, and the free-storage notice appears only
                // when an expiry time is present.
                holder.ivCheck.visibility = View.VISIBLE
                holder.llDelayed.visibility = View.GONE
                if (!TextUtils.isEmpty(bean.storage_charges.expire_time)) {
                    //显示仓储费
                    holder.llSave.visibility = View.VISIBLE
                    holder.tvRestTime.text = bean.storage_charges.storage_fee_remark
                    holder.tvSaveTime.text = "免费仓储到期时间：" + bean.storage_charges.expire_time
                } else {
                    holder.llSave.visibility = View.GONE
                }

                // The checkbox image reflects bean.checked only. The adapter never flips that flag
                // itself, so the onItemCheck handler must update the bean and rebind the row
                // before the image changes.
                if (bean.checked) {
                    holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_manager_check_press)
                } else {
                    holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_manager_check_normal)
                }

                holder.ivCheck.setOnClickListener(ClickProxy(View.OnClickListener {  onItemClickListener!!.onItemCheck(position, bean) }))
            }
        }


        // Pay status 7 swaps the regular info block for the alternate one, which carries a cancel
        // button and the creation date; any other status hides the cancel button.
        if (bean.order_pay_status == 7) {
            holder.llInfo1.visibility = View.VISIBLE
            holder.tvCancel.visibility = View.VISIBLE
            holder.llInfo.visibility = View.GONE
            holder.tvInDate.text = bean.order_created_at_str
        } else {
            holder.llInfo1.visibility = View.GONE
            holder.tvCancel.visibility = View.GONE
            holder.llInfo.visibility = View.VISIBLE
        }

        // This handler is attached for every status, but the button is visible only when the pay
        // status is 7.
        holder.tvCancel.setOnClickListener { onItemClickListener!!.onItemCancel(position, bean) }
        ImageLoadUtils.display(context, holder.ivPic, bean.product_goods.product_goods_picture_list)
        holder.tvDate.text = bean.order_created_at_str
        holder.tvName.text = bean.product_goods.product_goods_name
        holder.tvNo.text = "订单编号：" + bean.order_number

        // An order_is_beans value of 1 prices the order in beans, so 100 becomes "100易金豆"; any
        // other value shows a yuan amount such as "￥100".
        if (bean.order_is_beans == 1) {
            holder.tvPrice.text = bean.total_amount.toString() + "易金豆"
        } else {
            holder.tvPrice.text = "￥" + bean.total_amount
        }

        // Copies the raw order number to the system clipboard, without the "订单编号：" prefix shown in
        // tvNo.
        holder.tvCopy.setOnClickListener (ClickProxy(View.OnClickListener {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("Label", bean.order_number)
            cm.setPrimaryClip(mClipData)
            ToastUtil.showToast("复制成功")
        }))
        holder.llClick.setOnClickListener (ClickProxy(View.OnClickListener {
            // Opens the trade-record detail only when a record exists and its id is not "0";
            // otherwise the tap does nothing.
            if (bean.product_goods.trade_record != null
                && bean.product_goods.trade_record.trade_record_id != "0") {
                val intent = Intent(context, HistoryDealInfoActivity::class.java)
                intent.putExtra("id", bean.product_goods.trade_record.trade_record_id)
                context.startActivity(intent)
            }
        }))

        // The divider is hidden on the last row only, so with five orders position 4 has none.
        // INVISIBLE keeps the divider's space in the layout.
        if (position == dataList.size - 1) {
            holder.tvLine.visibility = View.INVISIBLE
        } else {
            holder.tvLine.visibility = View.VISIBLE
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Looks up every child view once when the holder is created, so binding does not repeat
     * findViewById for each row. All of these ids must exist in the item layout.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvTitle: TextView
        var ivCheck: ImageView
        var ivHint: ImageView
        var ivPic: ImageView
        var tvName: TextView
        var tvNo: TextView
        var tvCopy: TextView
        var tvDate: TextView
        var tvPrice: TextView
        var llDelayed: LinearLayout
        var tvDelayed: TextView
        var tvSavePrice: TextView
        var tvPay: TextView
        var tvRestTime: TextView
        var tvLine: TextView
        var llClick: LinearLayout
        var llInfo1: LinearLayout
        var llInfo: LinearLayout
        var tvInDate: TextView
        var tvCancel: TextView
        var tvSaveTime: TextView
        var llSave: LinearLayout

        init {
            tvTitle = itemView.findViewById(R.id.item_tv_title)
            ivCheck = itemView.findViewById(R.id.item_iv_check)
            ivHint = itemView.findViewById(R.id.item_iv_hint)
            ivPic = itemView.findViewById(R.id.iv_pic)
            tvName = itemView.findViewById(R.id.item_tv_name)
            tvNo = itemView.findViewById(R.id.item_tv_no)
            tvCopy = itemView.findViewById(R.id.item_tv_copy)
            tvDate = itemView.findViewById(R.id.item_tv_date)
            tvPrice = itemView.findViewById(R.id.tv_price)
            llDelayed = itemView.findViewById(R.id.item_ll_delayed)
            tvDelayed = itemView.findViewById(R.id.item_tv_delayed)
            tvSavePrice = itemView.findViewById(R.id.item_tv_save_price)
            tvPay = itemView.findViewById(R.id.item_tv_pay)
            tvRestTime = itemView.findViewById(R.id.item_tv_rest_time)
            tvLine = itemView.findViewById(R.id.item_tv_line)
            llClick = itemView.findViewById(R.id.item_ll_click)
            llInfo1 = itemView.findViewById(R.id.item_ll_info1)
            llInfo = itemView.findViewById(R.id.item_ll_info)
            tvInDate = itemView.findViewById(R.id.item_tv_in_date)
            tvCancel = itemView.findViewById(R.id.item_tv_cancel)
            tvSaveTime = itemView.findViewById(R.id.item_tv_save_time)
            llSave = itemView.findViewById(R.id.item_ll_save)

        }
    }

    /**
     * Each callback receives the position captured when the row was bound, together with its bean.
     * The adapter changes neither the bean nor the list in response.
     */
    interface OnItemClickListener {
        fun onItemCancel(position: Int, bean: OrderReadySendBean)
        fun onItemCheck(position: Int, bean: OrderReadySendBean)
        fun onItemPay(position: Int, bean: OrderReadySendBean)
        fun onItemHint(position: Int, bean: OrderReadySendBean)
    }


}
