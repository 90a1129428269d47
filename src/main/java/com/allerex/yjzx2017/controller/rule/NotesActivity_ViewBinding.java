/*
 * Looks up NotesActivity's annotated views by id in a layout and assigns them to its fields, then
 * clears them again on unbind. The binding happens as soon as an instance is constructed, and
 * unbind may be called only once.
 */
package com.allerex.yjzx2017.controller.rule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sobot.chat.R;

public class NotesActivity_ViewBinding implements Unbinder {
  private NotesActivity target;

  public NotesActivity_ViewBinding(NotesActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public NotesActivity_ViewBinding(NotesActivity target, View source) {
    this.target = target;

    // The title and back ids come from the imported R class, and the rest come from the app's own
    // R class, matching the annotations.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.tv_setting, "field 'tvSetting'", TextView.class);
    // viewLine is a plain View, so it is looked up without a type check.
    target.viewLine = Utils.findRequiredView(source, com.allerex.yjzx2017.R.id.view_line, "field 'viewLine'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.allerex.yjzx2017.R.id.recycler_view_notes, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotesActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.ivScan = null;
    target.tvSetting = null;
    target.viewLine = null;
    target.mRecyclerView = null;
  }
}
