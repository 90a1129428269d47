/*
 * Connects the withdrawal record screen's refresh layout, header, list and empty-state views to
 * AccountWithdrawRecordActivity's fields by id, and clears them in unbind. Every lookup must find
 * a view of the stated type.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class AccountWithdrawRecordActivity_ViewBinding implements Unbinder {
    private AccountWithdrawRecordActivity target;

    public AccountWithdrawRecordActivity_ViewBinding(AccountWithdrawRecordActivity target) {
        // The decor view is used as the search root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    public AccountWithdrawRecordActivity_ViewBinding(AccountWithdrawRecordActivity target, View source) {
        this.target = target;

        // The refresh layout must be bound here, because initData configures it before any request
        // is made.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_recycler, "field 'recycler'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_empty, "field 'tvEmpty'", TextView.class);
        target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.community_my_focus_user_no_more, "field 'tvNoMore'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountWithdrawRecordActivity target = this.target;
        // unbind may run only once. A second call throws because the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All six fields are nulled so the activity keeps no views after unbinding.
        target.swipeRefreshLayout = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.recycler = null;
        target.tvEmpty = null;
        target.tvNoMore = null;
    }
}
