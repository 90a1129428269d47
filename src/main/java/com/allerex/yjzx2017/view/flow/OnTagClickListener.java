/*
 * Single-method callback that receives the parent FlowTagLayout, the clicked child view and its
 * position.
 */
package com.allerex.yjzx2017.view.flow;

import android.view.View;

/**
 * describe： TagLayout 子项点击监听
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
