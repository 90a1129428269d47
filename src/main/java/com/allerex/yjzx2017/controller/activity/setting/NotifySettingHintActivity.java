/*
 * Shows a static help page about notification settings. It sets a white status bar with dark icons
 * and a titled, underlined white toolbar whose left action closes the page, and it inflates
 * activity_notify_setting. There are no listeners or data loading.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.view.toobar.CommonToolbar;

public class NotifySettingHintActivity  extends BaseActivity{
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.colorWhite),0);
        // The light-status-bar flag turns the status bar icons dark, so they stay visible on the
        // white colour set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void initTitle() {
        toolbar.setMainTitle("通知设置解决方案");
        toolbar.setLine(true);
        toolbar.setBackgroundColor(ContextCompat.getColor(NotifySettingHintActivity.this,R.color.colorWhite));
        toolbar.setLeftTitleClickListener((View view)->{
            finish();
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_setting;
    }

    @Override
    protected void initData() {

    }
}
