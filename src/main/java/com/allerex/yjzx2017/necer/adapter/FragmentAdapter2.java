package com.allerex.yjzx2017.necer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：按列表顺序，每页一个 Fragment。
 * It keeps the caller's list as is, so later changes show up only after notifyDataSetChanged.
 */
public class FragmentAdapter2 extends FragmentPagerAdapter {

    protected List<? extends Fragment> mFragments;

    public FragmentAdapter2(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        mFragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

}
