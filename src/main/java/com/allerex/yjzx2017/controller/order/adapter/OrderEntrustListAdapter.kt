/*
 * Binds a RecyclerView list of order items, choosing one of three editing sections per row from
 * bean.zid: consignment when zid is -1, floating price when it is -14, and auction when it is
 * positive. The host passes items through setDataList and price bands through setStepList, and
 * receives taps through two listener interfaces. Price fields write typed values straight back
 * into the bound bean through TextWatchers. When a field loses focus, the price is snapped up to
 * the band grid using getStep, which also writes the shared stepIndex that the rounding code reads
 * next.
 */
package com.allerex.yjzx2017.controller.order.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.bigsell.bean.StepBean
import com.allerex.yjzx2017.controller.order.bean.OrderReadySendBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.GlideUtils
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.TopicTextUtils
import java.util.ArrayList

/**
 * The adapter holds no selection state of its own. Every user choice is either written into the
 * OrderReadySendBean or passed to a listener, and the host then updates the bean and rebinds the
 * row.
 */
class OrderEntrustListAdapter(mContext: Context) : RecyclerView.Adapter<OrderEntrustListAdapter.ViewHolder>() {

    /**
     * Kept by reference, not copied. The watchers change consignPrice on these same bean objects,
     * so the caller's list sees the edits.
     */
    private var dataList: List<OrderReadySendBean> = ArrayList()
    private var mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private var onItemClickListener: OnItemClickListener? = null
    private var onMatePriceClick: OnMatePriceClick? = null
    private var context: Context = mContext
    /**
     * getStep scans these bands in order and takes the first one whose max is above the price, so
     * the list must be sorted by ascending max for the lookup to be correct.
     */
    private var auction_step: List<StepBean> = ArrayList()
    /**
     * One value shared by every row. getStep writes it, and the focus handlers read it immediately
     * afterward to get the matching band's min.
     */
    private var stepIndex: Int = 0

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?): Unit {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnMatePriceClickListener(onMatePriceClick: OnMatePriceClick?): Unit {
        this.onMatePriceClick = onMatePriceClick
    }

    /**
     * Only swaps the reference. No redraw is requested here.
     */
    fun setDataList(dataList: List<OrderReadySendBean>): Unit {
        this.dataList = dataList
    }

    /**
     * If the list is empty, getStep returns 0 and the focus handlers skip rounding entirely.
     */
    fun setStepList(auction_step: List<StepBean>): Unit {
        this.auction_step = auction_step
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view: View = mLayoutInflater.inflate(R.layout.activity_order_entrust_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    // 根据价格所在区间取加价幅度，并记录区间下标
    private fun getStep(now_price: Int): Int {
        // Example with bands [max 1000 step 10, max 5000 step 50]: a price of 1200 is not below
        // 1000 but is below 5000, so stepIndex becomes 1 and the step returned is 50.
        if (auction_step.isNotEmpty()) {
            for (i in auction_step.indices) {
                if (now_price < auction_step[i].max) {
                    stepIndex = i
                    return auction_step[i].step
                }
            }
        }
        // Reached for an empty list or a price at or above the last band's max. In that case
        // stepIndex keeps its value from the previous call, and callers must stop when they get 0.
        return 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click and focus lambdas capture this bean and this position at bind time, so they
        // act on this row until it is rebound.
        val bean: OrderReadySendBean = dataList[position]
        GlideUtils.loadImage(context, bean.product_goods.product_goods_picture_list, holder.ivPic)
        holder.tvName.text = bean.product_goods.product_goods_name
        holder.tvPrice.text = "￥${bean.total_amount}"
        holder.tvAuction.text = bean.aname
        // Each listener is dereferenced with !!, so a tap before setOnItemClickListener throws a
        // NullPointerException.
        holder.llAuction.setOnClickListener(ClickProxy {
            onItemClickListener!!.clickAuction(position, bean)
        })
        holder.tvSellPriceHint.setOnClickListener(ClickProxy {
            onItemClickListener!!.showPriceDialog()
        })
        holder.tvBottomPriceHint.setOnClickListener(ClickProxy {
            onItemClickListener!!.showPriceDialog()
        })
        // A zid that is not -1, not -14 and not positive matches no branch. In that case the three
        // section visibilities stay as the recycled view last had them.
        val zid: Int = bean.zid
        if (zid == -1) { // 寄售
            holder.llAuctionContent.visibility = View.GONE
            holder.llMatePrice.visibility = View.GONE
            holder.llConsignContent.visibility = View.VISIBLE
            // For consignment, 1 highlights the 明价 tab and any other value highlights 底价. The
            // auction branch below uses isPriceOn1 with the opposite encoding, where 0 means 明价.
            if (bean.isPriceOn == 1) { // 明价
                holder.tvPriceOn.background = ContextCompat.getDrawable(context, R.drawable.shape_search_result_item_keep1)
                holder.tvPriceOn.setTextColor(ContextCompat.getColor(context, R.color.baiKe_increase_color))
                holder.tvPriceOff.background = ContextCompat.getDrawable(context, R.drawable.shape_big_sell_up_manager_done_bg)
                holder.tvPriceOff.setTextColor(ContextCompat.getColor(context, R.color.colorText))
            } else {// 底价
                holder.tvPriceOn.background = ContextCompat.getDrawable(context, R.drawable.shape_big_sell_up_manager_done_bg)
                holder.tvPriceOn.setTextColor(ContextCompat.getColor(context, R.color.colorText))
                holder.tvPriceOff.background = ContextCompat.getDrawable(context, R.drawable.shape_search_result_item_keep1)
                holder.tvPriceOff.setTextColor(ContextCompat.getColor(context, R.color.baiKe_increase_color))
            }
            // 时间
            if (!TextUtils.isEmpty(bean.time)) {
                // The stored time is shown as a count of days.
                holder.tvTime.text = "${bean.time}天"
            } else {
                holder.tvTime.text = ""
            }

            // Sends 1 for 明价 and 0 for 底价, matching the encoding of isPriceOn.
            holder.tvPriceOn.setOnClickListener(ClickProxy { // 明价
                onItemClickListener!!.clickPriceType(position, bean, 1)
            })
            holder.tvPriceOff.setOnClickListener(ClickProxy { // 底价
                onItemClickListener!!.clickPriceType(position, bean, 0)
            })
            holder.llTime.setOnClickListener(ClickProxy {
                onItemClickListener!!.clickTime(position, bean)
            })

            // The old watcher must be removed before setText. Otherwise it would fire for the text
            // set here and write this row's price into the bean of whichever row the recycled view
            // showed before.
            holder.priceWatcher?.let { holder.etPrice.removeTextChangedListener(it) }
            // 一口价
            if (bean.consignPrice == 0) {
                // A stored 0 is shown as an empty field, so zero and "not entered" look the same.
                holder.etPrice.setText("")
            } else {
                holder.etPrice.setText(bean.consignPrice.toString())
            }
            // Parses the text into bean.consignPrice, and empty text stores 0. Text that does not
            // parse as an Int, such as "99999999999", throws inside the try and is dropped,
            // leaving the previous value.
            val priceWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    try {
                        if (s.toString().isNotEmpty()) {
                            bean.consignPrice = s.toString().toInt()
                        } else {
                            bean.consignPrice = 0
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            }
            holder.etPrice.addTextChangedListener(priceWatcher)
            // Saved on the holder so the next bind can detach it at the step above.
            holder.priceWatcher = priceWatcher
            // A view has only one focus listener, so setting it replaces the one from the previous
            // bind without needing removal.
            holder.etPrice.setOnFocusChangeListener { v, isFocus ->
                if (!isFocus) {
                    var i1 = 0
                    if (!TextUtils.isEmpty(holder.etPrice.text.toString())) {
                        i1 = holder.etPrice.text.toString().toInt()
                    }
                    // Must come before the stepIndex read below, because this call is what
                    // positions stepIndex on the band.
                    val step = getStep(i1)
                    if (step == 0) return@setOnFocusChangeListener
                    // stepIndex is set as a side effect of the getStep call just above, so it must be
                    // read right after that call and before any other getStep call.
                    val minStep = auction_step[stepIndex].min
                    // Rounds up to the band grid anchored at its min. Example with min 1000 and
                    // step 50: 1230 gives (230/50)=4.6, ceil 5, so 5*50+1000=1250. An input of
                    // 1250 stays 1250 and setText is skipped.
                    val result = Math.ceil((i1.toDouble() - minStep) / step).toInt() * step + minStep //竞拍出价
                    if (i1 != result) {
                        // setText fires priceWatcher, so the rounded value also reaches
                        // bean.consignPrice.
                        holder.etPrice.setText(result.toString())
                    }
                } else {
                    // On gaining focus, the host receives the live EditText, for example to track
                    // which field is being edited.
                    onItemClickListener!!.focusEdit(position, bean, holder.etPrice)
                }
            }

        } else if (bean.zid == -14) { // 变价
            // The floating-price section replaces both the consignment and auction sections.
            holder.llMatePrice.visibility = View.VISIBLE
            holder.llAuctionContent.visibility = View.GONE
            holder.llConsignContent.visibility = View.GONE
            // The weight, weight-unit and fineness pickers appear only when originWeight is
            // exactly 0.0.
            if (bean.originWeight == 0.0) { // 是否是纪念册
                holder.llSouvenir.visibility = View.VISIBLE
                holder.llWeightUnit.setOnClickListener(ClickProxy {
                    onMatePriceClick!!.clickWeightUnit(position, bean)
                })
                holder.llWeight.setOnClickListener(ClickProxy {
                    // A weightUnit of 0 means no unit has been chosen yet, so the weight picker is
                    // blocked with a toast until one is.
                    if (bean.weightUnit == 0) {
                        ToastUtil.showToast("请选择重量单位")
                    } else {
                        onMatePriceClick!!.clickWeight(position, bean)
                    }
                })
                holder.llMate.setOnClickListener(ClickProxy {
                    onMatePriceClick!!.clickMate(position, bean)
                })
                // 重量单位
                holder.tvWeightUnit.text = bean.weightUnitName
                // 选择重量
                if (bean.weight != 0.0) {
                    // Unit 1 shows weightName as stored and unit 2 adds the 盎司 suffix. Any other
                    // unit leaves tvWeight with whatever text the recycled view had.
                    if (bean.weightUnit == 1) { // 克
                        holder.tvWeight.text = bean.weightName
                    } else if (bean.weightUnit == 2) { // 盎司
                        holder.tvWeight.text = "${bean.weightName}盎司"
                    }
                } else {
                    holder.tvWeight.text = ""
                }
                // 成色
                holder.tvMate.text = bean.metalName
            } else {
                holder.llSouvenir.visibility = View.GONE
            }
            // 升水
            holder.tvPremium.text = bean.premiumName
            // 当前价格
            if (bean.premium != 0.0) {
                // The label reads "total price" only when a nonzero premium is set.
                holder.tvFollowPriceText.text = "当前出售总价"
            } else {
                holder.tvFollowPriceText.text = "当前出售价格"
            }
            // The price text is cleared when followPrice is zero.
            if (bean.followPrice != 0) {
                holder.tvFollowPrice.text = "¥${bean.followPrice}"
            } else {
                holder.tvFollowPrice.text = ""
            }
            // 销售底价
            if (!TextUtils.isEmpty(bean.minPrice)) {
                // minPrice is text, so it is checked for emptiness rather than compared with zero.
                holder.tvMinPrice.text = "¥${bean.minPrice}"
            } else {
                holder.tvMinPrice.text = ""
            }
            holder.llPremium.setOnClickListener(ClickProxy {
                onMatePriceClick!!.clickPremium(position, bean)
            })
            holder.llMinPrice.setOnClickListener(ClickProxy {
                onMatePriceClick!!.clickMinPrice(position, bean)
            })
        } else if (bean.zid > 0) { // 拍卖
            // The hint text starts with an "img" placeholder that TopicTextUtils renders with the
            // given icon aligned to the text baseline.
            holder.tvBottomHint.text = TopicTextUtils.imgAndTxtBaseLine(context, "img  如设置底价后，此商品为有底价上拍，对于自行设置的“有底价拍卖”仍自拍回的，系统将会收取买卖双向佣金，上不封顶，且交易记录不予保留。", R.mipmap.icon_entrust_q)
            holder.llAuctionContent.visibility = View.VISIBLE
            holder.llConsignContent.visibility = View.GONE
            holder.llMatePrice.visibility = View.GONE
            holder.tvStartPrice.text = "￥" + bean.start_price
            // Selecting 明价 also forces consignPrice to 0, so the bottom-price field below binds
            // empty and no bottom price stays on the bean.
            if (bean.isPriceOn1 == 0) { // 明价
                bean.consignPrice = 0
                holder.tvAuctionPriceOn.background = ContextCompat.getDrawable(context, R.drawable.shape_search_result_item_keep1)
                holder.tvAuctionPriceOn.setTextColor(ContextCompat.getColor(context, R.color.baiKe_increase_color))
                holder.tvAuctionPriceOff.background = ContextCompat.getDrawable(context, R.drawable.shape_big_sell_up_manager_done_bg)
                holder.tvAuctionPriceOff.setTextColor(ContextCompat.getColor(context, R.color.colorText))
                holder.llAuctionPriceOn.visibility = View.VISIBLE
                holder.llAuctionPriceOff.visibility = View.GONE
                holder.tvBottomHint.visibility = View.GONE
            } else {
                holder.tvAuctionPriceOn.background = ContextCompat.getDrawable(context, R.drawable.shape_big_sell_up_manager_done_bg)
                holder.tvAuctionPriceOn.setTextColor(ContextCompat.getColor(context, R.color.colorText))
                holder.tvAuctionPriceOff.background = ContextCompat.getDrawable(context, R.drawable.shape_search_result_item_keep1)
                holder.tvAuctionPriceOff.setTextColor(ContextCompat.getColor(context, R.color.baiKe_increase_color))
                holder.llAuctionPriceOn.visibility = View.GONE
                holder.llAuctionPriceOff.visibility = View.VISIBLE
                holder.tvBottomHint.visibility = View.VISIBLE
            }
            holder.tvAuctionPriceOn.setOnClickListener(ClickProxy { // 明价
                // Sends 0 for 明价 and 1 for 底价, the reverse of clickPriceType.
                onItemClickListener!!.clickPriceType1(position, bean, 0)
            })
            holder.tvAuctionPriceOff.setOnClickListener(ClickProxy { // 底价
                onItemClickListener!!.clickPriceType1(position, bean, 1)
            })
            // Same detach-before-setText rule as priceWatcher, for the same recycling reason.
            holder.bottomPriceWatcher?.let { holder.etBottomPrice.removeTextChangedListener(it) }
            // This may read the 0 just written by the 明价 branch above. The auction bottom price
            // and the consignment price share the consignPrice field.
            if (bean.consignPrice == 0) {
                holder.etBottomPrice.setText("")
            } else {
                holder.etBottomPrice.setText(bean.consignPrice.toString())
            }
            // Same parsing and failure behavior as priceWatcher, and it writes the same
            // consignPrice field.
            val bottomPriceWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    try {
                        if (s.toString().isNotEmpty()) {
                            bean.consignPrice = s.toString().toInt()
                        } else {
                            bean.consignPrice = 0
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            }
            holder.etBottomPrice.addTextChangedListener(bottomPriceWatcher)
            holder.bottomPriceWatcher = bottomPriceWatcher
            holder.etBottomPrice.setOnFocusChangeListener { v, isFocus ->
                if (!isFocus) {
                    var i1 = 0
                    if (!TextUtils.isEmpty(holder.etBottomPrice.text.toString())) {
                        i1 = holder.etBottomPrice.text.toString().toInt()
                    }
                    // A price below the start price is raised to start_price and is not
                    // step-rounded. Example: with start_price 500, an input of 300 becomes 500,
                    // and the watcher stores 500.
                    if (i1 < bean.start_price) {
                        holder.etBottomPrice.setText(bean.start_price.toString())
                        if (!TextUtils.isEmpty(holder.etBottomPrice.text.toString())) {
                            // Moves the caret to the end of the text that was just replaced.
                            holder.etBottomPrice.setSelection(holder.etBottomPrice.text.toString().length)
                        }
                    } else {
                        // At or above the start price, the value is rounded up on the band grid as
                        // in the consignment field. Example with min 1000 and step 50: 1001
                        // becomes 1050.
                        val step = getStep(i1)
                        if (step == 0) return@setOnFocusChangeListener
                        val minStep = auction_step[stepIndex].min
                        val result = Math.ceil((i1.toDouble() - minStep) / step).toInt() * step + minStep //竞拍出价
                        if (i1 != result) {
                            holder.etBottomPrice.setText(result.toString())
                        }
                    }
                } else {
                    onItemClickListener!!.focusEdit(position, bean, holder.etBottomPrice)
                }
            }

        }
    }

    /**
     * Serves the consignment and auction sections, plus the header and hint views bound for every
     * row.
     */
    interface OnItemClickListener {
        fun clickAuction(position: Int, bean: OrderReadySendBean): Unit;
        fun clickPriceType(position: Int, bean: OrderReadySendBean, type: Int): Unit; // 1 明价  0 底价
        fun clickPriceType1(position: Int, bean: OrderReadySendBean, type: Int): Unit; // 0 明价  1 底价
        fun clickTime(position: Int, bean: OrderReadySendBean): Unit;
        /**
         * Receives the EditText that gained focus, either the consignment price field or the
         * bottom-price field.
         */
        fun focusEdit(position: Int, bean: OrderReadySendBean, etPrice: EditText)
        fun showPriceDialog(): Unit;
    }

    /**
     * Used only by rows with zid -14. Every call site dereferences it with !!.
     */
    interface OnMatePriceClick {
        fun clickPremium(position: Int, bean: OrderReadySendBean): Unit
        fun clickMinPrice(position: Int, bean: OrderReadySendBean): Unit
        fun clickWeightUnit(position: Int, bean: OrderReadySendBean): Unit
        fun clickMate(position: Int, bean: OrderReadySendBean): Unit
        fun clickWeight(position: Int, bean: OrderReadySendBean): Unit
    }

    /**
     * Looks up every view once at construction, for all three sections, whichever section the row
     * later shows.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivPic: ImageView = itemView.findViewById(R.id.iv_pic)
        var tvName: TextView = itemView.findViewById(R.id.tv_entrust_name)
        var tvPrice: TextView = itemView.findViewById(R.id.tv_entrust_price)
        var llAuction: LinearLayout = itemView.findViewById(R.id.entrust_item_ll_auction)
        var tvAuction: TextView = itemView.findViewById(R.id.entrust_item_tv_auction)
        var llAuctionContent: LinearLayout = itemView.findViewById(R.id.ll_entrust_auction_content)//拍卖
        var tvStartPrice: TextView = itemView.findViewById(R.id.tv_entrust_auction_start_price)//起拍价
        var llConsignContent: LinearLayout = itemView.findViewById(R.id.ll_entrust_consign)
        var tvPriceOn: TextView = itemView.findViewById(R.id.tv_entrust_consign_price_on)
        var tvPriceOff: TextView = itemView.findViewById(R.id.tv_entrust_consign_price_off)
        var etPrice: EditText = itemView.findViewById(R.id.et_entrust_price) //一口价
        var etBottomPrice: EditText = itemView.findViewById(R.id.et_bottom_price) //底价
        /**
         * Stays null until the first consignment bind. It holds the watcher currently attached to
         * etPrice so the next bind can detach it.
         */
        var priceWatcher: TextWatcher? = null
        /**
         * Same role as priceWatcher, for etBottomPrice.
         */
        var bottomPriceWatcher: TextWatcher? = null
        var tvSellPriceHint: TextView = itemView.findViewById(R.id.item_tv_sell_price_hint)
        var tvBottomPriceHint: TextView = itemView.findViewById(R.id.item_tv_bottom_hint)

        /**
         * Receives the long bottom-price notice in the auction section. This is a different view
         * from tvBottomPriceHint, which only opens the price dialog.
         */
        var tvBottomHint: TextView = itemView.findViewById(R.id.tv_bottom_price_hint)
        var tvAuctionPriceOn: TextView = itemView.findViewById(R.id.tv_entrust_auction_price_on)
        var llAuctionPriceOn: LinearLayout = itemView.findViewById(R.id.ll_entrust_auction_price_on)
        var tvAuctionPriceOff: TextView = itemView.findViewById(R.id.tv_entrust_auction_price_off)
        var llAuctionPriceOff: LinearLayout = itemView.findViewById(R.id.ll_entrust_auction_price_off)

        // 变价
        var llMatePrice: LinearLayout = itemView.findViewById(R.id.ll_entrust_mate_price)

        // 是否是纪念册
        var llSouvenir: LinearLayout = itemView.findViewById(R.id.big_sell_add_goods_ll_souvenir)
        // 时间
        var llTime: LinearLayout = itemView.findViewById(R.id.big_sell_add_goods_ll_time)
        var tvTime: TextView = itemView.findViewById(R.id.big_sell_add_goods_tv_time)
        // 成色
        var llMate: LinearLayout = itemView.findViewById(R.id.big_sell_add_goods_ll_mate)
        var tvMate: TextView = itemView.findViewById(R.id.big_sell_add_goods_tv_mate)
        // 重量单位
        var llWeightUnit: LinearLayout = itemView.findViewById(R.id.big_sell_add_goods_ll_weight_unit)
        var tvWeightUnit: TextView = itemView.findViewById(R.id.big_sell_add_goods_tv_weight_unit)
        // 重量
        var llWeight: LinearLayout = itemView.findViewById(R.id.big_sell_add_goods_ll_select_weight)
        var tvWeight: TextView = itemView.findViewById(R.id.big_sell_add_goods_tv_select_weight)
        // 升水（元）
        var llPremium: LinearLayout = itemView.findViewById(R.id.up_to_mate_ll_premium)
        var tvPremium: TextView = itemView.findViewById(R.id.up_to_mate_tv_premium)
        // 当前出售总价（元）
        var tvFollowPriceText: TextView = itemView.findViewById(R.id.up_to_mate_tv_price_text)
        var tvFollowPrice: TextView = itemView.findViewById(R.id.up_to_mate_tv_price)
        // 销售底价（元）
        var llMinPrice: LinearLayout = itemView.findViewById(R.id.up_to_mate_ll_min_price)
        var tvMinPrice: TextView = itemView.findViewById(R.id.up_to_mate_tv_min_price)
        var tvMinPriceHint: TextView = itemView.findViewById(R.id.up_to_mate_tv_min_price_hint)
    }
}
