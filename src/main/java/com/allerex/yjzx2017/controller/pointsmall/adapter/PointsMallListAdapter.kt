/*
 * Shows points-mall products in a RecyclerView, with one personal_normal_item row for each entry
 * of the list passed in. onCreateViewHolder inflates the row, and onBindViewHolder hands the
 * position to the holder's setData. setData reads the same shared list and picture host. It picks
 * the price and bean text from two flags, shows or hides the new-item badge, and loads the image
 * from the host plus the image path. Tapping a row opens ShopInfoActivity with the product id.
 */
package com.allerex.yjzx2017.controller.pointsmall.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allerex.yjzx2017.R
import com.allerex.yjzx2017.controller.pointsmall.bean.ScoreShopListBean
import com.allerex.yjzx2017.necer.shopmall.ShopInfoActivity
import com.allerex.yjzx2017.utils.ImageLoadUtils

/**
 * 积分商城
 *
 */

class PointsMallListAdapter(context: Context, scoreShopListBeanData: List<ScoreShopListBean.DataBean>, pic_host: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val mContext: Context = context
    /**
     * Nullable, but set from the non-null constructor list; getItemCount treats null as zero rows.
     */
    var mScoreShopListBeanData: List<ScoreShopListBean.DataBean>? = null
    /**
     * Prefix for relative image paths; setData swaps a null here for an empty string before
     * building the URL.
     */
    var mPicHost: String? = pic_host
    var mLayoutInflater: LayoutInflater

    init {

        this.mScoreShopListBeanData = scoreShopListBeanData
        mLayoutInflater = LayoutInflater.from(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mLayoutInflater.inflate(R.layout.personal_normal_item, parent, false)
        return PointsMallListViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PointsMallListViewHolder).setData(position)
    }

    override fun getItemCount(): Int {
        return if (mScoreShopListBeanData == null) 0 else mScoreShopListBeanData!!.size
    }


    private inner class PointsMallListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivPointsListItem: ImageView
        var tvPointsListDescription: TextView
        var tvPointsListCash: TextView
        var tvPointsListPoints: TextView
        var ivPointsNew: ImageView

        init {
            ivPointsListItem = itemView.findViewById(R.id.iv_points_list_item)
            tvPointsListDescription = itemView.findViewById(R.id.tv_points_list_description)
            tvPointsListCash = itemView.findViewById(R.id.tv_points_list_cash)
            tvPointsListPoints = itemView.findViewById(R.id.tv_points_list_points)
            ivPointsNew = itemView.findViewById(R.id.iv_points_new)
        }

        fun setData(position: Int) {
            // setData only runs for positions below getItemCount, so a null list never reaches the
            // data!! below.
            val data = if (mScoreShopListBeanData == null) null else mScoreShopListBeanData!!.get(position)
            // 数据绑定
            if (data!!.is_exchange_onlyscore == 0)
            //支持现金买
            { //是否只能积分买: 0 否, 1 是
                // In the cash branch, is_scorebuy 0 means cash only; otherwise both prices show,
                // e.g. score 200 and price 50 give 易金豆200 and 一口价:50元.
                if (data.is_scorebuy == 0) {
                    tvPointsListPoints.setText("一口价:" + data.price + "元")
                    tvPointsListCash.setText("该商品暂不支持易金豆兑换")
                } else {
                    tvPointsListPoints.setText("易金豆" + data.score)
                    tvPointsListCash.setText("一口价:" + data.price + "元")
                }
            } else
            //只能积分买
            {
                // Any non-zero is_exchange_onlyscore means beans only, so the cash line says cash
                // exchange is unsupported.
                tvPointsListPoints.setText("易金豆" + data.score)
                tvPointsListCash.setText("该商品暂不支持现金兑换")
            }

            // Any is_new other than 0 shows the badge; visibility is set both ways because holders
            // are recycled.
            if (data.is_new == 0)
            //是否新品 0 否, 1 是
                ivPointsNew.visibility = View.GONE
            else
                ivPointsNew.visibility = View.VISIBLE
            tvPointsListDescription.text = data.title
            if (mPicHost == null)
                mPicHost = ""
            ImageLoadUtils.display(mContext, ivPointsListItem, mPicHost + data.img)

            // Each bind sets a new listener that replaces the old one, so a recycled row opens the
            // product it now shows, passed as the extra pid.
            itemView.setOnClickListener {
                val intent = Intent(mContext, ShopInfoActivity::class.java)
                intent.putExtra("pid",data.id)
                mContext.startActivity(intent)
            }
        }
    }
}
