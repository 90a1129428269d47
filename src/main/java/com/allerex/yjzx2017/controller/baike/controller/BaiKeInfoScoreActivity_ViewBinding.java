/*
 * Binds the eighteen view fields of BaiKeInfoScoreActivity to their views by id in a root view,
 * and clears all of them on unbind. The one-argument constructor uses the activity's window decor
 * view as the root. The two-argument constructor does the lookups and stores the target so that
 * unbind can clear it later.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.willy.ratingbar.BaseRatingBar;
import com.allerex.yjzx2017.R;

public class BaiKeInfoScoreActivity_ViewBinding implements Unbinder {
    private BaiKeInfoScoreActivity target;

    /**
     * Passing the decor view as the root lets every lookup search the activity's whole window, so
     * the content layout must already be set before this runs.
     */
    public BaiKeInfoScoreActivity_ViewBinding(BaiKeInfoScoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The lookups run in field order, and each one is required and type-checked. A missing id or a
     * view of the wrong type stops binding at that line, and the later fields stay unset.
     */
    public BaiKeInfoScoreActivity_ViewBinding(BaiKeInfoScoreActivity target, View source) {
        this.target = target;

        // These two title-bar ids must be in this activity's layout too, because initTitle and
        // initListener use them with no null check.
        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.baike_info_score_tv_confirm, "field 'tvSave'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.baiKe_info_score_tv_score, "field 'tvScore'", TextView.class);
        // The rating bar must be a BaseRatingBar or one of its subclasses, or this cast check
        // fails.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.baiKe_info_score_rating_bar, "field 'ratingBar'", BaseRatingBar.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.baiKe_info_score_et_content, "field 'etContent'", EditText.class);
        target.llCheck = Utils.findRequiredViewAsType(source, R.id.baike_info_score_ll_check, "field 'llCheck'", LinearLayout.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.baike_info_score_iv_check, "field 'ivCheck'", ImageView.class);
        // Each of the five score types is bound as a pair, a TextView label and an ImageView icon,
        // numbered 1 to 5 to match the highlight switch in the rating listener.
        target.tvType1 = Utils.findRequiredViewAsType(source, R.id.baike_info_score_tv_type1, "field 'tvType1'", TextView.class);
        target.ivType1 = Utils.findRequiredViewAsType(source, R.id.baike_info_score_iv_type1, "field 'ivType1'", ImageView.class);
        target.tvType2 = Utils.findRequiredViewAsType(source, R.id.baike_info_score_tv_type2, "field 'tvType2'", TextView.class);
        target.ivType2 = Utils.findRequiredViewAsType(source, R.id.baike_info_score_iv_type2, "field 'ivType2'", ImageView.class);
        target.tvType3 = Utils.findRequiredViewAsType(source, R.id.baike_info_score_tv_type3, "field 'tvType3'", TextView.class);
        target.ivType3 = Utils.findRequiredViewAsType(source, R.id.baike_info_score_iv_type3, "field 'ivType3'", ImageView.class);
        target.tvType4 = Utils.findRequiredViewAsType(source, R.id.baike_info_score_tv_type4, "field 'tvType4'", TextView.class);
        target.ivType4 = Utils.findRequiredViewAsType(source, R.id.baike_info_score_iv_type4, "field 'ivType4'", ImageView.class);
        target.tvType5 = Utils.findRequiredViewAsType(source, R.id.baike_info_score_tv_type5, "field 'tvType5'", TextView.class);
        target.ivType5 = Utils.findRequiredViewAsType(source, R.id.baike_info_score_iv_type5, "field 'ivType5'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaiKeInfoScoreActivity target = this.target;
        // unbind works only once; after target has been cleared, a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eighteen fields are set to null, so any listener that runs after unbind and touches
        // them gets a NullPointerException.
        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvSave = null;
        target.tvScore = null;
        target.ratingBar = null;
        target.etContent = null;
        target.llCheck = null;
        target.ivCheck = null;
        target.tvType1 = null;
        target.ivType1 = null;
        target.tvType2 = null;
        target.ivType2 = null;
        target.tvType3 = null;
        target.ivType3 = null;
        target.tvType4 = null;
        target.ivType4 = null;
        target.tvType5 = null;
        target.ivType5 = null;
    }
}
