/*
 * Shows category choices as selectable rows. Beans whose isCheck is true get a check icon and a
 * highlighted text colour and background. A tap passes the position and bean to the listener. The
 * adapter never changes isCheck itself, so the caller updates the beans and refreshes the list to
 * move the highlight.
 */
package com.allerex.yjzx2017.controller.mycoin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.util.ArrayList;
import java.util.List;

public class MyCoinListChoiceAdapter extends RecyclerView.Adapter<MyCoinListChoiceAdapter.ViewHolder> {

	private List<BaiKeChoiceItemBean> dataList = new ArrayList<>();
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private OnItemClickListener onItemClickListener;


	public MyCoinListChoiceAdapter(Context context){
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the list reference without notifying the RecyclerView; a null list would make
	 * getItemCount throw.
	 */
	public void setData(List<BaiKeChoiceItemBean> dataList) {
		this.dataList = dataList;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
	
	@Override
	public MyCoinListChoiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
			int position) {
		return new ViewHolder(mLayoutInflater.inflate(R.layout.activity_my_coin_list_choice_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.tvName.setText(dataList.get(position).cate_name);
		// Both branches set the icon visibility, text colour and background, so a recycled row
		// never keeps the previous item's checked look.
		if (dataList.get(position).isCheck){
			holder.ivCheck.setVisibility(View.VISIBLE);
			holder.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.password_show_finger));
			holder.tvName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_popview_item_check));
		}else {
			holder.ivCheck.setVisibility(View.GONE);
			holder.tvName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_popview_my_coin_list_time));
			holder.tvName.setTextColor(ContextCompat.getColor(mContext,R.color.colorText));
		}
		// The bean is read from dataList when the tap happens, not when the row is bound. The
		// listener must be set before rows can be tapped.
		holder.itemView.setOnClickListener(new ClickProxy(v -> {
			onItemClickListener.onClickContent(position,dataList.get(position));
		}));

	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public interface OnItemClickListener{
		void onClickContent(int position, BaiKeChoiceItemBean bean);
	}
	

	/**
	 * Finds the name and check views once per inflated row for reuse on every bind.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		TextView tvName;
		ImageView ivCheck;
		
		public ViewHolder(View itemView) {
			super(itemView);
			tvName = itemView.findViewById(R.id.baiKe_coin_choice_item_name);
			ivCheck = itemView.findViewById(R.id.item_iv_check);
		}
	}
}
