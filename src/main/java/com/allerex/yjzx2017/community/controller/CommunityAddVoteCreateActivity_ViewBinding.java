/*
 * Binds the nine views of the vote-creation screen to the activity's fields by resource id, and
 * nulls them again on unbind. A constructor must run before any of those fields is read. unbind
 * may run only once for each binding object.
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

public class CommunityAddVoteCreateActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the fields. The first unbind sets it to null, which is how
   * a second call is detected.
   */
  private CommunityAddVoteCreateActivity target;

  public CommunityAddVoteCreateActivity_ViewBinding(CommunityAddVoteCreateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityAddVoteCreateActivity_ViewBinding(CommunityAddVoteCreateActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class.
    // The quoted text names the field in that error.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.community_add_iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.community_add_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.community_add_tv_post, "field 'tvPost'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.community_add_vote_create_et_title, "field 'etTitle'", EditText.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.community_add_vote_create_ll_type, "field 'llType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.community_add_vote_create_tv_type, "field 'tvType'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.community_add_vote_create_ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.community_add_vote_create_tv_time, "field 'tvTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_add_vote_create_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityAddVoteCreateActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references into the view tree.
    target.ivClose = null;
    target.tvTitle = null;
    target.tvPost = null;
    target.etTitle = null;
    target.llType = null;
    target.tvType = null;
    target.llTime = null;
    target.tvTime = null;
    target.recyclerView = null;
  }
}
