/*
 * Binds the views of MainActivity's layout to its fields. These are the main FrameLayout and four
 * groups (home, community, focus, mine), each a LinearLayout, an ImageView and a TextView. They
 * also include five community guide images inside a guide RelativeLayout, the bottom LinearLayout,
 * the sell RelativeLayout and a red packet panel with its image and close icon. The constructor
 * fills every field from the given root view, the window's decor view by default, and unbind sets
 * the same fields back to null. Field names and ids do not always share wording, so the id passed
 * here decides which view a field gets.
 */
package com.allerex.yjzx2017.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The whole window is the search root, so the ids may sit anywhere in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so layout edits must keep
    // these ids and their classes.
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.llHome = Utils.findRequiredViewAsType(source, R.id.main_ll_home, "field 'llHome'", LinearLayout.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.main_iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.main_tv_home, "field 'tvHome'", TextView.class);
    target.llCommunity = Utils.findRequiredViewAsType(source, R.id.main_ll_community, "field 'llCommunity'", LinearLayout.class);
    target.ivCommunity = Utils.findRequiredViewAsType(source, R.id.main_iv_community, "field 'ivCommunity'", ImageView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.main_tv_community, "field 'tvCommunity'", TextView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.main_ll_focus, "field 'llFocus'", LinearLayout.class);
    // ivBaiKe takes the view with id main_iv_focus; renaming either the field or the id means
    // changing this line.
    target.ivBaiKe = Utils.findRequiredViewAsType(source, R.id.main_iv_focus, "field 'ivBaiKe'", ImageView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.main_tv_focus, "field 'tvFocus'", TextView.class);
    target.llMine = Utils.findRequiredViewAsType(source, R.id.main_ll_mine, "field 'llMine'", LinearLayout.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.main_iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.main_tv_mine, "field 'tvMine'", TextView.class);
    target.relCommunityGuide = Utils.findRequiredViewAsType(source, R.id.community_guide_content, "field 'relCommunityGuide'", RelativeLayout.class);
    target.communityGuide1 = Utils.findRequiredViewAsType(source, R.id.community_guide_image1, "field 'communityGuide1'", ImageView.class);
    target.communityGuide2 = Utils.findRequiredViewAsType(source, R.id.community_guide_image2, "field 'communityGuide2'", ImageView.class);
    target.communityGuide3 = Utils.findRequiredViewAsType(source, R.id.community_guide_image3, "field 'communityGuide3'", ImageView.class);
    target.communityGuide4 = Utils.findRequiredViewAsType(source, R.id.community_guide_image4, "field 'communityGuide4'", ImageView.class);
    target.communityGuide5 = Utils.findRequiredViewAsType(source, R.id.community_guide_image5, "field 'communityGuide5'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.main_ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.relSell = Utils.findRequiredViewAsType(source, R.id.main_rel_sell, "field 'relSell'", RelativeLayout.class);

    // relRedPacket is bound as a LinearLayout, so the red_packet_rel view must be a LinearLayout
    // or a subclass, and the field must keep that type.
    target.relRedPacket = Utils.findRequiredViewAsType(source, R.id.red_packet_rel, "field 'relRedPacket'", LinearLayout.class);
    target.ivRedPacket = Utils.findRequiredViewAsType(source, R.id.red_packet_image, "field 'ivRedPacket'", ImageView.class);
    target.ivRedPacketClose = Utils.findRequiredViewAsType(source, R.id.red_packet_image_close, "field 'ivRedPacketClose'", ImageView.class);

  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target was already cleared; after the first call this binding
    // holds no activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views go with the activity; code that reads these fields after
    // unbind gets null.
    target.flMain = null;
    target.llHome = null;
    target.ivHome = null;
    target.tvHome = null;
    target.llCommunity = null;
    target.ivCommunity = null;
    target.tvCommunity = null;
    target.llFocus = null;
    target.ivBaiKe = null;
    target.tvFocus = null;
    target.llMine = null;
    target.ivMine = null;
    target.tvMine = null;
    target.relCommunityGuide = null;
    target.communityGuide1 = null;
    target.communityGuide2 = null;
    target.communityGuide3 = null;
    target.communityGuide4 = null;
    target.communityGuide5 = null;
    target.llBottom = null;
    target.relSell = null;

    target.relRedPacket = null;
    target.ivRedPacket = null;
    target.ivRedPacketClose = null;
  }
}
