package com.allerex.yjzx2017.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allerex.yjzx2017.utils.load.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Base of the app's fragments, the counterpart of BaseActivity: inflates getLayoutId(), binds the
 * ButterKnife fields, then runs initListener, initTitle and initData once the view exists.
 * onFragmentVisibleChange follows the pager's user-visible hint and show/hide.
 */
public abstract class BaseFragment extends Fragment {
    public Context mContext;
    public Dialog loadingDialog;
    /**
     * Set by subclasses once their first visible load has run.
     */
    protected boolean isFirst = false;
    private Unbinder mUnbinder;
    private boolean isViewCreated = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = LoadingDialog.createLoadingDialog(mContext);
        // Listeners, title, then data: views are bound and mContext is set before any of them run.
        initListener();
        initTitle();
        initData();
        isViewCreated = true;
        if (getUserVisibleHint() && !isHidden()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            onFragmentVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewCreated) {
            onFragmentVisibleChange(!hidden);
        }
    }

    /**
     * The activity this fragment is attached to, or null once detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    protected abstract int getLayoutId();

    protected abstract void initListener();

    public void initTitle() {
    }

    public void initData() {
    }

    /**
     * Called when the fragment becomes visible to the user (true) or stops being visible (false).
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this fragment so their callbacks do not reach a dead view.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
