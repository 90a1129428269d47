/*
 * Binds a list of MyImportBean rows into RecyclerView items showing name, price, time, picture and
 * a check icon. Rows arrive through setDataList and callbacks through setOnItemClickListener. Each
 * bound row sends whole-row taps to clickItem and delete-icon taps to deleteItem, passing its
 * position and bean. The adapter only displays the check flag and never changes it.
 */
package com.allerex.yjzx2017.controller.mycoin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.mycoin.bean.MyImportBean
import com.allerex.yjzx2017.utils.ClickProxy
import com.allerex.yjzx2017.utils.GlideUtils

class MyImportListAdapter(mContext: Context) : RecyclerView.Adapter<MyImportListAdapter.ViewHolder>() {

    private var dataList: MutableList<MyImportBean> = mutableListOf()
    private var mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private var context: Context
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    init {
        this.context = mContext
    }

    /**
     * Keeps the given list by reference and does not notify RecyclerView, so getItemCount and
     * onBindViewHolder read whatever this list holds when they run.
     */
    fun setDataList(dataList: MutableList<MyImportBean>) {
        this.dataList = dataList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mLayoutInflater.inflate(R.layout.activity_my_coin_import_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = dataList[position]
        holder.tvName.text = bean.product_goods_name
        // Prefixes the amount string with a yuan sign as is, so "58.00" shows as ￥58.00.
        holder.tvPrice.text = "￥${bean.order_amount}"

        holder.tvTime.text = bean.order_created_at

        // check picks the pressed or the normal icon. Both branches set an image, so a recycled
        // holder never keeps the previous row's icon.
        if (bean.check) holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_manager_check_press)
        else holder.ivCheck.setImageResource(R.mipmap.icon_big_sell_manager_check_normal)



        GlideUtils.loadImage(context, bean.product_goods_picture_list, holder.ivPic)


        // Both handlers apply !! to the listener, so setOnItemClickListener has to be called
        // before the user can tap a row.
        holder.itemView.setOnClickListener { onItemClickListener!!.clickItem(position, bean) }
        holder.ivDelete.setOnClickListener(ClickProxy {

            onItemClickListener!!.deleteItem(position, bean)
        })
    }

    override fun getItemCount(): Int = dataList.size


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.item_tv_name)
        var tvPrice: TextView = itemView.findViewById(R.id.item_tv_price)
        var tvTime: TextView = itemView.findViewById(R.id.item_tv_time)
        var ivCheck: ImageView = itemView.findViewById(R.id.item_iv_check)
        var ivPic: ImageView = itemView.findViewById(R.id.item_iv_pic)
        var ivDelete: ImageView = itemView.findViewById(R.id.item_iv_delete)
    }
    interface OnItemClickListener{
        fun clickItem(position: Int,bean: MyImportBean)
        fun deleteItem(position: Int,bean: MyImportBean)
    }
}
