/*
 * Renders a list of coin holdings as RecyclerView rows. The caller sets the rows with setDataList
 * and a callback with setOnItemClickListener. onBindViewHolder then fills each row from its
 * MyCoinListBean, picks the colours and arrow from positive_negative, and wires three click
 * targets. Tapping the picture opens a deal-history screen or an image viewer, depending on
 * is_oneself. The settings icon and the whole row forward the row's position and bean to the
 * listener.
 */
package com.allerex.yjzx2017.controller.mycoin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.ImageListShowActivity;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.mycoin.bean.MyCoinListBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.TopicTextUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCoinListAdapter extends RecyclerView.Adapter<MyCoinListAdapter.ViewHolder> {

	/**
	 * Starts as an empty list so getItemCount returns 0 before any data arrives.
	 */
	private List<MyCoinListBean> dataList = new ArrayList<>();
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private OnItemClickListener onItemClickListener;


	public MyCoinListAdapter(Context context){
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Replaces the list reference without notifying the RecyclerView, so the caller must trigger a
	 * refresh to show the new rows. The list must not be null, because getItemCount calls size on
	 * it.
	 */
	public void setDataList(List<MyCoinListBean> dataList) {
		this.dataList = dataList;

	}
	
	@Override
	public MyCoinListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
			int position) {
		return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_my_coin_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final MyCoinListBean bean = dataList.get(position);
		// When is_oneself is 1, the name goes to TopicTextUtils.formatHeadImage with a leading
		// "img  " and the flag icon. Any other value shows the plain coin_name.
		if (bean.is_oneself ==1){
			holder.tvName.setText(TopicTextUtils.formatHeadImage(mContext,"img  " + bean.coin_name, R.mipmap.icon_my_coin_list_flag));
		}else {
			holder.tvName.setText(bean.coin_name);
		}

		// now_price is a string shown after a yuan sign, so "120" displays as ¥120.
		holder.tvBuyPrice.setText("¥" + bean.now_price);
		holder.tvBuyNum.setText(bean.coin_number);
		holder.tvQuality.setText(bean.rating);
		holder.tvTime.setText(bean.buying_time);
		holder.tvNowPrice.setText(bean.latest_price_string);
		// Three looks are chosen here. A value of 1 shows the rate box with the increase
		// background, up arrow and increase colour. A value of 0 hides the box and uses the normal
		// text colour. Any other value, such as -1, shows the down background, down arrow and down
		// colour. Every branch sets visibility and colour because recycled holders keep the
		// previous row's state.
		if (bean.positive_negative == 1){
			//up
			holder.llRate.setVisibility(View.VISIBLE);
			holder.llRate.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_search_result_item_increase));
			holder.ivRate.setImageResource(R.mipmap.icon_up_flag_new);
			holder.tvNowPrice.setTextColor(ContextCompat.getColor(mContext,R.color.baiKe_increase_color));
		}else if (bean.positive_negative == 0){
			//不变
			holder.llRate.setVisibility(View.GONE);
			holder.tvNowPrice.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
		}else {
			//跌
			holder.llRate.setVisibility(View.VISIBLE);
			holder.llRate.setBackground(ContextCompat.getDrawable(mContext,R.drawable.shape_my_coin_list_down));
			holder.ivRate.setImageResource(R.mipmap.icon_down_flag_new);
			holder.tvNowPrice.setTextColor(ContextCompat.getColor(mContext,R.color.my_coin_list_down_color));
		}
		// The percentage text is set even when the rate box was hidden for an unchanged price.
		holder.tvRate.setText(bean.percentage);
		GlideUtils.loadImage(mContext,bean.picture_list,holder.ivPic);
		// For is_oneself 1 the record_id opens HistoryDealInfoActivity. Otherwise the
		// coin_picture_list value of each album entry is collected in album order, and
		// ImageListShowActivity starts at index 0. An empty album gives an empty list.
		holder.ivPic.setOnClickListener(new ClickProxy(v -> {
			if (bean.is_oneself == 1){
				HistoryDealInfoActivity.actionStart(mContext,bean.record_id);
			}else {
				ArrayList<String> list = new ArrayList<>();
				for (int i = 0; i < bean.coin_album.size() ; i++) {
					list.add(bean.coin_album.get(i).coin_picture_list);
				}
				ImageListShowActivity.actionStart(mContext,list,0);
			}
		}));

		// The position used here is captured when the row is bound. setOnItemClickListener must be
		// called before any tap, because these lambdas call the field directly.
		holder.ivSetting.setOnClickListener(new ClickProxy(v -> onItemClickListener.editItem(position,bean,holder.itemView)));

		holder.itemView.setOnClickListener(new ClickProxy(v -> onItemClickListener.clickItem(position,bean)));
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}


	/**
	 * Receives row taps; editItem also gets the row's view, which the settings icon tap passes as
	 * itemView.
	 */
	public interface OnItemClickListener{
		void clickItem(int postiton ,MyCoinListBean bean);

		void editItem(int position,MyCoinListBean bean,View itemViw);

	}

	/**
	 * Looks up each child view once per inflated row, so binding reuses the stored references
	 * instead of searching again.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		
		TextView tvName;
		ImageView ivPic;
		TextView tvBuyPrice;
		TextView tvBuyNum;
		TextView tvQuality;
		TextView tvTime;
		TextView tvNowPrice;
		TextView tvRate;
		LinearLayout llRate;
		ImageView ivRate;
		ImageView ivSetting;

		
		public ViewHolder(View itemView) {
			super(itemView);
			tvName = itemView.findViewById(R.id.my_coin_item_tv_name);
			tvBuyPrice = itemView.findViewById(R.id.my_coin_item_tv_buy_money);
			tvBuyNum = itemView.findViewById(R.id.my_coin_item_tv_buy_count);
			tvQuality = itemView.findViewById(R.id.my_coin_item_tv_quality);
			tvTime = itemView.findViewById(R.id.my_coin_item_tv_time);
			tvNowPrice = itemView.findViewById(R.id.my_coin_item_tv_now_price);
			tvRate = itemView.findViewById(R.id.my_coin_item_tv_rate);
			llRate = itemView.findViewById(R.id.my_coin_item_ll_rate);
			ivRate = itemView.findViewById(R.id.my_coin_item_iv_rate);
			ivPic = itemView.findViewById(R.id.my_coin_item_iv_pic);
			ivSetting = itemView.findViewById(R.id.my_coin_item_iv_setting);
		}
	}
}
