package com.allerex.yjzx2017.view.texthelp;

/**
 * Select text callback
 */
public interface OnSelectListener {
    /**
     * when text selected, call this method
     * @param text
     */
    void onTextSelected(CharSequence text);

}
