/*
 * Supplies BaseActivity's hooks with a layout id of 0 and empty title, listener and data steps, so
 * it adds no views or behaviour.
 */
package com.allerex.yjzx2017.controller.activity.user;

import com.allerex.yjzx2017.common.BaseActivity;

public class VipBuyActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
