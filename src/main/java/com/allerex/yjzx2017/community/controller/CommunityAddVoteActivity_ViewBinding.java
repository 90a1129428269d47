/*
 * Binds the fourteen view fields of CommunityAddVoteActivity by id, with type checks, from a root
 * view, and sets them back to null on unbind. The ids used here match the @BindView annotations on
 * the activity's fields.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommunityAddVoteActivity_ViewBinding implements Unbinder {
  private CommunityAddVoteActivity target;

  /**
   * With only the activity given, the window's decor view is the root, so every id is looked up
   * across the whole window.
   */
  public CommunityAddVoteActivity_ViewBinding(CommunityAddVoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityAddVoteActivity_ViewBinding(CommunityAddVoteActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, throws with the field name
    // in the message rather than leaving the field null.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.community_add_iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.community_add_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.community_add_tv_post, "field 'tvPost'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.community_add_vote_et_content, "field 'etContent'", EditText.class);
    target.voteRecycler = Utils.findRequiredViewAsType(source, R.id.community_add_vote_recycler, "field 'voteRecycler'", RecyclerView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.community_add_vote_ll_topic, "field 'llTopic'", LinearLayout.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.community_add_vote_tv_topic, "field 'tvTopic'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.community_add_vote_iv_add_vote, "field 'ivAdd'", ImageView.class);
    target.llVoteContent = Utils.findRequiredViewAsType(source, R.id.community_add_vote_ll_content, "field 'llVoteContent'", LinearLayout.class);
    target.tvVoteTitle = Utils.findRequiredViewAsType(source, R.id.community_add_vote_tv_title, "field 'tvVoteTitle'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.community_add_vote_iv_delete, "field 'ivDelete'", ImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.community_add_vote_tv_flow, "field 'flowLayout'", TagFlowLayout.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.community_add_vote_ll_group, "field 'llGroup'", LinearLayout.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.community_add_vote_tv_group, "field 'tvGroup'", TextView.class);
  }

  /**
   * Unbind can run once. It drops the activity reference first, so a second call finds target null
   * and throws.
   */
  @Override
  public void unbind() {
    CommunityAddVoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the activity object lives on; any use
    // of a field after this meets null.
    target.ivClose = null;
    target.tvTitle = null;
    target.tvPost = null;
    target.etContent = null;
    target.voteRecycler = null;
    target.llTopic = null;
    target.tvTopic = null;
    target.ivAdd = null;
    target.llVoteContent = null;
    target.tvVoteTitle = null;
    target.ivDelete = null;
    target.flowLayout = null;
    target.llGroup = null;
    target.tvGroup = null;
  }
}
