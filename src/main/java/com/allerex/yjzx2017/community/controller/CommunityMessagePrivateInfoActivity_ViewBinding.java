/*
 * Finds six views of CommunityMessagePrivateInfoActivity by resource id and stores them in the
 * activity's fields, so the activity can use them without its own lookups. The constructor fills
 * the fields, and unbind later sets each of them back to null. findRequiredViewAsType fails with
 * an error naming the field if an id is missing from the layout.
 */
package com.allerex.yjzx2017.community.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.ImageTextView;

public class CommunityMessagePrivateInfoActivity_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; a null value here marks the bindings as already cleared.
     */
    private CommunityMessagePrivateInfoActivity target;

    public CommunityMessagePrivateInfoActivity_ViewBinding(CommunityMessagePrivateInfoActivity target) {
        // Searches from the window's decor view, so the activity's content layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CommunityMessagePrivateInfoActivity_ViewBinding(CommunityMessagePrivateInfoActivity target, View source) {
        this.target = target;

        // The quoted text only names the field in the error message when the lookup fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_back_tv_tittle, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.layout_title_back_iv_back, "field 'ivBack'", ImageView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.community_message_private_info_recycler, "field 'recycler'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.community_message_private_info_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.itvInput = Utils.findRequiredViewAsType(source, R.id.community_message_private_info_input, "field 'itvInput'", ImageTextView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.community_message_private_info_iv_photo, "field 'ivPhoto'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommunityMessagePrivateInfoActivity target = this.target;
        // Clearing the reference first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.recycler = null;
        target.smartRefreshLayout = null;
        target.itvInput = null;
        target.ivPhoto = null;
    }
}
