/*
 * Shows a mutable list of address beans in a RecyclerView, inflating address_list_item for each
 * row and filling in the contact, phone and address text. A row is marked as default when its bean
 * says so, and it gets a check icon when its address_id equals the id passed to setId. Taps on a
 * row, its edit icon or its delete text are forwarded by position to the one listener set through
 * setOnAddressRecyclerView. removeItem changes the same list the adapter reads from and then
 * notifies the view, so the list and the display stay in step.
 */
package com.allerex.yjzx2017.controller.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.bean.AddressListBean

/**
 * 地址列表的适配器
 */
class AddressRecyclerViewAdapter(
        private val mContext: Context,
        private val addressListBeanData: MutableList<AddressListBean>// 存储地址的集合
)// 穿件LayoutInflate,用来创建item布局控件

    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //声明接口的实例
    private var mOnAddressRecyclerView: OnAddressRecyclerView? = null
    /**
     * Built once in init from mContext and reused for every row this adapter inflates.
     */
    private val mLayoutInflater: LayoutInflater
    /**
     * Compared with each bean's address_id during binding. setId only stores the value, so rows
     * change only when they are bound again.
     */
    private var id = ""//选中的Id

    /**
     * 删除地址
     */
    fun removeItem( position: Int) {
        // Throws if position is outside the list, because removeAt is called before any
        // notification.
        addressListBeanData.removeAt(position)
        notifyItemRemoved(position)
        // Rows after the removed one move down one index, so they are rebound and their click
        // listeners get the new positions. For example, removing index 1 from five items leaves
        // four, and the range (1, 3) rebinds indexes 1 to 3.
        notifyItemRangeChanged(position, addressListBeanData.size - position)
    }

    init {
        mLayoutInflater = LayoutInflater.from(mContext)
    }


    /**
     * 设置选中的id
     * @param id
     */
    fun setId(id: String) {
        this.id = id
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mLayoutInflater.inflate(R.layout.address_list_item, parent, false)
        return AddressRecyclerViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns AddressRecyclerViewHolder,
        // and there is one view type.
        val addressRecyclerViewHolder = holder as AddressRecyclerViewHolder
        addressRecyclerViewHolder.setData(position)

    }

    override fun getItemCount(): Int {
        return addressListBeanData.size
    }

    //地址适配器的每一条ItemHolder对象
    private inner class AddressRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llItem = itemView.findViewById(R.id.ll_item) as LinearLayout            //整项item的线性布局
        val tvName = itemView.findViewById(R.id.tv_name) as TextView                //姓名的textView
        val tvPhone = itemView.findViewById(R.id.tv_phone) as TextView             //手机号的textView
        val tvNormal = itemView.findViewById(R.id.tv_normal) as TextView          //显示默认的textView
        val tvAddress = itemView.findViewById(R.id.tv_address) as TextView      //地址的textView
        val tvDelete = itemView.findViewById(R.id.tv_delete) as TextView //删除的textView
        val ivEdit = itemView.findViewById(R.id.iv_edit) as ImageView      //修改的imageView
        val ivCheck = itemView.findViewById(R.id.iv_check) as ImageView    //是否选中地址的imageView

        /**
         * 设置数据
         * @param position  点击的位置
         */
        fun setData(position: Int) {
            val bean = addressListBeanData[position]
            tvName.text = bean.consignee                     //设置联系人
            tvPhone.text = bean.mobile                        //设置电话
            // Type 0 joins province, city, area and street with no separator. Type 1 and every
            // other value show fixed text instead of the bean's address fields.
            if (bean.address_type == 0) {
                tvAddress.text = bean.province + bean.city + bean.area + bean.street   //设置地址

            } else if (bean.address_type == 1) {
                tvAddress.text = "上海门市自提"
            } else {
                tvAddress.text = "北京总部自提"
            }

            if (bean.is_default == 1) {
                tvNormal.visibility = View.VISIBLE        //设置默认地址


            } else {
                tvNormal.visibility = View.GONE
            }
            // Only rows whose address_id equals the stored id show the check icon. Every other row
            // hides it.
            if (bean.address_id == id) {
                ivCheck.visibility = View.VISIBLE         //是否显示选中状态的图标
            } else {
                ivCheck.visibility = View.GONE
            }

            //点击一个地址条目
            llItem.setOnClickListener {
                // Position is captured when the row is bound. If no listener has been set, the tap
                // is ignored.
                if (mOnAddressRecyclerView != null) {
                    mOnAddressRecyclerView!!.onClick(position)
                }

            }
            //点击编辑按钮
            ivEdit.setOnClickListener {
                if (mOnAddressRecyclerView != null) {
                    mOnAddressRecyclerView!!.onEditClick(position)
                }

            }

            //点击删除地址按钮
            tvDelete.setOnClickListener {
                if (mOnAddressRecyclerView != null) {
                    mOnAddressRecyclerView!!.onDeleteClick(position)
                }

            }
        }

    }

    /**
     * 接口回调点击事件
     */
    interface OnAddressRecyclerView {
        /**
         * Each callback gets an index into the adapter's list as it was when the row was last
         * bound.
         */
        fun onClick(position: Int)

        fun onEditClick(position: Int)

        fun onDeleteClick(position: Int)
    }

    /**
     * 设置接口回调事件函数
     * @param onAddressRecyclerView
     */
    fun setOnAddressRecyclerView(onAddressRecyclerView: OnAddressRecyclerView) {
        // Only one listener is held, so a later call replaces the earlier one.
        this.mOnAddressRecyclerView = onAddressRecyclerView
    }
}
