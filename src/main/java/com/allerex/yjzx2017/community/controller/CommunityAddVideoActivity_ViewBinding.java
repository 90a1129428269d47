/*
 * Connects each @BindView field of CommunityAddVideoActivity to its view by id, and releases those
 * references on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument form searches any given root. Each lookup through Utils.findRequiredViewAsType
 * throws when the id is missing or the view has another type, naming the field in the message.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommunityAddVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null on unbind, which is how a second unbind is detected.
   */
  private CommunityAddVideoActivity target;

  public CommunityAddVideoActivity_ViewBinding(CommunityAddVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityAddVideoActivity_ViewBinding(CommunityAddVideoActivity target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.community_add_iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.community_add_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.community_add_tv_post, "field 'tvPost'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.community_add_post_et_content, "field 'etContent'", EditText.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.community_add_post_iv_video_cover, "field 'videoCover'", ImageView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.community_add_post_ll_topic, "field 'llTopic'", LinearLayout.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.community_add_post_tv_topic, "field 'tvTopic'", TextView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.community_add_post_ll_group, "field 'llGroup'", LinearLayout.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.community_add_post_tv_group, "field 'tvGroup'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.community_add_post_iv_add, "field 'ivAdd'", ImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.community_add_post_tv_flow, "field 'flowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    CommunityAddVideoActivity target = this.target;
    // A repeated unbind throws instead of passing quietly, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once the binding is
    // released.
    target.ivClose = null;
    target.tvTitle = null;
    target.tvPost = null;
    target.etContent = null;
    target.videoCover = null;
    target.llTopic = null;
    target.tvTopic = null;
    target.llGroup = null;
    target.tvGroup = null;
    target.ivAdd = null;
    target.flowLayout = null;
  }
}
