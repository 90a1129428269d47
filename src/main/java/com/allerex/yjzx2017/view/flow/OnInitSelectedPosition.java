/*
 * Single-method callback that returns true when the item at the given position counts as selected.
 */
package com.allerex.yjzx2017.view.flow;

/**
 * describe： 初始化时的选中项的位置
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
