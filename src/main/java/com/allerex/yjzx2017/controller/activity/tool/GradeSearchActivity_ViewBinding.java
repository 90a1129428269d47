/*
 * Connects the views of the grade search layout to the bound fields of a GradeSearchActivity and
 * clears them on unbind. The constructor assigns nine fields from lookups in the given root, and
 * unbind nulls the same nine, so the two lists must change together.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MyGridView;

public class GradeSearchActivity_ViewBinding implements Unbinder {
  private GradeSearchActivity target;

  /**
   * Looks up views under the activity's window decor view, so the activity's layout must already
   * be in place when this runs.
   */
  public GradeSearchActivity_ViewBinding(GradeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GradeSearchActivity_ViewBinding(GradeSearchActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mgvGradeSearch = Utils.findRequiredViewAsType(source, R.id.mgv_grade_search, "field 'mgvGradeSearch'", MyGridView.class);
    target.etGradeSearch = Utils.findRequiredViewAsType(source, R.id.et_grade_search, "field 'etGradeSearch'", EditText.class);
    target.etGradeScore = Utils.findRequiredViewAsType(source, R.id.et_grade_score, "field 'etGradeScore'", EditText.class);
    target.btnGradeSearch = Utils.findRequiredViewAsType(source, R.id.btn_grade_search, "field 'btnGradeSearch'", Button.class);
    target.llGradeScan = Utils.findRequiredViewAsType(source, R.id.ll_grade_scan, "field 'llGradeScan'", LinearLayout.class);
    // The score row is requested as LinearLayoutCompat to match the field type; a plain
    // LinearLayout under this id would fail the type check and throw.
    target.llGradeScore = Utils.findRequiredViewAsType(source, R.id.ll_grade_score, "field 'llGradeScore'", LinearLayoutCompat.class);
    target.ivGradeHint = Utils.findRequiredViewAsType(source, R.id.grade_search_iv_hint_image, "field 'ivGradeHint'", ImageView.class);
  }

  @Override
  public void unbind() {
    GradeSearchActivity target = this.target;
    // Dropping the target before nulling the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.mgvGradeSearch = null;
    target.etGradeSearch = null;
    target.etGradeScore = null;
    target.btnGradeSearch = null;
    target.llGradeScan = null;
    target.llGradeScore = null;
    target.ivGradeHint = null;
  }
}
