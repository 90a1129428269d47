/*
 * Looks up the detail page's seventeen view fields by id and assigns them to the activity in the
 * ButterKnife Unbinder form. unbind later sets every one of those fields to null.
 */
package com.allerex.yjzx2017.controller.batchBuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;
import com.youth.banner.Banner;

public class BatchBuyInfoActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound; it is set to null by unbind to mark the bindings as cleared.
	 */
	private BatchBuyInfoActivity target;

	/**
	 * Uses the window's decor view as the root for the id lookups.
	 */
	public BatchBuyInfoActivity_ViewBinding(BatchBuyInfoActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public BatchBuyInfoActivity_ViewBinding(BatchBuyInfoActivity target, View source) {
		this.target = target;

		// Each lookup fails with an exception if the id is missing from the layout or the view has
		// another type; the quoted field name appears in that error.
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
		target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.banner = Utils.findRequiredViewAsType(source, R.id.batch_buy_info_banner, "field 'banner'", Banner.class);
		target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.batch_buy_info_tv_price, "field 'tvSinglePrice'", MediumTextView.class);
		target.tvRelationPrice = Utils.findRequiredViewAsType(source, R.id.batch_buy_info_tv_relation_price, "field 'tvRelationPrice'", TextView.class);
		target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.batch_buy_info_tv_title, "field 'tvGoodsTitle'", MediumTextView.class);
		target.tvDesc = Utils.findRequiredViewAsType(source, R.id.batch_buy_info_tv_desc, "field 'tvDesc'", TextView.class);
		target.tvQuality = Utils.findRequiredViewAsType(source, R.id.batch_buy_info_tv_quality, "field 'tvQuality'", TextView.class);
		target.tvProductNo = Utils.findRequiredViewAsType(source, R.id.batch_buy_info_tv_product_no, "field 'tvProductNo'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.batch_buy_info_tv_time, "field 'tvTime'", TextView.class);
		target.infoRecycler = Utils.findRequiredViewAsType(source, R.id.info_goods_info_recycler, "field 'infoRecycler'", RecyclerView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.bath_buy_info_tv_price, "field 'tvPrice'", MediumTextView.class);
		target.tvFee = Utils.findRequiredViewAsType(source, R.id.bath_buy_info_tv_fee, "field 'tvFee'", TextView.class);
		target.tvBuy = Utils.findRequiredViewAsType(source, R.id.bath_buy_info_tv_buy, "field 'tvBuy'", MediumTextView.class);
		target.llBuy = Utils.findRequiredViewAsType(source, R.id.batch_info_ll_buy, "field 'llBuy'", LinearLayout.class);
		target.tvDone = Utils.findRequiredViewAsType(source, R.id.batch_info_tv_done, "field 'tvDone'", MediumTextView.class);
	}

	@Override
	public void unbind() {
		BatchBuyInfoActivity target = this.target;
		// A second unbind finds target already null and throws instead of clearing the fields
		// again.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The reference is dropped before the fields are nulled, so repeated calls are caught by
		// the check above.
		this.target = null;

		target.ivBack = null;
		target.ivShare = null;
		target.tvTitle = null;
		target.banner = null;
		target.tvSinglePrice = null;
		target.tvRelationPrice = null;
		target.tvGoodsTitle = null;
		target.tvDesc = null;
		target.tvQuality = null;
		target.tvProductNo = null;
		target.tvTime = null;
		target.infoRecycler = null;
		target.tvPrice = null;
		target.tvFee = null;
		target.tvBuy = null;
		target.llBuy = null;
		target.tvDone = null;
	}
}
