/*
 * Fills NoticeAssistantInfoActivity's view fields from its layout and nulls them on unbind.
 * Construction looks up every view once. Unbind may run only once afterwards, because a second
 * call finds target already null and throws.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

/**
 * Puts the 9 views NoticeAssistantInfoActivity looks up by id into its fields.
 */
public class NoticeAssistantInfoActivity_ViewBinding implements Unbinder {
  private NoticeAssistantInfoActivity target;

  /**
   * An activity can search its own window, so its decor view serves as the root for all lookups.
   */
  public NoticeAssistantInfoActivity_ViewBinding(NoticeAssistantInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws an exception that names the field if the id is absent
   * or the view is not of the stated class. A layout change therefore fails here, when the screen
   * starts, rather than as a later NullPointerException.
   */
  public NoticeAssistantInfoActivity_ViewBinding(NoticeAssistantInfoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.assistant_info_iv_back, "field 'ivBack'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.assistant_info_iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.assistant_info_tv_title, "field 'tvTypeTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.assistant_info_tv_time, "field 'tvTime'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.assistant_info_tv_message, "field 'tvMessage'", TextView.class);
    target.cardPic = Utils.findRequiredViewAsType(source, R.id.assistant_info_card_pic, "field 'cardPic'", CardView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.assistant_info_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.assistant_info_tv_look, "field 'tvLook'", TextView.class);
    // tvTitle and tvTypeTitle are separate views bound from two different ids, so keep each id
    // paired with its own field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.assistant_info_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeAssistantInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivDelete = null;
    target.tvTypeTitle = null;
    target.tvTime = null;
    target.tvMessage = null;
    target.cardPic = null;
    target.ivPic = null;
    target.tvLook = null;
    target.tvTitle = null;
  }
}
