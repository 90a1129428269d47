/*
 * Shows a list of products to be entrusted, one row each, and collects the user's per-row choices
 * back out as strings. Each row shows the product and lets the user pick an entry from
 * auction_list in a bottom popup. A pick writes that entry's id and start price into the row's
 * bean as zid and start_price_new. It also switches the row between an auction panel (id > 0) and
 * a consign panel (id <= 0), where location, price visibility and a sale price are set. All
 * choices are written straight into the shared beans, and getParamsValues later turns them into
 * one parameter string per row.
 */
package com.allerex.yjzx2017.controller.finance.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.finance.bean.EntrustListBean
import com.allerex.yjzx2017.utils.EditInListUtils
import com.allerex.yjzx2017.utils.ImageLoadUtils
import com.allerex.yjzx2017.utils.SelectPopWindow
import com.allerex.yjzx2017.utils.ToastUtil

/**
 * Takes the product rows, the auction choices offered in the popup, and the layout the popup is
 * anchored to when shown.
 */
class EntrustListAdapter(val mContext: Context, private val entrustData: List<EntrustListBean.DataBean>?,
                         var auction_list: List<EntrustListBean.AuctionListBean>?, var ll_activity_entrust: LinearLayout) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One popup instance is shared by every row; its content view is replaced each time a row
     * opens it.
     */
    var popWindow: SelectPopWindow? = null
    var mLayoutInflater: LayoutInflater
    /**
     * Maps a row position to the auction_list index picked for it; a missing key means index 0 is
     * applied.
     */
    private val chosenPositions = HashMap<Int, Int>()

    /**
     * The inflater is assigned before the popup is built, and both exist before any view holder is
     * created.
     */
    init {
        mLayoutInflater = LayoutInflater.from(mContext)
        initPopupWindow()
    }

    private fun initPopupWindow() {
        // The popup takes two thirds of the screen height, e.g. 1920 px gives 1280 px.
        val heightPixels = mContext.resources.displayMetrics.heightPixels
        popWindow = SelectPopWindow(mContext)
        if (popWindow != null) {
            popWindow!!.setHeight(heightPixels * 2 / 3)
        }
        if (popWindow != null) {
            popWindow!!.animationStyle = R.style.popupAnimation
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EntrustListAdapter.EntrustListViewHolder).setData(position)
    }

    /**
     * Called from the row's price editor with the edited row position, so the value lands in that
     * row's bean; a null list makes this a no-op.
     */
    private fun setValue(position: Int, inputValue: Int) {
        entrustData?.get(position)?.consignPrice = inputValue
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = mLayoutInflater.inflate(R.layout.activity_entrust_list_item, parent, false)
        return EntrustListViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return entrustData?.size ?: 0
    }

    /**
     * Builds one string per row from the bean fields set by the picks and editors. On the first
     * invalid row it shows a toast and returns early, so later entries stay null. For example, zid
     * 12, oid 5, number A1 and start_price_new 300 give "12-5-A1-300". With zid 0, location 1,
     * price shown 1 and price 80, the same row gives "0-5-A1-1-1-80".
     */
    fun getParamsValues(): Array<String?>{
        // Throws if entrustData is null, because of the !! on its size.
        val paramsValues = arrayOfNulls<String>(entrustData?.size!!)
        if (entrustData?.isNotEmpty()!!){
            for ((index,bean) in entrustData!!.withIndex()){
                // A zid of -1 is treated as no auction chosen for that row.
                if (bean.zid == -1){
                    ToastUtil.showToast("产品编号为"+bean.oproductnumber+"的产品未选中专场")
                    return paramsValues
                }else if (bean.zid>0){
                    paramsValues[index] = "${bean.zid}-${bean.oid}-${bean.oproductnumber}-${bean.start_price_new}"
                }else{
                    // A consign row with price 0 is rejected, so the array is returned with this
                    // and later entries null.
                    if (bean.consignPrice == 0){
                        ToastUtil.showToast("产品编号为"+bean.oproductnumber+"的产品最低出售价格为1元")
                        return paramsValues
                    }
                    paramsValues[index] = "${bean.zid}-${bean.oid}-${bean.oproductnumber}-${bean.isChoosePos}-${bean.isPriceOn}-${bean.consignPrice}"
                }
            }
        }
        return paramsValues
    }

    /**
     * Holds one row's views; as an inner class it reads and changes the adapter's data, popup and
     * chosenPositions.
     */
    inner class EntrustListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivPic: ImageView
        var tvEntrustName: TextView
        var tvEntrustPrice: TextView
        var tvEntrustProductNumber: TextView
        var tvEntrustAname: TextView
        var tvEntrustAnameChoose: TextView
        var llEntrustChooseAname: LinearLayout
        var llEntrustAuction: LinearLayout
        var llEntrustConsign: LinearLayout
        var tvEntrustAuctionStartPrice: TextView
        var tvEntrustConsignBeijing: TextView
        var tvEntrustConsignShanghai: TextView
        var tvEntrustConsignPriceOn: TextView
        var tvEntrustConsignPriceOff: TextView
        var editListUtils: EditInListUtils

        init {
            ivPic = itemView.findViewById(R.id.iv_pic)
            tvEntrustName = itemView.findViewById(R.id.tv_entrust_name)
            tvEntrustPrice = itemView.findViewById(R.id.tv_entrust_price)
            tvEntrustProductNumber = itemView.findViewById(R.id.tv_entrust_product_number)
            tvEntrustAname = itemView.findViewById(R.id.tv_entrust_aname)
            tvEntrustAnameChoose = itemView.findViewById(R.id.tv_entrust_aname_choose)
            llEntrustChooseAname = itemView.findViewById(R.id.ll_entrust_choose_aname)
            llEntrustAuction = itemView.findViewById(R.id.ll_entrust_auction)
            llEntrustConsign = itemView.findViewById(R.id.ll_entrust_consign)
            tvEntrustAuctionStartPrice = itemView.findViewById(R.id.tv_entrust_auction_start_price)
            tvEntrustConsignBeijing = itemView.findViewById(R.id.tv_entrust_consign_beijing)
            tvEntrustConsignShanghai = itemView.findViewById(R.id.tv_entrust_consign_shanghai)
            tvEntrustConsignPriceOn = itemView.findViewById(R.id.tv_entrust_consign_price_on)
            tvEntrustConsignPriceOff = itemView.findViewById(R.id.tv_entrust_consign_price_off)
            editListUtils = itemView.findViewById(R.id.edit_list_utils)
        }

        fun setData(position: Int) {
            val bean = entrustData?.get(position)
            // The cast throws if the bean or its pic is null, so every row needs a non-null
            // picture string.
            ImageLoadUtils.display(mContext,ivPic,bean?.pic as String)
            tvEntrustName.text = bean.pname
            tvEntrustPrice.text = "￥"+bean.pstartprice
            tvEntrustProductNumber.text = bean.oproductnumber
            tvEntrustAname.text = bean.aname
            // Every bind applies the row's picked auction_list entry, or entry 0 if none was
            // picked, which rewrites the bean's zid and start_price_new.
            setLayoutAndParams(position,chosenPositions[position] ?: 0)
            // Listeners are set again on every bind, so each one captures the bean and position of
            // the current bind.
            llEntrustChooseAname.setOnClickListener {
                showChoosePopWindow(position)
            }
            // The four toggles below only set isChoosePos or isPriceOn on the bean and swap the
            // two button backgrounds.
            tvEntrustConsignBeijing.setOnClickListener {
                bean.isChoosePos = 1
                tvEntrustConsignBeijing.setBackgroundResource(R.drawable.auc_add_sub_bg)
                tvEntrustConsignShanghai.setBackgroundResource(R.drawable.auc_bg_unchecked)
            }
            tvEntrustConsignShanghai.setOnClickListener {
                bean.isChoosePos = 2
                tvEntrustConsignBeijing.setBackgroundResource(R.drawable.auc_bg_unchecked)
                tvEntrustConsignShanghai.setBackgroundResource(R.drawable.auc_add_sub_bg)
            }
            tvEntrustConsignPriceOn.setOnClickListener {
                bean.isPriceOn = 1
                tvEntrustConsignPriceOn.setBackgroundResource(R.drawable.auc_add_sub_bg)
                tvEntrustConsignPriceOff.setBackgroundResource(R.drawable.auc_bg_unchecked)
            }
            tvEntrustConsignPriceOff.setOnClickListener {
                bean.isPriceOn = 0
                tvEntrustConsignPriceOn.setBackgroundResource(R.drawable.auc_bg_unchecked)
                tvEntrustConsignPriceOff.setBackgroundResource(R.drawable.auc_add_sub_bg)
            }
            // The editor is told its row position; its change callback passes the value first and
            // the position second, hence setValue(k, i).
            editListUtils.setPosition(position)
                    ?.setOnWarnListener {
                        ToastUtil.showToast("产品编号为"+bean.oproductnumber+"的出售价格最多为"+it+"元")
                    }?.setOnChangeValueListener {i,k->
                        setValue(k,i)
            }
        }

        /**
         * Builds a fresh choice list from auction_list each time it opens, shows it in the shared
         * popup at the bottom of ll_activity_entrust, and applies the tapped entry to this row.
         */
        private fun showChoosePopWindow(positionItem: Int) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.entrust_activity_bottom, LinearLayout(mContext), false)
            val recyclerChoose: RecyclerView = contentView.findViewById(R.id.recyclerChoose)
            val entrustChooseAdapter = EntrustChooseAdapter(mContext, auction_list)
            recyclerChoose.itemAnimator = DefaultItemAnimator()
            recyclerChoose.layoutManager = LinearLayoutManager(mContext)
            recyclerChoose.adapter = entrustChooseAdapter
            if (popWindow != null) {
                popWindow!!.setContentView(contentView)
            }
            if (popWindow != null) {
                popWindow!!.showAtLocation(ll_activity_entrust, Gravity.BOTTOM, 0, 0)
            }
            entrustChooseAdapter.setOnEntrustChooseListener(object : EntrustChooseAdapter.OnEntrustChooseListener {
                override fun onClick(position: Int) {
                    if (popWindow != null)
                        popWindow!!.dismiss()
                    // The pick is stored before it is applied, so a later rebind of this row
                    // restores it instead of entry 0.
                    chosenPositions[positionItem] = position
                    setLayoutAndParams(positionItem,position)
                }
            })
        }

        /**
         * Applies auction_list entry position to row positionItem. For example, id 7 with
         * start_price 500 shows the auction panel with ￥500 and sets zid to 7. An id of 0 shows
         * the consign panel instead.
         */
        fun setLayoutAndParams(positionItem: Int,position: Int) {

            val bean = entrustData?.get(positionItem)
            val id = auction_list?.get(position)?.id
            val start_price = auction_list?.get(position)?.start_price
            tvEntrustAnameChoose.text = auction_list?.get(position)?.auction_name
            // Throws when auction_list is null or the index is out of range, so the list needs at
            // least one entry for any row to bind.
            if (id!! <= 0) {//实物
                llEntrustAuction.visibility = View.GONE
                llEntrustConsign.visibility = View.VISIBLE
            } else {//专场
                llEntrustAuction.visibility = View.VISIBLE
                llEntrustConsign.visibility = View.GONE
                tvEntrustAuctionStartPrice.text = "￥"+start_price
            }
            // The bean is updated on every call, including plain rebinds, so getParamsValues
            // always sees the choice shown in the row.
            bean?.zid = id!!
            bean?.start_price_new = start_price!!
        }

    }



}
