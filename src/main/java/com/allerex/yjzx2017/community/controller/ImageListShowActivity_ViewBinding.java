/*
 * Links ImageListShowActivity's pager and counter fields to the views with the matching layout
 * ids, and sets both fields back to null on unbind.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class ImageListShowActivity_ViewBinding implements Unbinder {
  private ImageListShowActivity target;

  public ImageListShowActivity_ViewBinding(ImageListShowActivity target) {
    // Views are searched under the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ImageListShowActivity_ViewBinding(ImageListShowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // another type.
    target.hackyViewPager = Utils.findRequiredViewAsType(source, R.id.imageshow_viewpager, "field 'hackyViewPager'", ViewPager.class);
    target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.imageshow_tv_indicator, "field 'tv_indicator'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageListShowActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hackyViewPager = null;
    target.tv_indicator = null;
  }
}
