/*
 * Binds the views of MyRelationActivity to its package-visible fields by id, matching the
 * @BindView annotations there. The constructor looks up each required view under a root view,
 * which defaults to the window's decor view. unbind nulls the same fields and can run only once
 * per binding.
 */
package com.allerex.yjzx2017.controller.relation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class MyRelationActivity_ViewBinding implements Unbinder {
    private MyRelationActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public MyRelationActivity_ViewBinding(MyRelationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyRelationActivity_ViewBinding(MyRelationActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name in its message if the id is missing or the
        // view has another type, so a layout change shows which field broke.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.focusOnRecycler = Utils.findRequiredViewAsType(source, R.id.relation_recycler, "field 'focusOnRecycler'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.relation_tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.my_relation_tv_num, "field 'tvNum'", MediumTextView.class);
        target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.relation_tv_no_data, "field 'tvNoMore'", TextView.class);
    }

    @Override
    public void unbind() {
        MyRelationActivity target = this.target;
        // target is cleared in the next step, so a second unbind on the same binding throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field bound in the constructor so the binding keeps no views after
        // unbinding.
        target.swipeRefreshLayout = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.focusOnRecycler = null;
        target.tvEmpty = null;
        target.tvNum = null;
        target.tvNoMore = null;
    }
}
