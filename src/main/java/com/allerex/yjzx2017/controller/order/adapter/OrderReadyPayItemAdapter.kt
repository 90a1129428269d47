/*
 * Binds a list of order beans into card rows for a RecyclerView. Each row shows an image or a
 * title placeholder, a price and a date. Type 0 orders also show an order number with a copy
 * button and a payment countdown. The host supplies data through setDataList and a listener
 * through setOnItemClickListener; onBindViewHolder reads the bean at each position, and each click
 * or finished timer is reported back to that listener as a position. Countdown state lives on the
 * bean itself (its timer and expired_seconds), so it survives view recycling, while the pay-time
 * view's tag links a holder to the bean it currently shows.
 */
package com.allerex.yjzx2017.controller.order.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.order.bean.OrderItemBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.DataFormat
import com.allerex.yjzx2017.utils.ImageLoadUtils
import com.allerex.yjzx2017.utils.ToastUtil

/**
 * Holds the host context for inflation, image loading, the clipboard service and timers created
 * during binding.
 */
class OrderReadyPayItemAdapter(private val mContext: Context) : RecyclerView.Adapter<OrderReadyPayItemAdapter.ViewHolder>() {
    /**
     * Replaced wholesale by setDataList; starts empty so getItemCount returns 0 before data
     * arrives.
     */
    private var dataList: List<OrderItemBean> = ArrayList()
    private var mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Must be set before any row is clicked or any countdown finishes, since every callback
     * reaches it through a non-null assertion.
     */
    private var onItemClickListener: OrderReadyPayItemAdapter.OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OrderReadyPayItemAdapter.OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Stores the reference only and calls no notify method, so rows change only when the
     * RecyclerView is refreshed separately.
     */
    fun setDataList(dataList: List<OrderItemBean>) {
        this.dataList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mLayoutInflater.inflate(R.layout.fragment_order_ready_pay_not_item_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = dataList[position]
        // Tags the pay-time view with the bean so a running timer can tell whether this recycled
        // holder still shows its bean.
        holder.tvPayTime.tag = bean
        // An empty or null image string shows the placeholder layout with the order title instead
        // of loading a picture.
        if (!TextUtils.isEmpty(bean.unified_order_image)) {
            holder.ivPic.visibility = View.VISIBLE
            holder.llEmptyPic.visibility = View.GONE
            ImageLoadUtils.display(mContext, holder.ivPic, bean.unified_order_image)
        } else {
            holder.ivPic.visibility = View.GONE
            holder.llEmptyPic.visibility = View.VISIBLE
            holder.tvEmptyPic.text = bean.unified_order_title
        }
        // A non-zero service fee is appended after the total, so total 100 and fee 5 show as
        // ￥100+5; a zero fee shows only ￥100.
        if (bean.unified_order_service_fee_amount != 0) {
            holder.tvPrice.text = "￥" + bean.unified_order_total_amount + "+" + bean.unified_order_service_fee_amount
        } else {
            holder.tvPrice.text = "￥" + bean.unified_order_total_amount
        }

        // The listener is replaced on every bind, so the copied number is the one of the bean last
        // bound to this holder.
        holder.tvCopy.setOnClickListener ( ClickProxy(
            View.OnClickListener {
                val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("Label", bean.unified_order_number)
                clipboardManager.primaryClip = mClipData
                ToastUtil.showToast("复制成功")
            }
        ))


        // Type 0 orders show the title bar, order number row, deal date label and payment time;
        // any other type hides both rows and uses the generation-time label instead.
        if (bean.unified_order_type == 0) {
            holder.tvName.text = bean.unified_order_info
            holder.llTop.visibility = View.VISIBLE
            holder.llNo.visibility = View.VISIBLE
            holder.tvBidName.text = bean.unified_order_title
            holder.tvNo.text = "订单编号：" + bean.unified_order_number
            holder.tvDateText.text = "成交日期："
            holder.tvDate.text = bean.unified_order_created_at
            // When expired_type is 0 a fixed expiry text is shown; otherwise a positive
            // expired_seconds starts a countdown and zero or less clears the label.
            if (bean.expired_type == 0) {
                holder.tvPayTime.text = bean.unified_order_expired_info
            } else if (bean.expired_seconds > 0) {
                // restart the payment countdown, cancelling any timer already attached to the bean
                if (bean.timer == null) {
                    // The timer takes milliseconds and ticks once a second, so 90 stored seconds
                    // gives 90000 ms and about 90 label updates. onTick writes the remaining
                    // seconds back to expired_seconds, so a rebind continues the countdown from
                    // where it was.
                    bean.timer = object : CountDownTimer(bean.expired_seconds * 1000, 1000) {
                        // Zeroes the stored seconds so a later bind takes the empty-label branch
                        // rather than starting a new timer, then asks the listener to refresh this
                        // position.
                        override fun onFinish() {
                            this.cancel()
                            bean.expired_seconds = 0
                            onItemClickListener!!.refreshData(position)
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            bean.expired_seconds = millisUntilFinished / 1000
                            // The result of longToShortTime is read with index 1 shown before 分
                            // and index 0 before 秒.
                            val now = DataFormat.longToShortTime(millisUntilFinished / 1000)
                            val finalTime = "${now[1]}分${now[0]}秒"
                            // Writes the text only while the holder still carries this bean as its
                            // tag; after recycling, the timer keeps counting on its bean but
                            // leaves the other row's label alone.
                            if (holder.tvPayTime.tag === bean) holder.tvPayTime.text = "支付剩余时间：" + finalTime
                        }
                    }
                    bean.timer!!.start()
                }else{
                    // Stops the old timer first so two timers do not tick on the same bean; the
                    // new one starts from the seconds the old one last stored.
                    bean.timer!!.cancel()
                    bean.timer = object : CountDownTimer(bean.expired_seconds * 1000, 1000) {
                        override fun onFinish() {
                            this.cancel()
                            bean.expired_seconds = 0
                            onItemClickListener!!.refreshData(position)
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            val now = DataFormat.longToShortTime(millisUntilFinished / 1000)
                            val finalTime = "${now[1]}分${now[0]}秒"
                            bean.expired_seconds = millisUntilFinished / 1000
                            if (holder.tvPayTime.tag === bean) holder.tvPayTime.text = "支付剩余时间：" + finalTime
                        }
                    }
                    bean.timer!!.start()
                }

            } else {
                // Clears any text left from a previously bound bean in this recycled holder.
                holder.tvPayTime.text = ""
            }
        } else {
            // Non-type-0 orders skip the countdown branch, so no timer is created or cancelled for
            // them here.
            holder.llTop.visibility = View.GONE
            holder.llNo.visibility = View.GONE
            holder.tvDateText.text = "生成时间："
            holder.tvDate.text = bean.unified_order_created_at
            holder.tvName.text = bean.unified_order_info
        }
        // Hides the divider below the last row only; every other row shows it.
        if (position == dataList.size - 1) {
            holder.tvLine.visibility = View.GONE
        } else {
            holder.tvLine.visibility = View.VISIBLE
        }

        // Checked state comes from the bean's isChildSelected flag; a click on the box does not
        // change the bean here but reports the position to checkItem.
        holder.checkBox.isChecked = bean.isChildSelected


        // The card and the content area both open the item, and the checkbox and its surrounding
        // layout both toggle it, each click wrapped in ClickProxy.
        holder.cardView.setOnClickListener ( ClickProxy(
            View.OnClickListener() {
                onItemClickListener!!.clickItem(position)
            }
        ))
        holder.llContent.setOnClickListener ( ClickProxy(
            View.OnClickListener() {
                onItemClickListener!!.clickItem(position)
            }
        ))
        holder.checkBox.setOnClickListener ( ClickProxy(
            View.OnClickListener() {
                onItemClickListener!!.checkItem(position)
            }
        ))
        holder.relCheck.setOnClickListener ( ClickProxy(
            View.OnClickListener() {
                onItemClickListener!!.checkItem(position)
            }
        ))

    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    /**
     * Looks up every row view once when the holder is created, so binding only sets values;
     * tvPriceText is looked up but not written by this adapter.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var llTop: LinearLayout = itemView.findViewById(R.id.ll_top)
        var tvBidName: TextView = itemView.findViewById(R.id.tv_bid_name)
        var tvPayTime: TextView = itemView.findViewById(R.id.tv_pay_time)
        var checkBox: CheckBox = itemView.findViewById(R.id.item_check)

        var ivPic: ImageView = itemView.findViewById(R.id.iv_pic)
        var llEmptyPic: LinearLayout = itemView.findViewById(R.id.item_ll_empty_pic)
        var tvEmptyPic: TextView = itemView.findViewById(R.id.item_tv_empty_pic)
        var tvName: TextView = itemView.findViewById(R.id.item_tv_name)
        var tvPriceText: TextView = itemView.findViewById(R.id.tv_price_text)
        var tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        var tvDateText: TextView = itemView.findViewById(R.id.item_tv_date_text)
        var tvDate: TextView = itemView.findViewById(R.id.item_tv_date)
        var llNo: LinearLayout = itemView.findViewById(R.id.item_ll_no)
        var tvNo: TextView = itemView.findViewById(R.id.item_tv_no)
        var tvCopy: TextView = itemView.findViewById(R.id.item_tv_copy)
        var tvLine: TextView = itemView.findViewById(R.id.item_tv_line)

        var llContent: LinearLayout = itemView.findViewById(R.id.pay_item_content)
        var cardView: CardView = itemView.findViewById(R.id.pay_item_card)
        var relCheck: RelativeLayout = itemView.findViewById(R.id.pay_item_rel_check)
    }

    /**
     * Positions passed back are those captured at bind time; refreshData is called only from a
     * finished countdown.
     */
    interface OnItemClickListener {
        fun clickItem(position: Int)
        fun checkItem(position: Int)
        fun refreshData(position: Int)
    }


}
