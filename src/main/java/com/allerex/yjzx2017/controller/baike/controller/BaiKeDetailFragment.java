/*
 * Shows coin details as a vertical list of label/value rows inside a RecyclerView. The host
 * creates the fragment with getInstance and later passes a CoinBankDetail to setInfoData.
 * setInfoData stores the bean and calls showView, which builds a new adapter and row list on every
 * call. The row labels come from string resources and the values come from the bean's fields, in a
 * fixed order.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.baike.adapter.BaikeInfoGoodAdapter;
import com.allerex.yjzx2017.controller.baike.bean.BaiKeChoiceItemBean;
import com.allerex.yjzx2017.necer.bean.CoinBankDetail;

import java.util.ArrayList;
import java.util.List;

public class BaiKeDetailFragment extends BaseFragment {

    @BindView(R.id.info_recycler)
    RecyclerView infoRecycler;


    /**
     * Returns a new fragment with an empty arguments Bundle, so the fragment reads nothing from
     * its arguments and gets its data only through setInfoData.
     */
    public static BaiKeDetailFragment getInstance() {
        BaiKeDetailFragment baiKeDetailFragment = new BaiKeDetailFragment();
        Bundle args = new Bundle();
        baiKeDetailFragment.setArguments(args);
        return baiKeDetailFragment;
    }

    /**
     * Holds the last bean given to setInfoData; showView reads every row value from it, so it must
     * be set before showView runs.
     */
    private CoinBankDetail detailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baike_detail;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Call this only after the view is bound, since showView uses infoRecycler right away; a null
     * bean fails on its first field read in showView.
     */
    public void setInfoData(CoinBankDetail detailBean) {
        this.detailBean = detailBean;
        showView();
    }


    /**
     * Each call replaces the layout manager, adapter and list with fresh ones, so calling it again
     * redraws from the current detailBean and does not add rows to the old list.
     */
    private void showView() {
        infoRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        BaikeInfoGoodAdapter infoAdapter = new BaikeInfoGoodAdapter(mContext, 0);
        List<BaiKeChoiceItemBean> itemChoiceMoreBeans = new ArrayList<>();
        // Rows are added in display order; the adapter is built with 0 as its second argument and
        // gets its list through setData.
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_year), detailBean.createyear));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_matel), detailBean.metal));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_publish), detailBean.planneds));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_real), detailBean.actuals));
        // The survives row is added only when the value is neither empty nor "0", and it uses the
        // three-argument constructor with 1. With survives "0" the list has 13 rows; with "120" it
        // has 14, and that row comes fifth.
        if (!TextUtils.isEmpty(detailBean.survives) && !"0".equals(detailBean.survives))
            itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_save), detailBean.survives, 1));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_weight), detailBean.weight));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_quality), detailBean.quality));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_diameter), detailBean.diameter));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_purity), detailBean.purity));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_positive_pattern_title), detailBean.positive_pattern_title));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_facevalue), detailBean.facevalue));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_back_pattern_title), detailBean.back_pattern_title));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_mint), detailBean.mint));
        itemChoiceMoreBeans.add(new BaiKeChoiceItemBean(mContext.getString(R.string.baiKe_info_good_content), detailBean.content));
        // The list is given to the adapter before the adapter is attached, and
        // notifyDataSetChanged then asks for a full redraw.
        infoAdapter.setData(itemChoiceMoreBeans);
        infoRecycler.setAdapter(infoAdapter);
        infoAdapter.notifyDataSetChanged();

    }
}
