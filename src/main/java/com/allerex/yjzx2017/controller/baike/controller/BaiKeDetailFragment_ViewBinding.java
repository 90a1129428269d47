/*
 * Binds BaiKeDetailFragment's infoRecycler field to the info_recycler view inside a given root
 * view, and clears that field again on unbind.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class BaiKeDetailFragment_ViewBinding implements Unbinder {
    private BaiKeDetailFragment target;

    public BaiKeDetailFragment_ViewBinding(BaiKeDetailFragment target, View source) {
        this.target = target;

        target.infoRecycler = Utils.findRequiredViewAsType(source, R.id.info_recycler, "field 'infoRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaiKeDetailFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoRecycler = null;
    }
}
