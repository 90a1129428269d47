package com.allerex.yjzx2017.controller.relation.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.refresh.LoadMoreFooterView;
import com.allerex.yjzx2017.utils.refresh.RefreshHeaderView;

public class PushFragment_ViewBinding implements Unbinder {
  private PushFragment target;

  public PushFragment_ViewBinding(PushFragment target, View source) {
    this.target = target;

    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyConcern = Utils.findRequiredViewAsType(source, R.id.tv_empty_concern, "field 'tvEmptyConcern'", TextView.class);
    target.errorStateContentTextView = Utils.findRequiredViewAsType(source, R.id.errorStateContentTextView, "field 'errorStateContentTextView'", TextView.class);
    target.idBtnRetry = Utils.findRequiredViewAsType(source, R.id.id_btn_retry, "field 'idBtnRetry'", Button.class);
    target.errorStateRelativeLayout = Utils.findRequiredViewAsType(source, R.id.errorStateRelativeLayout, "field 'errorStateRelativeLayout'", RelativeLayout.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.rvRacket = Utils.findRequiredViewAsType(source, R.id.rv_racket, "field 'rvRacket'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreFooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.llEmptyConcern = Utils.findRequiredViewAsType(source, R.id.ll_empty_concern, "field 'llEmptyConcern'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PushFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmpty = null;
    target.tvEmptyConcern = null;
    target.errorStateContentTextView = null;
    target.idBtnRetry = null;
    target.errorStateRelativeLayout = null;
    target.swipeRefreshHeader = null;
    target.rvRacket = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.llEmptyConcern = null;
  }
}
