/*
 * Shows search results in a ListView, one row per content bean, with a picture, name, price,
 * description and an optional end time. Tapping a row opens one of three detail screens, chosen by
 * the bean's specialid. The list and the picture host are fixed at construction with no setter, so
 * the list must not be null, and later changes go into that same list.
 */
package com.allerex.yjzx2017.controller.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.direct.activity.DirectSaleDetailActivity;
import com.allerex.yjzx2017.controller.search.bean.CurrentAuctionBean;
import com.allerex.yjzx2017.utils.DataFormat;
import com.allerex.yjzx2017.utils.ImageLoadUtils;

import java.util.List;

public class SearchItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<CurrentAuctionBean.DataBean.ContentBean> contentList;
	/**
	 * Prefix joined directly to each bean's pic path to build the image URL, so any separator must
	 * already be part of one of the two strings.
	 */
	private String mPicHost;
	public SearchItemAdapter(Context mContext, List<CurrentAuctionBean.DataBean.ContentBean> contentList, String mPicHost) {
		this.mContext=mContext;
		this.contentList=contentList;
		this.mPicHost=mPicHost;
	}

	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public Object getItem(int position) {
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled through the tag. Only new views are inflated and have their children
		// looked up.
		if(convertView == null) {
			convertView = View.inflate(mContext,R.layout.search_content_item_body, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		final CurrentAuctionBean.DataBean.ContentBean contentBean=contentList.get(position);
		ImageLoadUtils.Companion.display(mContext,holder.ivPic,mPicHost+contentBean.getPic());
		holder.tvSearchContentName.setText(contentBean.getName());
		// The price is shown in its string form followed by a fixed suffix.
		holder.tvSearchContentPrice.setText(contentBean.getPrice()+"元");
		holder.tvSearchContentDesc.setText(contentBean.getDescription());
		// The time line is hidden when end_date is 0 or specialid is -1. Otherwise end_date is
		// turned into a string, formatted by DataFormat.timet and shown after a fixed label. Both
		// branches set visibility, so a recycled row never keeps its old state.
		if(contentBean.getEnd_date()==0||contentBean.getSpecialid()==-1){
			holder.tvSearchContentTime.setVisibility(View.GONE);
		}else{
			holder.tvSearchContentTime.setVisibility(View.VISIBLE);
			holder.tvSearchContentTime.setText("结拍时间："+DataFormat.timet(contentBean.getEnd_date()+""));
		}

		holder.llSearchContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// specialid -1 opens BigSellInfoActivity with the id as a String extra named "id",
				// and -5 opens DirectSaleDetailActivity. Any other value, including 0, opens
				// AuctionDetailsActivity with the numeric id.
				if (contentBean.getSpecialid() == -1) {
					Intent intent = new Intent(mContext, BigSellInfoActivity.class);
					intent.putExtra("id", String.valueOf(contentBean.getId()));
					mContext.startActivity(intent);
				} else if(contentBean.getSpecialid()==-5){
					DirectSaleDetailActivity.actionStart(mContext,contentBean.getId());
				}else{
					AuctionDetailsActivity.actionStart(mContext,contentBean.getId());
				}
			}
		});
		return convertView;
	}
	class ViewHolder{
		private LinearLayout llSearchContent;
		private ImageView ivPic;
		private TextView tvSearchContentName,tvSearchContentPrice,tvSearchContentDesc,tvSearchContentTime;

		public ViewHolder(View view){
			ivPic = view.findViewById(R.id.iv_pic);
			llSearchContent = view.findViewById(R.id.ll_search_content);
			tvSearchContentName = view.findViewById(R.id.tv_search_content_name);
			tvSearchContentPrice = (TextView) view.findViewById(R.id.tv_search_content_price);
			tvSearchContentDesc = (TextView) view.findViewById(R.id.tv_search_content_desc);
			tvSearchContentTime = (TextView) view.findViewById(R.id.tv_search_content_time);

		}
	}

}
