/*
 * Base screen that wraps the subclass layout in a LoadingLayout and drives that layout from
 * RxObserver's loading callbacks. onCreate inflates the layout, sets the tag used as the net tag,
 * and optionally registers with EventBus. It then calls onCreatee and getNetData in that order,
 * and the LoadingLayout's click listener calls getNetData again. onDestroy disposes every
 * subscription registered under the tag. A static font scale is shared by all instances and
 * applied through ScreenUtils.
 */
package com.allerex.yjzx2017.necer.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.necer.base.network.RxManager;
import com.allerex.yjzx2017.necer.base.network.RxObserver;
import com.allerex.yjzx2017.necer.base.view.LoadingLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected LoadingLayout mloadingLayout;
    protected Context mContext;
    protected String TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        mloadingLayout = new LoadingLayout(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData();
            }
        });
        mloadingLayout.addView(view);
        setContentView(mloadingLayout);
        // Must be set before getNetData, because observers created there register their
        // disposables under getNetTag.
        TAG = getPackageName() + "." +getClass().getSimpleName();
        mContext = this;
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        if (onNeedEventbus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        onCreatee(savedInstanceState);
        getNetData();
    }

    @Override
    public Resources getResources() {
        return ScreenUtils.getResources(this, super.getResources(), fontScale);
    }

    /**
     * Static, so a change made through setFontScale affects every BaseActivity subclass, not just
     * this instance.
     */
    static float fontScale = 1f;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ScreenUtils.attachBaseContext(newBase, fontScale));
    }

    public void setFontScale(float fontScale){
        BaseActivity.fontScale = fontScale;
        ScreenUtils.recreate(this);
    }

    protected abstract int getLayoutId();

    protected abstract void onCreatee(Bundle savedInstanceState);

    protected abstract void getNetData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes requests still registered under TAG, so their callbacks stop reaching this
        // destroyed screen.
        RxManager.getInstance().clear(TAG);
        if(onNeedEventbus()){
            EventBus.getDefault().unregister(this);
        }
    }



    @Override
    public void onStartLoading(int loadingType) {
        // Any other loadingType value shows no indicator at all.
        if (loadingType==RxObserver.DIALOG_LOADING ) {
            showDialogLoading();
        } else if(loadingType== RxObserver.LAYOUT_LOADING) {
            showLayoutLoading();
        }
    }

    @Override
    public void onEndLoading(int loadingType,String error) {
        // Only a failed layout-style load keeps the error in place; for example, DIALOG_LOADING
        // with an error just dismisses, which leaves the message to RxObserver's toast.
        if(loadingType==RxObserver.LAYOUT_LOADING&& !TextUtils.isEmpty(error)){
            setLayoutError(error);
        }else {
            dismissLoading();
        }
    }

    @Override
    public String getNetTag() {
        return TAG;
    }

    public void showDialogLoading() {
        mloadingLayout.showDialogLoading();
    }

    public void showLayoutLoading() {
        mloadingLayout.showLayoutLoading();
    }

    public void dismissLoading() {
        mloadingLayout.dismissLoading();
    }

    public void setLayoutError(String error) {
        mloadingLayout.setLayoutError(error);
    }
    protected boolean onNeedEventbus() {
        return false;
    }

}
