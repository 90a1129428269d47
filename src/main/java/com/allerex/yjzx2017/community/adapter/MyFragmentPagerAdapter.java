package com.allerex.yjzx2017.community.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.necer.adapter.FragmentAdapter2;

import java.util.ArrayList;

/**
 * 页面为 BaseFragment 列表的 ViewPager 适配器；setFragments 可整体替换所有页面。
 */
public class MyFragmentPagerAdapter extends FragmentAdapter2 {

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm, fragments);
    }

    /**
     * Replaces every page. The old pages are removed from fm first; otherwise the pager would
     * find them again under the same position tags and keep showing them.
     */
    public void setFragments(ArrayList<BaseFragment> fragments, FragmentManager fm) {
        if (mFragments != null && !mFragments.isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : mFragments) {
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        mFragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * A page that is no longer in the list is dropped by the pager after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
