/*
 * Fragment counterpart of the base activity. onCreateView wraps the subclass layout in a
 * LoadingLayout whose click retries getNetData. onViewCreated sets the tag, optionally registers
 * with EventBus, then runs onCreatee and getNetData. The fragment maps RxObserver's loading start
 * and end onto that layout, and in onDestroy it disposes all subscriptions registered under its
 * tag.
 */
package com.allerex.yjzx2017.necer.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.allerex.yjzx2017.necer.base.network.RxManager;
import com.allerex.yjzx2017.necer.base.network.RxObserver;
import com.allerex.yjzx2017.necer.base.view.LoadingLayout;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements BaseView {
    protected String TAG;
    protected LoadingLayout mloadingLayout;
    protected Context mContext;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, so subclasses have a context from then on, before onCreateView runs.
        mContext =context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mloadingLayout = new LoadingLayout(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData();
            }
        });
        // attachToRoot is false because the inflated view is added to the LoadingLayout, not to
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        mloadingLayout.addView(view);
        return mloadingLayout;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here rather than in onCreateView, but still before getNetData, which registers its
        // requests under getNetTag.
        TAG = getContext().getPackageName() + "." +getClass().getSimpleName();
        if(onNeedEventbus()){
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        onCreatee(savedInstanceState);
        getNetData();
    }

    protected abstract int getLayoutId();

    protected abstract void getNetData();
    protected abstract void onCreatee(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the view was never created, TAG is null; the HashMap then finds no entry and clear
        // does nothing.
        RxManager.getInstance().clear(TAG);
        if(onNeedEventbus()){
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onStartLoading(int loadingType) {
        // Values other than DIALOG_LOADING and LAYOUT_LOADING show no indicator.
        if (loadingType==RxObserver.DIALOG_LOADING ) {
            showDialogLoading();
        } else if(loadingType== RxObserver.LAYOUT_LOADING) {
            showLayoutLoading();
        }

    }

    @Override
    public void onEndLoading(int loadingType,String error) {
        // A layout load that failed with a message keeps the error view; any other end, whether
        // success or a dialog failure, dismisses loading.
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

    /**
     * The activity this fragment is attached to, or null once detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
