/*
 * Binds a list of unpaid orders into rows, each showing a live countdown, the total price and item
 * count, and either one item's image and info or a three-column grid of its items through
 * OrderReadyPayIngItemAdapter. Countdown end times are stored per order, so a row that is rebound
 * resumes its countdown instead of restarting it. Each holder owns at most one running timer,
 * which is cancelled before the holder is reused. Timer ends, row clicks, grid clicks and pay
 * clicks all go to the single OnItemClickListener, which must be set before any of them fire.
 */
package com.allerex.yjzx2017.controller.order.adapter

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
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
import com.allerex.yjzx2017.utils.DataFormat
import com.allerex.yjzx2017.utils.ImageLoadUtils

class OrderReadyPayIngAdapter(mContext: Context) : RecyclerView.Adapter<OrderReadyPayIngAdapter.ViewHolder>() {

    private var mLayoutInflater: LayoutInflater
    private var context: Context
    private var dataList: List<OrderReadyPayIngListBean> = ArrayList()
    /**
     * Every timer started in onBindViewHolder is added here, and it is cancelled and removed when
     * its holder is bound again. getTimerList hands out this same list so the owner can cancel them.
     */
    private val timers = arrayListOf<CountDownTimer>()
    /**
     * End time for each order on the SystemClock.elapsedRealtime clock, keyed by the bean, so
     * rebinding a row resumes its countdown instead of restarting from expired_seconds.
     */
    private val deadlines = HashMap<OrderReadyPayIngListBean, Long>()
    fun getTimerList(): List<CountDownTimer> {
        return timers
    }

    /**
     * Replaces the rows without notifying RecyclerView, so the caller must call a notify method
     * afterwards. Deadlines of orders no longer in the new list are dropped, while orders still
     * present keep theirs; matching relies on the beans' equals and hashCode.
     */
    fun setDataList(dataList: List<OrderReadyPayIngListBean>) {
        this.dataList = dataList
        deadlines.keys.retainAll(dataList)
    }

    init {

        mLayoutInflater = LayoutInflater.from(mContext)
        context = mContext
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = mLayoutInflater.inflate(R.layout.fragment_order_ready_ing_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // Cancel and untrack the timer left by this holder's previous row first; otherwise a
        // recycled holder would keep an old countdown writing into tvTime and calling onRefresh
        // for the old position.
        holder.timer?.let { it.cancel(); timers.remove(it) }
        holder.timer = null
        val bean = dataList[position]
        if (bean.expired_seconds > 0) {
            // expired_seconds is converted to milliseconds, counted from the row's first bind, and
            // ticks once a second, so 90 gives a 90000 ms countdown. Rows with zero or a negative
            // value start no timer. A row bound after its end still finishes after this bind.
            val deadline = deadlines.getOrPut(bean) { SystemClock.elapsedRealtime() + (bean.expired_seconds * 1000).toLong() }
            // Remaining time is the stored deadline minus now: a 90 second row first bound at
            // elapsed 10000 ms gets deadline 100000, so rebinding it at 40000 starts a 60000 ms
            // timer. The 1 ms floor keeps the duration positive once the deadline has passed.
            val countDownTimer = object : CountDownTimer(maxOf(deadline - SystemClock.elapsedRealtime(), 1L), 1000) {
                override fun onTick(l: Long) {
                    // The tick value is milliseconds left, turned into whole seconds; index 1 of
                    // the result is shown before the minutes mark and index 0 before the seconds
                    // mark.
                    val strings = DataFormat.longToShortTime(l / 1000)
                    holder.tvTime.text = strings[1] + "分" + strings[0] + "秒"
                }

                override fun onFinish() {
                    this.cancel()
                    // Reports the position captured when this row was bound, so the listener is
                    // asked to refresh that adapter position.
                    onItemClickListener!!.onRefresh(position)
                }
            }.start()
            timers.add(countDownTimer)
            holder.timer = countDownTimer
        } else {
            // Rows with no time left show a fixed zero text and get no timer, since the holder's
            // old timer was already cleared above.
            holder.tvTime.text = "00小时00分"
        }
        holder.tvPrice.text = "￥" + bean.price
        holder.tvCount.text = "共" + bean.list.size + "项"

        // Exactly one item gets the large single-item layout; any other count, including an empty
        // list, uses the grid.
        if (bean.list.size == 1) {
            holder.llSingleContent.visibility = View.VISIBLE
            holder.recycler.visibility = View.GONE
            // Without an image URL, the item's title is shown in a text box in place of the
            // picture.
            if (!TextUtils.isEmpty(bean.list[0].unified_order_image)) {
                holder.ivPic.visibility = View.VISIBLE
                holder.llEmptyPic.visibility = View.GONE
                ImageLoadUtils.display(context, holder.ivPic, bean.list[0].unified_order_image)
            } else {
                holder.ivPic.visibility = View.GONE
                holder.llEmptyPic.visibility = View.VISIBLE
                holder.tvEmptyPic.text = bean.list[0].unified_order_title
            }
            holder.tvName.text = bean.list[0].unified_order_info
        } else {
            holder.llSingleContent.visibility = View.GONE
            holder.recycler.visibility = View.VISIBLE
            val layoutManager = GridLayoutManager(context, 3)
            holder.recycler.layoutManager = layoutManager
            val itemDecoration = GridSpacingItemDecoration(3, CommonUtils.dp2px(5f).toInt(), false)
            // Holders are reused, so the spacing decoration is added only on the first grid bind
            // of this recycler; adding it on every bind would stack the spacing.
            if (holder.recycler.itemDecorationCount == 0) {
                holder.recycler.addItemDecoration(itemDecoration)
            }
            // A fresh inner adapter is built on each bind. Its click reports the outer row's
            // position and bean rather than the tapped cell's pos.
            val adapter = OrderReadyPayIngItemAdapter(context)
            adapter.setDataList(bean.list)
            holder.recycler.adapter = adapter
            adapter.notifyDataSetChanged()
            adapter.setOnItemClickListener(object : OrderReadyPayIngItemAdapter.OnItemClickListener {
                override fun clickItem(pos: Int) {

                    onItemClickListener!!.onItemClick(position, bean)
                }

            })
        }

        // Both listeners use the position and bean captured at this bind, and both need the
        // listener to be set already.
        holder.itemView.setOnClickListener(ClickProxy { view -> onItemClickListener!!.onItemClick(position, bean) })
        holder.llPay.setOnClickListener(ClickProxy { view -> onItemClickListener!!.goPay(position, bean) })
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {

        fun onRefresh(position: Int)

        fun onItemClick(position: Int, bean: OrderReadyPayIngListBean)

        fun goPay(position: Int, bean: OrderReadyPayIngListBean)
    }

    /**
     * Holds the row's views, looked up once per inflated row, plus the countdown currently running
     * for this row, which onBindViewHolder replaces on each bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvTime: TextView
        var recycler: RecyclerView
        var llSingleContent: LinearLayout
        var ivPic: ImageView
        var tvName: TextView
        var tvPrice: TextView
        var tvCount: TextView
        var llPay: LinearLayout
        var tvEmptyPic: TextView
        var llEmptyPic: LinearLayout
        var timer: CountDownTimer? = null

        init {
            tvTime = itemView.findViewById<View>(R.id.ing_item_time) as TextView
            recycler = itemView.findViewById<View>(R.id.ing_item_recycler) as RecyclerView
            llSingleContent = itemView.findViewById<View>(R.id.ing_item_single_content) as LinearLayout
            ivPic = itemView.findViewById<View>(R.id.ing_item_pic) as ImageView
            tvName = itemView.findViewById<View>(R.id.ing_item_name) as TextView
            tvPrice = itemView.findViewById<View>(R.id.ing_item_price) as TextView
            tvCount = itemView.findViewById<View>(R.id.ing_item_count) as TextView
            llPay = itemView.findViewById<View>(R.id.ing_item_pay) as LinearLayout
            tvEmptyPic = itemView.findViewById<View>(R.id.ing_item_tv_empty) as TextView
            llEmptyPic = itemView.findViewById<View>(R.id.ing_item_ll_empty) as LinearLayout
        }
    }
}
