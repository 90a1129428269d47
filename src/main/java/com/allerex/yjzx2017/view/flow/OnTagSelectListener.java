/*
 * Single-method callback that receives the parent FlowTagLayout, a position and the list of
 * selected positions.
 */
package com.allerex.yjzx2017.view.flow;

import java.util.List;

/**
 * describe：TagLayout 选中监听.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
}
