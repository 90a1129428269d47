/*
 * Hosts a BaiKeMainFragment in the baiKe_fl container and keeps a static reference to the running
 * activity. The reference is set in initData and cleared in onDestroy.
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.fragment.BaiKeMainFragment;
import com.allerex.yjzx2017.necer.base.ui.FragmentManageHelper;
import com.allerex.yjzx2017.utils.SystemUtil;

public class BaiKeMainActivity extends BaseActivity {
    @BindView(R.id.baiKe_fl)
    FrameLayout frameLayout;
    /**
     * Set to the running activity in initData and back to null in onDestroy; callers must check
     * for null, because it is null before initData and after destroy.
     */
    public static BaiKeMainActivity instance;


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        instance = this;
        BaiKeMainFragment fragment = new BaiKeMainFragment();
        // A new fragment is added and committed into baiKe_fl with 0 as the second argument each
        // time initData runs.
        new FragmentManageHelper(this).addFragment(fragment).commit(R.id.baiKe_fl, 0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baike_main_frame;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field here keeps it from holding a destroyed activity.
        instance = null;
    }
}
