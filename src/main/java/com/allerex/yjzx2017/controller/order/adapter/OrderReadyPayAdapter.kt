/*
 * Shows unpaid orders as groups, each row holding a nested list of order items whose selection
 * lives in the isChildSelected flag of the item beans. Binding a group creates a new
 * OrderReadyPayItemAdapter for its items and routes item taps, item checkbox toggles and deletions
 * back through this adapter. Each selection change rereads the group's items to refresh the
 * select-all box, the total amount and the selected count. The pay button joins the selected order
 * ids and starts PaymentActivity with the amount split into order price and service fee. Deletions
 * are passed up through onItemClickListener.
 */
package com.allerex.yjzx2017.controller.order.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity
import com.allerex.yjzx2017.controller.order.bean.OrderItemBean
import com.allerex.yjzx2017.controller.order.bean.OrderUnPaidListBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.ToastUtil
import com.allerex.yjzx2017.utils.Util

class OrderReadyPayAdapter(mContext: Context) : RecyclerView.Adapter<OrderReadyPayAdapter.ViewHolder>() {
    private var mLayoutInflater: LayoutInflater =
        LayoutInflater.from(mContext)
    private var context: Context = mContext
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Items are changed in place when selected, so the selection survives rebinds until this list
     * is replaced.
     */
    var dataList: List<OrderUnPaidListBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mLayoutInflater.inflate(R.layout.fragment_order_ready_pay_not_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvTitle.text = dataList[position].group_title
        // Selection is kept in the beans, so the summary views are recomputed from them on each
        // bind rather than stored in the holder.
        checkAll(dataList[position].group_list, holder.ivCheckAll)
        holder.tvAllPrice.text = getTotalPrice(dataList[position].group_list).toString() + ""
        holder.tvGoPay.text = "去结算(" + getTotalCount(dataList[position].group_list) + ")"
        holder.tvNum.text = "共" + dataList[position].group_list.size + "项"
        holder.recycler.layoutManager = LinearLayoutManager(context)
        Util.setRecyclerViewSplash(holder.recycler)
        // A new item adapter is made on each bind, and the listeners below capture this group's
        // position and this holder.
        val itemAdapter = OrderReadyPayItemAdapter(context)
        itemAdapter.setDataList(dataList[position].group_list)
        holder.recycler.adapter = itemAdapter
        itemAdapter.notifyDataSetChanged()
        itemAdapter.setOnItemClickListener(object : OrderReadyPayItemAdapter.OnItemClickListener {
            override fun clickItem(pos: Int) {
                val bean = dataList[position].group_list[pos]
                // An id that is empty or "0" opens no detail screen, so tapping that item does
                // nothing.
                if (!TextUtils.isEmpty(bean.unified_trade_record_id) && bean.unified_trade_record_id != "0") {
                    val intent = Intent(context, HistoryDealInfoActivity::class.java)
                    intent.putExtra("id", bean.unified_trade_record_id)
                    context.startActivity(intent)
                }

            }

            // Flips one item and redraws only that row, then recomputes the group's select-all
            // state, total and count.
            override fun checkItem(pos: Int) {
                val bean = dataList[position].group_list[pos]
                bean.isChildSelected = !bean.isChildSelected
                itemAdapter.notifyItemChanged(pos)
                checkAll(dataList[position].group_list, holder.ivCheckAll)
                holder.tvAllPrice.text = getTotalPrice(dataList[position].group_list).toString() + ""
                holder.tvGoPay.text = "去结算(" + getTotalCount(dataList[position].group_list) + ")"
            }

            // Passes both the group position and the item position to the outer listener; the !!
            // throws if no listener was set.
            override fun refreshData(pos: Int) {
                onItemClickListener!!.onItemDelete(position, pos)
            }
        })
        // Applies the box's state at click time to every item in the group, then redraws all item
        // rows.
        holder.ivCheckAll.setOnClickListener(ClickProxy(View.OnClickListener {
            checkAll_none(holder.ivCheckAll.isChecked, dataList[position].group_list)
            itemAdapter.notifyItemRangeChanged(0, dataList[position].group_list.size)
            holder.tvAllPrice.text = getTotalPrice(dataList[position].group_list).toString() + ""
            holder.tvGoPay.text = "去结算(" + getTotalCount(dataList[position].group_list) + ")"
        }))
        val group_type = dataList[position].group_type

        holder.tvGoPay.setOnClickListener(ClickProxy(View.OnClickListener {
            val orderIds = getIsCheckedOrder(dataList[position].group_list)
            // An empty string means no item is selected.
            if ("" != orderIds) {
                val intent = Intent(context, PaymentActivity::class.java)
                // getTotalPrice includes service fees, so subtracting them leaves only the order
                // amounts. For example, selected items with totals 100 and 50 and fees 5 and 0
                // give a total of 155, a service_price of 5 and a current_price of 150.
                intent.putExtra("current_price",getTotalPrice(dataList[position].group_list) - getTotalServicePrice(dataList[position].group_list))
                intent.putExtra("service_price",getTotalServicePrice(dataList[position].group_list))
                intent.putExtra("order_id", orderIds)
                intent.putExtra("order_type", group_type)
                context.startActivity(intent)
            } else {
                ToastUtil.showToast("请至少选择一个产品进行支付")
            }
        }))
    }

    // 全选 全不选
    private fun checkAll(
        list: List<OrderItemBean>?,
        cbCheck: CheckBox
    ) {
        // The box is checked only when every item is selected, and the loop stops at the first
        // unselected one. A null or empty list leaves the box as it was.
        if (null != list && list.isNotEmpty()) {
            for (i in list.indices) {
                if (!list[i].isChildSelected) {
                    cbCheck.isChecked = false
                    break
                } else {
                    cbCheck.isChecked = true
                }
            }
        }
    }

    // 全选 全不选
    private fun checkAll_none(
        checked: Boolean,
        list: List<OrderItemBean>?
    ) {
        if (null != list && list.isNotEmpty()) {
            for (i in list.indices) {
                // Every item gets the same flag, so the group becomes all selected or all
                // unselected.
                list[i].isChildSelected = checked
            }
        }
    }

    // 获取已选择的总价格
    private fun getTotalPrice(list: List<OrderItemBean>?): Int {
        var totalPrice = 0
        if (null != list && list.isNotEmpty()) {
            for (bean in list) {
                if (bean.isChildSelected) {
                    // Each selected item adds its order amount plus its service fee.
                    totalPrice += bean.unified_order_total_amount+bean.unified_order_service_fee_amount
                }
            }
        }
        return totalPrice
    }

    // 获取已选择的数量
    private fun getTotalCount(list: List<OrderItemBean>?): Int {
        var totalCount = 0
        if (null != list && list.isNotEmpty()) {
            for (bean in list) {
                if (bean.isChildSelected) {
                    totalCount++
                }
            }
        }

        // This count is the number shown in brackets on the pay button.
        return totalCount
    }

    // 获取已选订单ID
    private fun getIsCheckedOrder(list: List<OrderItemBean>): String {
        var orderId = ""

        // Joins the ids in list order with commas and no trailing comma. Selected ids 12 and 34
        // give "12,34", and no selection gives "".
        for (bean in list) {
            if (bean.isChildSelected) {
                orderId = if (orderId == "") {
                    orderId + bean.unified_order_id
                } else {
                    orderId + "," + bean.unified_order_id
                }

            }
        }
        return orderId
    }

    // 获取已选择的服务费总价格
    private fun getTotalServicePrice(list: List<OrderItemBean>?): Int {
        var totalPrice = 0
        if (null != list && list.isNotEmpty()) {
            for (bean in list) {
                if (bean.isChildSelected) {
                    // Sums only the fee part, which the pay button subtracts from getTotalPrice.
                    totalPrice += bean.unified_order_service_fee_amount
                }
            }
        }
        return totalPrice
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.item_tv_title)
        var tvNum: TextView = itemView.findViewById(R.id.item_tv_num)
        var recycler: RecyclerView = itemView.findViewById(R.id.ready_pay_not_item_recycler)
        var llCheckAll: LinearLayout = itemView.findViewById(R.id.item_ll_check_all)
        var ivCheckAll: CheckBox = itemView.findViewById(R.id.item_iv_check_all)
        var tvAllPrice: TextView = itemView.findViewById(R.id.item_tv_all_price)
        var tvGoPay: TextView = itemView.findViewById(R.id.item_tv_go_pay)
    }

    /**
     * Lets the owner handle an item removal, given the group position and the item's position
     * inside that group.
     */
    interface OnItemClickListener {
        fun onItemDelete(position: Int, pos: Int)
    }

}
