/*
 * Looks up the post editor's views by id and assigns them to the fields of a
 * CommunityAddPostActivity. These are the shared header, the text body, an image list, topic and
 * group rows, a baike row with its arrow, a baike card with picture, title and close views, an add
 * icon and a tag flow. Lookups happen once in the constructor and throw if an id is missing or the
 * view has another class. unbind() clears all seventeen fields and works only once.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommunityAddPostActivity_ViewBinding implements Unbinder {
  private CommunityAddPostActivity target;

  /**
   * Searches under the window's decor view, which only finds these ids once the activity's layout
   * has been set.
   */
  public CommunityAddPostActivity_ViewBinding(CommunityAddPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityAddPostActivity_ViewBinding(CommunityAddPostActivity target, View source) {
    this.target = target;

    // Same header ids as the article editor's binding, so a change to that shared header must keep
    // both bindings working.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.community_add_iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.community_add_tv_title, "field 'tvTitle'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.community_add_tv_post, "field 'tvPost'", TextView.class);
    // The body is a plain EditText here, while the article editor binds a RichEditText to its own
    // id.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.community_add_post_et_content, "field 'etContent'", EditText.class);
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.community_add_post_image_recycler, "field 'imageRecycler'", RecyclerView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.community_add_post_ll_topic, "field 'llTopic'", LinearLayout.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.community_add_post_tv_topic, "field 'tvTopic'", TextView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.community_add_post_ll_group, "field 'llGroup'", LinearLayout.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.community_add_post_tv_group, "field 'tvGroup'", TextView.class);
    // The baike row, its arrow and the card with picture, title and close icon are all required
    // lookups, so they must be present in the layout even when the card is not shown.
    target.llBaike = Utils.findRequiredViewAsType(source, R.id.community_add_post_ll_baike, "field 'llBaike'", LinearLayout.class);
    target.ivBaikeArrow = Utils.findRequiredViewAsType(source, R.id.community_add_post_iv_baike_arrow, "field 'ivBaikeArrow'", ImageView.class);
    target.cardBaike = Utils.findRequiredViewAsType(source, R.id.community_add_post_card_baike, "field 'cardBaike'", CardView.class);
    target.cardBaikePic = Utils.findRequiredViewAsType(source, R.id.community_add_post_card_baike_pic, "field 'cardBaikePic'", ImageView.class);
    target.cardBaikeTitle = Utils.findRequiredViewAsType(source, R.id.community_add_post_card_baike_title, "field 'cardBaikeTitle'", TextView.class);
    target.cardBaikeClose = Utils.findRequiredViewAsType(source, R.id.community_add_post_card_baike_close, "field 'cardBaikeClose'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.community_add_post_iv_add, "field 'ivAdd'", ImageView.class);
    // flowLayout uses the id community_add_post_tv_flow but is bound as a TagFlowLayout; the class
    // check goes by the declared type, not by the id's name.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.community_add_post_tv_flow, "field 'flowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    CommunityAddPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Single-use: target is taken and cleared first, so a repeat call throws IllegalStateException
    // and leaves the activity's fields as they are.
    this.target = null;

    // After these assignments the activity must not read any of its bound views again, since every
    // field is now null.
    target.ivClose = null;
    target.tvTitle = null;
    target.tvPost = null;
    target.etContent = null;
    target.imageRecycler = null;
    target.llTopic = null;
    target.tvTopic = null;
    target.llGroup = null;
    target.tvGroup = null;
    target.llBaike = null;
    target.ivBaikeArrow = null;
    target.cardBaike = null;
    target.cardBaikePic = null;
    target.cardBaikeTitle = null;
    target.cardBaikeClose = null;
    target.ivAdd = null;
    target.flowLayout = null;
  }
}
