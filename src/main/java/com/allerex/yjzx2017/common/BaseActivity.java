/*
 * Gives activities a shared lifecycle. onCreate runs a fixed sequence: the parameter hook, layout
 * inflation, status bar color, view binding, registration with AppManager, loading-dialog
 * creation, then the listener, title and data hooks. onDestroy reverses the setup: it cancels HTTP
 * calls tagged with the activity, deregisters it and unbinds its views. Resources and the base
 * context pass through ScreenUtils with one static font scale, and resume and pause are reported
 * to the Umeng analytics agent.
 */
package com.allerex.yjzx2017.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.utils.load.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Static, so a change made through setFontScale affects every activity created afterward; it
     * resets to 1.0 when the process restarts.
     */
    static float fontScale = 1.0f;
    public Context mContext;
    public Dialog loadingDialog;
    Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any state it prepares is already visible to getLayoutId.
        initParameter();
        setContentView(getLayoutId());
        initStatusBar();
        mContext = this;
        // Binding must follow setContentView because ButterKnife looks views up in the inflated
        // layout; the hooks after it can then use the bound views.
        mUnbinder = ButterKnife.bind(this);
        AppManager.addActivity(this);
        // The dialog is created before the init hooks, so initData can show it.
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        initListener();
        initTitle();
        initData();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup goes through ScreenUtils with the current fontScale.
        return ScreenUtils.getResources(this, super.getResources(), fontScale);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ScreenUtils.attachBaseContext(newBase, fontScale));
    }

    /**
     * 设置字体大小
     */
    public void setFontScale(float fontScale) {
        BaseActivity.fontScale = fontScale;
        // The new scale takes effect only after recreation, since it is read in attachBaseContext
        // and getResources.
        ScreenUtils.recreate(this);
    }

    protected void initParameter() {
    }

    protected abstract void initTitle();

    protected void initStatusBar() {
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorTextGroupBg));
    }

    protected abstract void initListener();

    public abstract int getLayoutId();


    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        CommonUtils.hideSoftInput(this);
    }

    public void goToActivity(Class activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            // The bundle is nested under the single extra key "data", so the target reads it with
            // getBundleExtra("data").
            intent.putExtra("data", bundle);
        }
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttp calls tagged with this activity, so their responses are dropped after the
        // screen is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
        AppManager.finishActivity(this);
        mUnbinder.unbind();
    }
}
