/*
 * Binds thirteen required views from a layout into CommissionedRebateActivity's fields and later
 * releases them. The two-argument constructor searches a given source view, and the one-argument
 * form searches the activity window's decor view. unbind may run only once: it clears the stored
 * activity, then nulls every field it set.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.refresh.LoadMoreFooterView;
import com.allerex.yjzx2017.utils.refresh.RefreshHeaderView;

public class CommissionedRebateActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeat call is detected.
     */
    private CommissionedRebateActivity target;

    public CommissionedRebateActivity_ViewBinding(CommissionedRebateActivity target) {
        // Searching the decor view requires the activity's content view to be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public CommissionedRebateActivity_ViewBinding(CommissionedRebateActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent or the view
        // has another class. A layout change that drops or retypes a view therefore fails here
        // instead of as a later null access.
        target.tvTitleLight = Utils.findRequiredViewAsType(source, R.id.tv_title_light, "field 'tvTitleLight'", TextView.class);
        target.ivBackLight = Utils.findRequiredViewAsType(source, R.id.iv_back_light, "field 'ivBackLight'", ImageView.class);
        target.tvSettingLight = Utils.findRequiredViewAsType(source, R.id.tv_setting_light, "field 'tvSettingLight'", TextView.class);
        target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", RefreshHeaderView.class);
        target.rvCommissionRebate = Utils.findRequiredViewAsType(source, R.id.rv_commission_rebate, "field 'rvCommissionRebate'", RecyclerView.class);
        target.swipeLoadMoreFooter = Utils.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", LoadMoreFooterView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        // The empty-state and error-state views are required too, so they must exist in the layout
        // even when not shown.
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmptyConcern = Utils.findRequiredViewAsType(source, R.id.tv_empty_concern, "field 'tvEmptyConcern'", TextView.class);
        target.llEmptyConcern = Utils.findRequiredViewAsType(source, R.id.ll_empty_concern, "field 'llEmptyConcern'", LinearLayout.class);
        target.errorStateContentTextView = Utils.findRequiredViewAsType(source, R.id.errorStateContentTextView, "field 'errorStateContentTextView'", TextView.class);
        target.idBtnRetry = Utils.findRequiredViewAsType(source, R.id.idBtnRetry, "field 'idBtnRetry'", Button.class);
        target.errorStateRelativeLayout = Utils.findRequiredViewAsType(source, R.id.errorStateRelativeLayout, "field 'errorStateRelativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CommissionedRebateActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, since the first one left target null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to its views after teardown.
        target.tvTitleLight = null;
        target.ivBackLight = null;
        target.tvSettingLight = null;
        target.swipeRefreshHeader = null;
        target.rvCommissionRebate = null;
        target.swipeLoadMoreFooter = null;
        target.swipeToLoadLayout = null;
        target.ivEmpty = null;
        target.tvEmptyConcern = null;
        target.llEmptyConcern = null;
        target.errorStateContentTextView = null;
        target.idBtnRetry = null;
        target.errorStateRelativeLayout = null;
    }
}
