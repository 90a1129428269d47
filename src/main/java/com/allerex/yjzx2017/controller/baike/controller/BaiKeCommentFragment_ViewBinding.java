/*
 * Connects the fragment's annotated fields to views in its layout and clears them again. The
 * constructor looks up each view by id in the given root and assigns it to the matching field on
 * the target; findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * sets every one of those fields to null and works only once per binding.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.willy.ratingbar.BaseRatingBar;
import com.allerex.yjzx2017.R;

public class BaiKeCommentFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, which sets this to null to mark the binding as cleared.
   */
  private BaiKeCommentFragment target;

  /**
   * Has to run after the fragment's layout is inflated, because each lookup searches source by
   * resource id.
   */
  public BaiKeCommentFragment_ViewBinding(BaiKeCommentFragment target, View source) {
    this.target = target;

    // The quoted field names appear only in the exception message raised when a lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvScoreNum = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_tv_score_num, "field 'tvScoreNum'", TextView.class);
    target.allRatingBar = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_rating_bar_all, "field 'allRatingBar'", BaseRatingBar.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_progress_bar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_progress_bar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_progress_bar3, "field 'progressBar3'", ProgressBar.class);
    target.progressBar4 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_progress_bar4, "field 'progressBar4'", ProgressBar.class);
    target.progressBar5 = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_progress_bar5, "field 'progressBar5'", ProgressBar.class);
    target.tvScorePeopleNum = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_tv_score_people_num, "field 'tvScorePeopleNum'", TextView.class);
    target.myRatingScore = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_rating_bar_my, "field 'myRatingScore'", BaseRatingBar.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.baiKe_coin_info_rating_bar_my_text, "field 'tvMyScore'", TextView.class);
    target.tvScoreEmpty = Utils.findRequiredViewAsType(source, R.id.baike_comment_tv_score_empty, "field 'tvScoreEmpty'", TextView.class);
    target.llScoreContent = Utils.findRequiredViewAsType(source, R.id.baike_comment_ll_score_content, "field 'llScoreContent'", LinearLayout.class);
    target.ivGoScore = Utils.findRequiredViewAsType(source, R.id.iv_comment_go_score, "field 'ivGoScore'", ImageView.class);
    target.llGoScore = Utils.findRequiredViewAsType(source, R.id.ll_go_score, "field 'llGoScore'", LinearLayout.class);
  }

  /**
   * Clearing the fields lets the views be freed while the fragment object itself stays alive.
   */
  @Override
  public void unbind() {
    BaiKeCommentFragment target = this.target;
    // A second call to unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are set to null, so a repeat call fails at the check
    // above and does not redo the work.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.tvScoreNum = null;
    target.allRatingBar = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.progressBar4 = null;
    target.progressBar5 = null;
    target.tvScorePeopleNum = null;
    target.myRatingScore = null;
    target.tvMyScore = null;
    target.tvScoreEmpty = null;
    target.llScoreContent = null;
    target.ivGoScore = null;
    target.llGoScore = null;
  }
}
