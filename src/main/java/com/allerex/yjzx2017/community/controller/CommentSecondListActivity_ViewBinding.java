/*
 * Looks up the views of the CommentSecondListActivity screen by resource id and stores them in
 * that activity's fields, then clears those fields again in unbind(). The constructor runs once
 * when the activity binds, and unbind() runs once when it is torn down. Between the two, the
 * activity may use the fields freely. After unbind() every one of them is null, so any code that
 * still touches them must check first.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.ImageTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentSecondListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind() sets this to null, which lets a second unbind()
   * call be detected and stops the binding from holding the activity.
   */
  private CommentSecondListActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must already be inflated
   * into the activity's content view when this runs.
   */
  public CommentSecondListActivity_ViewBinding(CommentSecondListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredViewAsType. It throws IllegalStateException naming the
   * quoted field if the id is absent or the view is not of the given class. A layout change that
   * drops or retypes any of these 23 views therefore fails here at bind time, not later with a
   * null field.
   */
  public CommentSecondListActivity_ViewBinding(CommentSecondListActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_second_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    // The title bar, back button and title text use the shared rel_common_title, iv_common_back
    // and tv_common_title ids rather than comment_second_ ones, so the activity's layout must
    // contain that common title bar.
    target.relCommonTitle = Utils.findRequiredViewAsType(source, R.id.rel_common_title, "field 'relCommonTitle'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvTitle'", TextView.class);
    target.ciPhoto = Utils.findRequiredViewAsType(source, R.id.comment_second_ci_photo, "field 'ciPhoto'", CircleImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.comment_second_iv_vip, "field 'ivVip'", ImageView.class);
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.comment_second_iv_author, "field 'ivAuthor'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.comment_second_iv_level, "field 'ivLevel'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.comment_second_tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.comment_second_tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.comment_second_tv_content, "field 'tvContent'", TextView.class);
    target.llAssist = Utils.findRequiredViewAsType(source, R.id.comment_second_ll_assist, "field 'llAssist'", LinearLayout.class);
    target.ivAssist = Utils.findRequiredViewAsType(source, R.id.comment_second_iv_assist, "field 'ivAssist'", ImageView.class);
    target.tvAssist = Utils.findRequiredViewAsType(source, R.id.comment_second_tv_assist_num, "field 'tvAssist'", TextView.class);
    target.commentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_second_recycler, "field 'commentRecycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.comment_second_empty, "field 'tvEmpty'", TextView.class);
    target.itvInput = Utils.findRequiredViewAsType(source, R.id.comment_second_itv_input, "field 'itvInput'", ImageTextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.comment_second_ll_user, "field 'llUser'", LinearLayout.class);
    target.cardPic = Utils.findRequiredViewAsType(source, R.id.comment_second_card_pic, "field 'cardPic'", CardView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.comment_second_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.comment_second_tv_num, "field 'tvNum'", TextView.class);
    // The sort row and icon use comment_ll_sort_new and comment_iv_sort, without the
    // comment_second_ prefix of the other ids; renaming them in the layout means changing them
    // here too.
    target.llSort = Utils.findRequiredViewAsType(source, R.id.comment_ll_sort_new, "field 'llSort'", LinearLayout.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.comment_iv_sort, "field 'ivSort'", ImageView.class);
  }

  /**
   * Can only run once: the first call clears target and nulls all 23 fields in the order they were
   * set, and any later call throws IllegalStateException instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    CommentSecondListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which is what makes a second unbind() hit the guard above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.relCommonTitle = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ciPhoto = null;
    target.ivVip = null;
    target.ivAuthor = null;
    target.ivLevel = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.llAssist = null;
    target.ivAssist = null;
    target.tvAssist = null;
    target.commentRecycler = null;
    target.tvEmpty = null;
    target.itvInput = null;
    target.llUser = null;
    target.cardPic = null;
    target.ivPic = null;
    target.tvNum = null;
    target.llSort = null;
    target.ivSort = null;
  }
}
