/*
 * Binds a list of AccountEntrustInfoBean.Debt entries to dialog_entrust_order_info_item rows, one
 * row per debt. Each row shows the debt's type name and remark, and its entrust deduction as a
 * negative yuan amount.
 */
package com.allerex.yjzx2017.controller.account.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.account.bean.AccountEntrustInfoBean

/**
 * Description：委托单明细适配器
 */
class EntrustOrderInfoRecordAdapter(mContext: Context) : RecyclerView.Adapter<EntrustOrderInfoRecordAdapter.ViewHolder>() {

    private var dataList: List<AccountEntrustInfoBean.Debt> = mutableListOf()
    private var mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private var context:Context = mContext

    /**
     * Only the list reference is replaced and the RecyclerView is not notified, so callers must
     * notify it or set the adapter afterwards for the rows to update.
     */
    fun setDataList(dataList: List<AccountEntrustInfoBean.Debt>) {
        this.dataList = dataList
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mLayoutInflater.inflate(R.layout.dialog_entrust_order_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For example, type_name "A" with debt_remark "B" shows "A - B", and an amount that
        // renders as 12.5 shows "-￥12.5".
        holder.tvName.text = dataList[position].type_name + " - " + dataList[position].debt_remark
        holder.tvPrice.text = "-￥" + dataList[position].entrust_deduction.amount
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Both text views are looked up once when the row is created, so binding only has to set their
     * text.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById<View>(R.id.entrust_order_info_item_name) as TextView
        var tvPrice: TextView = itemView.findViewById<View>(R.id.entrust_order_info_item_price) as TextView
    }
}
