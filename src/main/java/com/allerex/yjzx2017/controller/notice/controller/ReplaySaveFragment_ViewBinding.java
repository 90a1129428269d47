/*
 * Binds the four views of ReplaySaveFragment's layout into the fragment's fields and clears them
 * again on unbind. There is no convenience constructor here, so the caller must pass the
 * fragment's inflated root view, and that layout must contain all four ids or binding throws.
 */
package com.allerex.yjzx2017.controller.notice.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class ReplaySaveFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which makes a second unbind() throw.
     */
    private ReplaySaveFragment target;

    public ReplaySaveFragment_ViewBinding(ReplaySaveFragment target, View source) {
        this.target = target;

        // The ids carry a big_sell_up_manager prefix, so this fragment's layout has to define
        // exactly these ids.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_recycler, "field 'recycler'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_not_send_ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llCheckAll = Utils.findRequiredViewAsType(source, R.id.big_sell_up_manager_done_ll_check_all, "field 'llCheckAll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReplaySaveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that repeated calls fail fast.
        this.target = null;

        target.recycler = null;
        target.smartRefreshLayout = null;
        target.llEmpty = null;
        target.llCheckAll = null;
    }
}
