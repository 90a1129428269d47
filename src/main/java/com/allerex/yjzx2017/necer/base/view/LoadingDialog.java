/*
 * Loading dialog that shows the basic_loading layout with the background dim set to zero.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;

import com.allerex.yjzx2017.R;

public class LoadingDialog extends NDialog {

    public LoadingDialog(Context context) {
        super(context);
        setDimAmount(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.basic_loading;
    }

}
