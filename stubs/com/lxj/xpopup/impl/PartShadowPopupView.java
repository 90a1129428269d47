// Stand-in for com.lxj.xpopup.impl.PartShadowPopupView (XPopup 2.x, not served): a BasePopupView whose
// content drops down across the top of the window over a shaded backdrop.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.TOP | Gravity.FILL_HORIZONTAL;
    }
}
