/*
 * Binds the views of a news list screen onto fields of NewsListActivity and clears them again. The
 * views are a swipe-to-load layout holding a refresh header, a RecyclerView and a load-more
 * footer, plus empty-state, error-state and notification-banner views. The constructor fills every
 * field in one pass by looking up each id under the source view. unbind nulls the same fields and
 * may run only once per binding instance.
 */
package com.allerex.yjzx2017.controller.activity.user;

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

public class NewsListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private NewsListActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this constructor runs.
   */
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is not found under source or the
   * view found is not of the requested class. A layout change that drops or retypes any of these
   * views therefore fails here, during binding, rather than at first use.
   */
  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
    target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreFooterView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyConcern = Utils.findRequiredViewAsType(source, R.id.tv_empty_concern, "field 'tvEmptyConcern'", TextView.class);
    target.llEmptyConcern = Utils.findRequiredViewAsType(source, R.id.ll_empty_concern, "field 'llEmptyConcern'", LinearLayout.class);
    target.errorStateContentTextView = Utils.findRequiredViewAsType(source, R.id.errorStateContentTextView, "field 'errorStateContentTextView'", TextView.class);
    target.idBtnRetry = Utils.findRequiredViewAsType(source, R.id.id_btn_retry, "field 'idBtnRetry'", Button.class);
    target.errorStateRelativeLayout = Utils.findRequiredViewAsType(source, R.id.errorStateRelativeLayout, "field 'errorStateRelativeLayout'", RelativeLayout.class);
    target.tvNotifyGo = Utils.findRequiredViewAsType(source, R.id.top_notify_open_tv_go, "field 'tvNotifyGo'", TextView.class);
    target.llNotifyContent = Utils.findRequiredViewAsType(source, R.id.top_notify_open_ll_content, "field 'llNotifyContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Takes the target into a local and clears the field before touching any views; the cleared
    // reference is what makes a repeat call throw instead of silently doing nothing.
    NewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference so the activity no longer points into the view tree after
    // unbinding.
    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.tvSettingLight = null;
    target.swipeRefreshHeader = null;
    target.swipeTarget = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.ivEmpty = null;
    target.tvEmptyConcern = null;
    target.llEmptyConcern = null;
    target.errorStateContentTextView = null;
    target.idBtnRetry = null;
    target.errorStateRelativeLayout = null;
    target.tvNotifyGo = null;
    target.llNotifyContent = null;
  }
}
