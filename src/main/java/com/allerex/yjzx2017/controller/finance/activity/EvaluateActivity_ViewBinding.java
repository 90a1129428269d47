/*
 * Connects the five view fields of EvaluateActivity to the views in its layout and later releases
 * them. The constructor looks each view up by id under a root view, and unbind clears the fields
 * again, so binding must come first and unbind may run only once.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.StarLinearLayout;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Uses the activity window's decor view as the lookup root, so the activity's content view must
   * already be set when this runs.
   */
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
    this.target = target;

    target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
    target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
    target.slEvaluateStar = Utils.findRequiredViewAsType(source, R.id.sl_evaluate_star, "field 'slEvaluateStar'", StarLinearLayout.class);
    target.tvEvaluateResult = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_result, "field 'tvEvaluateResult'", TextView.class);
    target.tvEvaluateConfirm = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_confirm, "field 'tvEvaluateConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLight = null;
    target.ivBackLight = null;
    target.slEvaluateStar = null;
    target.tvEvaluateResult = null;
    target.tvEvaluateConfirm = null;
  }
}
