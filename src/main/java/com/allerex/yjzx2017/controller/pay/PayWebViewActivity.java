/*
 * An activity on the shared base class whose title, data and listener hooks are empty and whose
 * layout id is 0.
 */
package com.allerex.yjzx2017.controller.pay;

import com.allerex.yjzx2017.common.BaseActivity;

public class PayWebViewActivity extends BaseActivity {


    @Override
    protected void initListener() {



    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
