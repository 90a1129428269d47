/*
 * Links VideoMainFragment's twelve view fields (the list, refresh layout, empty state, scroll view
 * and the video-seek overlay widgets) to views found by id under a given root, and sets them back
 * to null on unbind. The only constructor takes that root explicitly, and the fragment's code can
 * use the fields only between binding and unbind.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class VideoMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private VideoMainFragment target;

  /**
   * Each id is looked up under source. A lookup fails with the quoted field name when the id is
   * missing or the view has a different type, so the layout given as source must contain all
   * twelve ids.
   */
  public VideoMainFragment_ViewBinding(VideoMainFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.community_focus_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_focus_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.community_focus_ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.community_focus_nested, "field 'nestedScrollView'", NestedScrollView.class);
    target.llVideoSeek = Utils.findRequiredViewAsType(source, R.id.community_ll_video_seek, "field 'llVideoSeek'", LinearLayout.class);
    // The view must be a MediumTextView, not just any TextView, or the type check fails.
    target.tvVideoSeek = Utils.findRequiredViewAsType(source, R.id.community_tv_video_seek, "field 'tvVideoSeek'", MediumTextView.class);
    target.ivVideoClose = Utils.findRequiredViewAsType(source, R.id.community_iv_video_close, "field 'ivVideoClose'", ImageView.class);
    target.ivVideoRefresh = Utils.findRequiredViewAsType(source, R.id.community_iv_video_refresh, "field 'ivVideoRefresh'", ImageView.class);
    target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.community_ll_video_seek_bar, "field 'videoSeekBar'", ProgressBar.class);
    // Likewise, this view must be a CardView.
    target.relSeekProgress = Utils.findRequiredViewAsType(source, R.id.community_rel_video_seek_progress, "field 'relSeekProgress'", CardView.class);
    target.tvSeekProgress = Utils.findRequiredViewAsType(source, R.id.community_tv_video_seek_progress, "field 'tvSeekProgress'", TextView.class);
    target.ivSeekPic = Utils.findRequiredViewAsType(source, R.id.community_iv_video_seek_pic, "field 'ivSeekPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoMainFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so they can be collected
    // with the fragment's view hierarchy.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
    target.nestedScrollView = null;
    target.llVideoSeek = null;
    target.tvVideoSeek = null;
    target.ivVideoClose = null;
    target.ivVideoRefresh = null;
    target.videoSeekBar = null;
    target.relSeekProgress = null;
    target.tvSeekProgress = null;
    target.ivSeekPic = null;
  }
}
