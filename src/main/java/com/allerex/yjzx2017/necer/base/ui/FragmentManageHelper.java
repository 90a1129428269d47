/*
 * Keeps an ordered list of fragments under one fragment manager and switches between them by
 * hiding all of them and showing one. Add fragments first, call commit once to attach them all to
 * a container, then use showFragment to switch.
 */
package com.allerex.yjzx2017.necer.base.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentManageHelper {

    private FragmentManager supportFragmentManager;
    private List<Fragment> fragmentList;
    public FragmentManageHelper(FragmentActivity fragmentActivity) {
        supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        fragmentList = new ArrayList<>();

    }


    public FragmentManageHelper(Fragment fragment) {
        // Uses the child manager, so these fragments live inside the host fragment.
        supportFragmentManager = fragment.getChildFragmentManager();
        fragmentList = new ArrayList<>();
    }

    public FragmentManageHelper addFragment(Fragment fragment) {
        fragmentList.add(fragment);
        return this;
    }

    public Fragment getFragment(int position) {
        return fragmentList.get(position);
    }

    public void showFragment(int position) {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentTransaction.hide(fragmentList.get(i));
        }
        // Positions follow the order of addFragment calls; an out-of-range position throws from
        // the list lookup before anything is committed.
        fragmentTransaction.show(fragmentList.get(position)).commitAllowingStateLoss();
    }

    public void commit(int containerViewId, int firstShowPosition) {
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            // Each fragment is added hidden, so only the one shown below becomes visible.
            fragmentTransaction.add(containerViewId, fragment).hide(fragment);
        }
        fragmentTransaction.show(fragmentList.get(firstShowPosition)).commitAllowingStateLoss();
    }
}
